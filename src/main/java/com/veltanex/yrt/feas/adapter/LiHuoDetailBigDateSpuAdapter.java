/*
 * Binds rows of LiHuoEntity.ResultBeanItems that each show a product name, an editable count, a
 * unit, an expiry date and a photo grid, and hands every user action to a CallBack along with the
 * row position. createViewHolder finds the row's child views once, and bindView fills them from
 * the item at the given position, switching between a read-only and an editable look according to
 * isShowOnly. One TextWatcher is shared by all rows to report count edits, and etSpuAmountPosition
 * records which row it currently reports for. Each row's photo grid gets its own
 * LiHuoTakePhotoAdapter, and its callbacks are tagged with the row position. setCallBack must be
 * called before any tap or edit can happen, because every handler calls mCallBack directly.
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
 * 日期部品的adapter
 *
 */

public class LiHuoDetailBigDateSpuAdapter<T> extends BaseCommonAdapter<T> {
    /**
     * This is the same list given to the superclass. bindView reads items from it by position and
     * casts each one to LiHuoEntity.ResultBeanItems, so every element must be of that type
     * whatever T is.
     */
    private List<T> result;
    private Context mContext;
    /**
     * When true, rows are read-only: the edit icons, delete, add and the divider are hidden and
     * the count field is disabled. The flag is also passed to each row's photo adapter.
     */
    private boolean isShowOnly;
    private CallBack mCallBack;
    /**
     * Row index that the shared textWatcherSpuAmount reports edits for. It is set whenever a count
     * field gains focus, or is bound again while it still has focus.
     */
    private int etSpuAmountPosition;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * isShowOnly is fixed for the whole life of the adapter, because nothing else assigns it.
     */
    public LiHuoDetailBigDateSpuAdapter(Context context, List<T> resultList, boolean isShowOnly) {
        super(context, R.layout.list_item_lihuo_detail_big_date_spu, resultList);
        this.result = resultList;
        this.mContext = context;
        this.isShowOnly = isShowOnly;
    }

    /**
     * Receives the row view and caches its children in a ViewHolder, so bindView does not have to
     * look them up on every bind.
     */
    @Override
    protected Object createViewHolder(View baseView, Object item) {

        ViewHolder holder = new ViewHolder();

        holder.tv_spu_name = (TextView) baseView.findViewById(R.id.tv_spu_name);
        holder.iv_spu_name = (ImageView) baseView.findViewById(R.id.iv_spu_name);
        holder.et_spu_amount = (EditText) baseView.findViewById(R.id.et_spu_amount);
        holder.tv_unit = (TextView) baseView.findViewById(R.id.tv_unit);
        holder.iv_unit = (ImageView) baseView.findViewById(R.id.iv_unit);
        holder.tv_date = (TextView) baseView.findViewById(R.id.tv_date);
        holder.iv_date = (ImageView) baseView.findViewById(R.id.iv_date);
        holder.gridview = (GridView) baseView.findViewById(R.id.gridview);
        holder.tv_delete = (TextView) baseView.findViewById(R.id.tv_delete);
        holder.tv_add = (TextView) baseView.findViewById(R.id.tv_add);
        holder.btn_line = baseView.findViewById(R.id.btn_line);


        return holder;
    }

    /**
     * Both branches set every view they toggle explicitly. A row view bound earlier in the other
     * state therefore does not keep stale visibility or enabled flags.
     */
    @Override
    protected void bindView(Object viewHolder, final int position, View baseView) {

        ViewHolder holder = (ViewHolder) viewHolder;

        LiHuoEntity.ResultBeanItems resultBeanItems = (LiHuoEntity.ResultBeanItems) result.get(position);

        if(isShowOnly){
            holder.iv_spu_name.setVisibility(View.GONE);
            holder.et_spu_amount.setEnabled(false);
            holder.iv_unit.setVisibility(View.GONE);
            holder.iv_date.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
            holder.tv_add.setVisibility(View.GONE);
            holder.btn_line.setVisibility(View.GONE);
        }else{
            holder.iv_spu_name.setVisibility(View.VISIBLE);
            holder.et_spu_amount.setEnabled(true);
            holder.iv_unit.setVisibility(View.VISIBLE);
            holder.iv_date.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.VISIBLE);
            // The add button shows only on the last row. For example, with 3 items only position 2
            // shows it.
            if(position == result.size()-1){
                holder.tv_add.setVisibility(View.VISIBLE);
            }else{
                holder.tv_add.setVisibility(View.GONE);
            }
            holder.btn_line.setVisibility(View.VISIBLE);

        }
        //商品名称
        String spuName = TextUtils.isEmpty(resultBeanItems.skuName) ? "" : resultBeanItems.skuName;
        holder.tv_spu_name.setText(spuName);
        //件数
        String spuAmount = TextUtils.isEmpty(resultBeanItems.skuAmount) ? "" : resultBeanItems.skuAmount ;
        // The watcher is detached before setText so that loading the stored count is not reported
        // back through editSpuAmount as if the user had typed it.
        holder.et_spu_amount.removeTextChangedListener(textWatcherSpuAmount);
        holder.et_spu_amount.setText(spuAmount);
        // A field that keeps focus through a rebind gets no focus-change event. The watcher is
        // reattached here instead, and its position is moved to this row.
        if(holder.et_spu_amount.hasFocus()){
            etSpuAmountPosition = position;
            holder.et_spu_amount.addTextChangedListener(textWatcherSpuAmount);
        }
        //单位
        String unit = TextUtils.isEmpty(resultBeanItems.skuUnit ) ? "" : resultBeanItems.skuUnit;
        holder.tv_unit.setText(unit);
        //日期
        String expiryDate = TextUtils.isEmpty(resultBeanItems.expiryDate) ? "" : resultBeanItems.expiryDate;
        holder.tv_date.setText(expiryDate);

        // A new photo adapter is built on every bind. position is final so the photo callbacks can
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

        holder.tv_spu_name.setOnClickListener(view -> {
            mCallBack.spuName(position);
        });

        // Focus decides which row the shared watcher serves. Gaining focus records this position
        // and attaches the watcher; losing focus detaches it so the field stops reporting.
        holder.et_spu_amount.setOnFocusChangeListener((view, b) -> {
            if(b){
                etSpuAmountPosition = position;
                holder.et_spu_amount.addTextChangedListener(textWatcherSpuAmount);
            }else{
                holder.et_spu_amount.removeTextChangedListener(textWatcherSpuAmount);
            }
        });

        holder.tv_unit.setOnClickListener(view -> {
            mCallBack.unit(position);
        });

        holder.tv_date.setOnClickListener(view -> {
            mCallBack.date(position);
        });

        holder.tv_delete.setOnClickListener(view -> {
            mCallBack.delete(position);
        });

        holder.tv_add.setOnClickListener(view -> {
            mCallBack.add(position);
        });
    }

    /**
     * Shared by all rows. afterTextChanged forwards the whole current text, which may be empty,
     * tagged with etSpuAmountPosition. The other two hooks do nothing.
     */
    TextWatcher textWatcherSpuAmount = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mCallBack.editSpuAmount(etSpuAmountPosition, editable.toString());
        }
    };

    /**
     * Holds the child views of one row as found in createViewHolder.
     */
    private class ViewHolder {
        private TextView tv_spu_name;//spu名称
        private ImageView iv_spu_name;
        private EditText et_spu_amount;//件数
        private TextView tv_unit;//单位
        private ImageView iv_unit;
        private TextView tv_date;//日期
        private ImageView iv_date;

        private GridView gridview;

        private TextView tv_delete;
        private TextView tv_add;
        private View btn_line;
    }

    /**
     * Row events sent up to the host. position is the row index in result, and imagePosition is
     * the index within that row's photo list as reported by LiHuoTakePhotoAdapter.
     */
    public interface CallBack {
        void spuName(int position);
        void editSpuAmount(int position, String value);
        void unit(int position);
        void date(int position);
        void delete(int position);
        void add(int position);
        void delPhoto(int position,int imagePosition);
        void takePhotoClick(ImageView iv,int position,int imagePosition);

    }
}
