/*
 * Shows the confirmation screen for an order built from a stock calculation result passed in the
 * launching Intent, and submits it. onCreate reads that result and the cart, then initData fills
 * the receiver, goods list, totals, payment-method and coupon areas. It chooses the title, button
 * text and visible sections by which source extra the Intent carries. Coupon edits come back from
 * other screens as EventBus events that adjust the shared totals getDiscountMoney and
 * getPaymentMoney. Switching payment method sends a CALC_STOCK request whose success replaces
 * stockCalcResp and reruns initData, while submitOrder picks a protocol from the same source
 * extras and onHttpSuccess routes each outcome by response code.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.FreeProdListAdapter;
import com.veltanex.yrt.feas.adapter.ProductSubmitAdapterNew;
import com.veltanex.yrt.feas.help.CustYhq;
import com.veltanex.yrt.feas.help.Yhq;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.GoodsStockJudgeReqEntity;
import com.veltanex.yrt.feas.network.response.OrderSubRespEntity;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.view.ContainsEmojEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单提交界面
 */
public class OrderSubmitActivityNew extends BaseHttpActivity implements View.OnClickListener {
    /**
     * Intent extra key; onCreate reads the stock calculation result under the literal "data",
     * which equals this value.
     */
    public static final String DATA = "data";
    /**
     * Intent extra key whose value is sent unchanged as orderMoney by both submitOrder and
     * requestStockIsOk.
     */
    public static final String TOTAL_PRICE = "order_total_price";//总的金额
    @BindView(R.id.bt_submit)//提交
            Button btSubmit;
    @BindView(R.id.et_order_remark)//订单备注
            ContainsEmojEditText etOrderRemark;
    @BindView(R.id.pay_type1_img)//即时支付
            ImageView ivPayType1;
    @BindView(R.id.pay_type2_img)//挂账認證
            ImageView ivPayType2;
    @BindView(R.id.tv_cust_yhq_layout)//优惠券选择
            LinearLayout llCustYhqLayout;
    @BindView(R.id.tv_jie_huo_reason_layout)//借货原因区域
            LinearLayout llJieHuoReason;
    @BindView(R.id.remark_layout)//订单备注
            LinearLayout llOrderRemark;
    @BindView(R.id.pay_type_layout)//支付方式选择的区域
            LinearLayout llPayType;
    @BindView(R.id.pay_type1_layout)//即时支付方式
            LinearLayout llPayType1;
    @BindView(R.id.pay_type2_layout)//挂账認證
            LinearLayout llPayType2;
    @BindView(R.id.store_info)//门店信息
            LinearLayout llStoreInfo;
    @BindView(R.id.rv_order_prolist)//提交订单的商品列表
            ListView lvProlist;
    @BindView(R.id.list_item_product_sp_gold)//金牌图标
            ImageView spGold;
    @BindView(R.id.tv_cust_yhq)//优惠券textView
            TextView tvCustYhq;
    @BindView(R.id.tv_discount_price)//折扣文案
            TextView tvDiscountPrice;
    @BindView(R.id.tv_jie_huo_reason)//借货原因
            TextView tvJieHuoReason;
    @BindView(R.id.pay_type1)//即时支付方式
            TextView tvPayType1;
    @BindView(R.id.pay_type2)//挂账認證
            TextView tvPayType2;
    @BindView(R.id.pay_type2_msg)//挂账認證消息提示描述
            TextView tvPayType2Msg;
    @BindView(R.id.tv_payment_price)//合计
            TextView tvPaymentPrice;
    @BindView(R.id.tv_payment_price_tag)//借货订单显示借货金额使用
            TextView tvPaymentPriceTag;
    @BindView(R.id.tv_pro_amount)//商品数量
            TextView tvProductAmount;
    @BindView(R.id.tv_pro_price)//商品总价
            TextView tvProductPrice;
    @BindView(R.id.tv_get_profit_money)//获取的收益
            TextView tvProfitAmount;
    @BindView(R.id.tv_reciver_name)//收货人
            TextView tvRecieverName;
    @BindView(R.id.tv_reciever_addr)//收货地址
            TextView tvReciverAddr;
    @BindView(R.id.tv_reciver_phone)//电话
            TextView tvReciverPhone;
    /**
     * Cart items from the "search_cart_list" extra; sent as cartItemList in both requests, and
     * onEvent(Yhq) writes coupon prices into matching entries so the next submission carries them.
     */
    private List<GoodsStockJudgeReqEntity> cartList = new ArrayList<>();//购物车列表
    private String contacts; //收货人
    private String deliverName; //配送中心名字
    private String deliverPhone; //配送中心电话
    private String deliveryId;//配送中心id
    private FreeProdListAdapter freeAdapter;
    /**
     * Displayed discount after per-goods coupons, as a numeric string; set by initData and
     * onEvent(Yhq), and read but never changed by onEvent(CustYhq), so that event always works
     * from this baseline.
     */
    private String getDiscountMoney;
    /**
     * Displayed payable amount after per-goods coupons; set and read at the same places as
     * getDiscountMoney.
     */
    private String getPaymentMoney;
    private String mLinkAddress;//收货人地址
    private String mLinkMan;//收货人
    private String mLinkPhone;//收货人电话
    private ProductSubmitAdapterNew platAdapter;
    double profit;
    double red;
    //支付类型 1：即时支付 2：挂账支付  默认为1
    private String payType = "1";
    /**
     * Store-level coupons from the calculation result; initData marks every entry selected,
     * onEvent(CustYhq) replaces the list, and submitOrder sends the ids of entries whose
     * isSelected is 1.
     */
    private List<StockCalcRespEntity.CouponListBean> usableCouponList;//优惠券

    /**
     * 商品计算类实体
     */
    private StockCalcRespEntity.StockCalcResp stockCalcResp;

    /**
     * Options for the loan reason picker; filled only in loan mode, and the picked index is turned
     * into reasonStr.
     */
    private List<String> reasonList = new ArrayList<>();
    /**
     * Loan reason code sent as leasedReason; stays empty until a reason is picked, which
     * onViewClicked checks before a loan submission.
     */
    private String reasonStr = "";

    /**
     * Registers with EventBus first so coupon events from the editor screens can reach this
     * activity; onDestroy unregisters. ButterKnife.bind must run before initData, which reads the
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit_new);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        findViewById(R.id.back_img).setOnClickListener(this);
        //订单校验成功后,跳转过来携带的数据
        stockCalcResp = (StockCalcRespEntity.StockCalcResp) getIntent().getSerializableExtra("data");
        //订单校验成功后,跳转过来携带的数据
        cartList = (List<GoodsStockJudgeReqEntity>) getIntent().getSerializableExtra("search_cart_list");
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // 控制appbar 标题
        if (!TextUtils.isEmpty(getIntent().getStringExtra("FROM_JIE_HUO"))) {
            //从借货记录过来
            setActionBarTitle("借货单确认");

            // Index 0 of this list becomes reason code "1" and index 1 becomes "2" in the picker
            // callback.
            reasonList.add("试吃使用");
            reasonList.add("车销");
        } else {
            setActionBarTitle("订单确认");
        }

        // 按来源配置提交按钮与各区域的显示
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ProductFragment_FROM_JYDD"))) {
            //从建议订单
            btSubmit.setText("推送至美店达");
            // Suggested orders hide payment method and coupon selection and are later sent with
            // SENDCOLAADVICEORDER. This branch is checked before the loan branch, whereas
            // submitOrder checks the loan extra first.
            llPayType.setVisibility(View.GONE);
            llCustYhqLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("FROM_JIE_HUO"))) {
            //从借货
            btSubmit.setText("确认借货");
            llPayType.setVisibility(View.GONE);
            llCustYhqLayout.setVisibility(View.GONE);
            //不显示配送中心
            llStoreInfo.setVisibility(View.GONE);
            //只显示借货金额
            tvPaymentPriceTag.setText("借货金额");
            //显示借货原因
            llJieHuoReason.setVisibility(View.VISIBLE);
            //借货原因能填写，订单备注不能填写
            llOrderRemark.setVisibility(View.GONE);
            //借货原因选择器
            tvJieHuoReason.setOnClickListener(
                    v -> DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) reasonList, (itemView,
                            index) -> {
                        // The picker reports the chosen index; index 0 maps to "1" and any other
                        // index maps to "2".
                        tvJieHuoReason.setText(reasonList.get(index));
                        if (index == 0){
                            reasonStr = "1";
                        } else {
                            reasonStr = "2";
                        }
                    }, 0));
        } else {
            // Supplementary orders keep store info and totals but hide payment method and coupons;
            // the value of this extra is later sent as supplementaryOrderCode.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("FROM_BU_LU_DING_DAN"))) {
                //从补录订单
                btSubmit.setText("确认下单");
                llPayType.setVisibility(View.GONE);
                llCustYhqLayout.setVisibility(View.GONE);
            } else {
                //普通下单
                btSubmit.setText("确认下单");
                //支付方式资质判断
                if (TextUtils.isEmpty(stockCalcResp.cashDeliverCount)) {
                    // The payment method area appears only when the calculation result carries a
                    // non-empty cashDeliverCount.
                    llPayType.setVisibility(View.GONE);
                } else {
                    llPayType.setVisibility(View.VISIBLE);
                }
                // Coupon selection is visible only for a plain order.
                llCustYhqLayout.setVisibility(View.VISIBLE);
            }
        }


        // Without a calculation result nothing below runs, so the receiver fields, list and totals
        // stay unfilled.
        if (stockCalcResp == null) {
            return;
        }
        tvRecieverName.setText(stockCalcResp.name);
        tvReciverPhone.setText(stockCalcResp.mobile);
        tvReciverAddr.setText(TextUtils.isEmpty(stockCalcResp.address) ? "" : "地址：" + stockCalcResp.address);
        //毛利等级
        if (TextUtils.isEmpty(stockCalcResp.grossMarginGrade)) {
            // An empty margin grade hides the badge; "1", "2" and "3" pick gold1 to gold3, and any
            // other non-empty value shows gold4.
            spGold.setVisibility(View.GONE);
        } else {
            spGold.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", stockCalcResp.grossMarginGrade)) {
                spGold.setImageResource(R.drawable.gold1);
            } else if (TextUtils.equals("2", stockCalcResp.grossMarginGrade)) {
                spGold.setImageResource(R.drawable.gold2);
            } else if (TextUtils.equals("3", stockCalcResp.grossMarginGrade)) {
                spGold.setImageResource(R.drawable.gold3);
            } else {
                spGold.setImageResource(R.drawable.gold4);
            }
        }

        // The adapter receives the coupon quota and rate so each goods row can offer a per-goods
        // coupon; the callback set below decides whether the coupon editor opens.
        platAdapter = new ProductSubmitAdapterNew(getActivity(), R.layout.items_product_sub_new,
                stockCalcResp.itemList, stockCalcResp.couponQuota, stockCalcResp.couponRete);

        lvProlist.setAdapter(platAdapter);

        // Called with an item index and a goods index within that item; does nothing unless both
        // couponQuota and couponRete are non-empty.
        ProductSubmitAdapterNew.CallBack callBack = (position1, position2) -> {
            if (TextUtils.isEmpty(stockCalcResp.couponQuota) || TextUtils.isEmpty(stockCalcResp.couponRete)) {
                return;
            }

            // 判断优惠券还否能使用
            int couponPriceTotal = couponPriceTotal();
            // Remaining quota is the total quota minus the coupons already applied across all
            // goods, e.g. quota "50" with 20 already applied leaves 30.0.
            double couponQuotaNow = Double.parseDouble(UiUtils.sub(stockCalcResp.couponQuota, couponPriceTotal + "",
                    2));
            //2 计算优惠券  条件：用户使用优惠券进行付款交易时，同一品牌订单金额大于等于1元
            double mul = Double.parseDouble(UiUtils.mul(stockCalcResp.itemList.get(position1).goodsList.get
                    (position2).goodsPrice, stockCalcResp.itemList.get(position1).goodsList.get(position2)
                    .goodsAmount, 2));
            // The rate is a percentage: "10" becomes 0.1. With goodsPrice 12.5 and goodsAmount 4
            // the line total is 50.0, so the coupon ceiling for this line is 5.0.
            double couponRete = Double.parseDouble(UiUtils.div(stockCalcResp.couponRete, "100", 2));
            double couponRetePriceNow = Double.parseDouble(UiUtils.mul(mul + "", couponRete + "", 2));

            // The editor opens only when quota remains and this line's ceiling is at least 1;
            // otherwise the tap is ignored. Both indices go along so the editor's Yhq event can
            // target the same goods.
            if (couponQuotaNow > 0 && couponRetePriceNow >= 1) {
                Intent intent = new Intent(getActivity(), OrderSubmitEditYhqActivity.class);
                intent.putExtra("OrderSubmitEditYhqActivityCouponQuota", couponQuotaNow + "");
                intent.putExtra("OrderSubmitEditYhqActivityCouponRete", stockCalcResp.couponRete);
                intent.putExtra("OrderSubmitEditYhqActivityCouponRetePrice", couponRetePriceNow + "");
                intent.putExtra("OrderSubmitEditYhqActivityCouponEndTime", stockCalcResp.couponEndTime);
                intent.putExtra("OrderSubmitEditYhqActivityPosition1", position1);
                intent.putExtra("OrderSubmitEditYhqActivityPosition2", position2);
                UiUtils.startActivity(getActivity(), intent);
            }
        };
        platAdapter.setCallBack(callBack);

        // Sums the positive per-goods coupon prices as a string so they can be folded into the
        // discount and payable figures below.
        String allCouponPrice = "0";
        if (stockCalcResp.itemList != null && stockCalcResp.itemList.size() > 0) {
            for (int i = 0; i < stockCalcResp.itemList.size(); i++) {
                for (int j = 0; j < stockCalcResp.itemList.get(i).goodsList.size(); j++) {
                    if (stockCalcResp.itemList.get(i).goodsList.get(j).couponPrice > 0) {
                        allCouponPrice = UiUtils.add(allCouponPrice, stockCalcResp.itemList.get(i).goodsList.get(j)
                                .couponPrice + "", 2);
                    }

                }
            }
        }

        tvProductAmount.setText(TextUtils.isEmpty(stockCalcResp.goodsAmount) ? "" : String.format("%s件", stockCalcResp
                .goodsAmount));
        tvProductPrice.setText(TextUtils.isEmpty(stockCalcResp.goodsMoney) ? "" : String.format("¥%s", stockCalcResp
                .goodsMoney));
        // Discount adds the coupons to the server discount and payment subtracts them:
        // discountMoney "10", paymentMoney "100" and coupons "5" give 15 and 95.
        getDiscountMoney = UiUtils.add(stockCalcResp.discountMoney, allCouponPrice, 2);
        tvDiscountPrice.setText(TextUtils.isEmpty(getDiscountMoney) ? "" : String.format("¥%s", getDiscountMoney));
        getPaymentMoney = UiUtils.sub(stockCalcResp.paymentMoney, allCouponPrice, 2);
        tvPaymentPrice.setText(TextUtils.isEmpty(getPaymentMoney) ? "" : String.format("¥%s", getPaymentMoney));
        tvProfitAmount.setText(!TextUtils.isEmpty(stockCalcResp.shareProfit) ? String.format("¥%s", stockCalcResp
                .shareProfit) : "");

        //设置初始状态，默认是即时支付
        if (!TextUtils.isEmpty(stockCalcResp.cashDeliverCount) && !TextUtils.isEmpty(stockCalcResp
                .cashDeliverLimitCount)) {

            // Both counts must parse as integers; a non-numeric value throws NumberFormatException
            // here.
            int cashDeliverCount = Integer.parseInt(stockCalcResp.cashDeliverCount);
            int cashDeliverLimitCount = Integer.parseInt(stockCalcResp.cashDeliverLimitCount);

            // Credit payment is allowed only while the open cash-on-delivery count is below the
            // limit: 2 of 3 enables the row, 3 of 3 disables it and greys its icon.
            if (cashDeliverCount < cashDeliverLimitCount) {
                //挂账认证可用
                llPayType2.setEnabled(true);
                ivPayType2.setImageResource(R.drawable.add_no_s);
            } else {
                llPayType2.setEnabled(false);
                ivPayType2.setImageResource(R.drawable.jihuaguiji_grey);
            }
            //默认即时支付可用
            if (TextUtils.equals("1", payType)) {
                //默认即时支付，则挂账认证不选中
                ivPayType1.setImageResource(R.drawable.add_s);
                if (cashDeliverCount < cashDeliverLimitCount) {
                    ivPayType2.setImageResource(R.drawable.add_no_s);
                } else {
                    ivPayType2.setImageResource(R.drawable.jihuaguiji_grey);
                }
            } else {
                //默认挂账认证支付
                payType = "2";
                // Reached when a previous choice of "2" survives a rerun of initData after
                // recalculation, keeping the credit row checked.
                ivPayType1.setImageResource(R.drawable.add_no_s);
                ivPayType2.setImageResource(R.drawable.add_s);
            }
            //挂账認證提示信息显示
            tvPayType2Msg.setText("（当前已有" + stockCalcResp.cashDeliverCount + "个未完成货到付款订单）");
            //即时支付方式
            llPayType1.setOnClickListener(v -> {
                // Each click requests a new stock calculation; its success reruns initData, which
                // redraws both icons from the stored payType.
                payType = "1";
                ivPayType1.setImageResource(R.drawable.add_s);
                if (cashDeliverCount <
                        cashDeliverLimitCount) {
                    ivPayType2.setImageResource(R.drawable.add_no_s);
                } else {
                    ivPayType2.setImageResource(R.drawable.jihuaguiji_grey);
                }
                requestStockIsOk();
            });
            //挂账認證
            llPayType2.setOnClickListener(v -> {
                // No limit check happens in this listener; reaching the limit relies on the row
                // having been disabled above, which stops it from performing clicks.
                payType = "2";
                ivPayType1.setImageResource(R.drawable.add_no_s);
                ivPayType2.setImageResource(R.drawable.add_s);
                requestStockIsOk();
            });

        }
        usableCouponList = stockCalcResp.usableCouponList;
        if (usableCouponList != null && usableCouponList.size() > 0) {
            for (int i = 0; i < usableCouponList.size(); i++) {
                // Every usable coupon starts selected, so each rerun of initData after a
                // recalculation resets any deselection made on the coupon screen.
                usableCouponList.get(i).isSelected = 1;
            }
        }
        // Sums all usable coupons; since all were just marked selected, this equals the selected
        // total.
        double custYhqAmount = custYhqAmountTotal();
        tvCustYhq.setText(custYhqAmount > 0 ? String.format("￥%s", custYhqAmount) : "没有可用优惠券");
        llCustYhqLayout.setOnClickListener(v -> {

            Intent intent = new Intent(getActivity(), OrderSubmitCustYhqActivity.class);
            // Both coupon lists go to the coupon screen, whose result comes back as a CustYhq
            // event.
            intent.putExtra("OrderSubmitCustYhqActivityUSABLE_DATA", (Serializable) usableCouponList);
            intent.putExtra("OrderSubmitCustYhqActivityDISABLE_DATA", (Serializable) (stockCalcResp
                    .disabledCouponList));
            UiUtils.startActivity(getActivity(), intent);
        });
    }


    /**
     * Adds the positive couponPrice of every goods row into an int, skipping items whose goodsList
     * is null or empty; returns 0 when itemList is null or empty.
     */
    private int couponPriceTotal() {
        int couponPrice = 0;
        if (stockCalcResp.itemList != null && stockCalcResp.itemList.size() > 0) {
            for (int i = 0; i < stockCalcResp.itemList.size(); i++) {
                if (stockCalcResp.itemList.get(i).goodsList != null && stockCalcResp.itemList.get(i).goodsList.size
                        () > 0) {
                    for (int j = 0; j < stockCalcResp.itemList.get(i).goodsList.size(); j++) {
                        if (stockCalcResp.itemList.get(i).goodsList.get(j).couponPrice > 0) {
                            couponPrice += stockCalcResp.itemList.get(i).goodsList.get(j).couponPrice;
                        }
                    }
                }
            }
        }
        return couponPrice;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        setProgressShown(true);
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", getIntent().getStringExtra("product_store_id"));
        params.put("orderMoney", getIntent().getStringExtra(TOTAL_PRICE));
        params.put("remark", etOrderRemark.getText().toString().trim());
        params.put("cartItemList", cartList);//前台提交到后台
        params.put("payType", payType);//支付类型，默认为1即时支付，2为挂帐支付
        // Only coupons still marked selected are sent; an empty list is sent when none are.
        List<String> couponsIds = new ArrayList<>();
        if (usableCouponList != null && usableCouponList.size() > 0) {
            for (int i = 0; i < usableCouponList.size(); i++) {
                if (usableCouponList.get(i).isSelected == 1) {
                    couponsIds.add(usableCouponList.get(i).id);
                }
            }
        }
        params.put("selectedCouponIds", couponsIds);
        RSAUploadTaskObject taskObject;
        // The loan extra is checked first, then suggested order, then supplementary order; any
        // other source counts as a plain order.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("FROM_JIE_HUO"))) {
            //从借货记录过来
            params.put("leasedReason", reasonStr);//借货原因
            taskObject = new RSAUploadTaskObject(Protocol.ProtocolType.LEASED_GOODS_CREATE_ORDER, params,
                    OrderSubRespEntity.class);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("ProductFragment_FROM_JYDD"))) {
            taskObject = new RSAUploadTaskObject(Protocol.ProtocolType.SENDCOLAADVICEORDER, params,
                    OrderSubRespEntity.class);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("FROM_BU_LU_DING_DAN"))) {
            // The supplementary order code is the value of the source extra itself.
            params.put("supplementaryOrderCode", getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
            taskObject = new RSAUploadTaskObject(Protocol.ProtocolType.PLACE_ORDER_NEW, params,
                    OrderSubRespEntity.class);
        } else {
            //火盘区进入 yrtOrderSource 2 主页面进入 yrtOrderSource 1
            if (!TextUtils.isEmpty(getIntent().getStringExtra("HuoPanProductFragment_FROM"))){
                params.put("yrtOrderSource", "2");
            }else {
                params.put("yrtOrderSource", "1");
            }
            taskObject = new RSAUploadTaskObject(Protocol.ProtocolType.PLACE_ORDER_NEW, params,
                    OrderSubRespEntity.class);
        }
        setProgressShown(true);
        taskObject.execute();
    }

    /**
     * 再次请求商品是否可购买
     */
    private void requestStockIsOk() {
        // Recalculates with the same store, amount and cart as the original check; payType is not
        // among the parameters, and supplementaryOrderCode is null when that extra is absent.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", getIntent().getStringExtra("product_store_id"));
        params.put("orderMoney", getIntent().getStringExtra(TOTAL_PRICE));
        params.put("cartItemList", cartList);//前台提交到后台
        params.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        RSAUploadTaskObject taskObject = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK, params,
                StockCalcRespEntity.class);
        setProgressShown(true);
        taskObject.execute();
    }

    /**
     * For both order and recalculation responses, code "0" means success, "200" shows the order
     * failure dialog with the server message, and any other code goes to UiUtils.updateAndLogin.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object resp) {
        super.onHttpSuccess(protocolType, resp);

        //下单成功
        if (protocolType.equals(Protocol.ProtocolType.PLACE_ORDER_NEW)
                || protocolType.equals(Protocol.ProtocolType.SENDCOLAADVICEORDER)
                || protocolType.equals(Protocol.ProtocolType.LEASED_GOODS_CREATE_ORDER)) {
            OrderSubRespEntity orderSubRespEntity = (OrderSubRespEntity) resp;
            if (TextUtils.equals(orderSubRespEntity.code, "0")) {
                // Plain and supplementary orders go on to the finished screen; loan and suggested
                // orders just close this screen.
                if (TextUtils.isEmpty(getIntent().getStringExtra("FROM_JIE_HUO")) && TextUtils.isEmpty(getIntent()
                        .getStringExtra("ProductFragment_FROM_JYDD"))) {
                    UiUtils.showCrouton(this, orderSubRespEntity.message);
                    //下单后清空购物车
                    EventBus.getDefault().post("CLEAR_CART_AFTER_ORDER_CREATE");
                    Intent intent = new Intent(this, OrderFinishedActivity.class);
                    //storeId
                    intent.putExtra("OrderFinishedActivity_STORE_ID", getIntent().getStringExtra
                            ("product_store_id"));
                    //custName
                    intent.putExtra("OrderFinishedActivity_SHOP_NAME", getIntent().getStringExtra(
                            "product_cus_name"));
                    // Profit, payment links, countdown and order id are passed only for immediate
                    // payment and only when the response has data; credit orders get just the pay
                    // type.
                    if (TextUtils.equals(payType, "1")) {
                        if (orderSubRespEntity.data != null) {
                            intent.putExtra("OrderFinishedActivity_THIS_ORDER_PROFIT", "¥" +
                                    orderSubRespEntity.data.shareProfit);
                            intent.putExtra("OrderFinishedActivity_PAY_LINK_AL", orderSubRespEntity
                                    .data.alqrLink);
                            intent.putExtra("OrderFinishedActivity_PAY_LINK_WX", orderSubRespEntity
                                    .data.wxqrLink);
                            intent.putExtra("OrderFinishedActivity_PAY_OUT_TIME", orderSubRespEntity
                                    .data.countDown);
                            intent.putExtra("OrderFinishedActivity_ORDER_ID", orderSubRespEntity
                                    .data.orderId);
                        }
                    }
                    intent.putExtra("OrderFinishedActivity_PAY_TYPE", payType);
                    intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent()
                            .getStringExtra("FROM_BU_LU_DING_DAN"));
                    startActivity(intent);
                    finish();
                } else {
                    UiUtils.showCrouton(this, orderSubRespEntity.message);
                    // The cart is cleared after every successful order type, and the loan record
                    // screen is also told to refresh when the order was a loan.
                    EventBus.getDefault().post("CLEAR_CART_AFTER_ORDER_CREATE");
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("FROM_JIE_HUO"))) {
                        EventBus.getDefault().post("JieHuoJiLuActivityRefresh");
                    }
                    finish();
                }
            } else if (TextUtils.equals(orderSubRespEntity.code, "200")) {
                UiUtils.orderFaileDialog(getActivity(), orderSubRespEntity.message);
            } else {
                UiUtils.updateAndLogin(orderSubRespEntity.code, orderSubRespEntity.message, this);
            }
        }

        //重计算商品是否可下单
        if (protocolType.equals(Protocol.ProtocolType.CALC_STOCK)
                || protocolType.equals(Protocol.ProtocolType.CALC_STOCK_SUGGEST)
                || protocolType.equals(Protocol.ProtocolType.CALC_STOCK_JIE_HUO)) {
            // CALC_STOCK_SUGGEST and CALC_STOCK_JIE_HUO are handled the same way, though
            // requestStockIsOk only sends CALC_STOCK.
            StockCalcRespEntity judgeRespEntity = (StockCalcRespEntity) resp;
            if (TextUtils.equals(judgeRespEntity.code, "0")) {
                // A successful recalculation replaces the whole result and redraws every section
                // through initData.
                stockCalcResp = judgeRespEntity.data;
                initData();
            } else if (TextUtils.equals(judgeRespEntity.code, "200")) {
                UiUtils.orderFaileDialog(getActivity(), judgeRespEntity.message);
            } else {
                UiUtils.updateAndLogin(judgeRespEntity.code, judgeRespEntity.message, this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }

    @Subscribe
    public void onEvent(Yhq yhq) {
        // Applies the coupon chosen in the editor to the goods at the indices the adapter callback
        // passed out, then refreshes the list.
        stockCalcResp.itemList.get(yhq.getPosition1()).goodsList.get(yhq.getPosition2()).couponPrice = yhq
                .couponPrice;
        platAdapter.notifyDataSetChanged();

        // Copies coupon prices into the cart by matching itemId; each cart entry takes the
        // couponPrice of goods 0 in the matching item, so for items with several goods only that
        // first coupon reaches the cart.
        for (int i = 0; i < cartList.size(); i++) {
            for (int j = 0; j < stockCalcResp.itemList.size(); j++) {
                if (TextUtils.equals(cartList.get(i).itemId, stockCalcResp.itemList.get(j).itemId)) {
                    cartList.get(i).couponPrice = stockCalcResp.itemList.get(j).goodsList.get(0).couponPrice;
                }
            }

        }
        // Recomputes from the server figures rather than from the previous totals, so repeated
        // edits do not stack: coupons totalling 8 with discountMoney "10" and paymentMoney "100"
        // give 18 and 92. Empty server figures count as "0".
        int priceTotal = couponPriceTotal();
        String discountMoney = TextUtils.isEmpty(stockCalcResp.discountMoney) ? "0" : stockCalcResp.discountMoney;
        getDiscountMoney = UiUtils.add(priceTotal +
                "", discountMoney, 2);
        String paymentMoney = TextUtils.isEmpty(stockCalcResp.paymentMoney) ? "0" : stockCalcResp.paymentMoney;
        getPaymentMoney = UiUtils.sub(paymentMoney, priceTotal + "", 2);

        tvDiscountPrice.setText(TextUtils.isEmpty(getDiscountMoney) ? "" : String.format("¥%s", getDiscountMoney));
        tvPaymentPrice.setText(!TextUtils.isEmpty(getPaymentMoney) ? String.format("¥%s", getPaymentMoney) : "");
    }

    @Subscribe
    public void onEvent(CustYhq custYhq) {
        // Takes the coupon screen's list and selection flags as they come; this becomes the list
        // submitOrder reads.
        usableCouponList = custYhq.getUsableCouponList();
        double coupoTotal = 0;
        double coupoUseTotal = 0;
        if (usableCouponList != null && usableCouponList.size() > 0) {
            for (int i = 0; i < usableCouponList.size(); i++) {
                coupoTotal = Double.parseDouble(UiUtils.add(coupoTotal + "", usableCouponList.get(i).discountValue,
                        2));
            }
        }

        if (usableCouponList != null && usableCouponList.size() > 0) {
            for (int i = 0; i < usableCouponList.size(); i++) {
                if (usableCouponList.get(i).isSelected == 1) {
                    coupoUseTotal = Double.parseDouble(UiUtils.add(coupoUseTotal + "", usableCouponList.get(i)
                            .discountValue, 2));
                }
            }
        }
        // Shows the selected total only; a double formatted with %s, so nothing selected reads
        // "¥0.0".
        tvCustYhq.setText(String.format("¥%s", coupoUseTotal));
        // Treats the stored totals as having every usable coupon applied and backs out the
        // unselected ones: coupons worth 10 and 5 with only 10 selected give 5 unselected, so a
        // stored discount of 20 shows 15 and a payable of 80 shows 85.
        double couponUnsel = Double.parseDouble(UiUtils.sub(coupoTotal + "", coupoUseTotal + "", 2));

        double discountMoney = Double.parseDouble(UiUtils.sub(getDiscountMoney + "", couponUnsel + "", 2));
        double paymentMoney = Double.parseDouble(UiUtils.add(getPaymentMoney + "", couponUnsel + "", 2));

        tvDiscountPrice.setText(String.format("¥%s", discountMoney));
        tvPaymentPrice.setText(String.format("¥%s", paymentMoney));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        // Submission proceeds only while UiUtils.isClickEnable is true, and continuousClicks is
        // called before any other work.
        if (UiUtils.isClickEnable) {
            UiUtils.continuousClicks();
            if (!TextUtils.isEmpty(getIntent().getStringExtra("FROM_JIE_HUO")) && TextUtils.isEmpty(reasonStr)) {
                //从借货记录过来
                //借货原因未提交
                UiUtils.showCrouton(getActivity(), "请选择借货原因");
                return;
            }
            submitOrder();
        }
    }

    /**
     * Sums discountValue of every usable coupon regardless of selection, parsing the running sum
     * back to a double after each step; returns 0 when the list is null or empty.
     */
    private double custYhqAmountTotal() {
        double total = 0;
        if (usableCouponList != null && usableCouponList.size() > 0) {
            for (int i = 0; i < usableCouponList.size(); i++) {
                total = Double.parseDouble(UiUtils.add(total + "",
                        usableCouponList.get(i).discountValue, 2));
            }
        }
        return total;
    }
}
