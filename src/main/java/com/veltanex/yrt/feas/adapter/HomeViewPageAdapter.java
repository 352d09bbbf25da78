/*
 * Pages through banner beans. Each page is an image inflated from view_imageview that loads its
 * picture through Universal Image Loader and opens CommonWebActivity with the banner's name and
 * url when tapped. The options built once in the constructor drive every load: a placeholder while
 * loading, for an empty uri and on failure, RGB_565 bitmaps, in-sample scaling, and both disk and
 * memory caching. instantiateItem adds the page to the container and returns the page view itself
 * as the key, which isViewFromObject and destroyItem rely on.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CommonWebActivity;
import com.veltanex.yrt.feas.network.response.HomePageEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HomeViewPageAdapter<T> extends PagerAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Items must be HomePageEntity.Banners whatever T is, because instantiateItem casts them.
     */
    List<T> mListDatas;
    /**
     * Shared by every displayImage call this adapter makes.
     */
    DisplayImageOptions imageOptions;

    public HomeViewPageAdapter(Context ctx, List<T> list) {
        this.mContext = ctx;
        this.mListDatas = list;
        inflater = LayoutInflater.from(mContext);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.morentu)
                .showImageForEmptyUri(R.drawable.morentu)
                .showImageOnFail(R.drawable.morentu)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).cacheInMemory(true).build();
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        if (mListDatas == null)
            return 0;
        return mListDatas.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view that instantiateItem added, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.view_imageview,container, false);
        final HomePageEntity.Banners bean = (HomePageEntity.Banners) mListDatas.get(position);

        ImageView iv = (ImageView) view.findViewById(R.id.iv_post_details_pic);

        // An empty or null img shows the local lunbo drawable and skips the loader entirely.
        if (TextUtils.isEmpty(bean.img)){
            iv.setImageResource(R.drawable.lunbo);
        }else {
            ImageLoader.getInstance().displayImage(bean.img, iv, imageOptions);
        }
        container.addView(view, 0);

        clickImagAdItem(iv,bean);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is its own key, matching what instantiateItem returns.
        return view.equals(object);
    }

    private void clickImagAdItem(View viewItem , final HomePageEntity.Banners content) {
        viewItem.setOnClickListener(v -> {
            // 防止快速点击
            if (UiUtils.isClickEnable) {
                // 快速连续点击
                UiUtils.continuousClicks();
                // Without a url the tap still passes through the click gate but opens nothing.
                if (!TextUtils.isEmpty(content.url)) {
                    Intent intent = new Intent(mContext, CommonWebActivity.class);
                    intent.putExtra("title_name", content.name);
                    intent.putExtra("webview_url", content.url);
                    // The flag is passed as the string "true", not as a boolean extra.
                    intent.putExtra("is_has_parameter", "true");
                    // The cast requires the adapter to be built with an Activity context.
                    UiUtils.startActivity((Activity) mContext, intent);
                }
            }
        });
    }
}
