/*
 * Shows a RecyclerView list of goods for stock entry, each row with a picture, a name-and-spec
 * line, six numeric fields and a delete button. When a field gains focus, its shared TextWatcher
 * is attached; the watcher stores the typed text in tempAmt and a field code in inputType, and the
 * focus listener stores the row in selectedPosition. Losing focus detaches the watcher again.
 * Nothing is reported while typing: a later setSelection posts a message whose handler passes the
 * last stored text, row and skuId to the matching CountChangeListener method. clearSelection
 * resets the stored state so that a following setSelection reports nothing.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProductNameEntity;

import java.util.List;

/**
 * 库存采集商品列表适配器
 */

public class KccjAdapter extends RecyclerView.Adapter<KccjAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read on every bind and again when a stored edit is dispatched; the constructor keeps the
     * caller's reference, so changes to the list show on the next bind.
     */
    private List<ProductNameEntity.GoodsList> proList;
    /**
     * Called without a null check from the focus, click and handler code, so it must be set before
     * any field can gain focus or the delete button can be tapped.
     */
    private CountChangeListener listener;
    /**
     * Row of the field that last gained focus. handleMessage looks up the skuId with it, so it
     * must still be a valid index into proList when the message runs.
     */
    private int selectedPosition;
    /**
     * Code of the field last edited: 0 stock, 1 long age, 2 broken, 3 loose stock, 4 loose long
     * age, 5 loose broken. -1 means nothing is pending; it matches no case in handleMessage, so no
     * callback fires.
     */
    private int inputType = -1;
    /**
     * Raw text of the last edited field, passed to the listener unparsed. It is "" when the user
     * clears a field, and clearSelection sets it to "-1".
     */
    private String tempAmt;
    /**
     * Picks the row layout in onCreateViewHolder and cannot be changed after construction.
     */
    private boolean enabled;//是否可用状态


    /**
     * Callbacks the host receives from the list. The six onChange methods each carry the row
     * index, the raw text and that row's skuId, and mHandler is their only caller.
     */
    public interface CountChangeListener {
        void onChangeLooseStoreAmount(int position, String amount,String skuId);

        void onChangeStoreAmount(int position, String amount,String skuId);

        void onChangeLongStoreAge(int position, String amount,String skuId);

        void onChangeLooseLongStoreAge(int position, String amount,String skuId);

        void onChangeBrokenAmount(int position, String amount,String skuId);

        /**
         * Called with the bound row index when the delete button is tapped; the adapter itself
         * removes nothing from proList.
         */
        void onItemCountChange(int position);

        void onChangeLooseBrokenAmount(int position, String amount,String skuId);

        /**
         * Called with true when any of a row's fields gains focus and with false when one loses
         * it, so moving between two fields produces both a false and a true call.
         */
        void onEtFocus(boolean start);
    }

    public void setOnCountChangeListener(CountChangeListener l) {
        listener = l;
    }

    /**
     * Posts message 1 with no delay, so the report happens on a later pass of the handler's looper
     * and not inside this call. handleMessage then reports whichever field and text were stored
     * last.
     */
    public void setSelection() {
        mHandler.sendEmptyMessageDelayed(1, 0);
    }

    /**
     * After this, inputType is -1, so a later setSelection finds no matching case and reports
     * nothing until a field is edited again.
     */
    public void clearSelection() {
        tempAmt = "-1";
        inputType = -1;
    }


    public KccjAdapter(Context context, List<ProductNameEntity.GoodsList> proList, boolean enabled) {
        this.mContext = context;
        this.proList = proList;
        this.enabled = enabled;
    }

    /**
     * Inflates one of two row layouts chosen by enabled. viewType is not consulted, so every row
     * in one adapter uses the same layout.
     */
    @Override
    public KccjAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view ;
        if(enabled){
            view = LayoutInflater.from(mContext).inflate(R.layout.goods_stock_collect_goods_list_item, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.goods_stock_collect_goods_list_item_new, parent, false);
        }
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Fills a row from proList and installs new focus and click listeners that capture this bind's
     * position. The six watchers are shared adapter fields, and each one stays attached to a field
     * only while that field has focus.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // 加载图片
        Glide.with(mContext).load(proList.get(position).picture)
                .apply(new RequestOptions().dontAnimate().placeholder(R.drawable.pro_default_pic).error(R.drawable.pro_default_pic))
                .into(holder.ivPic);
        // 商品名称和规格
        holder.tvGoodsName.setText(proList.get(position).skuName + "\n规格：" + proList.get(position).spec
                + "*" + proList.get(position).unitName);
        // 数量为空或 "0" 时输入框留空
        String stockAmt = proList.get(position).stockAmt;
        // The three loose values below follow the same display rule as the three whole-box values.
        String longStoreAge = proList.get(position).longCargoAge;
        String brokenAmt = proList.get(position).brokenAmt;

        String looseStockAmt = proList.get(position).looseStockAmt;
        String looseLongCargoAge = proList.get(position).looseLongCargoAge;
        String looseBrokenAmt = proList.get(position).looseBrokenAmt;
        // Null, "" and "0" all leave the field blank. Example: stockAmt "12" shows 12, while "0"
        // or null shows an empty field.
        if(!TextUtils.equals(stockAmt,"0")&&!TextUtils.isEmpty(stockAmt)){
            holder.etBoxCount.setText(stockAmt);

        }else {
            holder.etBoxCount.setText("");
        }
        if(!TextUtils.equals(longStoreAge,"0")&&!TextUtils.isEmpty(longStoreAge)){
            holder.etLongAgeBoxCount.setText(longStoreAge);
        }else {
            holder.etLongAgeBoxCount.setText("");
        }
        if(!TextUtils.equals(brokenAmt,"0")&&!TextUtils.isEmpty(brokenAmt)){
            holder.etBrokenBoxCount.setText(brokenAmt);
        }else {
            holder.etBrokenBoxCount.setText("");
        }
        if(!TextUtils.equals(looseStockAmt,"0")&&!TextUtils.isEmpty(looseStockAmt)){
            holder.etLooseBoxCount.setText(looseStockAmt);

        }else {
            holder.etLooseBoxCount.setText("");
        }
        if(!TextUtils.equals(looseLongCargoAge,"0")&&!TextUtils.isEmpty(looseLongCargoAge)){
            holder.etLooseLongAgeBoxCount.setText(looseLongCargoAge);
        }else {
            holder.etLooseLongAgeBoxCount.setText("");
        }
        if(!TextUtils.equals(looseBrokenAmt,"0")&&!TextUtils.isEmpty(looseBrokenAmt)){
            holder.etLooseBrokenBoxCount.setText(looseBrokenAmt);
        }else {
            holder.etLooseBrokenBoxCount.setText("");
        }
        // Because the watcher is attached only on focus, the setText calls above, run when rows
        // are rebound, do not touch tempAmt or inputType unless the field being rebound is the
        // focused one.
        holder.etBoxCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // This is the position captured when the row was bound, not a fresh lookup.
                    selectedPosition = position;
                    holder.etBoxCount.addTextChangedListener(BoxCountTextWatcher);
                    listener.onEtFocus(true);
                } else {
                    // Detaching on focus loss stops later text changes in this field, such as
                    // setText during a rebind, from overwriting the stored edit of another field.
                    holder.etBoxCount.removeTextChangedListener(BoxCountTextWatcher);
                    listener.onEtFocus(false);
                }
            }
        });

        holder.etLooseBoxCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectedPosition = position;
                    holder.etLooseBoxCount.addTextChangedListener(LooseBoxCountTextWatcher);
                    listener.onEtFocus(true);
                } else {
                    holder.etLooseBoxCount.removeTextChangedListener(LooseBoxCountTextWatcher);
                    listener.onEtFocus(false);
                }
            }
        });
        holder.etLongAgeBoxCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectedPosition = position;
                    holder.etLongAgeBoxCount.addTextChangedListener(LongAgeBoxCountTextWatcher);
                    listener.onEtFocus(true);
                } else {
                    holder.etLongAgeBoxCount.removeTextChangedListener(LongAgeBoxCountTextWatcher);
                    listener.onEtFocus(false);
                }
            }
        });
        holder.etLooseLongAgeBoxCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectedPosition = position;
                    holder.etLooseLongAgeBoxCount.addTextChangedListener(LooseLongAgeBoxCountTextWatcher);
                    listener.onEtFocus(true);
                } else {
                    holder.etLooseLongAgeBoxCount.removeTextChangedListener(LooseLongAgeBoxCountTextWatcher);
                    listener.onEtFocus(false);
                }
            }
        });
        holder.etBrokenBoxCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectedPosition = position;
                    holder.etBrokenBoxCount.addTextChangedListener(BrokenBoxCountTextWatcher);
                    listener.onEtFocus(true);
                } else {
                    holder.etBrokenBoxCount.removeTextChangedListener(BrokenBoxCountTextWatcher);
                    listener.onEtFocus(false);
                }
            }
        });

        holder.etLooseBrokenBoxCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectedPosition = position;
                    holder.etLooseBrokenBoxCount.addTextChangedListener(LooseBrokenBoxCountTextWatcher);
                    listener.onEtFocus(true);
                } else {
                    holder.etLooseBrokenBoxCount.removeTextChangedListener(LooseBrokenBoxCountTextWatcher);
                    listener.onEtFocus(false);
                }
            }
        });

        // 删除
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bind-time position; what deleting means is left to the listener.
                listener.onItemCountChange(position);
            }
        });
    }

    /**
     * proList must be non-null, because size() is called on it directly.
     */
    @Override
    public int getItemCount() {
        return proList.size();
    }

    /**
     * Stores the stock field's text under code 0. Unlike the other five watchers, it also removes
     * a pending message 1, so a report already posted is cancelled and this edit is sent only by
     * the next setSelection.
     */
    TextWatcher BoxCountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String amt = s.toString();
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            tempAmt = amt;
            inputType = 0;
        }
    };

    /**
     * Stores the text under code 3 but leaves a pending message in place. A report already posted
     * therefore still runs and carries this newer text, because the handler reads the fields when
     * it runs.
     */
    TextWatcher LooseBoxCountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String amt = s.toString();
            tempAmt = amt;
            inputType = 3;
        }
    };
    /**
     * Same as the loose watcher above, with code 1 for the long age field.
     */
    TextWatcher LongAgeBoxCountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String amt = s.toString();
            tempAmt = amt;
            inputType = 1;
        }
    };

    /**
     * Same pattern, with code 4 for the loose long age field.
     */
    TextWatcher LooseLongAgeBoxCountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String amt = s.toString();
            tempAmt = amt;
            inputType = 4;
        }
    };

    /**
     * Same pattern, with code 2 for the broken field.
     */
    TextWatcher BrokenBoxCountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String amt = s.toString();
            tempAmt = amt;
            inputType = 2;
        }
    };

    /**
     * Same pattern, with code 5 for the loose broken field.
     */
    TextWatcher LooseBrokenBoxCountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String amt = s.toString();
            tempAmt = amt;
            inputType = 5;
        }
    };

    /**
     * The no-argument Handler constructor binds the handler to the Looper of the thread that
     * creates it, so the adapter must be built on a thread with a Looper. Every message is handled
     * the same way, and the shared fields are read when the message runs, not taken from the
     * message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (inputType) {
                case 0:
                    listener.onChangeStoreAmount(selectedPosition, tempAmt, proList.get(selectedPosition).skuId);
                    break;
                case 1:
                    listener.onChangeLongStoreAge(selectedPosition, tempAmt, proList.get(selectedPosition).skuId);
                    break;
                case 2:
                    // Example: after typing 5 into the broken field of row 2, inputType is 2, so
                    // onChangeBrokenAmount(2, "5", proList.get(2).skuId) is called.
                    listener.onChangeBrokenAmount(selectedPosition, tempAmt, proList.get(selectedPosition).skuId);
                    break;
                case 3:
                    listener.onChangeLooseStoreAmount(selectedPosition, tempAmt, proList.get(selectedPosition).skuId);
                    break;
                case 4:
                    listener.onChangeLooseLongStoreAge(selectedPosition, tempAmt, proList.get(selectedPosition).skuId);
                    break;
                case 5:
                    listener.onChangeLooseBrokenAmount(selectedPosition, tempAmt, proList.get(selectedPosition).skuId);
                    break;
            }
        }
    };

    /**
     * Holds a row's views, looked up once for each inflated row. Both layouts must contain all
     * nine ids, or a lookup returns null and binding fails when it uses that view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private TextView tvGoodsName;
        private EditText etBoxCount;
        private EditText etLongAgeBoxCount;
        private EditText etBrokenBoxCount;
        private EditText etLooseBoxCount;
        private EditText etLooseLongAgeBoxCount;
        private EditText etLooseBrokenBoxCount;
        private TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.list_item_add_product_pic);
            etBoxCount = (EditText) itemView.findViewById(R.id.et_stock_box_count);
            etLongAgeBoxCount = (EditText) itemView.findViewById(R.id.et_long_age_box_count);
            etBrokenBoxCount = (EditText) itemView.findViewById(R.id.et_broken_box_count);
            etLooseBoxCount = (EditText) itemView.findViewById(R.id.et_loose_stock_box_count);
            etLooseLongAgeBoxCount = (EditText) itemView.findViewById(R.id.et_loose_long_age_box_count);
            etLooseBrokenBoxCount = (EditText) itemView.findViewById(R.id.et_loose_broken_box_count);
            tvGoodsName = (TextView) itemView.findViewById(R.id.list_item_add_product_name);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_select_goods_delete);

        }
    }
}
