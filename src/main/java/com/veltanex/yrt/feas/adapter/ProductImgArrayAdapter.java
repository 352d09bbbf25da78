/*
 * Shows product images in a grid. Each cell uses one layout and loads the URL at its position
 * through PicassoUtils.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.PicassoUtils;

import java.util.List;

/**
 * 订单商品图片宫格，每格一张图片(url)
 */
public class ProductImgArrayAdapter extends ArrayAdapter<String> {

    public ProductImgArrayAdapter(Context context, List<String> imgList) {
        super(context, R.layout.list_item_nyb_oreder_list_goods_img, imgList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout is inflated only when there is no recycled cell to reuse.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_nyb_oreder_list_goods_img, parent, false);
        }
        // No holder is kept, so the image view is looked up on every bind.
        ImageView productImg = (ImageView) convertView.findViewById(R.id.product_img);
        // The item is passed to the loader as it is, without UiUtils.picPath.
        PicassoUtils.loadImg(getItem(position), productImg);
        return convertView;
    }
}
