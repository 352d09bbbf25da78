/*
 * Supplies tag views for a flow layout, one per platform activity in the given list. getView
 * inflates a new item layout for each position and writes the activity name into all three styled
 * labels. It then leaves exactly one label visible, chosen by that name. getCount reports the list
 * size, and the selection callbacks defer to the base TagAdapter.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FlowTagAdapter extends TagAdapter {
    private Context context;
    private List<ProListEntity.ProductBean.PlatformActivity> datalist;

    /**
     * The raw List is stored as a list of PlatformActivity, so it must contain only those objects
     * or getView throws ClassCastException.
     */
    public FlowTagAdapter(Context context, List datalist) {
        super(datalist);
        this.context = context;
        this.datalist = datalist;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // A fresh view is inflated on every call. The o argument is ignored, and the item is read
        // from datalist by position instead.
        View view = View.inflate(context, R.layout.list_item_product_detail_horizontal_lv, null);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout);
        TextView tvNew = (TextView) view.findViewById(R.id.xin_pin);
        TextView tvReturnable = (TextView) view.findViewById(R.id.tui_huan);
        TextView tvPromotion = (TextView) view.findViewById(R.id.huo_dong);
        ProListEntity.ProductBean.PlatformActivity activity = datalist.get(position);
        tvNew.setText(activity.activityName);
        tvReturnable.setText(activity.activityName);
        tvPromotion.setText(activity.activityName);
        // Exact string matches pick the label: the first literal shows tvNew, the second shows
        // tvReturnable, and any other name, including null, shows tvPromotion.
        if (TextUtils.equals("新品", activity.activityName)) {
            tvNew.setVisibility(View.VISIBLE);
            tvReturnable.setVisibility(View.GONE);
            tvPromotion.setVisibility(View.GONE);
        } else if (TextUtils.equals("支持退换", activity.activityName)) {
            tvNew.setVisibility(View.GONE);
            tvReturnable.setVisibility(View.VISIBLE);
            tvPromotion.setVisibility(View.GONE);
        } else {
            tvNew.setVisibility(View.GONE);
            tvReturnable.setVisibility(View.GONE);
            tvPromotion.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }
}
