/*
 * Renders one order-line row per goods bean in a RecyclerView and passes each user action to a
 * single OnToDetailListener as a row position. convert sets the texts and toggles visibility from
 * the bean's flags, then wires the click handlers and two text watchers. The quantity and price
 * EditTexts each share one TextWatcher instance across all rows. A focus listener attaches that
 * watcher to whichever field gains focus and stores the row's position in cgslPosition or
 * jhjgPosition, so typing in the focused field is reported to editCgsl or editJhjg.
 * setOnDetailListener must be called before any row is clicked or edited, because the handlers
 * call the listener without a null check.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;

public class HuoPanProductSubmitOrderSearchAdapter extends BaseQuickAdapter<HuoPanProductSubmitOrderEntity.GoodsInfoBean, BaseViewHolder> {
    private Context mContext;
    private OnToDetailListener listener;

    public void setOnDetailListener(OnToDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the row layout to BaseQuickAdapter, which inflates it for each item; the context is
     * kept alongside.
     */
    public HuoPanProductSubmitOrderSearchAdapter(Context mContext) {
        super(R.layout.list_item_huo_pan_product_submit_order);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder holder, HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) {
        // Wraps the bound item view in a new ViewHolder on every bind, so the view lookups repeat
        // each time and no state is carried between binds.
        ViewHolder viewHolder = new ViewHolder(holder.itemView);
        PicassoUtils.loadImg(bean.image, viewHolder.pic, R.drawable.morentu);
        // The selected marker shows only for beans whose isPalletGoods is true.
        viewHolder.selected.setVisibility(bean.isPalletGoods?View.VISIBLE:View.GONE);
        viewHolder.tvName.setText(bean.spuName);
        // palletFlag chooses between two exclusive layouts: true shows yesLayout and tvLiHuo,
        // false shows noLayout, tvUnHuoPan and tvAdd. Both branches set every view, because a
        // recycled row keeps the visibility it had for its previous bean.
        if (bean.palletFlag) {
            viewHolder.yesLayout.setVisibility(View.VISIBLE);
            viewHolder.noLayout.setVisibility(View.GONE);
            viewHolder.tvUnHuoPan.setVisibility(View.GONE);
            viewHolder.tvLiHuo.setVisibility(View.VISIBLE);
            viewHolder.tvAdd.setVisibility(View.GONE);
        } else {
            viewHolder.yesLayout.setVisibility(View.GONE);
            viewHolder.noLayout.setVisibility(View.VISIBLE);
            viewHolder.tvUnHuoPan.setVisibility(View.VISIBLE);
            viewHolder.tvLiHuo.setVisibility(View.GONE);
            viewHolder.tvAdd.setVisibility(View.VISIBLE);
        }

        viewHolder.etPrice.setText(bean.nowPrice);
        viewHolder.tvStock.setText("库存数量：" + bean.stock);
        viewHolder.ivGold.setVisibility(View.GONE);
        viewHolder.tvDate.setText("参考生产日期：" + bean.productDate);
        // An empty or null num shows "0" instead of a blank count.
        viewHolder.tvNum.setText(TextUtils.isEmpty(bean.num) ? "0" : bean.num);
        // Only type "3" hides the stock line; TextUtils.equals treats a null type as not equal, so
        // a null type shows it.
        if(TextUtils.equals("3", bean.type)) {
            viewHolder.tvStock.setVisibility(View.GONE);
            viewHolder.tvDate.setVisibility(View.GONE);
        }else{
            viewHolder.tvStock.setVisibility(View.VISIBLE);
            viewHolder.tvDate.setVisibility(View.VISIBLE);
        }
        viewHolder.tvDate.setVisibility(View.GONE);
        // tvType is hidden when tallyType is null, empty or "0", and shown for any other value.
        if(TextUtils.isEmpty(bean.tallyType)) {
            viewHolder.tvType.setVisibility(View.GONE);
        }else if(TextUtils.equals("0", bean.tallyType)){
            viewHolder.tvType.setVisibility(View.GONE);
        }else {
            viewHolder.tvType.setVisibility(View.VISIBLE);
        }
        // This runs after the palletFlag branch and overrides its tvLiHuo setting, so the button
        // shows only for tallyType "1". For example, palletFlag true with tallyType "2" ends with
        // tvLiHuo hidden and tvType reading "已理货".
        if(TextUtils.equals("1", bean.tallyType)) {
            viewHolder.tvType.setText("待理货");
            viewHolder.tvLiHuo.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvType.setText("已理货");
            viewHolder.tvLiHuo.setVisibility(View.GONE);
        }

        //采购数量信息
        viewHolder.etCgsl.removeTextChangedListener(textWatcherCgsl);
        // The shared watcher is detached just before this call, so this programmatic setText does
        // not fire afterTextChanged and report the bound value as a user edit for whatever row
        // cgslPosition holds.
        viewHolder.etCgsl.setText(bean.buyNum);
        // A recycled field can still hold focus when it is rebound, and the focus listener will
        // not fire again. So the position is refreshed and the watcher is reattached here.
        if (viewHolder.etCgsl.hasFocus()) {
            cgslPosition = holder.getAdapterPosition();
            viewHolder.etCgsl.addTextChangedListener(textWatcherCgsl);
        }
        viewHolder.tvUnit.setText(bean.unit);
        viewHolder.etJhjg.removeTextChangedListener(textWatcherJhjg);
        // Uses the same detach, set, reattach order as the quantity field, this time guarding
        // jhjgPosition and editJhjg.
        viewHolder.etJhjg.setText(bean.buyPrice);
        if (viewHolder.etJhjg.hasFocus()) {
            jhjgPosition = holder.getAdapterPosition();
            viewHolder.etJhjg.addTextChangedListener(textWatcherJhjg);
        }
        viewHolder.tvRmb.setText(bean.rmb);

        //采购数量焦点事件
        viewHolder.etCgsl.setOnFocusChangeListener((view, b) -> {
            // Gaining focus records the row's current adapter position and starts reporting edits.
            // Losing focus detaches the watcher, so the next focused field can take the shared
            // instance.
            if (b) {
                cgslPosition = holder.getAdapterPosition();
                viewHolder.etCgsl.addTextChangedListener(textWatcherCgsl);
            } else {
                viewHolder.etCgsl.removeTextChangedListener(textWatcherCgsl);
            }
        });

        //进货价格焦点事件
        viewHolder.etJhjg.setOnFocusChangeListener((view, b) -> {
            if (b) {
                jhjgPosition = holder.getAdapterPosition();
                viewHolder.etJhjg.addTextChangedListener(textWatcherJhjg);
            } else {
                viewHolder.etJhjg.removeTextChangedListener(textWatcherJhjg);
            }
        });



        // Each handler reads getAdapterPosition at click time, not the position at bind time, so
        // it reflects moves made since binding. RecyclerView returns NO_POSITION (-1) while the
        // row's position is unknown, and that value is passed on as is.
        viewHolder.ivJian.setOnClickListener(view -> {
            listener.jian(holder.getAdapterPosition());
        });

        viewHolder.tvNum.setOnClickListener(view -> {
            listener.edit(holder.getAdapterPosition());
        });
        
        viewHolder.ivJia.setOnClickListener(view -> {
            listener.jia(holder.getAdapterPosition());
        });

        // Tapping the price reports price(position); the shown value comes only from nowPrice.
        viewHolder.etPrice.setOnClickListener(view -> {
            listener.price(holder.getAdapterPosition());
        });
        
        viewHolder.tvLiHuo.setOnClickListener(view -> {
            listener.lihuo(holder.getAdapterPosition());
        });

        viewHolder.pic.setOnClickListener(view -> {
            listener.detail(holder.getAdapterPosition());
        });

        viewHolder.tvAdd.setOnClickListener(view -> {
            listener.delOrAdd(holder.getAdapterPosition());
        });
    }

    /**
     * Holds the position captured when a quantity field last gained focus or its focused row was
     * rebound. It is not updated if rows move without a rebind while the field keeps focus.
     */
    private int cgslPosition;
    /**
     * One watcher instance serves every row's quantity field. It is attached on focus and detached
     * on blur or rebind, and the row it reports for comes from cgslPosition, not from the
     * Editable.
     */
    TextWatcher textWatcherCgsl = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reports the full current text after each change. Typing "12" calls editCgsl twice,
            // first with "1" and then with "12", and clearing the field reports "".
            listener.editCgsl(cgslPosition,editable.toString());
        }
    };

    /**
     * Plays the same role for the price field that cgslPosition plays for the quantity field.
     */
    private int jhjgPosition;
    TextWatcher textWatcherJhjg = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Like the quantity watcher, it sends the whole text after each change, for the row
            // stored in jhjgPosition.
            listener.editJhjg(jhjgPosition,editable.toString());
        }
    };

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView selected;
        private ImageView pic;
        private TextView tvName;
        private TextView etPrice;
        private TextView tvUnit;
        private TextView tvStock;
        private ImageView ivGold;
        private TextView tvDate;
        private TextView tvType;
        private ImageView ivJian;
        private TextView tvNum;
        private ImageView ivJia;
        private TextView tvLiHuo;
        private EditText etCgsl;
        private TextView tvCgslUnit;
        private EditText etJhjg;
        private TextView tvRmb;
        private TextView tvUnHuoPan;
        private TextView tvAdd;
        private LinearLayout yesLayout;
        private LinearLayout noLayout;

        public ViewHolder(View convertView) {
            super(convertView);

            selected = (ImageView) convertView.findViewById(R.id.list_item_huo_pan_selected);
            pic = (ImageView) convertView.findViewById(R.id.list_item_huo_pan_product_img);
            tvName = convertView.findViewById(R.id.list_item_huo_pan_product_name);
            etPrice = convertView.findViewById(R.id.list_item_huo_pan_product_price);
            tvUnit = convertView.findViewById(R.id.list_item_huo_pan_product_unit);
            tvStock = convertView.findViewById(R.id.list_item_huo_pan_product_stock);
            ivGold = convertView.findViewById(R.id.list_item_huo_pan_product_gold);
            tvDate = convertView.findViewById(R.id.list_item_huo_pan_product_date);
            tvType = convertView.findViewById(R.id.list_item_huo_pan_product_type);
            ivJian = convertView.findViewById(R.id.list_item_huo_pan_product_jian);
            tvNum = convertView.findViewById(R.id.list_item_huo_pan_product_num);
            ivJia = convertView.findViewById(R.id.list_item_huo_pan_product_jia);
            tvLiHuo = convertView.findViewById(R.id.list_item_huo_pan_product_lihuo);

            etCgsl = convertView.findViewById(R.id.list_item_huo_pan_product_cgsl);
            tvCgslUnit = convertView.findViewById(R.id.list_item_huo_pan_product_cgsl_unit);
            etJhjg = convertView.findViewById(R.id.list_item_huo_pan_product_jhjg);
            tvRmb = convertView.findViewById(R.id.list_item_huo_pan_product_rmb);

            tvUnHuoPan = convertView.findViewById(R.id.list_item_huo_pan_product_unhuopan);
            tvAdd = convertView.findViewById(R.id.list_item_huo_pan_product_add);
            yesLayout = convertView.findViewById(R.id.list_item_huo_pan_product_yes);
            noLayout = convertView.findViewById(R.id.list_item_huo_pan_product_no);
        }
    }

    /**
     * Every callback receives an adapter position. editCgsl and editJhjg also receive the field's
     * full text exactly as typed, without parsing.
     */
    public interface OnToDetailListener {
        void jian(int position);

        void edit(int position);

        void jia(int position);

        void price(int position);

        void lihuo(int position);

        void detail(int position);

        void delOrAdd(int position);

        void editCgsl(int adapterPosition,String num);

        void editJhjg(int adapterPosition,String price);
    }

}
