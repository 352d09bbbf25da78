/*
 * Shows each platform activity of a product as a tag row and reports row taps by position to an
 * OnClickListener. Each row has three prebuilt text views, and one of them is chosen by the
 * activity name. All three views receive the name, so whichever stays visible displays it. The two
 * fixed literals select the first two views, and every other name falls through to the third.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProListEntity;

import java.util.List;

public class HorizontalListViewAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> list;
    private Context mContext;
    /**
     * Set through setOnDetailListener; row taps call it directly.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(int position);
    }

    public void setOnDetailListener(OnClickListener listener) {
        this.listener = listener;
    }

    public HorizontalListViewAdapter(Context context, List<T> list) {
        super(context, R.layout.list_item_product_detail_horizontal_lv, list);
        this.mContext = context;
        this.list = list;
    }

    @Override
    protected Object createViewHolder(View plantView, Object item) {
        HorizontalListViewAdapter.ViewHolder holder = new HorizontalListViewAdapter.ViewHolder();
        holder.layout = (LinearLayout) plantView.findViewById(R.id.layout);
        holder.xin_pin = (TextView) plantView.findViewById(R.id.xin_pin);
        holder.tui_huan = (TextView) plantView.findViewById(R.id.tui_huan);
        holder.huo_dong = (TextView) plantView.findViewById(R.id.huo_dong);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {
        HorizontalListViewAdapter.ViewHolder holder = (HorizontalListViewAdapter.ViewHolder) viewHolder;
        // Items must be PlatformActivity beans whatever T is; any other type fails the cast.
        ProListEntity.ProductBean.PlatformActivity bean = (ProListEntity.ProductBean.PlatformActivity) list.get(position);

        // All three views get the same text, so switching visibility alone picks the style.
        holder.xin_pin.setText(bean.activityName);
        holder.tui_huan.setText(bean.activityName);
        holder.huo_dong.setText(bean.activityName);

        // An exact match on the first literal shows only xin_pin; GONE also removes the other two
        // from the layout.
        if (TextUtils.equals("新品", bean.activityName)) {
            holder.xin_pin.setVisibility(View.VISIBLE);
            holder.tui_huan.setVisibility(View.GONE);
            holder.huo_dong.setVisibility(View.GONE);

        } else if (TextUtils.equals("支持退换", bean.activityName)) {
            holder.xin_pin.setVisibility(View.GONE);
            holder.tui_huan.setVisibility(View.VISIBLE);
            holder.huo_dong.setVisibility(View.GONE);

        } else {
            // Any other name, including null, shows only huo_dong.
            holder.xin_pin.setVisibility(View.GONE);
            holder.tui_huan.setVisibility(View.GONE);
            holder.huo_dong.setVisibility(View.VISIBLE);
        }

        holder.layout.setOnClickListener(v -> {
            // Only the position is passed, so the receiver must map it back to an entry in the
            // list.
            listener.onClick(position);
        });
    }

    class ViewHolder {
        LinearLayout layout;
        TextView xin_pin;
        TextView tui_huan;
        TextView huo_dong;
    }
}
