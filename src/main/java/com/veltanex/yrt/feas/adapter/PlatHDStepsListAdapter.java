/*
 * Feeds an AdapterView one row per activity rule, showing the rule's head and tail texts on a
 * rounded background that is red when the rule's isSelected flag is set and gray otherwise. Rows
 * are inflated once and then reused through a holder stored in the view's tag. A null list counts
 * as empty.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.PlatHdDetailRespEntity;

import java.util.List;

public class PlatHDStepsListAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private List<PlatHdDetailRespEntity.ResultBean.DataBean.ActivityRulesBean> stepsList;
    private Activity activity;

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position in a missing
        // list.
        return stepsList == null ? 0 : stepsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the rule bean; to get the bean, read the list passed to
        // the constructor.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list by reference, so edits to that list appear after
     * notifyDataSetChanged.
     */
    public PlatHDStepsListAdapter(Activity context, List<PlatHdDetailRespEntity.ResultBean.DataBean.ActivityRulesBean> stepsList) {
        this.activity = context;
        this.stepsList = stepsList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row: inflate it without attaching it to the parent, then cache its child
        // views in a holder stored as the view's tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_hd_steps_layout, parent, false);
            holder = new ViewHolder();
            holder.tvStock = (TextView) convertView.findViewById(R.id.tv_hd_stock);
            holder.tvHdName = (TextView) convertView.findViewById(R.id.tv_hd_name);
            holder.rlContainer = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvHdName.setText(stepsList.get(position).showHead);
        holder.tvStock.setText(stepsList.get(position).showTail);
        // Both branches set a background, so a reused row never keeps the previous rule's
        // selection look.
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
        public RelativeLayout rlContainer;

        public ViewHolder() {
        }
    }
}
