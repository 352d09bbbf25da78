/*
 * Shows a left-hand list of BrandLineList rows, each with the customerName, a white or
 * page-background fill marking the selected row, and a dot shown when redFlag is set. convert
 * rebuilds a row entirely from its item on every bind, and a tap on the row container reports the
 * row's current adapter position through the CallBack given to setCallBack.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.BrandLineListEntity;

public class BindLinesLAdapter extends BaseQuickAdapter<BrandLineListEntity.BrandLineList, BaseViewHolder> {

    public interface CallBack {
        void layoutClick(int position);
    }

    private CallBack mCallBack;
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * mContext is the field inherited from BaseQuickAdapter; it is set here because convert reads
     * colors from it.
     */
    public BindLinesLAdapter(Context context, int layoutID) {
        super(layoutID);
        this.mContext=context;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.brand_lines_l_layout)
        LinearLayout llContainer;
        @BindView(R.id.brand_lines_l_name_text)
        TextView tvName;
        @BindView(R.id.brand_lines_l_reddot)
        View redDot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, BrandLineListEntity.BrandLineList item) {
        // A new ViewHolder is built over the recycled itemView on every bind, and ButterKnife.bind
        // in its constructor fills the three fields from that view.
        ViewHolder viewHolder = new ViewHolder(helper.itemView);

        viewHolder.tvName.setText(item.customerName);
        // Both branches set the background, so a recycled view never keeps the previous row's
        // selection color; the redFlag branches below do the same for the dot.
        if (item.selected) {
            viewHolder.llContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_white));
        } else {
            viewHolder.llContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_bg_color));
        }

        if(item.redFlag){
            viewHolder.redDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redDot.setVisibility(View.GONE);
        }

        // getAdapterPosition is read when the tap happens, not at bind time. mCallBack is used
        // without a null check, so setCallBack must run before any row is tapped.
        viewHolder.llContainer.setOnClickListener(view -> {
            mCallBack.layoutClick(helper.getAdapterPosition());
        });


    }
}
