/*
 * Shows a right-hand list of LineDTOList rows with lineName and contacts, and switches between a
 * select icon and a bound label according to status. convert rebinds every view from the item, and
 * a row tap reports the current adapter position through the CallBack from setCallBack.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.BrandLineByNameEntity;

public class BindLinesRAdapter extends BaseQuickAdapter<BrandLineByNameEntity.LineDTOList, BaseViewHolder> {

    public interface CallBack {
        void layoutClick(int position);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public BindLinesRAdapter(Context context, int layoutId) {
        super(layoutId);
        this.mContext = context;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through
     * BindLinesRAdapter$ViewHolder_ViewBinding, so the ids here must match that binding's lookups.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.list_item_bind_lines_r_layout)
        LinearLayout layout;
        @BindView(R.id.list_item_bind_lines_r_name)
        TextView tvName;
        @BindView(R.id.list_item_bind_lines_r_linkman)
        TextView tvLinkMan;
        @BindView(R.id.list_item_bind_lines_r_select)
        ImageView ivSelect;
        @BindView(R.id.list_item_bind_lines_r_bound)
        TextView tvBound;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, BrandLineByNameEntity.LineDTOList item) {
        ViewHolder holder = new ViewHolder(helper.itemView);

        // The position is read at tap time through getAdapterPosition; mCallBack has no null
        // check, so setCallBack must be called before rows can be tapped.
        holder.layout.setOnClickListener(v -> {
            mCallBack.layoutClick(helper.getAdapterPosition());
        });

        holder.tvName.setText(item.lineName);
        holder.tvLinkMan.setText(item.contacts);

        // status 0 hides the select icon and shows the bound label; any other value shows the icon
        // and hides the label. Example: status 1 with selected true shows yes_icon and no label.
        if (item.status == 0) {
            holder.ivSelect.setVisibility(View.GONE);
            holder.tvBound.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.tvBound.setVisibility(View.GONE);
        }

        // Selection only changes the icon image, so it has no visible effect while status is 0 and
        // the icon is GONE.
        if (item.selected) {
            holder.ivSelect.setImageResource(R.drawable.yes_icon);
        } else {
            holder.ivSelect.setImageResource(R.drawable.no_icon);
        }

    }
}
