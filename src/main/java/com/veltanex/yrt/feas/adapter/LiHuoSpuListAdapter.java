/*
 * Shows purchase lines, each with a product image, name, spec, quantity and purchase unit, in
 * list_item_lihuo_spu_list rows. A tap on a row only reports its position through CallBack, and
 * the host decides what to do with it. The holder built in createViewHolder is reused by bindView.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.LiHuoSpuListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class LiHuoSpuListAdapter<T> extends BaseCommonAdapter<T> {
        private List<T> result;
        private Context mContext;
        /**
         * Must be set with setCallBack before any row is tapped, because the click handler calls
         * it without a null check.
         */
        private CallBack mCallBack;

        public void setCallBack(CallBack callBack) {
            this.mCallBack = callBack;
        }

        public LiHuoSpuListAdapter(Context context, List<T> list) {
            super(context, R.layout.list_item_lihuo_spu_list, list);
            this.result = list;
            this.mContext = context;
        }

        @Override
        protected Object createViewHolder(View view, Object tag) {
            ViewHolder holder = new ViewHolder();
            holder.layout = view.findViewById(R.id.layout);
            holder.iv_spu = view.findViewById(R.id.iv_spu);
            holder.tv_spu_name = view.findViewById(R.id.tv_spu_name);
            holder.tv_spu_spec = view.findViewById(R.id.tv_spu_spec);
            holder.tv_spu_amount = view.findViewById(R.id.tv_spu_amount);
            holder.tv_spu_unit = view.findViewById(R.id.tv_spu_unit);
            return holder;
        }

        @Override
        protected void bindView(Object tag, int position, View view) {
            ViewHolder holder = (ViewHolder) tag;
            // List elements must be LiHuoSpuListEntity.ResultBean, or this cast throws.
            LiHuoSpuListEntity.ResultBean resultBean = (LiHuoSpuListEntity.ResultBean) result.get(position);

            // The stored image value is passed through UiUtils.picPath with the context before
            // loading, and the result is loaded with Picasso.
            PicassoUtils.loadImg(UiUtils.picPath(mContext,resultBean.image), holder.iv_spu);
            holder.tv_spu_name.setText(resultBean.skuName);
            // Each label is prefixed by string concatenation: spec (规格), purchase quantity (进货数量)
            // and purchase unit (采购单位). A null field therefore shows as the text "null", for
            // example "规格：null".
            holder.tv_spu_spec.setText("规格："+resultBean.spec);
            holder.tv_spu_amount.setText("进货数量："+resultBean.amount);
            holder.tv_spu_unit.setText("采购单位："+resultBean.unit);

            holder.layout.setOnClickListener(v -> {
                // Reports the list position only; the host looks the item up in its own list.
                mCallBack.layout(position);
            });
        }

        public interface CallBack{
            void layout(int pos);
        }

        private class ViewHolder {
            private LinearLayout layout;
            private ImageView iv_spu;
            private TextView tv_spu_name;
            private TextView tv_spu_spec;
            private TextView tv_spu_amount;
            private TextView tv_spu_unit;
        }
    }
