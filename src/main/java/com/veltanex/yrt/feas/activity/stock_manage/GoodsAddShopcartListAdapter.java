/*
 * Binds purchase-plan goods rows into a list where each row shows the SKU name, stock and saleable
 * box counts, and a minus, count and plus control. For necessity types A and B, the name gets an
 * inline image tag, and Html.fromHtml turns that tag's numeric source into a drawable. Taps on the
 * three controls go to the OnActionListener with the row's layout position. The adapter never
 * changes quantities itself, so the listener must update the data and refresh the list.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class GoodsAddShopcartListAdapter extends BaseQuickAdapter<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO, GoodsAddShopcartListAdapter.MyViewHolder> {

    /**
     * Looks up the row's views once per holder so that convert can reuse them on every rebind.
     */
    class MyViewHolder extends BaseViewHolder {

        private final TextView spName;
        private final TextView tvStockNum;
        private final TextView tvCanSell;
        ImageView proJian, proJia;
        TextView proNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            spName = itemView.findViewById(R.id.list_item_product_sp_name);
            tvStockNum = itemView.findViewById(R.id.list_item_product_sp_stock_num);
            tvCanSell = itemView.findViewById(R.id.list_item_product_sp_stock_can_sell);
            proJian = itemView.findViewById(R.id.list_item_selected_product_jian);
            proNum = itemView.findViewById(R.id.list_item_selected_product_num);
            proJia = itemView.findViewById(R.id.list_item_selected_product_jia);
        }
    }

    private OnActionListener listener;

    /**
     * The raw List must hold GoodsListDTO items, because convert receives each element as that
     * type.
     */
    public GoodsAddShopcartListAdapter(List datas) {
        super(R.layout.list_item_stock_manage_goods_add_shopcart, datas);
    }

    public void setOnActionLisener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(MyViewHolder helper, ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO item) {
        String newName;
        // The SKU name is HTML-escaped in every branch, so characters such as < or & show as text
        // and only the img tag added for A or B is read as markup; a null skuName shows as the
        // text null.
        if (TextUtils.equals("N", item.necessityType)) {
            newName = TextUtils.htmlEncode(String.valueOf(item.skuName));
        } else if (TextUtils.equals("A", item.necessityType)) {
            newName = "<img src='2131559185'>  " + TextUtils.htmlEncode(String.valueOf(item.skuName));
        } else if (TextUtils.equals("B", item.necessityType)) {
            newName = "<img src='2131559186'>  " + TextUtils.htmlEncode(String.valueOf(item.skuName));
        } else {
            newName = TextUtils.htmlEncode(String.valueOf(item.skuName));
        }

        helper.spName.setText(newName);
        // The image getter parses the img source as an int id, builds a drawable from it, and
        // widens its bounds by 5 px each way; for example, a 40x20 drawable is drawn in a 45x25
        // box.
        helper.spName.setText(Html.fromHtml(newName, source -> {
            int id = Integer.parseInt(source);
            Drawable d = UiUtils.convertLayoutToBitmapDrawable(mContext, id);
            d.setBounds(0, 0, d.getIntrinsicWidth() + 5, d.getIntrinsicHeight() + 5);
            return d;
        }, null));

        // Null or empty stock values show as 0; for example, no quantity with amount 12.5 shows
        // 库存：0箱/12.5元.
        String totalBoxQuantity = TextUtils.isEmpty(item.stockQuantity) ? "0" : item.stockQuantity;
        String totalAmount = TextUtils.isEmpty(item.stockAmount) ? "0" : item.stockAmount;
        helper.tvStockNum.setText("库存：" + totalBoxQuantity + "箱/" + totalAmount + "元");
        helper.tvCanSell.setText("可售：" + item.saleableQuantity + "箱");

        helper.proNum.setText((item.confirmPurchaseQuantity != 0) ? String.valueOf(item.confirmPurchaseQuantity) : "0");
        // Handlers are set on every bind and read the position at click time, so a recycled row
        // reports its current position. setOnActionLisener must be called before any tap, because
        // the handlers call listener without a check.
        helper.proJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onReduce(helper.getLayoutPosition());
            }
        });
        helper.proNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNumEdit(helper.getLayoutPosition());
            }
        });
        helper.proJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdd(helper.getLayoutPosition());
            }
        });
    }

    public interface OnActionListener {
        void onAdd(int pos);

        void onReduce(int pos);

        void onNumEdit(int pos);
    }
}
