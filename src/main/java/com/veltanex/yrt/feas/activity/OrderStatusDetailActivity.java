/*
 * Shows the tracking screen for one order passed in the launching intent: a six-step progress bar,
 * delivery and contact details, and two goods lists. The group list holds activity items and the
 * single list holds plain items. onCreate binds the views, sets a default progress, attaches one
 * adapter per list, and then initData fills everything from the intent's order bean. When the
 * bean's type is 0, the screen also asks the server for trace details and, once they arrive,
 * overwrites the main-order fields and fills the lists from them; for other types the lists are
 * built from goods already inside the bean. handleOrderStatus turns the order's status code into
 * labels, panel visibility and a step count for setStatus, and onClick opens a call dialog for a
 * phone number kept on the bean.
 */
package com.veltanex.yrt.feas.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.OrderStatusDetailAdapter;
import com.veltanex.yrt.feas.network.response.DXDOrderListBean;
import com.veltanex.yrt.feas.network.response.GoodsBean;
import com.veltanex.yrt.feas.network.response.NewOrderListBean;
import com.veltanex.yrt.feas.network.response.OrderStatusDetailBean;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 建议订单/代下单追踪
 */

public class OrderStatusDetailActivity extends BaseHttpActivity implements View.OnClickListener{
    /**
     * Progress-bar views: six numbered icons (mTvIcon1-6), six step labels (mTv1-6) and ten
     * connector views (mV1-mV10), all recoloured together by setStatus.
     */
    private TextView mTvIcon1;
    private View mV1;
    private TextView mTv1;
    private View mV2;
    private TextView mTvIcon2;
    private View mV3;
    private TextView mTv2;
    private View mV4;
    private TextView mTvIcon3;
    private View mV5;
    private TextView mTv3;
    private View mV6;
    private TextView mTvIcon4;
    private View mV7;
    private TextView mTv4;
    private View mV8;
    private TextView mTvIcon5;
    private View mV9;
    private TextView mTv5;
    private View mV10;
    private TextView mTvIcon6;
    private TextView mTv6;
    private ImageView mIvIcon1;
    private ImageView mIvIcon2;
    private TextView mTvStatusMessage;
    private TextView mTvAgencyPhone;
    private TextView mTvMerchantPhone;
    private TextView mTvUserName;
    private TextView mTvUserPhone;
    private TextView mTvAddress;
    private TextView mTvDeliverymanName;
    private TextView mTvDeliverymanPhone;
    private TextView mTvOrderNumber;
    private TextView mTvOrderTime;
    private TextView mTvOrderStatus;
    private TextView mTvTotalAmount;
    private TextView mTvBonus;
    private TextView mTvProposedMainOrderNumber;
    private TextView mTvProposedMainOrderTime;
    private TextView mTvProposedMainOrderStatus;
    private TextView mTvProposedMainOrderAmount;
    private TextView mTvProposedMainOrderBonus;
    private TextView mTvGroup;
    private TextView mTvSingle;
    private TextView mTvGroupSum;
    private TextView mTvSingleSum;
    private TextView mTvGroupUnfold;
    private TextView mTvSingleUnfold;
    private RecyclerView mRvGroup;
    private RecyclerView mRvSingle;
    /**
     * Rows for the two lists. They are created empty in onCreate and then only appended to, by
     * initData or by the trace response, before being passed to replaceData.
     */
    private List<GoodsBean> groupBeans;
    private List<GoodsBean> singleBeans;
    private OrderStatusDetailAdapter groupAdapter;
    private OrderStatusDetailAdapter singleAdapter;
    private String adviceOrderId;
    /**
     * Order taken from the intent's "bean" extra. Its getters feed most text fields, and onClick
     * reads its phone numbers at click time, so a later setOdpPhone changes which number the CDP
     * dialog shows and dials.
     */
    private NewOrderListBean bean;
    private TextView tv_num_titie;
    private TextView tv_status_title;
    private TextView tv_amount_title;
    private RelativeLayout rl_cdb;
    private LinearLayout ll_status;
    private LinearLayout ll_group;
    private LinearLayout ll_single;
    private RelativeLayout rl_contact;
    private LinearLayout ll_order_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there looks
        // inside it.
        setContentView(R.layout.activity_order_status_detail);
        adviceOrderId = getIntent().getStringExtra("adviceOrderId");
        // Registration is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        groupBeans = new ArrayList<>();
        singleBeans = new ArrayList<>();
        // Views are bound before setStatus and initData run, since both write to view fields that
        // are null until initViews assigns them.
        initViews();
        // Default progress of five lit steps. handleOrderStatus replaces it for most codes it
        // recognises; unknown codes leave it, and the cancelled cases "8" and "YQX" leave it but
        // hide the bar.
        setStatus(5);
        // Both adapters are attached before initData, because the non-zero-type path calls
        // replaceData on them synchronously.
        groupAdapter = new OrderStatusDetailAdapter();
        mRvGroup.setLayoutManager(new LinearLayoutManager(this));
        mRvGroup.setAdapter(groupAdapter);
        singleAdapter = new OrderStatusDetailAdapter();
        mRvSingle.setLayoutManager(new LinearLayoutManager(this));
        mRvSingle.setAdapter(singleAdapter);
        initData();
    }

    /**
     * Fills the screen from the intent's order bean and picks a path by bean.getType(). Type 0
     * starts the trace request and also writes local values at once; any other type builds both
     * lists from bean.getGoods() and hides the contact and order-data panels. Both paths end with
     * handleOrderStatus(bean.getStatus()).
     */
    private void initData() {
        bean = (NewOrderListBean) getIntent().getSerializableExtra("bean");
        mTvUserName.setText(bean.getLinkMan());
        mTvUserPhone.setText(bean.getLinkPhone());
        mTvAddress.setText(bean.getLinkAddress());
        mTvOrderNumber.setText(bean.getOrderCode());
        mTvOrderTime.setText(bean.getCreateTime());
        mTvTotalAmount.setText(bean.getOrderPrice());
        mTvBonus.setText(bean.getShareProfit());
        // Only type 0 retitles the three header labels; the other path keeps the titles from the
        // layout.
        if (bean.getType() == 0) {
            setActionBarTitle("建议订单追踪");
            tv_num_titie.setText("建议订单编号");
            tv_status_title.setText("建议订单状态");
            tv_amount_title.setText("建议订单总金额");
            // The progress indicator stays up until onApiSuccess or onApiError clears it.
            setProgressShown(true);
            Map<String, String> params = new HashMap<>();
            // The request is keyed by the bean's getYrdOrderId value under the "adviceOrderId"
            // parameter name.
            params.put("adviceOrderId", bean.getYrdOrderId());

            RetrfitUtil
                    .getRetrfitInstance(getActivity())
                    .create(API.ApiGetOrderTraceDetail.class)
                    .getCall(params)
                    .enqueue(new MyRetrfitCallback<OrderStatusDetailBean>(getActivity()) {

                        @Override
                        public void onApiSuccess(OrderStatusDetailBean data) {
                            // The indicator is cleared first, so it also goes away when the
                            // response carries a null result.
                            OrderStatusDetailActivity.this.setProgressShown(false);
                            if (data.getResult() != null) {
                                // Copying the trace's CDP phone onto the bean makes the
                                // tv_agency_phone dialog show and dial this number rather than the
                                // one the intent carried.
                                bean.setOdpPhone(data.getResult().getCdpPhone());
                                mTvDeliverymanName.setText("配送人：" + data.getResult().getCdpName());
                                mTvDeliverymanPhone.setText("联系电话：" + data.getResult().getCdpPhone());
                                mTvProposedMainOrderNumber.setText(data.getResult().getMainOrderCode());
                                // For an empty or unrecognised code setMainStatus returns without
                                // writing, so the label handleOrderStatus set earlier stays.
                                setMainStatus(data.getResult().getMainOrderStatus());
                                mTvProposedMainOrderAmount.setText(data.getResult().getMainOrderMoney());

                                if (data.getResult().getActivityMap() != null) {
                                    // Every map entry's list is flattened into groupBeans in the
                                    // map's iteration order, and the keys are ignored. The goods
                                    // type is kept from the server, and numeric fields become text
                                    // through string concatenation.
                                    for (Map.Entry<String, List<OrderStatusDetailBean.ResultBean.Bean>> entry : data.getResult().getActivityMap().entrySet()) {
                                        List<OrderStatusDetailBean.ResultBean.Bean> beans = entry.getValue();
                                        for (int i = 0; i < beans.size(); i++) {
                                            OrderStatusDetailBean.ResultBean.Bean aBean = beans.get(i);
                                            GoodsBean goodsBean = new GoodsBean();
                                            goodsBean.setGoodsImage(aBean.getGoodsImage());
                                            goodsBean.setGoodsSpec(aBean.getGoodsSpec());
                                            goodsBean.setGoodsType("" + aBean.getGoodsType());
                                            goodsBean.setBuyCount("" + aBean.getBuyCount());
                                            goodsBean.setName(aBean.getGoodsName());
                                            goodsBean.setTotalPrice("" + aBean.getTotalPrice());
                                            goodsBean.setPrice("" + aBean.getPrice());
                                            goodsBean.setFinalBuyCount("" + aBean.getFinalBuyCount());
                                            goodsBean.setFinalTotalPrice("" + aBean.getFinalTotalPrice());
                                            groupBeans.add(goodsBean);
                                        }
                                    }
                                    // groupBeans is never null here, so only the size decides. The
                                    // group section is hidden only when the map was present but
                                    // held no items; a null map leaves the section visible with an
                                    // empty adapter.
                                    if (groupBeans != null && groupBeans.size() > 0) {
                                        groupAdapter.replaceData(groupBeans);
                                    } else {
                                        ll_group.setVisibility(View.GONE);
                                    }
                                }
                                // Plain goods go to the single list with the goods type fixed to
                                // "0", whatever the server sent.
                                if (data.getResult().getGoodsList() != null) {
                                    for (int i = 0; i < data.getResult().getGoodsList().size(); i++) {
                                        OrderStatusDetailBean.ResultBean.GoodsListBean goodsListBean = data.getResult().getGoodsList().get(i);
                                        GoodsBean goodsBean = new GoodsBean();
                                        goodsBean.setGoodsImage(goodsListBean.getGoodsImage());
                                        goodsBean.setGoodsSpec(goodsListBean.getGoodsSpec());
                                        goodsBean.setGoodsType("0");
                                        goodsBean.setBuyCount("" + goodsListBean.getBuyCount());
                                        goodsBean.setName(goodsListBean.getGoodsName());
                                        goodsBean.setTotalPrice("" + goodsListBean.getTotalPrice());
                                        goodsBean.setPrice("" + goodsListBean.getPrice());
                                        goodsBean.setFinalBuyCount("" + goodsListBean.getFinalBuyCount());
                                        goodsBean.setFinalTotalPrice("" + goodsListBean.getFinalTotalPrice());
                                        singleBeans.add(goodsBean);
                                    }
                                    // Same rule as the group list: the section is hidden only when
                                    // the goods list exists but is empty.
                                    if (singleBeans != null && singleBeans.size() > 0) {
                                        singleAdapter.replaceData(singleBeans);
                                    } else {
                                        ll_single.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onApiError(String msg) {
                            // On error the local values written after enqueue remain on screen,
                            // and only the message is shown.
                            OrderStatusDetailActivity.this.setProgressShown(false);
                            UiUtils.showCrouton(OrderStatusDetailActivity.this.getActivity(), msg);
                        }
                    });
            // enqueue returns before the response arrives, so these lines run first and show the
            // bean's own values. A successful response then replaces the main order number and
            // amount and, for known codes, the main status label.
            mTvProposedMainOrderNumber.setText(bean.getYrdOrderMainId());
            mTvProposedMainOrderTime.setText(bean.getCreateTime());
            mTvProposedMainOrderAmount.setText(bean.getOrderPrice());
            mTvProposedMainOrderBonus.setText(bean.getShareProfit());
            // For digit codes handleOrderStatus also writes mTvProposedMainOrderStatus; a later
            // setMainStatus call from the response can overwrite it.
            handleOrderStatus(bean.getStatus());
        } else {
            setActionBarTitle("代下订单追踪");
            // Goods come as a list of lists. Each inner element is either an activity bundle
            // (getIsActivity true), whose goods and gifts go to the group list, or a plain entry,
            // whose goods go to the single list.
            List<List<DXDOrderListBean.ResultBean.DataBean.GoodsBean>> goods = bean.getGoods();
            for (int i = 0; i < goods.size(); i++) {
                List<DXDOrderListBean.ResultBean.DataBean.GoodsBean> goodsBeans = goods.get(i);
                for (int j = 0; j < goodsBeans.size(); j++) {
                    DXDOrderListBean.ResultBean.DataBean.GoodsBean goodsBean = goodsBeans.get(j);
                    // Activity goods keep price and total but have no final count or final total
                    // set, unlike rows built from the trace response.
                    if (goodsBean.getIsActivity()) {
                        for (int k = 0; k < goodsBean.getGoods().size(); k++) {
                            DXDOrderListBean.ResultBean.DataBean.GoodsBean.GoodsBean2 goodsBean2 = goodsBean.getGoods().get(k);
                            GoodsBean g = new GoodsBean();
                            g.setGoodsImage(goodsBean2.getGoodsImage());
                            g.setGoodsSpec(goodsBean2.getGoodsSpec());
                            g.setGoodsType("0");
                            g.setBuyCount(goodsBean2.getNum());
                            g.setName(goodsBean2.getGoodsName());
                            g.setTotalPrice(goodsBean2.getTotalPrice());
                            g.setPrice(goodsBean2.getPrice());
                            groupBeans.add(g);
                        }
                        // The gift list may be null, in which case it is skipped. Gifts are typed
                        // "1", use the gift unit as their spec, and get no price, so the adapter
                        // sees a row without price fields.
                        if (goodsBean.getGift() != null) {
                            for (int k = 0; k < goodsBean.getGift().size(); k++) {
                                DXDOrderListBean.ResultBean.DataBean.GoodsBean.GiftBean giftBean = goodsBean.getGift().get(k);
                                GoodsBean g = new GoodsBean();
                                g.setGoodsImage(giftBean.getGoodsImg());
                                g.setGoodsSpec(giftBean.getGiftUnit());
                                g.setGoodsType("1");
                                g.setBuyCount("" + giftBean.getGiftNum());
                                g.setName(giftBean.getGoodsTitle());
                                groupBeans.add(g);
                            }
                        }
                    } else {
                        // Non-activity goods are typed "0" and follow the same field mapping as
                        // activity goods.
                        for (int k = 0; k < goodsBean.getGoods().size(); k++) {
                            DXDOrderListBean.ResultBean.DataBean.GoodsBean.GoodsBean2 goodsBean2 = goodsBean.getGoods().get(k);
                            GoodsBean g = new GoodsBean();
                            g.setGoodsImage(goodsBean2.getGoodsImage());
                            g.setGoodsSpec(goodsBean2.getGoodsSpec());
                            g.setGoodsType("0");
                            g.setBuyCount(goodsBean2.getNum());
                            g.setName(goodsBean2.getGoodsName());
                            g.setTotalPrice(goodsBean2.getTotalPrice());
                            g.setPrice(goodsBean2.getPrice());
                            singleBeans.add(g);
                        }
                    }
                }
            }
            // Example: if every element has getIsActivity false, groupBeans stays empty, ll_group
            // is hidden, and only the single list shows rows.
            if (groupBeans != null && groupBeans.size() > 0) {
                groupAdapter.replaceData(groupBeans);
            } else {
                ll_group.setVisibility(View.GONE);
            }
            if (singleBeans != null && singleBeans.size() > 0) {
                singleAdapter.replaceData(singleBeans);
            } else {
                ll_single.setVisibility(View.GONE);
            }
            mTvDeliverymanName.setText("配送人：" + bean.getOdpName());
            mTvDeliverymanPhone.setText("联系电话：" + bean.getOdpPhone());
            // These panels are hidden before handleOrderStatus runs, so its "DJD" case can make
            // rl_contact visible again.
            rl_contact.setVisibility(View.GONE);
            ll_order_data.setVisibility(View.GONE);
            handleOrderStatus(bean.getStatus());
        }
    }

    /**
     * Maps the main order's letter code from the trace response to a label on
     * mTvProposedMainOrderStatus. TextUtils.isEmpty covers both null and "", and either returns
     * early. Codes not listed leave the label unchanged, and "YSC" and "YQX" share one label.
     */
    private void setMainStatus(String status) {
        if(TextUtils.isEmpty(status)){
            return;
        }
        switch (status) {
            case "DFH":
                mTvProposedMainOrderStatus.setText("待发货");
                break;
            case "DFK":
                mTvProposedMainOrderStatus.setText("待付款");
                break;
            case "DJD":
                mTvProposedMainOrderStatus.setText("待接单");
                break;
            case "PSZ":
                mTvProposedMainOrderStatus.setText("配送中");
                break;
            case "YWC":
                mTvProposedMainOrderStatus.setText("已完成");
                break;
            case "YSC":
            case "YQX":
                mTvProposedMainOrderStatus.setText("已取消");
                break;
        }
    }

    /**
     * Handles two families of status codes. Digit codes "1"-"8" write both status labels, while
     * letter codes write only mTvOrderStatus. Step counts per case: "1" and "2" give 1; "3" and
     * "DZF" give 2; "4", "DJD" and "DFH" give 3; "5" and "DSH" give 4; "6" gives 5; "7" and "YWC"
     * give 6. "8" and "YQX" hide the bar instead. An unknown code changes nothing.
     */
    private void handleOrderStatus(String status) {
        switch (status) {
            // Codes "1" and "2" hide the order-data and rl_cdb panels and show the merchant phone
            // in place of the agency phone, so only the merchant call dialog is reachable.
            case "1":
                mTvOrderStatus.setText("客户未读");
                mTvProposedMainOrderStatus.setText("客户未读");
                setStatus(1);
                ll_order_data.setVisibility(View.GONE);
                rl_cdb.setVisibility(View.GONE);
                mTvStatusMessage.setText("6 小时后，终端商户还未查看建议订单");
                mTvAgencyPhone.setVisibility(View.GONE);
                mTvMerchantPhone.setVisibility(View.VISIBLE);
                break;
            case "2":
                mTvOrderStatus.setText("客户已读未下单");
                mTvProposedMainOrderStatus.setText("客户已读未下单");
                setStatus(1);
                rl_cdb.setVisibility(View.GONE);
                ll_order_data.setVisibility(View.GONE);
                mTvStatusMessage.setText("6 小时后，终端商户还未下单");
                mTvAgencyPhone.setVisibility(View.GONE);
                mTvMerchantPhone.setVisibility(View.VISIBLE);
                break;
            // "3" and "4" change the message and the step count but leave panel and phone
            // visibility as initData set them.
            case "3":
                mTvOrderStatus.setText("客户已下单");
                mTvProposedMainOrderStatus.setText("客户已下单");
                mTvStatusMessage.setText("12 小时后，CDP 还未接单");
                setStatus(2);
                break;
            case "4":
                mTvOrderStatus.setText("CDP 待发货");
                mTvProposedMainOrderStatus.setText("CDP 待发货");
                mTvStatusMessage.setText("12 小时后，CDP 还未发货");
                setStatus(3);
                break;
            // Letter codes set no status message, so tv_status_message keeps its layout text for
            // them.
            case "DZF":
                mTvOrderStatus.setText("待付款");
                setStatus(2);
                break;
            case "DJD":
                mTvOrderStatus.setText("待接单");
                // This is the only case that shows rl_contact, undoing the GONE set on the
                // non-zero-type path just before this call.
                rl_contact.setVisibility(View.VISIBLE);
                setStatus(3);
                break;
            case "DFH":
                mTvOrderStatus.setText("待发货");
                setStatus(3);
                break;
            // Like "1" and "2", "5" switches the visible contact link to the merchant phone.
            case "5":
                mTvOrderStatus.setText("CDP 配送中");
                mTvProposedMainOrderStatus.setText("CDP 配送中");
                mTvStatusMessage.setText("48 小时后，终端商户还未签收");
                mTvAgencyPhone.setVisibility(View.GONE);
                mTvMerchantPhone.setVisibility(View.VISIBLE);
                setStatus(4);
                break;
            case "DSH":
                mTvOrderStatus.setText("配送中");
                setStatus(4);
                break;
            case "6":
                mTvOrderStatus.setText("订单已完成等待系统分润");
                mTvProposedMainOrderStatus.setText("订单已完成等待系统分润");
                rl_contact.setVisibility(View.GONE);
                setStatus(5);
                break;
            case "7":
                mTvOrderStatus.setText("分润完成");
                mTvProposedMainOrderStatus.setText("分润完成");
                rl_contact.setVisibility(View.GONE);
                setStatus(6);
                break;
            case "YWC":
                mTvOrderStatus.setText("已完成");
                setStatus(6);
                break;
            // No setStatus call here, since the whole bar is hidden. The colours from onCreate's
            // default stay underneath.
            case "8":
                mTvOrderStatus.setText("已取消");
                mTvProposedMainOrderStatus.setText("已取消");
                rl_contact.setVisibility(View.GONE);
                ll_status.setVisibility(View.GONE);
                break;
            case "YQX":
                mTvOrderStatus.setText("已取消");
                ll_status.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * @param n 亮多少个点
     */
    private void setStatus(int n) {
        // Step i (1 to 6) is lit when n >= i: its icon gets bg_num and its label the lit colour;
        // otherwise the icon gets bg_num_gray and the label the unlit colour. Connectors come in
        // pairs before steps 2 to 6: mV1/mV2 before step 2 through mV9/mV10 before step 6. Example
        // n = 3: icons and labels 1-3 are lit, mV1-mV4 take the lit colour, and mV5-mV10 stay
        // unlit. n <= 0 leaves all unlit, and n >= 6 lights all.
        mTvIcon1.setBackgroundResource(n >= 1 ? R.drawable.bg_num : R.drawable.bg_num_gray);
        mTv1.setTextColor(n >= 1 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
        mTvIcon2.setBackgroundResource(n >= 2 ? R.drawable.bg_num : R.drawable.bg_num_gray);
        mV1.setBackgroundColor(n >= 2 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
        mV2.setBackgroundColor(n >= 2 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
        mTv2.setTextColor(n >= 2 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
        mTvIcon3.setBackgroundResource(n >= 3 ? R.drawable.bg_num : R.drawable.bg_num_gray);
        mV3.setBackgroundColor(n >= 3 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
        mV4.setBackgroundColor(n >= 3 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
        mTv3.setTextColor(n >= 3 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
        mTvIcon4.setBackgroundResource(n >= 4 ? R.drawable.bg_num : R.drawable.bg_num_gray);
        mV5.setBackgroundColor(n >= 4 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
        mV6.setBackgroundColor(n >= 4 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
        mTv4.setTextColor(n >= 4 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
        mTvIcon5.setBackgroundResource(n >= 5 ? R.drawable.bg_num : R.drawable.bg_num_gray);
        mV7.setBackgroundColor(n >= 5 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
        mV8.setBackgroundColor(n >= 5 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
        mTv5.setTextColor(n >= 5 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
        mTvIcon6.setBackgroundResource(n >= 6 ? R.drawable.bg_num : R.drawable.bg_num_gray);
        mV9.setBackgroundColor(n >= 6 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
        mV10.setBackgroundColor(n >= 6 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
        mTv6.setTextColor(n >= 6 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
    }

    /**
     * Binds every view field by id. It must run after setContentView and before any method that
     * writes to these fields.
     */
    private void initViews() {
        mIvIcon1 = (ImageView) findViewById(R.id.iv_icon1);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvUserPhone = (TextView) findViewById(R.id.tv_user_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mIvIcon2 = (ImageView) findViewById(R.id.iv_icon2);
        mTvDeliverymanName = (TextView) findViewById(R.id.tv_deliveryman_name);
        mTvDeliverymanPhone = (TextView) findViewById(R.id.tv_deliveryman_phone);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        mTvBonus = (TextView) findViewById(R.id.tv_bonus);
        mTvIcon1 = (TextView) findViewById(R.id.tv_icon_1);
        mV1 = (View) findViewById(R.id.v_1);
        mTv1 = (TextView) findViewById(R.id.tv_1);
        mV2 = (View) findViewById(R.id.v_2);
        mTvIcon2 = (TextView) findViewById(R.id.tv_icon_2);
        mV3 = (View) findViewById(R.id.v_3);
        mTv2 = (TextView) findViewById(R.id.tv_2);
        mV4 = (View) findViewById(R.id.v_4);
        mTvIcon3 = (TextView) findViewById(R.id.tv_icon_3);
        mV5 = (View) findViewById(R.id.v_5);
        mTv3 = (TextView) findViewById(R.id.tv_3);
        mV6 = (View) findViewById(R.id.v_6);
        mTvIcon4 = (TextView) findViewById(R.id.tv_icon_4);
        mV7 = (View) findViewById(R.id.v_7);
        mTv4 = (TextView) findViewById(R.id.tv_4);
        mV8 = (View) findViewById(R.id.v_8);
        mTvIcon5 = (TextView) findViewById(R.id.tv_icon_5);
        mV9 = (View) findViewById(R.id.v_9);
        mTv5 = (TextView) findViewById(R.id.tv_5);
        mV10 = (View) findViewById(R.id.v_10);
        mTvIcon6 = (TextView) findViewById(R.id.tv_icon_6);
        mTv6 = (TextView) findViewById(R.id.tv_6);
        mTvStatusMessage = (TextView) findViewById(R.id.tv_status_message);
        mTvAgencyPhone = (TextView) findViewById(R.id.tv_agency_phone);
        // Both phone views route to onClick, which tells them apart by view id.
        mTvAgencyPhone.setOnClickListener(this);
        mTvMerchantPhone = (TextView) findViewById(R.id.tv_merchant_phone);
        mTvMerchantPhone.setOnClickListener(this);
        mTvProposedMainOrderNumber = (TextView) findViewById(R.id.tv_proposed_main_order_number);
        mTvProposedMainOrderTime = (TextView) findViewById(R.id.tv_proposed_main_order_time);
        mTvProposedMainOrderStatus = (TextView) findViewById(R.id.tv_proposed_main_order_status);
        mTvProposedMainOrderAmount = (TextView) findViewById(R.id.tv_proposed_main_order_amount);
        mTvProposedMainOrderBonus = (TextView) findViewById(R.id.tv_proposed_main_order_bonus);
        mTvGroup = (TextView) findViewById(R.id.tv_group);
        mTvGroupSum = (TextView) findViewById(R.id.tv_group_sum);
        mTvGroupUnfold = (TextView) findViewById(R.id.tv_group_unfold);
        mRvGroup = (RecyclerView) findViewById(R.id.rv_group);
        mTvSingle = (TextView) findViewById(R.id.tv_single);
        mTvSingleSum = (TextView) findViewById(R.id.tv_single_sum);
        mTvSingleUnfold = (TextView) findViewById(R.id.tv_single_unfold);
        mRvSingle = (RecyclerView) findViewById(R.id.rv_single);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_order_data = (LinearLayout) findViewById(R.id.ll_order_data);
        rl_contact = (RelativeLayout) findViewById(R.id.rl_contact);
        ll_group = (LinearLayout) findViewById(R.id.ll_group);
        ll_single = (LinearLayout) findViewById(R.id.ll_single);
        rl_cdb = (RelativeLayout) findViewById(R.id.rl_cdb);
        tv_num_titie = (TextView) findViewById(R.id.tv_num_titie);
        tv_status_title = (TextView) findViewById(R.id.tv_status_title);
        tv_amount_title = (TextView) findViewById(R.id.tv_amount_title);
    }

    @Override
    public void onClick(View view) {
        // Each case first shows a two-button dialog built from the bean's phone at click time,
        // then registers the callback that handles its buttons.
        switch (view.getId()) {
            // 联系CDP
            case R.id.tv_agency_phone:
                UiUtils.showDialogTwoBtnCallBack(mContext, "联系CDP\n" + bean.getOdpPhone(), "确定", "取消");
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void leftClickListener() {
                    }

                    @Override
                    public void rightClickListener(String number) {
                    }

                    @Override
                    public void rightClickListener() {
                        // Only the no-argument right-button callback dials; the other two
                        // callbacks do nothing. The number is read from the bean again here, so it
                        // matches the dialog text.
                        UiUtils.call1(OrderStatusDetailActivity.this, bean.getOdpPhone());
                    }
                });
                break;
            // 联系终端商户
            case R.id.tv_merchant_phone:
                UiUtils.showDialogTwoBtnCallBack(mContext, "联系终端商户\n" + bean.getLinkPhone(), "确定", "取消");
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void leftClickListener() {
                    }

                    @Override
                    public void rightClickListener(String number) {
                    }

                    @Override
                    public void rightClickListener() {
                        // The merchant number is the bean's link phone, the same value shown in
                        // tv_user_phone.
                        UiUtils.call1(OrderStatusDetailActivity.this, bean.getLinkPhone());
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends the EventBus registration made in onCreate for this instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String action) {
    }
}
