/*
 * Binds tally (理货) log records into list rows showing plan name, execution time, a colour-coded
 * review status and, for rejected records, the rejection reason. BaseCommonAdapter inflates
 * list_item_lihuo_log and calls createViewHolder once per inflated view, then bindView with that
 * holder for each position. Tapping a row opens LiHuoDetailActivity in show-only mode with the
 * record and the store code attached.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.LiHuoDetailActivity;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

/**
 * 理货记录适配器
 */
public class LiHuoLogAdapter<T> extends BaseCommonAdapter<T> {
        /**
         * Same list instance handed to the superclass; bindView reads items from it by position.
         */
        private List<T> result;
        private Context mContext;
        /**
         * Not shown in the row; it is only forwarded to the detail screen on click.
         */
        private String storeCode;

        public LiHuoLogAdapter(Context context, List<T> list,  String storeCode) {
            super(context, R.layout.list_item_lihuo_log, list);
            this.result = list;
            this.mContext = context;
            this.storeCode=storeCode;
        }

        @Override
        protected Object createViewHolder(View view, Object tag) {
            // Looks up each child view once, so bindView can reuse the holder without repeated
            // findViewById calls.
            ViewHolder holder = new ViewHolder();
            holder.layout = view.findViewById(R.id.layout);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_status = view.findViewById(R.id.tv_status);
            holder.ll_reason = view.findViewById(R.id.ll_reason);
            holder.tv_reason = view.findViewById(R.id.tv_reason);
            return holder;
        }

        @Override
        protected void bindView(Object tag, int position, View view) {
            ViewHolder holder = (ViewHolder) tag;
            // Items must be LiHuoEntity.ResultBean whatever T is declared as; any other element
            // type fails this cast with a ClassCastException.
            LiHuoEntity.ResultBean resultBean = (LiHuoEntity.ResultBean) result.get(position);
            holder.tv_name.setText(resultBean.planName);
            holder.tv_time.setText(resultBean.execTime);
            // Null or empty status hides both the status label and the reason block, so the row
            // shows only name and time.
            if (TextUtils.isEmpty(resultBean.status)){
                holder.tv_status.setVisibility(View.GONE);
                holder.ll_reason.setVisibility(View.GONE);
            }else {
                holder.tv_status.setVisibility(View.VISIBLE);
                // "0" shows pending review in orange, "1" approved in green, "2" rejected in red
                // with the reason block visible. Every branch sets the reason block's visibility,
                // so a view bound earlier to another record never keeps a stale reason.
                switch (resultBean.status){
                    case "0":
                        holder.tv_status.setText("待审核");
                        holder.tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.FF9933));
                        holder.ll_reason.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.tv_status.setText("已通过");
                        holder.tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.common_green));
                        holder.ll_reason.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.tv_status.setText("未通过");
                        holder.tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.common_red));
                        holder.ll_reason.setVisibility(View.VISIBLE);
                        break;
                        // Any other code, for example "3", is shown as the raw string in the
                        // pending orange colour, with no reason.
                        default: holder.tv_status.setText(resultBean.status);
                        holder.tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.FF9933));
                        holder.ll_reason.setVisibility(View.GONE);
                }

            }
            // The reason text is set for every record, but it is only visible when the status is
            // "2".
            holder.tv_reason.setText(resultBean.rejectReason);

            holder.layout.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, LiHuoDetailActivity.class);
                intent.putExtra("LiHuoDetailActivity_IS_SHOW_ONLY", true);
                intent.putExtra("LiHuoDetailActivity_DATA", resultBean);
                intent.putExtra("storeCode", storeCode);
                // The cast requires the adapter to have been built with an Activity context.
                UiUtils.startActivity((Activity) mContext, intent);
            });
        }

        private class ViewHolder {
            private LinearLayout layout;
            private TextView tv_name;
            private TextView tv_time;
            private TextView tv_status;
            private LinearLayout ll_reason;
            private TextView tv_reason;
        }
    }
