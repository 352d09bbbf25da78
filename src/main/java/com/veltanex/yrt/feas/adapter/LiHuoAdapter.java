/*
 * Lists plans by planName and, when a row is tapped, opens LiHuoDetailActivity with that plan plus
 * the storeCode and visitLogId given at construction. Row inflation is delegated to
 * BaseCommonAdapter; this class supplies the holder and binding steps.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.LiHuoDetailActivity;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

/**
 * 理货计划列表适配器
 */

public class LiHuoAdapter<T> extends BaseCommonAdapter<T> {
    /**
     * The same list handed to the superclass; bindView reads items from it by position.
     */
    private List<T> result;
    private Context mContext;
    private String storeCode;
    private String visitLogId;

    public LiHuoAdapter(Context context, List<T> data, String storeCode, String visitLogId) {
        super(context, R.layout.list_item_lihuo, data);
        this.result = data;
        this.mContext = context;
        this.storeCode = storeCode;
        this.visitLogId = visitLogId;
    }

    @Override
    protected Object createViewHolder(View itemView, Object viewHolder) {
        ViewHolder vh = new ViewHolder();
        vh.layout = (LinearLayout) itemView.findViewById(R.id.layout);
        vh.tv1 = (TextView) itemView.findViewById(R.id.tv1);
        return vh;
    }

    @Override
    protected void bindView(Object holder, int position, View view) {
        ViewHolder vh = (ViewHolder) holder;
        // Every item is cast to LiHuoEntity.ResultBean whatever T is, so the list must hold only
        // that type.
        final LiHuoEntity.ResultBean bean = (LiHuoEntity.ResultBean) result.get(position);
        vh.tv1.setText(bean.planName);
        // mContext is cast to Activity, so the adapter must be built with an Activity context. The
        // bean is put in the Intent as an extra, so its class must be Serializable or Parcelable.
        vh.layout.setOnClickListener(v -> {
            Intent it = new Intent(mContext, LiHuoDetailActivity.class);
            it.putExtra("LiHuoDetailActivity_IS_SHOW_ONLY", false);
            it.putExtra("LiHuoDetailActivity_DATA", bean);
            it.putExtra("storeCode", storeCode);
            it.putExtra("visitLogId", visitLogId);
            UiUtils.startActivity(((Activity) mContext), it);

        });
    }

    private class ViewHolder {
        private LinearLayout layout;
        private TextView tv1;
    }
}
