/*
 * Item-click callback passing an operation code, list position, product bean and its image view.
 */
package com.veltanex.yrt.feas.listener;

import android.widget.ImageView;

import com.veltanex.yrt.feas.network.response.ProListEntity;

public interface OnClickAddCloseListenter {
    void onItemClick(int operation, int position, ProListEntity.ProductBean bean, ImageView pic);
}
