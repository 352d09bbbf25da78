/*
 * Pages through product detail images. Each page is inflated when the pager asks for it, loaded
 * through Universal Image Loader with one shared options object, and removed when the pager
 * destroys it. The inflated page view is itself the key object returned to the pager, which is why
 * isViewFromObject compares the view with that object.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ProductDetailViewPageAdapter<T> extends PagerAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	List<T> mListDatas;
	DisplayImageOptions imageOptions;

	public ProductDetailViewPageAdapter(Context context, List<T> list) {
		mContext = context;
		mListDatas = list;
		inflater = LayoutInflater.from(mContext);

		// One placeholder covers loading, an empty URI and failure. RGB_565 uses half the memory
		// per pixel of ARGB_8888, and decoded images are cached both in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.morentu)
				.showImageForEmptyUri(R.drawable.morentu)
				.showImageOnFail(R.drawable.morentu)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
				.cacheInMemory(true).build();

	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of failing.
		return mListDatas == null ? 0 : mListDatas.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View itemView = inflater.inflate(R.layout.product_detail_viewpage, container,
				false);

		// Elements are cast to String, so the list must hold URL strings.
		String url = (String) mListDatas.get(position);

		ImageView imageView = (ImageView) itemView
				.findViewById(R.id.iv_post_details_pic);
		// An empty or null URL shows the local lunbo drawable and skips the loader.
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.lunbo);
		} else {
			ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
		}

		// The pager tracks pages by the returned object, not by child order, so adding at index 0
		// does not affect which page is which.
		container.addView(itemView, 0);

		// A tap calls continuousClicks only while UiUtils.isClickEnable is true.
		imageView.setOnClickListener(v -> {
			if (UiUtils.isClickEnable) {
				UiUtils.continuousClicks();
			}
		});

		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

}
