/*
 * Binds editable product rows showing a barcode, name, price, type and photos, and reports every
 * edit and tap to a CallBack along with the row position. There are three TextWatchers, one for
 * each edit field, and each is shared by all rows. Each forwards the field's full text together
 * with a stored position, and bindView and the focus listeners keep those positions pointing at
 * the focused row. isShowOnly switches rows between an editable and a read-only look, and the add
 * button appears only on the last row. Each row also gets its own LiHuoTakePhotoAdapter, whose
 * image callbacks are tagged with the row position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;

import java.util.List;

/**
 * 理货页面的adapter
 *
 */

public class LiHuoDetailSpuAdapter<T> extends BaseCommonAdapter<T> {
    private List<T> result;
    private Context mContext;
    private boolean isShowOnly;
    private CallBack mCallBack;
    /**
     * Row that the shared textWatcher69Code reports for. It is updated whenever a barcode field
     * gains focus, or is bound again while it still has focus.
     */
    private int et69CodePosition;//69编号
    /**
     * Row that textWatcherSpuName reports for, kept up to date the same way.
     */
    private int etSpuNamePosition;//spu名称
    /**
     * Row that the shared price watcher textWatcherSpuPrice reports for, kept up to date the same
     * way as the other two.
     */
    private int etSpuAmountPosition;//商品价格

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * isShowOnly is fixed for the whole life of the adapter. result is the same list the
     * superclass receives, and every element must be a LiHuoEntity.ResultBeanItems.
     */
    public LiHuoDetailSpuAdapter(Context context, List<T> resultList, boolean isShowOnly) {
        super(context,R.layout.list_item_lihuo_detail_spu, resultList);
        this.result = resultList;
        this.mContext = context;
        this.isShowOnly = isShowOnly;
    }

    @Override
    protected Object createViewHolder(View baseView, Object item) {
        ViewHolder holder = new ViewHolder();

        holder.et_69code = (EditText) baseView.findViewById(R.id.et_69code);
        holder.tv_scan_code = (TextView) baseView.findViewById(R.id.tv_scan_code);
        holder.et_spu_name = (EditText) baseView.findViewById(R.id.et_spu_name);
        holder.et_spu_price = (EditText) baseView.findViewById(R.id.et_spu_price);
        holder.tv_type = (TextView) baseView.findViewById(R.id.tv_type);
        holder.iv_type = (ImageView) baseView.findViewById(R.id.iv_type);
        holder.gridview = (GridView) baseView.findViewById(R.id.gridview);
        holder.tv_delete = (TextView) baseView.findViewById(R.id.tv_delete);
        holder.tv_add = (TextView) baseView.findViewById(R.id.tv_add);
        holder.btn_line = baseView.findViewById(R.id.btn_line);


        return holder;
    }

    /**
     * Each of the three edit fields goes through the same steps: detach the watcher, setText, then
     * reattach if focused. Stored data loaded into a field is therefore never sent back as an
     * edit.
     */
    @Override
    protected void bindView(Object viewHolder, final int position, View baseView) {
        ViewHolder holder = (ViewHolder) viewHolder;

        LiHuoEntity.ResultBeanItems resultBeanItems = (LiHuoEntity.ResultBeanItems) result.get(position);
        // Both branches set every toggled view explicitly, so a row view bound earlier in the
        // other state does not keep stale flags.
        if(isShowOnly){
            holder.et_69code.setEnabled(false);
            holder.tv_scan_code.setVisibility(View.GONE);
            holder.et_spu_name.setEnabled(false);
            holder.et_spu_price.setEnabled(false);
            holder.iv_type.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
            holder.tv_add.setVisibility(View.GONE);
            holder.btn_line.setVisibility(View.GONE);
        }else{
            holder.et_69code.setEnabled(true);
            holder.tv_scan_code.setVisibility(View.VISIBLE);
            holder.et_spu_name.setEnabled(true);
            holder.et_spu_price.setEnabled(true);
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.VISIBLE);
            // The add button shows only on the last row. For example, with 4 items only position 3
            // shows it.
            if(position == result.size()-1){
                holder.tv_add.setVisibility(View.VISIBLE);
            }else{
                holder.tv_add.setVisibility(View.GONE);
            }
            holder.btn_line.setVisibility(View.VISIBLE);

        }
        //69编码
        String sixCode = TextUtils.isEmpty(resultBeanItems.barcode) ? "" : resultBeanItems.barcode;
        holder.et_69code.removeTextChangedListener(textWatcher69Code);
        holder.et_69code.setText(sixCode);
        // A field that keeps focus through a rebind gets no focus-change event. The watcher is
        // reattached here, and its position is moved to this row.
        if(holder.et_69code.hasFocus()){
            et69CodePosition = position;
            holder.et_69code.addTextChangedListener(textWatcher69Code);
        }
        //spu名称
        String spuName = TextUtils.isEmpty(resultBeanItems.skuName) ? "" : resultBeanItems.skuName;
        holder.et_spu_name.removeTextChangedListener(textWatcherSpuName);
        holder.et_spu_name.setText(spuName);
        if(holder.et_spu_name.hasFocus()){
            etSpuNamePosition = position;
            holder.et_spu_name.addTextChangedListener(textWatcherSpuName);
        }
        //商品价格
        String spuAmount = TextUtils.isEmpty(resultBeanItems.skuPrice) ? "" : resultBeanItems.skuPrice;
        holder.et_spu_price.removeTextChangedListener(textWatcherSpuPrice);
        holder.et_spu_price.setText(spuAmount);
        if(holder.et_spu_price.hasFocus()){
            etSpuAmountPosition = position;
            holder.et_spu_price.addTextChangedListener(textWatcherSpuPrice);
        }

        //1：畅销品; 2：竞品
        if(TextUtils.isEmpty(resultBeanItems.checkType)){
            holder.tv_type.setText("");
        }else{
            String type = TextUtils.equals("2",resultBeanItems.checkType) ? "竞品" : "畅销品";
            holder.tv_type.setText(type);
        }

        // A new photo adapter is built on every bind. position is final so the photo callbacks
        // report both the row index and the image index.
        LiHuoTakePhotoAdapter adapter = new LiHuoTakePhotoAdapter<>(mContext,resultBeanItems.photoUrlList,isShowOnly);
        holder.gridview.setAdapter(adapter);
        adapter.setCallBack(new LiHuoTakePhotoAdapter.CallBack() {
            @Override
            public void takePhotoClick(ImageView iv, int imagePostion) {
                mCallBack.takePhotoClick(iv,position,imagePostion);
            }

            @Override
            public void delClick( int imagePostion) {
                mCallBack.delPhoto(position,imagePostion);
            }
        });

        // Each watcher is attached only while its field has focus. The setText calls above run with
        // the watcher detached and report nothing, and removing it on focus loss stops one row's
        // typing from landing on another.
        holder.et_69code.setOnFocusChangeListener((view, b) -> {
            if(b){
                et69CodePosition = position;
                holder.et_69code.addTextChangedListener(textWatcher69Code);
            }else{
                holder.et_69code.removeTextChangedListener(textWatcher69Code);
            }
        });

        holder.et_spu_name.setOnFocusChangeListener((view, b) -> {
            if(b){
                etSpuNamePosition = position;
                holder.et_spu_name.addTextChangedListener(textWatcherSpuName);
            }else{
                holder.et_spu_name.removeTextChangedListener(textWatcherSpuName);
            }
        });

        holder.et_spu_price.setOnFocusChangeListener((view, b) -> {
            if(b){
                etSpuAmountPosition = position;
                holder.et_spu_price.addTextChangedListener(textWatcherSpuPrice);
            }else{
                holder.et_spu_price.removeTextChangedListener(textWatcherSpuPrice);
            }
        });

        // Scanning and choosing the type are handled by the host. The adapter passes only the row
        // index.
        holder.tv_scan_code.setOnClickListener(view -> {
            mCallBack.scanCode(position);
        });

        holder.tv_type.setOnClickListener(view -> {
            mCallBack.type(position);
        });

        // Delete and add carry the position of the row whose button was tapped.
        holder.tv_delete.setOnClickListener(view -> {
            mCallBack.delete(position);
        });

        holder.tv_add.setOnClickListener(view -> {
            mCallBack.add(position);
        });
    }

    /**
     * Shared by every row's barcode field. The text goes to the row named by et69CodePosition, so
     * that field is set before each attach, as both attach sites do.
     */
    TextWatcher textWatcher69Code = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mCallBack.editBarCode(et69CodePosition, editable.toString());
        }
    };

    /**
     * Shared by every row's name field. It reports to etSpuNamePosition, which is set before each
     * attach.
     */
    TextWatcher textWatcherSpuName = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mCallBack.editSpuName(etSpuNamePosition, editable.toString());
        }
    };

    /**
     * Shared by every row's price field. It reports to etSpuAmountPosition, which is set before
     * each attach.
     */
    TextWatcher textWatcherSpuPrice = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mCallBack.editSpuPrice(etSpuAmountPosition, editable.toString());
        }
    };

    /**
     * Holds the child views of one row as found in createViewHolder.
     */
    private class ViewHolder {
        private EditText et_69code;//69编码
        private TextView tv_scan_code;
        private EditText et_spu_name;//spu名称
        private EditText et_spu_price;//商品价格
        private TextView tv_type;//1：畅销品; 2：竞品
        private ImageView iv_type;

        private GridView gridview;

        private TextView tv_delete;
        private TextView tv_add;
        private View btn_line;
    }

    /**
     * For the edit methods, value is the whole field text after each change and may be empty.
     * imagePosition is the index within that row's photo list.
     */
    public interface CallBack {
        void editBarCode(int position, String value);
        void scanCode(int position);
        void editSpuName(int position, String value);
        void editSpuPrice(int position, String value);
        void type(int position);
        void delete(int position);
        void add(int position);
        void delPhoto(int position,int imagePosition);
        void takePhotoClick(ImageView iv,int position,int imagePosition);

    }
}
