/*
 * Binds notification messages into RecyclerView rows through BaseQuickAdapter: time, an unread
 * dot, a bracketed type label, the message text, and a "show detail" block for paid-order
 * messages. convert runs for each bound item, and ButterKnife binds a fresh ViewHolder each time.
 * Row taps hand the whole item to CallBack.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.MessageListEntity;

public class MessageListAdapter extends BaseQuickAdapter<MessageListEntity.MessageList, BaseViewHolder> {
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Stores the context in BaseQuickAdapter's mContext field; the layout id comes from the
     * caller.
     */
    public MessageListAdapter(Context context, int layoutId) {
        super(layoutId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListEntity.MessageList item) {
        // A new holder is created and bound with ButterKnife on every convert, wrapping the same
        // itemView.
        ViewHolder holder = new ViewHolder(helper.itemView);
        holder.tvTime.setText(item.createTime);

        // Only the exact string "1" counts as read. Null or any other value shows the red dot.
        if (TextUtils.equals("1",item.isRead)){
            holder.redDot.setVisibility(View.GONE);
        }else {
            holder.redDot.setVisibility(View.VISIBLE);
        }

        // "1" is a suggested order that was viewed, with no detail link. "2" is a suggested order
        // that was paid. Any other value, null included, falls to a self-placed order that was
        // paid. Both paid cases show the detail block.
        if (TextUtils.equals("1",item.messageType)){
            holder.tvType.setText("【建议订单已查看】");
            holder.llShowDetail.setVisibility(View.GONE);
        }else if (TextUtils.equals("2",item.messageType)){
            holder.tvType.setText("【建议订单已支付】");
            holder.llShowDetail.setVisibility(View.VISIBLE);
        }else{
            holder.tvType.setText("【自主订单已支付】");
            holder.llShowDetail.setVisibility(View.VISIBLE);
        }
        holder.tvValue.setText(item.message);

        holder.layout.setOnClickListener(v -> {
            // Passes the item itself, not its position. callBack must already be set, or the tap
            // throws.
            callBack.onItemClick(item);
        });
    }

    public interface CallBack {
        void onItemClick(MessageListEntity.MessageList bean);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.list_item_message_layout)
        RelativeLayout layout;
        @BindView(R.id.list_item_message_time)
        TextView tvTime;
        @BindView(R.id.list_item_message_type)
        TextView tvType;
        @BindView(R.id.list_item_message_red_dot)
        View redDot;
        @BindView(R.id.list_item_message_value)
        TextView tvValue;
        @BindView(R.id.list_item_message_show_detail)
        LinearLayout llShowDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
