/*
 * Feeds an AdapterView one row per activity rule, like PlatHDStepsListAdapter, but inflates a
 * different row layout whose container is a LinearLayout and hides the tail text when it is empty.
 * Selection is read from each rule's isSelected flag and shown by swapping the container's rounded
 * background between red and gray. Views are cached in a tag holder, so each bind resets every
 * view it touches. A null list counts as empty.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.PlatHdDetailRespEntity;

import java.util.List;

public class PlatHDStepsListAdapterNew extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private List<PlatHdDetailRespEntity.ResultBean.DataBean.ActivityRulesBean> stepsList;
    private Activity activity;

    @Override
    public int getCount() {
        return stepsList == null ? 0 : stepsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; the rule bean must be read from the list passed to the
        // constructor.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is kept by reference, so the caller changes rows by editing it and then calling
     * notifyDataSetChanged.
     */
    public PlatHDStepsListAdapterNew(Activity context, List<PlatHdDetailRespEntity.ResultBean.DataBean.ActivityRulesBean> stepsList) {
        this.activity = context;
        this.stepsList = stepsList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row without attaching it to the parent and caches its views; later binds
        // reuse them through getTag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_hd_steps_layout_new, parent, false);
            holder = new ViewHolder();
            holder.tvStock = (TextView) convertView.findViewById(R.id.tv_hd_stock);
            holder.tvHdName = (TextView) convertView.findViewById(R.id.tv_hd_name);
            holder.rlContainer = (LinearLayout) convertView.findViewById(R.id.rl_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvHdName.setText(stepsList.get(position).showHead);
        // A null or empty showTail hides the tail view. Visibility is set in both branches because
        // a reused row may carry the opposite state.
        if (TextUtils.isEmpty(stepsList.get(position).showTail)) {
            holder.tvStock.setVisibility(View.GONE);
        } else {
            holder.tvStock.setVisibility(View.VISIBLE);
        }
        // The text is still set when the view is hidden, so a hidden tail never keeps an earlier
        // rule's text.
        holder.tvStock.setText(stepsList.get(position).showTail);
        // Both branches set a background, so selection never carries over to a reused row.
        if (stepsList.get(position).isSelected) {
            holder.rlContainer.setBackgroundResource(R.drawable.shape_white_round_corner_10dp_light_red);
        } else {
            holder.rlContainer.setBackgroundResource(R.drawable.shape_white_round_corner_10dp_gray);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tvStock;
        public TextView tvHdName;
        public LinearLayout rlContainer;

        public ViewHolder() {
        }
    }
}
