/*
 * Fills each list row from a CdpdhEntity.Cdpdh record and sends taps back to the hosting screen.
 * convert picks one of three panels in the row (llCh, llQr, llYwc) from the record's executeStatus
 * and, for statuses 1 to 3, also from the JOB_ID string stored in preferences. It shows that
 * panel, hides the other two and fills its text. For llCh it chooses between a thumbnail with a
 * delete button and a take-picture button, depending on whether a stock-file path is set. Every
 * tap calls a CallBack method with the row's current adapter position, so setCallBack must be
 * called before the user can tap a row.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.CdpdhEntity;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * BaseQuickAdapter inflates the layout passed to the constructor for each item and calls convert
 * with that row's holder and its data record.
 */
public class CdpdhAdapter extends BaseQuickAdapter<CdpdhEntity.Cdpdh, BaseViewHolder> {
    private boolean isShow;
    /**
     * Receives every tap. Listeners dereference it with no null check when they fire, so a tap
     * before setCallBack throws NullPointerException.
     */
    private CallBack mCallBack;
    /**
     * Built once in the constructor and shared by every row's image load, so all thumbnails use
     * the same placeholder and caching rules.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Each method receives the row's adapter position, which the receiver must map back to its own
     * data list. The value can be RecyclerView.NO_POSITION (-1) if the row was removed or the data
     * changed before layout ran again.
     */
    public interface CallBack {
        void detail(int position);

        void takePic(int position);

        void showPic(int position);

        void submit(int position);

        void delPic(int position);
    }

    /**
     * Replaces any earlier callback. Listeners read this field only when tapped, so rows already
     * on screen use the new callback too.
     */
    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public CdpdhAdapter(Context mContext, int layoutResId, boolean isShow) {
        super(layoutResId);
        this.isShow = isShow;
        // mContext is inherited from BaseQuickAdapter. convert needs it for reading JOB_ID from
        // preferences and for building picture paths, so it must be set before any row is bound.
        this.mContext = mContext;
        // The default picture shows while loading, for an empty URI and on failure. RGB_565 takes
        // 2 bytes per pixel instead of 4, IN_SAMPLE_INT decodes at a size reduced by an integer
        // factor, and loaded images are cached in memory and on disk so scrolling back reuses
        // them.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture)
                .showImageOnFail(R.drawable.default_picture)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).cacheInMemory(true)
                .build();
    }

    /**
     * Rows are recycled, so every branch sets all three panel visibilities and the views it uses.
     * Example: executeStatus 1 with JOB_ID 2 shows llCh with submit hidden and a message shown.
     * With any other JOB_ID, including an unset one read as an empty string, the same record shows
     * llQr with submit shown.
     */
    @Override
    protected void convert(final BaseViewHolder mHolder, final CdpdhEntity.Cdpdh mBean) {
        // A new holder wraps the recycled itemView on each bind only to reach the bound fields.
        // The listeners below still take their position from mHolder.
        final ViewHolder holder = new ViewHolder(mHolder.itemView);
        // Listeners capture mHolder and ask for its position at tap time rather than capturing a
        // position now. The row can move after inserts or removals without convert running again.
        holder.layout.setOnClickListener(view -> mCallBack.detail(mHolder.getAdapterPosition()));
        // TextUtils.equals accepts null, so a record with no executeStatus skips every numbered
        // case and lands in the final else.
        if (TextUtils.equals("0", mBean.executeStatus)) {
            //待出库
            holder.llCh.setVisibility(View.VISIBLE);
            holder.llQr.setVisibility(View.GONE);
            holder.llYwc.setVisibility(View.GONE);

            // An empty or null releaseDate leaves just the label, since appending null would show
            // the text null. count and totalAmount below are concatenated without a check, so a
            // null there does appear as null.
            holder.tvChTime.setText("发布时间：" + (!TextUtils.isEmpty(mBean.releaseDate) ? mBean.releaseDate : ""));
            holder.tvChExecutor.setText(mBean.item);
            holder.tvChSku.setText("商品种类：" + mBean.count);
            holder.tvChCount.setText("调货数量：" + mBean.totalAmount);
            holder.tvChPeople1.setText(mBean.outCdpStoreName);
            holder.tvChPeople2.setText(mBean.inputCdpStoreName);

            // With no outStockFile the row offers only the take-picture button. Once a path exists
            // it shows the thumbnail and delete button instead. All three visibilities are set
            // either way because the row may be reused from the other state.
            if (TextUtils.isEmpty(mBean.outStockFile)) {
                holder.imgChShowPic.setVisibility(View.GONE);
                holder.imgChDel.setVisibility(View.GONE);
                holder.imgChTakePic.setVisibility(View.VISIBLE);
            } else {
                holder.imgChShowPic.setVisibility(View.VISIBLE);
                holder.imgChDel.setVisibility(View.VISIBLE);
                holder.imgChTakePic.setVisibility(View.GONE);
                // Passing the view lets the loader replace any earlier pending request for the
                // same reused ImageView, so a recycled row does not end up showing another
                // record's picture.
                ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext, mBean.outStockFile), holder.imgChShowPic, imageOptions);
            }
            holder.tvChPicMsg.setText("上传出库单");
            holder.imgChShowPic.setOnClickListener(view -> mCallBack.showPic(mHolder.getAdapterPosition()));
            holder.imgChDel.setOnClickListener(view -> mCallBack.delPic(mHolder.getAdapterPosition()));
            holder.imgChTakePic.setOnClickListener(view -> mCallBack.takePic(mHolder.getAdapterPosition()));
            holder.tvChSubmit.setOnClickListener(view -> mCallBack.submit(mHolder.getAdapterPosition()));
            // Status 0 shows submit and hides the message line. The other llCh branches reverse
            // both, which is why every branch sets both views.
            holder.tvChSubmit.setVisibility(View.VISIBLE);
            holder.tvChSubmit.setText("调出货品");
            holder.tvChMsg.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", mBean.executeStatus)) {
            // the layout depends on the user's job id
            if (TextUtils.equals("2", PreferenceSettings.getSettingString(mContext, PreferenceSettings.SettingsField.JOB_ID, ""))) {
                // Status 1 with JOB_ID 2 reuses the status 0 layout, including picture controls
                // driven by outStockFile, but ends with submit hidden and a fixed message shown.
                holder.llCh.setVisibility(View.VISIBLE);
                holder.llQr.setVisibility(View.GONE);
                holder.llYwc.setVisibility(View.GONE);

                holder.tvChTime.setText("发布时间：" + (!TextUtils.isEmpty(mBean.releaseDate) ? mBean.releaseDate : ""));
                holder.tvChExecutor.setText(mBean.item);
                holder.tvChSku.setText("商品种类：" + mBean.count);
                holder.tvChCount.setText("调货数量：" + mBean.totalAmount);
                holder.tvChPeople1.setText(mBean.outCdpStoreName);
                holder.tvChPeople2.setText(mBean.inputCdpStoreName);

                if (TextUtils.isEmpty(mBean.outStockFile)) {
                    holder.imgChShowPic.setVisibility(View.GONE);
                    holder.imgChDel.setVisibility(View.GONE);
                    holder.imgChTakePic.setVisibility(View.VISIBLE);
                } else {
                    holder.imgChShowPic.setVisibility(View.VISIBLE);
                    holder.imgChDel.setVisibility(View.VISIBLE);
                    holder.imgChTakePic.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext, mBean.outStockFile), holder.imgChShowPic, imageOptions);
                }
                holder.tvChPicMsg.setText("上传出库单");
                holder.imgChShowPic.setOnClickListener(view -> mCallBack.showPic(mHolder.getAdapterPosition()));
                holder.imgChDel.setOnClickListener(view -> mCallBack.delPic(mHolder.getAdapterPosition()));
                holder.imgChTakePic.setOnClickListener(view -> mCallBack.takePic(mHolder.getAdapterPosition()));
                holder.tvChSubmit.setOnClickListener(view -> mCallBack.submit(mHolder.getAdapterPosition()));
                // The listener stays attached while the button is hidden, so it only takes taps
                // again after a later bind makes the button visible.
                holder.tvChSubmit.setVisibility(View.GONE);
                holder.tvChMsg.setVisibility(View.VISIBLE);
                holder.tvChMsg.setText("已调出，待城市运营经理确认");
            } else {//待确认调出
                // llQr has no picture controls of its own. The stored picture is reached only
                // through tvQrShowPic, which calls showPic and leaves opening it to the receiver.
                holder.llCh.setVisibility(View.GONE);
                holder.llQr.setVisibility(View.VISIBLE);
                holder.llYwc.setVisibility(View.GONE);

                holder.tvQrTime.setText("发布时间：" + (!TextUtils.isEmpty(mBean.releaseDate) ? mBean.releaseDate : ""));
                holder.tvQrExecutor.setText(mBean.item);
                holder.tvQrSku.setText("商品种类：" + mBean.count);
                holder.tvQrCount.setText("调货数量：" + mBean.totalAmount);
                holder.tvQrPeople1.setText(mBean.outCdpStoreName);
                holder.tvQrPeople2.setText(mBean.inputCdpStoreName);

                holder.tvQrShowPic.setText("查看出库单");
                holder.tvQrShowPic.setOnClickListener(view -> mCallBack.showPic(mHolder.getAdapterPosition()));
                holder.tvQrSubmit.setOnClickListener(view -> mCallBack.submit(mHolder.getAdapterPosition()));
                holder.tvQrSubmit.setText("确认调出");
                holder.tvQrSubmit.setVisibility(View.VISIBLE);
                holder.tvQrMsg.setVisibility(View.GONE);
            }

        } else if (TextUtils.equals("2", mBean.executeStatus)) {
            // With JOB_ID 2, status 2 drives the thumbnail and the take-or-delete choice from
            // inputStockFile instead of outStockFile.
            if (TextUtils.equals("2", PreferenceSettings.getSettingString(mContext, PreferenceSettings.SettingsField.JOB_ID, ""))) {//待调入
                holder.llCh.setVisibility(View.VISIBLE);
                holder.llQr.setVisibility(View.GONE);
                holder.llYwc.setVisibility(View.GONE);

                holder.tvChTime.setText("发布时间：" + (!TextUtils.isEmpty(mBean.releaseDate) ? mBean.releaseDate : ""));
                holder.tvChExecutor.setText(mBean.item);
                holder.tvChSku.setText("商品种类：" + mBean.count);
                holder.tvChCount.setText("调货数量：" + mBean.totalAmount);
                holder.tvChPeople1.setText(mBean.outCdpStoreName);
                holder.tvChPeople2.setText(mBean.inputCdpStoreName);

                if (TextUtils.isEmpty(mBean.inputStockFile)) {
                    holder.imgChShowPic.setVisibility(View.GONE);
                    holder.imgChDel.setVisibility(View.GONE);
                    holder.imgChTakePic.setVisibility(View.VISIBLE);
                } else {
                    holder.imgChShowPic.setVisibility(View.VISIBLE);
                    holder.imgChDel.setVisibility(View.VISIBLE);
                    holder.imgChTakePic.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext, mBean.inputStockFile), holder.imgChShowPic, imageOptions);
                }
                holder.tvChPicMsg.setText("上传入库单");
                holder.imgChShowPic.setOnClickListener(view -> mCallBack.showPic(mHolder.getAdapterPosition()));
                holder.imgChDel.setOnClickListener(view -> mCallBack.delPic(mHolder.getAdapterPosition()));
                holder.imgChTakePic.setOnClickListener(view -> mCallBack.takePic(mHolder.getAdapterPosition()));
                holder.tvChSubmit.setOnClickListener(view -> mCallBack.submit(mHolder.getAdapterPosition()));
                holder.tvChSubmit.setVisibility(View.VISIBLE);
                holder.tvChSubmit.setText("调入货品");
                holder.tvChMsg.setVisibility(View.GONE);
            } else {
                holder.llCh.setVisibility(View.GONE);
                holder.llQr.setVisibility(View.VISIBLE);
                holder.llYwc.setVisibility(View.GONE);

                holder.tvQrTime.setText("发布时间：" + (!TextUtils.isEmpty(mBean.releaseDate) ? mBean.releaseDate : ""));
                holder.tvQrExecutor.setText(mBean.item);
                holder.tvQrSku.setText("商品种类：" + mBean.count);
                holder.tvQrCount.setText("调货数量：" + mBean.totalAmount);
                holder.tvQrPeople1.setText(mBean.outCdpStoreName);
                holder.tvQrPeople2.setText(mBean.inputCdpStoreName);

                holder.tvQrShowPic.setText("查看出库单");
                holder.tvQrShowPic.setOnClickListener(view -> mCallBack.showPic(mHolder.getAdapterPosition()));
                holder.tvQrSubmit.setOnClickListener(view -> mCallBack.submit(mHolder.getAdapterPosition()));
                // Submit is hidden here and a message shown, so this row offers only showPic.
                // Status 3 for the same role shows submit instead.
                holder.tvQrSubmit.setVisibility(View.GONE);
                holder.tvQrMsg.setVisibility(View.VISIBLE);
                holder.tvQrMsg.setText("已调出待调入");
            }
        } else if (TextUtils.equals("3", mBean.executeStatus)) {
            // Status 3 mirrors status 1 on the inputStockFile side. JOB_ID 2 sees the picture
            // controls with submit hidden and a message, while other roles see llQr with submit
            // shown.
            if (TextUtils.equals("2", PreferenceSettings.getSettingString(mContext, PreferenceSettings.SettingsField.JOB_ID, ""))) {
                holder.llCh.setVisibility(View.VISIBLE);
                holder.llQr.setVisibility(View.GONE);
                holder.llYwc.setVisibility(View.GONE);

                holder.tvChTime.setText("发布时间：" + (!TextUtils.isEmpty(mBean.releaseDate) ? mBean.releaseDate : ""));
                holder.tvChExecutor.setText(mBean.item);
                holder.tvChSku.setText("商品种类：" + mBean.count);
                holder.tvChCount.setText("调货数量：" + mBean.totalAmount);
                holder.tvChPeople1.setText(mBean.outCdpStoreName);
                holder.tvChPeople2.setText(mBean.inputCdpStoreName);

                if (TextUtils.isEmpty(mBean.inputStockFile)) {
                    holder.imgChShowPic.setVisibility(View.GONE);
                    holder.imgChDel.setVisibility(View.GONE);
                    holder.imgChTakePic.setVisibility(View.VISIBLE);
                } else {
                    holder.imgChShowPic.setVisibility(View.VISIBLE);
                    holder.imgChDel.setVisibility(View.VISIBLE);
                    holder.imgChTakePic.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext, mBean.inputStockFile), holder.imgChShowPic, imageOptions);
                }
                holder.tvChPicMsg.setText("上传入库单");
                holder.imgChShowPic.setOnClickListener(view -> mCallBack.showPic(mHolder.getAdapterPosition()));
                holder.imgChDel.setOnClickListener(view -> mCallBack.delPic(mHolder.getAdapterPosition()));
                holder.imgChTakePic.setOnClickListener(view -> mCallBack.takePic(mHolder.getAdapterPosition()));
                holder.tvChSubmit.setOnClickListener(view -> mCallBack.submit(mHolder.getAdapterPosition()));
                holder.tvChSubmit.setVisibility(View.GONE);
                holder.tvChMsg.setVisibility(View.VISIBLE);
                holder.tvChMsg.setText("已调入，待城市运营经理确认");
            } else {//待确认调入
                holder.llCh.setVisibility(View.GONE);
                holder.llQr.setVisibility(View.VISIBLE);
                holder.llYwc.setVisibility(View.GONE);

                holder.tvQrTime.setText("发布时间：" + (!TextUtils.isEmpty(mBean.releaseDate) ? mBean.releaseDate : ""));
                holder.tvQrExecutor.setText(mBean.item);
                holder.tvQrSku.setText("商品种类：" + mBean.count);
                holder.tvQrCount.setText("调货数量：" + mBean.totalAmount);
                holder.tvQrPeople1.setText(mBean.outCdpStoreName);
                holder.tvQrPeople2.setText(mBean.inputCdpStoreName);

                // This branch alone changes the llQr picture label from the one used for statuses
                // 1 and 2. Which picture opens is still decided by the showPic receiver.
                holder.tvQrShowPic.setText("查看入库单");
                holder.tvQrShowPic.setOnClickListener(view -> mCallBack.showPic(mHolder.getAdapterPosition()));
                holder.tvQrSubmit.setOnClickListener(view -> mCallBack.submit(mHolder.getAdapterPosition()));
                holder.tvQrSubmit.setVisibility(View.VISIBLE);
                holder.tvQrSubmit.setText("确认调入");
                holder.tvQrMsg.setVisibility(View.GONE);
            }
        } else {
            // Any executeStatus outside 0 to 3, including null, gets the llYwc panel, which has no
            // listeners beyond the row-level detail tap.
            holder.llCh.setVisibility(View.GONE);
            holder.llQr.setVisibility(View.GONE);
            holder.llYwc.setVisibility(View.VISIBLE);

            holder.tvYwcTime.setText("发布时间：" + (!TextUtils.isEmpty(mBean.releaseDate) ? mBean.releaseDate : ""));
            holder.tvYwcExecutor.setText(mBean.item);
            holder.tvYwcSku.setText("商品种类：" + mBean.count);
            holder.tvYwcCount.setText("调货数量：" + mBean.totalAmount);
            holder.tvYwcPeople1.setText(mBean.outCdpStoreName);
            holder.tvYwcPeople2.setText(mBean.inputCdpStoreName);

            // The status text comes straight from the record's executeStatusShow field rather than
            // from executeStatus, so unknown status codes still show whatever text the record
            // carries.
            holder.tvStatus.setText(mBean.executeStatusShow);
        }
    }


    /**
     * Inner holder whose fields ButterKnife fills through CdpdhAdapter$ViewHolder_ViewBinding. The
     * field names and IDs here must match that binding class.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.list_item_cdpdh_layout)
        RelativeLayout layout;
        @BindView(R.id.list_item_cdpdh_ch)
        LinearLayout llCh;
        @BindView(R.id.list_item_cdpdh_ch_time)
        TextView tvChTime;
        @BindView(R.id.list_item_cdpdh_ch_executor)
        TextView tvChExecutor;
        @BindView(R.id.list_item_cdpdh_ch_sku)
        TextView tvChSku;
        @BindView(R.id.list_item_cdpdh_ch_count)
        TextView tvChCount;
        @BindView(R.id.list_item_cdpdh_ch_people1)
        TextView tvChPeople1;
        @BindView(R.id.list_item_cdpdh_ch_people2)
        TextView tvChPeople2;
        @BindView(R.id.list_item_cdpdh_ch_showpic)
        ImageView imgChShowPic;
        @BindView(R.id.list_item_cdpdh_ch_takepic)
        ImageView imgChTakePic;
        @BindView(R.id.list_item_cdpdh_ch_del)
        ImageView imgChDel;
        @BindView(R.id.list_item_cdpdh_ch_pic_msg)
        TextView tvChPicMsg;
        @BindView(R.id.list_item_cdpdh_ch_submit)
        TextView tvChSubmit;
        @BindView(R.id.list_item_cdpdh_ch_msg)
        TextView tvChMsg;

        @BindView(R.id.list_item_cdpdh_qr)
        LinearLayout llQr;
        @BindView(R.id.list_item_cdpdh_qr_time)
        TextView tvQrTime;
        @BindView(R.id.list_item_cdpdh_qr_executor)
        TextView tvQrExecutor;
        @BindView(R.id.list_item_cdpdh_qr_sku)
        TextView tvQrSku;
        @BindView(R.id.list_item_cdpdh_qr_count)
        TextView tvQrCount;
        @BindView(R.id.list_item_cdpdh_qr_people1)
        TextView tvQrPeople1;
        @BindView(R.id.list_item_cdpdh_qr_people2)
        TextView tvQrPeople2;
        @BindView(R.id.list_item_cdpdh_qr_showpic)
        TextView tvQrShowPic;
        @BindView(R.id.list_item_cdpdh_qr_submit)
        TextView tvQrSubmit;
        @BindView(R.id.list_item_cdpdh_qr_msg)
        TextView tvQrMsg;

        @BindView(R.id.list_item_cdpdh_ywc)
        LinearLayout llYwc;
        @BindView(R.id.list_item_cdpdh_ywc_time)
        TextView tvYwcTime;
        @BindView(R.id.list_item_cdpdh_ywc_executor)
        TextView tvYwcExecutor;
        @BindView(R.id.list_item_cdpdh_ywc_sku)
        TextView tvYwcSku;
        @BindView(R.id.list_item_cdpdh_ywc_count)
        TextView tvYwcCount;
        @BindView(R.id.list_item_cdpdh_ywc_people1)
        TextView tvYwcPeople1;
        @BindView(R.id.list_item_cdpdh_ywc_people2)
        TextView tvYwcPeople2;
        @BindView(R.id.list_item_cdpdh_ywc_status)
        TextView tvStatus;

        public ViewHolder(View view) {
            super(view);
            // Binds the fields right away, so every field is non-null once construction returns. A
            // layout missing any bound ID throws IllegalStateException here.
            ButterKnife.bind(this, view);
        }
    }
}
