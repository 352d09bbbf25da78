/*
 * Shows a list of image URLs, one image per row, through the BaseCommonAdapter hooks.
 * createViewHolder looks up the image view, and bindView loads the URL at the given position into
 * it.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.PicassoUtils;

import java.util.List;

public class ProductDetailImageAdapter<T> extends BaseCommonAdapter<T> {

	private Context mContext;
	private List<T> list;

	public ProductDetailImageAdapter(Context context, List<T> list) {
		super(context, R.layout.list_items_product_detail_image, list);
		this.mContext = context;
		this.list = list;
	}

	@Override
	protected Object createViewHolder(View view, Object holder) {

		ViewHolder viewHolder = new ViewHolder();
		// 图片
		viewHolder.pic = (ImageView) view.findViewById(R.id.list_item_product_detail_img);

		return viewHolder;
	}

	@Override
	protected void bindView(Object holder, int position, View convertView) {
		ViewHolder viewHolder = (ViewHolder) holder;

		// The element is cast to String, so a list holding any other type throws
		// ClassCastException here.
		String url = (String) list.get(position);
		// The morentu drawable is the placeholder for each image.
		PicassoUtils.loadImg(url, viewHolder.pic, R.drawable.morentu);

	}

	class ViewHolder {
		ImageView pic;
	}

}
