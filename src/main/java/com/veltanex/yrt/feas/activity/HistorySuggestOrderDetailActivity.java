/*
 * Shows one suggested order, using the ID passed in the intent, and lets the user share it.
 * onCreate finds the header views, sets up the goods adapter over mListAct and calls
 * requestDetail, which sends a SUGGEST_ORDER_DETAIL request. When the code is "0", onHttpSuccess
 * calls initView. initView stores yrtCode, refills mListAct in place, fills the text fields and
 * links the phone field to a call. The share button builds its mini-program path from the intent
 * ID and yrtCode, so a share made before the detail arrives carries an empty yrtCode.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.SuggestOrderDetailEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for a single suggested order, with a header and one goods row per business entry.
 */
public class HistorySuggestOrderDetailActivity extends BaseHttpActivity {

    private TextView tvSuggestOrderNo, tvSuggestOrderPushTime, tvStoreName, tvSuggestOrderAddr, tvSuggestOrderContact, tvSuggestOrderPhone, tvSuggestOrderStatus;
    private ListView lvSuggOrderGoodsAct;
    /**
     * Intent extra key. Its string value is sent as suggestOrderId and also placed in the share
     * path.
     */
    public static final String ID = "HistorySuggestOrderDetailActivity_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_suggest_order_detail);
        setActionBarRightBtnImg(R.drawable.btn_share);
        setActionBarTitle("建议订单详情");
        lvSuggOrderGoodsAct = (ListView) findViewById(R.id.lv_sugg_order_goods_act);
        tvSuggestOrderNo = (TextView) findViewById(R.id.tv_suggest_order_no);
        tvSuggestOrderPushTime = (TextView) findViewById(R.id.tv_suggest_order_push_time);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvSuggestOrderAddr = (TextView) findViewById(R.id.tv_suggest_order_addr);
        tvSuggestOrderContact = (TextView) findViewById(R.id.tv_suggest_order_contact);
        tvSuggestOrderPhone = (TextView) findViewById(R.id.tv_suggest_order_phone);
        tvSuggestOrderStatus = (TextView) findViewById(R.id.tv_suggest_order_status);
        // The adapter is created before the request goes out, so initView always has an adapter to
        // notify.
        adapter = new SuggestOrderDetailGoodsListActAdapter(getActivity(),R.layout.item_suggest_order_goods_list_layout_act, mListAct);
        lvSuggOrderGoodsAct.setAdapter(adapter);
        requestDetail();
    }

    //分享小程序获取yrtCode
    private String yrtCode = "";

    @Override
    protected void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();
        // If the package checked here is not installed, only a crouton message is shown and
        // nothing is shared.
        if (!UiUtils.isInstallByread(getActivity(),"com.tencent.mm")){
            UiUtils.showCrouton(getActivity(),"您还没有安装微信，请先安装微信客户端");
        }else {
            // Example: with ID "123" and yrtCode "abc", the path is
            // "/pages/suggestOrder/platformDetail/platformDetail?suggestOrderId=123&yrtCode=abc".
            String path = "/pages/suggestOrder/platformDetail/platformDetail?suggestOrderId=" + getIntent().getStringExtra(ID) + "&yrtCode=" + yrtCode;
            // The title and the description are the same text: the stored NAME setting followed by
            // a fixed suffix. The thumbnail comes from a drawable.
            UiUtils.sharWx(getActivity(), path, PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, "") + "给您推荐商品啦",
                    PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, "") + "给您推荐商品啦",
                    UiUtils.getThumb(getActivity(), R.drawable.shar_suggest_order));
        }
    }

    private void requestDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("suggestOrderId", getIntent().getStringExtra(ID));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.SUGGEST_ORDER_DETAIL, params, SuggestOrderDetailEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);
        if (type == Protocol.ProtocolType.SUGGEST_ORDER_DETAIL) {
            SuggestOrderDetailEntity entity = (SuggestOrderDetailEntity) response;
            // Only code "0" counts as success. Any other code goes to updateAndLogin together with
            // the server's message.
            if (TextUtils.equals("0", entity.code)) {
                if (entity.data != null) {
                    initView(entity.data);
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
    }

    /**
     * Shared with the adapter by reference, so initView changes its contents and never swaps the
     * list object.
     */
    private List<SuggestOrderDetailEntity.DataBean.BusinessBean> mListAct = new ArrayList<>();

    private void initView(final SuggestOrderDetailEntity.DataBean data) {
        // Kept for the share path built in actionBarRightBtnPressed.
        yrtCode = data.yrtCode;
        mListAct.clear();
        // A null business list leaves the goods list empty after the clear.
        if (data.business != null) {
            mListAct.addAll(data.business);
        }
        adapter.notifyDataSetChanged();
        tvSuggestOrderNo.setText(data.orderCode);
        tvSuggestOrderPushTime.setText(data.createTime);
        tvStoreName.setText(data.storeName);
        tvSuggestOrderAddr.setText(data.detailAddress);
        tvSuggestOrderContact.setText(data.linkName);
        tvSuggestOrderPhone.setText(data.linkPhone);
        // The listener holds on to this response's data, so each new response replaces it and a
        // tap calls the latest linkPhone.
        tvSuggestOrderPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.call1(getActivity(), data.linkPhone);
            }
        });
        tvSuggestOrderStatus.setText(data.orderStatus);
    }

    private SuggestOrderDetailGoodsListActAdapter adapter;


    /**
     * One row per business entry. bindView splits that entry's products into regular goods and
     * gifts.
     */
    private class SuggestOrderDetailGoodsListActAdapter extends BaseCommonAdapter<SuggestOrderDetailEntity.DataBean.BusinessBean> {
        /**
         * The same list object as mListAct, so position lookups see every refill.
         */
        private final List<SuggestOrderDetailEntity.DataBean.BusinessBean> list;

        public SuggestOrderDetailGoodsListActAdapter(Context context, int resource, List<SuggestOrderDetailEntity.DataBean.BusinessBean> list) {
            super(context, resource, list);
            this.list = list;
        }

        @Override
        protected Object createViewHolder(View convertView, Object data) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.ivGoodPic = (ImageView) convertView.findViewById(R.id.iv_good_pic);
            viewHolder.tvMainGoodTag = (TextView) convertView.findViewById(R.id.tv_main_good_tag);
            viewHolder.tvGoodName = (TextView) convertView.findViewById(R.id.tv_good_name);
            viewHolder.tvZpGoodName = (TextView) convertView.findViewById(R.id.tv_zp_good_name);
            viewHolder.tvSinglePrice = (TextView) convertView.findViewById(R.id.tv_single_price);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            return viewHolder;
        }

        @Override
        protected void bindView(Object viewHolder, int position, View convertView) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Reads from the shared list, so rows reflect the contents as of the last
            // notifyDataSetChanged.
            SuggestOrderDetailEntity.DataBean.BusinessBean businessBean = list.get(position);
            PicassoUtils.loadImg(businessBean.goodsImage, holder.ivGoodPic);
            List<SuggestOrderDetailEntity.DataBean.BusinessBean.ProductsBean> listDatas = new ArrayList<>();
            List<SuggestOrderDetailEntity.DataBean.BusinessBean.ProductsBean> listDatas2 = new ArrayList<>();
            // split products into regular goods and gifts
            if (businessBean.products != null && businessBean.products.size() > 0) {
                for (int i = 0; i < businessBean.products.size(); i++) {
                    // Only an exact "赠品" goodsType counts as a gift. Any other value, including
                    // null, goes to the regular list.
                    if (TextUtils.equals("赠品", businessBean.products.get(i).goodsType)) {
                        listDatas2.add(businessBean.products.get(i));
                    } else {
                        listDatas.add(businessBean.products.get(i));
                    }
                }
            }
            // Example: products A (regular), B (gift) and C (regular) give "A\nC" for the name
            // view and "[赠品]B" for the gift view. An empty group gives "", which clears text left
            // on a recycled row.
            StringBuilder sb = new StringBuilder();
            if (listDatas.size() > 0) {
                for (int i = 0; i < listDatas.size(); i++) {
                    sb.append(listDatas.get(i).goodsName);
                    if (i != listDatas.size() - 1) {
                        sb.append("\n");
                    }
                }
            }
            holder.tvGoodName.setText(String.valueOf(sb));
            StringBuilder sb2 = new StringBuilder();
            if (listDatas2.size() > 0) {
                for (int j = 0; j < listDatas2.size(); j++) {
                    sb2.append("[赠品]" + listDatas2.get(j).goodsName);
                    if (j != listDatas2.size() - 1) {
                        sb2.append("\n");
                    }
                }
            }
            holder.tvZpGoodName.setText(String.valueOf(sb2));
            // The price is the rmb_symbol string resource followed directly by nowPrice.
            holder.tvSinglePrice.setText(mContext.getString(R.string.rmb_symbol) + businessBean.nowPrice);
            holder.tvCount.setText(businessBean.goodsNum);
        }

        /**
         * Keeps the looked-up views so a recycled row is bound without searching again.
         */
        public class ViewHolder {
            public ImageView ivGoodPic;
            public TextView tvMainGoodTag;
            public TextView tvGoodName;
            public TextView tvZpGoodName;
            public TextView tvSinglePrice;
            public TextView tvCount;
        }
    }
}
