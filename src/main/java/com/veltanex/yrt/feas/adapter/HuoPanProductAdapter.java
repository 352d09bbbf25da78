/*
 * Binds PalletBean rows in a RecyclerView. Each row has a product image, a name with an inline tag
 * image chosen by grossMarginGrade, a code, two editable fields (etCgsl and etJhjg), a unit, an
 * rmb value, and add and delete controls. Edits reach the OnToDetailListener through two shared
 * TextWatchers, which report the position of the row whose field last gained focus, held in
 * cgslPosition and jhjgPosition. In read-only mode both fields are disabled and the add, delete
 * and selected marks are hidden. Taps on the image and on add or delete also go to the listener by
 * adapter position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;

public class HuoPanProductAdapter extends BaseQuickAdapter<HuoPanEntity.PalletBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Set once in the constructor and checked on every bind.
     */
    private boolean readOnly = false;
    /**
     * Receives every tap and every edit; it is set through setOnDetailListener.
     */
    private OnToDetailListener listener;
    public HuoPanProductAdapter(Context context, boolean isReadOnly) {
        super(R.layout.list_item_huo_pan_product);
        mContext = context;
        readOnly = isReadOnly;
    }

    public void setOnDetailListener(OnToDetailListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HuoPanEntity.PalletBean item) {
        // A new holder wraps the item view on every bind, so the view lookups run each time
        // instead of being cached.
        ViewHolder holder = new ViewHolder(helper.itemView);
        PicassoUtils.loadImg(item.productImg, holder.pic, R.drawable.morentu);
        // the img src values are drawable resource ids of the gross margin grade tags
        String commodityName = item.commodityName == null ? null : TextUtils.htmlEncode(item.commodityName);
        // An empty grade gives the plain name. Grades "1", "2" and "3" each get their own tag, and
        // any other value gets the last tag. For example, grade "2" with the name A&B gives the
        // second img tag, two spaces, then A&amp;B.
        String name = TextUtils.isEmpty(item.grossMarginGrade) ?commodityName:TextUtils.equals("1", item.grossMarginGrade) ?"<img src='2131230995'>" + "  " + commodityName : TextUtils.equals("2", item.grossMarginGrade) ? "<img src='2131230996'>" + "  " + commodityName : TextUtils.equals("3", item.grossMarginGrade) ?"<img src='2131230997'>" + "  " + commodityName :"<img src='2131230998'>" + "  " + commodityName;
        // Html.fromHtml calls this once for each img tag, and the src text is parsed back to an
        // int to load the drawable.
        Html.ImageGetter imageGetter = source -> {
            int id = Integer.parseInt(source);
            //根据id从资源文件中获取图片对象
            Drawable d = ContextCompat.getDrawable(mContext, id);
            // A drawable without bounds draws nothing in the text. The extra 5 pixels enlarge the
            // tag, so a 40x20 drawable is drawn at 45x25.
            d.setBounds(0, 0, d.getIntrinsicWidth() + 5, d.getIntrinsicHeight() + 5);
            return d;
        };
        holder.tvName.setText(Html.fromHtml(name, imageGetter, null));
        holder.tvCode.setText(item.commodityCode);
        // The watcher is detached while the text is set here, and re-attached only to a focused
        // field, so filling a row does not report an edit.
        holder.etCgsl.removeTextChangedListener(textWatcherCgsl);
        holder.etCgsl.setText(item.buyNum);
        if (holder.etCgsl.hasFocus()) {
            // Storing the position here keeps the shared watcher reporting for this row when a
            // field that already has focus is bound again.
            cgslPosition = helper.getAdapterPosition();
            holder.etCgsl.addTextChangedListener(textWatcherCgsl);
        }
        holder.tvUnit.setText(item.unit);
        holder.etJhjg.removeTextChangedListener(textWatcherJhjg);
        holder.etJhjg.setText(item.buyPrice);
        if (holder.etJhjg.hasFocus()) {
            jhjgPosition = helper.getAdapterPosition();
            holder.etJhjg.addTextChangedListener(textWatcherJhjg);
        }
        holder.tvRmb.setText(item.rmb);

        // Focus decides where the shared watcher is attached. Gaining focus stores this row's
        // position and attaches the watcher, and losing focus detaches it, so edits are reported
        // only from the field that has focus.
        holder.etCgsl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cgslPosition = helper.getAdapterPosition();
                    holder.etCgsl.addTextChangedListener(textWatcherCgsl);
                } else{
                    holder.etCgsl.removeTextChangedListener(textWatcherCgsl);
                }
            }
        });

        // Same scheme for etJhjg, with its own watcher and position, so the two fields are tracked
        // separately.
        holder.etJhjg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    jhjgPosition = helper.getAdapterPosition();
                    holder.etJhjg.addTextChangedListener(textWatcherJhjg);
                } else{
                    holder.etJhjg.removeTextChangedListener(textWatcherJhjg);
                }
            }
        });

        // Each branch sets every enabled state and visibility, because holders are reused across
        // rows.
        if (readOnly) {
            holder.etCgsl.setEnabled(false);
            holder.etJhjg.setEnabled(false);
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.GONE);
            holder.ivSelected.setVisibility(View.GONE);
        } else {
            holder.etCgsl.setEnabled(true);
            holder.etJhjg.setEnabled(true);
            // Selected rows show the delete control and the selected mark, and unselected rows
            // show add. Both controls make the same delOrAdd call.
            if (item.selected) {
                holder.tvDelete.setVisibility(View.VISIBLE);
                holder.tvAdd.setVisibility(View.GONE);
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.tvDelete.setVisibility(View.GONE);
                holder.tvAdd.setVisibility(View.VISIBLE);
                holder.ivSelected.setVisibility(View.GONE);
            }
        }
        holder.tvDelete.setOnClickListener(v -> listener.delOrAdd(helper.getAdapterPosition()));
        holder.tvAdd.setOnClickListener(v -> listener.delOrAdd(helper.getAdapterPosition()));
        holder.pic.setOnClickListener(v -> listener.detail(helper.getAdapterPosition()));
    }

    /**
     * Adapter positions of the rows whose etCgsl and etJhjg fields last gained focus. Both are 0
     * until a field is focused.
     */
    private int cgslPosition = 0;
    private int jhjgPosition = 0;

    /**
     * A single instance shared by every row, which knows its row only through cgslPosition.
     */
    TextWatcher textWatcherCgsl = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reports the whole text after every change. For example, typing 12 reports "1" and
            // then "12".
            listener.editCgsl(cgslPosition, s.toString());
        }
    };

    /**
     * Counterpart for etJhjg, which reports through editJhjg with jhjgPosition.
     */
    TextWatcher textWatcherJhjg = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            listener.editJhjg(jhjgPosition, s.toString());
        }
    };
    /**
     * Holds the findViewById results for one item view, and convert builds a new one on every
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView pic;
        TextView tvName;
        TextView tvCode;
        EditText etCgsl;
        TextView tvUnit;
        EditText etJhjg;
        TextView tvRmb;
        TextView tvDelete;
        TextView tvAdd;
        ImageView ivSelected;
        public ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.list_item_huo_pan_product_img);
            tvName = itemView.findViewById(R.id.list_item_huo_pan_product_name);
            tvCode = itemView.findViewById(R.id.list_item_huo_pan_product_code);
            etCgsl = itemView.findViewById(R.id.list_item_huo_pan_product_cgsl);
            tvUnit = itemView.findViewById(R.id.list_item_huo_pan_product_unit);
            etJhjg = itemView.findViewById(R.id.list_item_huo_pan_product_jhjg);
            tvRmb = itemView.findViewById(R.id.list_item_huo_pan_product_rmb);
            tvDelete = itemView.findViewById(R.id.list_item_huo_pan_product_delete);
            tvAdd = itemView.findViewById(R.id.list_item_huo_pan_product_add);
            ivSelected = itemView.findViewById(R.id.list_item_huo_pan_product_selected);
        }
    }

    /**
     * The positions passed here are adapter positions, and text is the field's whole current
     * content.
     */
    public interface OnToDetailListener{
        void detail(int position);
        void delOrAdd(int position);
        void editCgsl(int position, String text);
        void editJhjg(int position, String text);
    }
}
