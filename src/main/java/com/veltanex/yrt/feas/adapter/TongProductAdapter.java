/*
 * Renders product rows from ProListEntity.ProductBean: an image via PicassoUtils with a default
 * fallback, the name, a formatted price, and a quantity badge with a plus button. The isReadOnly
 * flag, fixed at construction, hides the quantity controls. Taps on the row and on the plus button
 * go to the OnClickListener set through setOnDetailListener. That listener must be set before any
 * tap, because both lambdas call it without a null check.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;

import java.util.List;

public class TongProductAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    private List<T> list;
    private OnClickListener listener;
    /**
     * When true, a product with a non-zero quantity still has its badge and plus button hidden.
     */
    private boolean isReadOnly;

    public void setOnDetailListener(OnClickListener listener) {
        this.listener = listener;
    }

    public TongProductAdapter(Context mContext, List<T> list, boolean isReadOnly) {
        super(mContext, R.layout.list_items_tong_product_list, list);
        this.mContext = mContext;
        this.list = list;
        this.isReadOnly = isReadOnly;
    }

    class ViewHolder {
        LinearLayout layout;
        ImageView pic, spJia;
        TextView spNum, spName, spPrice;
    }

    @Override
    protected Object createViewHolder(View view, Object tag) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = view.findViewById(R.id.list_item_product_layout);
        viewHolder.pic = view.findViewById(R.id.list_item_product_img);
        viewHolder.spName = view.findViewById(R.id.list_item_product_sp_name);
        viewHolder.spPrice = view.findViewById(R.id.list_item_product_sp_price);
        viewHolder.spNum = view.findViewById(R.id.list_item_product_sp_num);
        viewHolder.spJia = view.findViewById(R.id.list_item_product_sp_jia);
        return viewHolder;
    }

    @Override
    protected void bindView(Object tag, final int position, View view) {
        final ViewHolder holder = (ViewHolder) tag;
        // Elements must be ProductBean, or this unchecked cast throws ClassCastException.
        final ProListEntity.ProductBean bean = (ProListEntity.ProductBean) list.get(position);

        PicassoUtils.loadImg(bean.image, holder.pic, R.drawable.morentu);

        holder.spName.setText(bean.spuName);

        // An empty price clears the text, so a reused row does not keep the previous product's
        // price. PriceTool formats non-empty prices together with the sales unit name.
        if (TextUtils.isEmpty(bean.nowPrice)) {
            holder.spPrice.setText("");
        } else {
            PriceTool.scaleFormat(bean.nowPrice, holder.spPrice, bean.spuSalesUnitName);
        }

        // A null or empty num counts as 0, so "3" gives 3 and "" gives 0. A non-numeric string
        // throws NumberFormatException.
        int num = Integer.parseInt(TextUtils.isEmpty(bean.num) ? "0" : bean.num);

        // With zero quantity only the badge is hidden; spJia's visibility is not touched in this
        // branch, so it keeps its layout or previous-bind state.
        if (num == 0) {
            holder.spNum.setVisibility(View.GONE);
        } else {
            if (isReadOnly) {
                holder.spNum.setVisibility(View.GONE);
                holder.spJia.setVisibility(View.GONE);
            } else {
                holder.spNum.setVisibility(View.VISIBLE);
                holder.spJia.setVisibility(View.VISIBLE);
            }
        }

        // The text is set even when the badge is hidden, so it always matches the bean's raw num
        // string.
        holder.spNum.setText(bean.num);

        // The whole row opens the detail action and also hands over the image view and the image
        // URL.
        holder.layout.setOnClickListener(v -> listener.onToDetailAction(bean, holder.pic, bean.image));

        // The position captured at bind time is passed along so the receiver can find the product
        // in its own list.
        holder.spJia.setOnClickListener(v -> listener.add(position, bean, holder.pic));
    }

    public interface OnClickListener {
        void onToDetailAction(ProListEntity.ProductBean bean, ImageView view, String url);

        void add(int position, ProListEntity.ProductBean bean, ImageView view);
    }
}
