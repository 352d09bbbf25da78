/*
 * Binds each goods item of an area purchase plan into one list row. The row shows the image, the
 * name with an inline badge for necessity types "A" and "B", the SKU, stock and sales figures, and
 * a replenish section. That section is either editable or read-only, depending on planStatus and
 * mType. Delete, replenish-toggle, quantity and row-body taps go to the OnActionListener with
 * helper.getLayoutPosition(), so the host looks the item up in the adapter's data at click time.
 * convert only reads item fields, so any change to an item must come from the host, followed by a
 * refresh of the row.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

public class StockManageCreateAreaPurchasePlanProductAdapter extends BaseQuickAdapter<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO, BaseViewHolder> {

    /**
     * planStatus and mType are fixed when the adapter is built. In convert, together they choose
     * between the editable and read-only replenish sections for every row.
     */
    private final String planStatus;
    private final String mType;
    private Context mContext;
    /**
     * Must be set through setOnActionListener before rows can be tapped, because every click
     * handler built in convert calls it directly.
     */
    private StockManageCreateAreaPurchasePlanProductAdapter.OnActionListener listener;

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * mContext is used for text colours and is handed to UiUtils when the inline name badges are
     * built.
     */
    public StockManageCreateAreaPurchasePlanProductAdapter(Context mContext, String planStatus, String mType) {
        super(R.layout.list_item_stock_manage_create_area_purchase_plan_product_list);
        this.mContext = mContext;
        this.planStatus = planStatus;
        this.mType = mType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO item) {
        // Child views are found again on every bind by wrapping helper.itemView in this adapter's
        // own ViewHolder.
        ViewHolder viewHolder = new ViewHolder(helper.itemView);
        PicassoUtils.loadImg(item.productImg, viewHolder.pic, R.drawable.morentu);
        String productName = "";
        // Necessity type picks the name prefix: "A" and "B" each get a different <img> tag before
        // the name, while "N", null and any other value get the name alone. skuName is
        // HTML-escaped so characters such as < or & in it show as text instead of being read as
        // markup.
        if (TextUtils.equals("N", item.necessityType)) {
            productName = TextUtils.htmlEncode(String.valueOf(item.skuName));
        } else if (TextUtils.equals("A", item.necessityType)) {
            productName = "<img src='2131559185'>  " + TextUtils.htmlEncode(String.valueOf(item.skuName));
        } else if (TextUtils.equals("B", item.necessityType)) {
            productName = "<img src='2131559186'>  " + TextUtils.htmlEncode(String.valueOf(item.skuName));
        } else {
            productName = TextUtils.htmlEncode(String.valueOf(item.skuName));
        }
        viewHolder.spName.setText(productName);
        // Html.fromHtml calls this ImageGetter once for each <img> tag, passing the tag's src. The
        // number is parsed back to an int and handed to UiUtils to build the drawable. Bounds are
        // the intrinsic size plus 5 px in each direction, so the badge draws a little larger
        // inline with the text. Integer.parseInt throws on a non-numeric src, so only the numeric
        // tags built above can be rendered here.
        viewHolder.spName.setText(Html.fromHtml(productName, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String sourceStr) {
                Drawable drawable;
                int id;
                int rId = Integer.parseInt(sourceStr);
                id = rId;

                //根据id从资源文件中获取图片对象
                drawable = UiUtils.convertLayoutToBitmapDrawable(mContext, id);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5,
                        drawable.getIntrinsicHeight() + 5);
                return drawable;
            }
        }, null));
        viewHolder.tvSkuNo.setText(item.skuId);
        // Empty or null stockQuantity and stockAmount fall back to "0". For example, quantity "12"
        // with an empty amount reads "库存：12箱/0元" (stock: 12 boxes / 0 yuan).
        viewHolder.tvStockStatus.setText("库存：" + (TextUtils.isEmpty(item.stockQuantity) ? "0" : item.stockQuantity)
                + "箱/" + (!TextUtils.isEmpty(item.stockAmount) ? item.stockAmount : "0") + "元");
        viewHolder.spStock.setText("可售：" + item.saleableQuantity + "箱");
        viewHolder.spStockNear30.setText("近30日销量：" + item.last30SalesQuantity + "箱");
        // The read-only section is used only when planStatus is not "1" and mType is not the
        // create type; if either matches, the editable section is used. For example, planStatus
        // "2" on another type gives read-only, and planStatus "2" with the create type gives
        // editable.
        if (!TextUtils.equals(planStatus, 1 + "") && !TextUtils.equals(mType, "CreateAreaPurchasePlanActivity_TYPE_CREATE")) {
            viewHolder.llPlanStatus1.setVisibility(View.GONE);
            viewHolder.llPlanStatus1Else.setVisibility(View.VISIBLE);
            //补货数量
            if (item.confirmPurchaseQuantity > 0) {
                viewHolder.llPlanStatus1ElseBuhuo.setVisibility(View.VISIBLE);
                viewHolder.llPlanStatus1ElseReason.setVisibility(View.GONE);
                viewHolder.tvReplenishCount.setText(String.valueOf(item.confirmPurchaseQuantity) + "箱");
            } else {
                viewHolder.llPlanStatus1ElseBuhuo.setVisibility(View.GONE);
                viewHolder.llPlanStatus1ElseReason.setVisibility(View.VISIBLE);
                viewHolder.tvNoReplenishReasonElse.setText(item.withoutPurchaseReason);
            }
        } else {
            viewHolder.llPlanStatus1.setVisibility(View.VISIBLE);
            viewHolder.llPlanStatus1Else.setVisibility(View.GONE);
            // In edit mode the toggle button offers the opposite of the current state. A positive
            // quantity shows the quantity editor and a grey "本次不订货" (no order this time) button.
            // Zero or less shows the reason with a red "恢复订货" (resume ordering) button.
            if (item.confirmPurchaseQuantity > 0) {//补
                viewHolder.llEditShow.setVisibility(View.VISIBLE);
                viewHolder.llUneditShowReason.setVisibility(View.GONE);
                viewHolder.tvReplenishStatus.setText("本次不订货");
                viewHolder.tvReplenishStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999));
                viewHolder.tvReplenishStatus.setBackgroundResource(R.drawable.shape_rounded_squre_10dp_gray_line);
            } else {
                viewHolder.llEditShow.setVisibility(View.GONE);
                viewHolder.llUneditShowReason.setVisibility(View.VISIBLE);
                viewHolder.tvNoReplenishReason.setText(item.withoutPurchaseReason);
                viewHolder.tvReplenishStatus.setText("恢复订货");
                viewHolder.tvReplenishStatus.setTextColor(ContextCompat.getColor(mContext, R.color.tv_red));
                viewHolder.tvReplenishStatus.setBackgroundResource(R.drawable.shape_rounded_squre_10dp_red_line);
            }
        }
        // The toggle's listener is replaced on every bind, so a recycled row always reports its
        // current position, never the one it had before.
        viewHolder.tvReplenishStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //改变补货状态事件
                listener.onChangeReplenishStatus(helper.getLayoutPosition());
            }
        });

        // Runs after the status branch, so it decides the toggle's final visibility. "N" rows show
        // delete and hide the toggle, and every other type shows the toggle and hides delete.
        if (TextUtils.equals(item.necessityType, "N")) {
            viewHolder.tvDel.setVisibility(View.VISIBLE);
            viewHolder.tvReplenishStatus.setVisibility(View.GONE);
        } else {
            viewHolder.tvDel.setVisibility(View.GONE);
            viewHolder.tvReplenishStatus.setVisibility(View.VISIBLE);
        }
        viewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDel(helper.getLayoutPosition());
            }
        });
        // A zero quantity leaves the field empty rather than showing "0"; any other value,
        // negatives included, is shown as its number.
        if (item.confirmPurchaseQuantity == 0) {
            viewHolder.etNum.setText("");
        } else {
            viewHolder.etNum.setText(String.valueOf(item.confirmPurchaseQuantity));
        }
        // Tapping the quantity asks the host to edit it through onNumEdit.
        viewHolder.etNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击修改数量;
                listener.onNumEdit(helper.getLayoutPosition());
            }
        });
        // Taps on the row body go to onToDetailAction with the row's layout position at the moment
        // of the tap.
        viewHolder.relativeLayout.setOnClickListener(v -> listener.onToDetailAction(helper.getLayoutPosition()));
    }

    /**
     * Holds the row's child views, grouped by how convert toggles them. llPlanStatus1 and
     * llPlanStatus1Else are switched as a pair. Inside the editable group, llEditShow (with etNum)
     * alternates with llUneditShowReason (with tvNoReplenishReason). Inside the read-only group,
     * llPlanStatus1ElseBuhuo (with tvReplenishCount) alternates with llPlanStatus1ElseReason.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeLayout;
        ImageView pic;
        TextView spName;
        TextView tvSkuNo;
        TextView tvStockStatus;
        TextView spStock;
        TextView spStockNear30;
        TextView spBoxNumSuggest;
        LinearLayout llPlanStatus1;
        LinearLayout llEditShow;
        TextView etNum;
        LinearLayout llUneditShowReason;
        TextView tvNoReplenishReason;
        LinearLayout llPlanStatus1Else;
        LinearLayout llPlanStatus1ElseBuhuo;
        TextView tvReplenishCount;
        LinearLayout llPlanStatus1ElseReason;
        TextView tvNoReplenishReasonElse;
        TextView tvReplenishStatus;
        TextView tvDel;

        public ViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.relative_layout);
            pic = view.findViewById(R.id.list_item_product_img);
            spName = view.findViewById(R.id.list_item_product_sp_name);
            tvSkuNo = view.findViewById(R.id.list_item_product_sku_no);
            tvStockStatus = view.findViewById(R.id.list_item_product_stock_status);
            spStock = view.findViewById(R.id.list_item_product_sp_stock_can_sell);
            spStockNear30 = view.findViewById(R.id.list_item_product_sp_stock_near_30_days);
            spBoxNumSuggest = view.findViewById(R.id.tv_box_num_suggest);

            llPlanStatus1 = view.findViewById(R.id.ll_planstatus_1);
            //正在编辑
            llEditShow = view.findViewById(R.id.ll_edit_show);
            etNum = view.findViewById(R.id.et_replenish_num);

            //未编辑展示原因
            llUneditShowReason = view.findViewById(R.id.ll_unedit_show_reason);
            tvNoReplenishReason = view.findViewById(R.id.tv_not_pruchase_reason);

            llPlanStatus1Else = view.findViewById(R.id.ll_planstatus_1_else);
            //补货数量
            llPlanStatus1ElseBuhuo = view.findViewById(R.id.ll_planstatus_1_else_buhuo);
            tvReplenishCount = view.findViewById(R.id.tv_replenish_num);
            //不补货
            llPlanStatus1ElseReason = view.findViewById(R.id.ll_planstatus_1_else_reason);
            tvNoReplenishReasonElse = view.findViewById(R.id.tv_no_replenish_reason);
            tvReplenishStatus = view.findViewById(R.id.tv_replenish_status);
            tvDel = view.findViewById(R.id.tv_del);

        }
    }

    /**
     * Each callback receives the adapter layout position read at click time, so it stays right
     * after rows are inserted or removed without a rebind.
     */
    public interface OnActionListener {
        void onNumEdit(int position);

        void onDel(int position);

        void onChangeReplenishStatus(int position);

        void onToDetailAction(int position);

    }
}
