/*
 * Shows one promotion package fetched from the server as a product grid, lets the user build a
 * cart within per-item limits, and sends that cart through a stock check to order confirmation.
 * Quantity changes from the grid adapter, the cart-list adapter and the add animation all go
 * through changeCart, which edits cartList. refreshAll then copies cart counts back into
 * productBeanList by id, and refreshBottomView recomputes the totals and the bottom bar. The cart
 * is seeded from the "cartList" extra once the package loads, exchanged with the detail screen
 * under request code 3001, and returned to the caller on back press. EventBus string events clear
 * the cart or close the screen, so the register in onCreate is paired with the unregister in
 * onDestroy.
 */
package com.veltanex.yrt.feas.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.CartAdapter;
import com.veltanex.yrt.feas.adapter.ProducHuoDongAdapter;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.GoodsStockJudgeReqEntity;
import com.veltanex.yrt.feas.network.response.PorductHuoDongEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;
import com.veltanex.yrt.feas.tools.CalcUtils;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extends BaseHttpActivity, whose request tasks deliver their parsed responses to onHttpSuccess
 * keyed by ProtocolType.
 */
public class ProductHuoDongActivity extends BaseHttpActivity {

    @BindView(R.id.gv_product_huo_dong)
    GridView gridView;
    @BindView(R.id.tv_cart_price)
    TextView tvCartPrice;
    @BindView(R.id.tv_cart_type)
    TextView tvCartType;
    @BindView(R.id.tv_clear_cart)
    TextView tvClearCart;
    @BindView(R.id.ll_cart_list)
    LinearLayout llCartList;
    @BindView(R.id.ll_cart_transparent)
    LinearLayout llCartTransparent;
    @BindView(R.id.ll_cart_bottom)
    LinearLayout llCartBottom;
    @BindView(R.id.tv_cart_nums)
    TextView tvCartNums;
    @BindView(R.id.ll_cart_num_whole)
    LinearLayout llCartNumWhole;
    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    @BindView(R.id.ll_cart_page)
    LinearLayout llCartPage;
    @BindView(R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(R.id.ll_total_proview)
    LinearLayout llTotalProView;
    /**
     * Store id from the "product_store_id" extra; changeCart stamps it on every product it
     * touches, and both stock checks send it as storeId.
     */
    private String tempStoreCode = "";
    private TextView tvRedAndProfit;
    private RelativeLayout rlFenRunLayout;
    private RelativeLayout rlFenRunLayoutDetail;
    private TextView tvFenrun1;
    private TextView tvGoodsTotalPrice;
    private TextView tvProfitAmount;
    private TextView tvProfitCalcProcess;
    private TextView tvRedPocket;
    /**
     * Fraction of the cart total shown as estimated profit share, read from preferences with the
     * default "0.01" (1%).
     */
    private double profitRatio;
    private LinearLayout llFenrunDetailList;
    @BindView(R.id.huo_dong_name)
    TextView huo_dong_name;
    @BindView(R.id.huo_dong_desc)
    TextView huo_dong_desc;
    private CartAdapter cartAdapter;
    /**
     * The cart. changeCart keeps one entry per id by updating an existing id instead of adding,
     * and drops entries whose num is "0".
     */
    private List<ProListEntity.ProductBean> cartList = new ArrayList<>();
    /**
     * Items in the cart; totalNum, cartTotalPrice and redPocketPrice are reset and rebuilt from
     * cartList on every refreshBottomView call.
     */
    private int totalNum = 0;
    private double cartTotalPrice = 0;
    /**
     * Minimum order amount; overwritten in initView from the "product_start_price" extra, and
     * submit is enabled only once cartTotalPrice reaches it.
     */
    private double minTotalPrice = 300;
    /**
     * Reset to 0 on each refresh and added to the profit amount in the totals shown.
     */
    private double redPocketPrice = 0;
    /**
     * Request items of the latest stock check, rebuilt on each check and also handed to order
     * confirmation as "search_cart_list".
     */
    private List<GoodsStockJudgeReqEntity> listTmp = new ArrayList<>();
    /**
     * Backing list of the grid; each bean's num mirrors the cart count for its id, or "" when the
     * id is not in the cart.
     */
    private List<ProListEntity.ProductBean> productBeanList = new ArrayList<>();
    private ProducHuoDongAdapter salesRankingAdapter;

    /**
     * Grid position of the last plus, minus or count action. playAddShopcartAnim reads the current
     * count from productBeanList at this position, not from its product argument, so it has to be
     * set first.
     */
    private int selectedPosition = 0;
    /**
     * Quantity computed by the latest handler before it is passed to changeCart as a string.
     */
    private int changedNum;
    /**
     * Requested visibility of the expanded cart list; setBottomListVis applies it to the views.
     */
    private boolean showbottomList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_huo_dong);
        setActionBarTitle("套餐详情");
        // Binding has to come before initView, which uses the bound views; requestData runs last
        // because its response handler calls refreshAll, which needs cartAdapter from initView.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        requestData();
    }

    private void initView() {
        tempStoreCode = getIntent().getStringExtra("product_store_id");
        // The preference string is parsed directly, so a non-numeric stored value throws
        // NumberFormatException here.
        profitRatio = Double.parseDouble(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.PROFIT_RATIO, "0.01"));
        // With no "product_start_price" extra the minimum stays at 300.
        minTotalPrice = getActivity().getIntent().getDoubleExtra("product_start_price", 300);

        rlFenRunLayout = (RelativeLayout) findViewById(R.id.rl_fenrun_layout);
        rlFenRunLayoutDetail = (RelativeLayout) findViewById(R.id.rl_fenrun_layout_detail);
        llFenrunDetailList = (LinearLayout) findViewById(R.id.ll_fenrun_detail_list);
        tvFenrun1 = (TextView) findViewById(R.id.tv_fenrun_1);
        tvGoodsTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvProfitAmount = (TextView) findViewById(R.id.tv_profit_amount);
        tvProfitCalcProcess = (TextView) findViewById(R.id.tv_profit_calc_process);
        tvRedPocket = (TextView) findViewById(R.id.tv_red_pocket);
        tvRedAndProfit = (TextView) findViewById(R.id.tv_red_pocket_and_profit_total);

        // The screen starts with only the collapsed profit summary visible.
        rlFenRunLayout.setVisibility(View.VISIBLE);
        rlFenRunLayoutDetail.setVisibility(View.GONE);
        llFenrunDetailList.setVisibility(View.GONE);

        // Callbacks for the plus, minus and typed-count controls of the bottom cart list.
        cartAdapter = new CartAdapter(this, cartList);
        cartAdapter.setCallBack(new CartAdapter.CallBack() {
            @Override
            public void jia(int position, ProListEntity.ProductBean product) {
                // An empty promotionStock counts as 0 available.
                int avaliableCount = TextUtils.isEmpty(product.promotionStock) ? 0 : Integer.parseInt(product.promotionStock);
                // Type "3" items are capped by promotionStock with no message: with stock 5 and
                // num "5" the tap does nothing. Other types stop at once with the limit message
                // when limitNumber is 0.
                if (TextUtils.equals("3", product.type)) {
                    if (avaliableCount <= Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num)) {
                        return;
                    }
                } else {
                    if (product.limitNumber == 0) {
                        UiUtils.showCrouton(getActivity(), "已达限购上限");
                        return;
                    }
                }
                // Counts stop at 999 regardless of the limit.
                if (Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) == 999) {
                    return;
                }
                // Example: num "2" with limitNumber 3 gives 3 and is applied; num "3" gives 4,
                // which exceeds 3 and only shows the limit message. This check applies to type "3"
                // items as well.
                changedNum = Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) + 1;
                if (changedNum > product.limitNumber) {
                    UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
                    return;
                }
                changeCart(String.valueOf(changedNum), product);
            }

            @Override
            public void jian(int position, ProListEntity.ProductBean product) {
                // An item with no count cannot be decreased; going from "1" to 0 makes changeCart
                // remove it.
                if (TextUtils.isEmpty(product.num)) {
                    return;
                }
                changedNum = Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) - 1;
                changeCart(String.valueOf(changedNum), product);
            }

            @Override
            public void etNum(int position, ProListEntity.ProductBean product) {
                // Passes the current count to UiUtils.etNumSubmit and registers a callback whose
                // rightClickListener(String) receives the entered text.
                UiUtils.etNumSubmit(getActivity(), product.num);
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener(String market) {
                        int avaliableCount = TextUtils.isEmpty(product.promotionStock) ? 0 : Integer.parseInt(product.promotionStock);
                        if (TextUtils.isEmpty(market)) {
                            return;
                        }
                        // The entered text is parsed directly, so non-numeric input throws. Type
                        // "3" items silently reject values above promotionStock, and entering 0
                        // removes the item through changeCart.
                        changedNum = Integer.parseInt(market);
                        if (TextUtils.equals("3", product.type)) {
                            if (avaliableCount < changedNum) {
                                return;
                            }
                        } else {
                            if (product.limitNumber == 0) {
                                UiUtils.showCrouton(getActivity(), "已达限购上限");
                                return;
                            }
                        }
                        // The typed count is still held to limitNumber: with a limit of 5,
                        // entering 6 only shows the message.
                        if (changedNum > product.limitNumber) {
                            UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
                            return;
                        }
                        changeCart(String.valueOf(changedNum), product);
                    }

                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {

                    }
                });
            }
        });
        rvCart.setLayoutManager(new LinearLayoutManager(this));
        rvCart.setAdapter(cartAdapter);

        // Expanding the profit detail collapses an open cart list; refreshBottomView then
        // reapplies showbottomList=false through setBottomListVis, so only one panel is open.
        rlFenRunLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFenRunLayout.setVisibility(View.GONE);
                rlFenRunLayoutDetail.setVisibility(View.VISIBLE);
                llFenrunDetailList.setVisibility(View.VISIBLE);
                if (llCartList.getVisibility() == View.VISIBLE) {
                    showbottomList = false;
                    llCartList.setVisibility(View.GONE);
                    refreshBottomView();
                }
            }
        });
        // Collapses the detail back to the one-line summary.
        rlFenRunLayoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFenRunLayout.setVisibility(View.VISIBLE);
                rlFenRunLayoutDetail.setVisibility(View.GONE);
                llFenrunDetailList.setVisibility(View.GONE);
            }
        });
    }

    private void playAddShopcartAnim(ProListEntity.ProductBean product, final ImageView imageview) {
        // The count comes from productBeanList.get(selectedPosition), so it is only correct when
        // the grid handler has set selectedPosition to this product's position.
        if (Integer.parseInt(TextUtils.isEmpty(productBeanList.get(selectedPosition).num) ? "0" : productBeanList.get(selectedPosition).num) == 999) {
            return;
        }
        if (product.limitNumber == 0) {
            UiUtils.showCrouton(getActivity(), "已达限购上限");
            return;
        }
        changedNum = Integer.parseInt(TextUtils.isEmpty(productBeanList.get(selectedPosition).num) ? "0" : productBeanList.get(selectedPosition).num) + 1;
        if (changedNum > product.limitNumber) {
            UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
            return;
        }
        // The cart is updated before any animation starts, so the flying image is purely visual
        // and does not affect the cart.
        changeCart(String.valueOf(changedNum), product);
        // The ball is inflated without a parent and added to the window's decor view, so it can
        // move over all screen content.
        View ball = LayoutInflater.from(getActivity()).inflate(R.layout.anim_pic_layout_goods_detail, null);
        ImageView imageView = (ImageView) ball.findViewById(R.id.iv_goods_pic_anim);
        PicassoUtils.loadImg(product.image, imageView, R.drawable.morentu);
        final ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView();
        viewGroup.addView(ball);
        // Target point: 34dp from the left edge and 50dp above the bottom of the decor view.
        int cartWidth = DensityUtil.dp2px(34);// 购物车中心x
        int cartHeight = viewGroup.getHeight() - DensityUtil.dp2px(50);// 购物车高度

        // 获取开始坐标
        int[] startLocation = new int[2];
        imageview.getLocationInWindow(startLocation);

        // Example: image at window (400, 600), decor height 2000px and 50dp = 150px give
        // cartHeight 1850, translateX -400 and translateY 1250.
        int translateX = 0 - startLocation[0];
        int translateY = cartHeight - startLocation[1];

        // The ball starts exactly over the tapped image, and the translations move it from there.
        ball.setX(startLocation[0]);
        ball.setY(startLocation[1]);

        // Linear horizontal motion combined with accelerating vertical motion makes the ball
        // travel on a curve that drops into the cart.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, translateX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, translateY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // Shrinks the ball to 5% around a pivot given in absolute pixels.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.05f, 1, 0.05f, Animation.ABSOLUTE, cartWidth, Animation.ABSOLUTE, cartHeight);

        // AnimationSet(false) lets each child keep its own interpolator; setDuration(750) then
        // applies to all three children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.addAnimation(scaleAnimation);
        set.setDuration(750);
        ball.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ball.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ball.setVisibility(View.GONE);
                // Removal is posted to run later instead of happening inside the animation
                // callback while the view is still being drawn.
                viewGroup.post(() -> viewGroup.removeView(ball));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void changeCart(String num, ProListEntity.ProductBean product) {
        // An empty count string is ignored.
        if (TextUtils.isEmpty(num)) {
            return;
        }
        // Writes storeCode and num onto the passed bean itself, so the list that owns the bean,
        // grid or cart, sees the change at once.
        product.storeCode = tempStoreCode;
        product.num = num;
        boolean isExisted = false;
        // Every cart entry with the same id gets the new count; the loop does not stop at the
        // first match.
        for (int i = 0; i < cartList.size(); i++) {
            if (TextUtils.equals(cartList.get(i).id, product.id)) {
                cartList.get(i).num = "" + num;
                isExisted = true;
            }
        }
        if (!isExisted) {
            // A new id adds the same bean object rather than a copy, so the grid and the cart then
            // share it.
            cartList.add(product);
        }
        // Drops zero-count entries; j-- after each removal keeps the element that shifts into
        // index j from being skipped, e.g. counts ["0","0","2"] leave only "2".
        for (int j = 0; j < cartList.size(); j++) {
            if (TextUtils.equals(cartList.get(j).num, "0")) {
                cartList.remove(j);
                j--;
            }
        }
        refreshAll();
    }

    /**
     * 全部数据刷新
     */
    private void refreshAll() {
        // After the cart list is redrawn, each grid bean takes the count of the cart entry with
        // its id (the last match if several), or "" if none matches.
        if (cartList != null) {
            cartAdapter.notifyDataSetChanged();
            if (productBeanList != null && productBeanList.size() > 0) {
                for (int m = 0; m < productBeanList.size(); m++) {
                    boolean isExisted = false;
                    for (int n = 0; n < cartList.size(); n++) {
                        if (TextUtils.equals(cartList.get(n).id, productBeanList.get(m).id)) {
                            productBeanList.get(m).num = cartList.get(n).num;
                            isExisted = true;
                        }
                    }
                    if (!isExisted) {
                        productBeanList.get(m).num = "";
                    }
                }
            }
            if (salesRankingAdapter != null) {
                salesRankingAdapter.notifyDataSetChanged();
            }
            // Recomputes totals and the bottom bar from the updated cart.
            refreshBottomView();
        }
        // 把订单综合页面刷新
        EventBus.getDefault().post("ProductFragment_CART_DATA_REFRESH");
    }

    /**
     * 刷新底部view
     */
    private void refreshBottomView() {
        // A non-empty cart shows the cart bar and gives the total view a 50dp bottom margin; an
        // empty cart hides the bar and sets the margin to 0.
        if (cartList != null && cartList.size() > 0) {
            llCartPage.setVisibility(View.VISIBLE);
            // Builds new params from the current ones and sets only the bottom margin.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(llTotalProView.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, (int) (50 * UiUtils.getDesity(getActivity())));
            llTotalProView.setLayoutParams(layoutParams);
        } else {
            llCartPage.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(llTotalProView.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, (int) (0 * UiUtils.getDesity(getActivity())));
            llTotalProView.setLayoutParams(layoutParams);
        }
        totalNum = 0;
        cartTotalPrice = 0;
        redPocketPrice = 0;
        for (ProListEntity.ProductBean bean : cartList) {
            // Every cart entry's num must parse as an integer here; changeCart only stores numbers
            // produced by Integer arithmetic.
            totalNum += Integer.parseInt(bean.num);
            // Line total is num × nowPrice, with an empty price taken as 0: num "3" and nowPrice
            // "12.5" give 37.5.
            bean.totalPriceDouble = PriceTool.getMultiply(Double.parseDouble(bean.num), Double.parseDouble(TextUtils.isEmpty(bean.nowPrice) ? "0" : bean.nowPrice));
            bean.totalPrice = "" + bean.totalPriceDouble;
            cartTotalPrice = CalcUtils.add(cartTotalPrice, bean.totalPriceDouble);
        }
        // Badge: hidden at 0 (INVISIBLE keeps its space), the exact count for 1–99, and "99+" from
        // 100 up.
        if (totalNum == 0) {
            tvCartNums.setVisibility(View.INVISIBLE);
        } else if (totalNum < 100) {
            tvCartNums.setVisibility(View.VISIBLE);
            tvCartNums.setText(String.valueOf(totalNum));
        } else {
            tvCartNums.setVisibility(View.VISIBLE);
            tvCartNums.setText("99+");
        }
        // 最低起订金额
        if (cartTotalPrice >= minTotalPrice) {
            // Example with a minimum of 300: a total of 299.9 gives the gray, non-clickable button
            // that shows the minimum; 300 enables "确认".
            tvSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvSubmitOrder.setBackgroundResource(R.drawable.shape_rounded_squre_18dp);
            tvSubmitOrder.setText("确认");
            tvSubmitOrder.setClickable(true);
        } else {
            tvSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvSubmitOrder.setBackgroundResource(R.drawable.shape_rounded_squre_18dp_gray);
            tvSubmitOrder.setText("最低起订额\n¥" + minTotalPrice);
            tvSubmitOrder.setClickable(false);
        }
        PriceTool.scaleFormat(String.valueOf(cartTotalPrice), tvCartPrice);

        // List visibility and height are reapplied after every cart change.
        setBottomListVis();
        setRvHeight();
        // Example: total 500 and ratio 0.01 give 5; adding redPocketPrice 0 gives 5 for both the
        // summary line and the detail total.
        double profitAmountTmp = CalcUtils.multiply(Double.valueOf(cartTotalPrice), Double.valueOf(profitRatio));
        tvFenrun1.setText("预计分润合计¥" + PriceTool.format(CalcUtils.add(Double.valueOf(profitAmountTmp), Double.valueOf(redPocketPrice)).doubleValue()));
        tvGoodsTotalPrice.setText("¥" + PriceTool.format(cartTotalPrice));
        // Displays the calculation as "total*(ratio×100)%=", e.g. the total followed by 1% for the
        // default ratio.
        tvProfitCalcProcess.setText(PriceTool.format(cartTotalPrice) + "*" + CalcUtils.multiply(Double.valueOf(profitRatio), Double.valueOf(100.0)) + "%=");
        tvProfitAmount.setText(PriceTool.format(profitAmountTmp));
        tvRedAndProfit.setText("¥" + PriceTool.format(CalcUtils.add(Double.valueOf(profitAmountTmp), Double.valueOf(redPocketPrice)).doubleValue()));
        tvRedPocket.setText("¥" + PriceTool.format(redPocketPrice));
    }

    private void setRvHeight() {
        // Height is min(105dp × items, 55% of the screen). At density 3, 4 items give 1260px; on a
        // 2000px screen the cap of 1100px wins. An empty cart leaves the height unchanged.
        ViewGroup.LayoutParams layoutParams = rvCart.getLayoutParams();
        if (cartList.size() > 0) {
            int totalHeight = (int) (0.55 * UiUtils.getScreenHeight(getActivity()));
            int realHeight = UiUtils.dip2px(this, 105) * cartList.size();
            if (realHeight >= totalHeight) {
                layoutParams.height = totalHeight;
            } else {
                layoutParams.height = realHeight;
            }
            rvCart.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置底部list显示或影藏
     */
    private void setBottomListVis() {
        // Opening the cart list collapses an expanded profit detail; the rlFenRunLayout listener
        // does the reverse, so the two panels are not open together.
        if (showbottomList) {
            llCartList.setVisibility(View.VISIBLE);
            llCartTransparent.setVisibility(View.VISIBLE);
            if (llFenrunDetailList.getVisibility() == View.VISIBLE) {
                rlFenRunLayout.setVisibility(View.VISIBLE);
                rlFenRunLayoutDetail.setVisibility(View.GONE);
                llFenrunDetailList.setVisibility(View.GONE);
            }
        } else {
            llCartTransparent.setVisibility(View.GONE);
            llCartList.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        // Asks for the package identified by the ID extra in the given store; onHttpSuccess
        // handles the reply as PACKAGEZONELIST.
        Map<String, String> param = new HashMap<>();
        param.put("storeId", getIntent().getStringExtra("product_store_id"));
        param.put("id", getIntent().getStringExtra(ProductHuoDongActivity.ID));
        RSAUploadTask task = new RSAUploadTask(ProtocolType.PACKAGEZONELIST, param, PorductHuoDongEntity.class);
        task.execute();
    }

    @OnClick({R.id.ll_cart_bottom, R.id.ll_cart_transparent, R.id.tv_submit_order, R.id.tv_clear_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cart_bottom:
                // Toggles the list based on its current visibility, not on the stored flag.
                if (llCartList.getVisibility() == View.GONE) {
                    showbottomList = true;
                } else {
                    showbottomList = false;
                }
                setBottomListVis();
                break;
            case R.id.ll_cart_transparent:
                showbottomList = false;
                setBottomListVis();
                break;
            case R.id.tv_clear_cart:
                // Clearing also closes the list; refreshAll resets all grid counts to "" and posts
                // the refresh event.
                cartList.clear();
                showbottomList = false;
                refreshAll();
                break;
            case R.id.tv_submit_order:
                if (cartList.size() == 0) {
                    UiUtils.showCrouton(getActivity(), "没有添加购物车商品");
                } else {
                    // A fast repeated tap is dropped so that only one stock request is sent.
                    if (UiUtils.isFastDoubleClick()) {
                        return;
                    }
                    // If a "FROM_BU_LU_DING_DAN" code is present, the order is first checked by
                    // the replenish-order verification, and its success reply starts
                    // requestStockIsOk.
                    if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"))) {
                        requestStockIsOkFromBuludingdan();
                    } else {
                        requestStockIsOk();
                    }
                }
                break;
        }
    }

    /**
     * 库存查询
     */
    private void requestStockIsOk() {
        // Builds one request item per cart entry with id, type, count and warehouse code,
        // replacing the items of any earlier check.
        listTmp.clear();
        for (int i = 0; i < cartList.size(); i++) {
            GoodsStockJudgeReqEntity entity = new GoodsStockJudgeReqEntity();
            entity.itemId = cartList.get(i).id;
            entity.itemType = cartList.get(i).type;
            entity.cartAmount = cartList.get(i).num;
            entity.warehouseCode = cartList.get(i).warehouseCode;
            listTmp.add(entity);
        }
        Map<String, Object> param = new HashMap<>();
        param.put("storeId", tempStoreCode);
        param.put("orderMoney", cartTotalPrice);
        param.put("cartItemList", listTmp);
        // Null when the extra is absent.
        param.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        ProtocolType mProtocolType = ProtocolType.CALC_STOCK;
        RSAUploadTaskObject mRsaUploadTaskObject;
        // Choosing the endpoint: "FROM_JIE_HUO" takes precedence over "ProductFragment_FROM_JYDD",
        // and with neither extra the default CALC_STOCK is used. All three replies are parsed as
        // StockCalcRespEntity and handled alike in onHttpSuccess.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("FROM_JIE_HUO"))) {
            mProtocolType = ProtocolType.CALC_STOCK_JIE_HUO;
            mRsaUploadTaskObject = new RSAUploadTaskObject(mProtocolType, param, StockCalcRespEntity.class);
        } else if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"))) {
            // 经营订单
            mProtocolType = ProtocolType.CALC_STOCK_SUGGEST;
            mRsaUploadTaskObject = new RSAUploadTaskObject(mProtocolType, param, StockCalcRespEntity.class);
        } else {
            mRsaUploadTaskObject = new RSAUploadTaskObject(mProtocolType, param, StockCalcRespEntity.class);
        }
        setProgressShown(true);
        mRsaUploadTaskObject.execute();
    }

    /**
     * 库存查询(补录订单)
     */
    private void requestStockIsOkFromBuludingdan() {
        // Sends the same payload as requestStockIsOk but to the replenish-order verification
        // endpoint; listTmp is rebuilt again when that check passes.
        listTmp.clear();
        for (int i = 0; i < cartList.size(); i++) {
            GoodsStockJudgeReqEntity entity = new GoodsStockJudgeReqEntity();
            entity.itemId = cartList.get(i).id;
            entity.itemType = cartList.get(i).type;
            entity.cartAmount = cartList.get(i).num;
            entity.warehouseCode = cartList.get(i).warehouseCode;

            listTmp.add(entity);
        }
        Map<String, Object> param = new HashMap<>();
        param.put("storeId", tempStoreCode);
        param.put("orderMoney", cartTotalPrice);
        param.put("cartItemList", listTmp);
        param.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        RSAUploadTaskObject mRsaUploadTaskObject = null;
        mRsaUploadTaskObject = new RSAUploadTaskObject(ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION, param, StockCalcRespEntity.class);
        setProgressShown(true);
        mRsaUploadTaskObject.execute();
    }

    @Override
    protected void onHttpSuccess(ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);
        // The package loads only with code "0" and a non-empty data list, first promotion and
        // goods list; only the first promotion of the first data entry is shown, and anything else
        // hides the grid.
        if (type.equals(ProtocolType.PACKAGEZONELIST)) {
            PorductHuoDongEntity entity = (PorductHuoDongEntity) response;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null && entity.data.size() > 0 && entity.data.get(0).promotionList != null
                        && entity.data.get(0).promotionList.size() > 0 && entity.data.get(0).promotionList.get(0).promotionGoodsList != null
                        && entity.data.get(0).promotionList.get(0).promotionGoodsList.size() > 0) {
                    huo_dong_name.setText(entity.data.get(0).promotionList.get(0).spuName);
                    huo_dong_desc.setText(entity.data.get(0).promotionList.get(0).description);

                    gridView.setVisibility(View.VISIBLE);
                    // The list is refilled in place and a new adapter is attached on every
                    // successful load.
                    productBeanList.clear();
                    productBeanList.addAll(entity.data.get(0).promotionList.get(0).promotionGoodsList);
                    salesRankingAdapter = new ProducHuoDongAdapter(getActivity(), productBeanList);
                    gridView.setAdapter(salesRankingAdapter);
                    salesRankingAdapter.setOnDetailListener(new ProducHuoDongAdapter.OnClickListener() {
                        @Override
                        public void onToDetailAction(final ProListEntity.ProductBean bean, final ImageView imageView, String id) {
                            Intent i = new Intent(getActivity(), ProductDetailActivity.class);
                            // Passes the caller's context flags and a snapshot of the cart so the
                            // detail screen can continue the same order; its returned cart arrives
                            // in onActivityResult under request code 3001.
                            i.putExtra("ProductDetailActivity_GOODS_DATA", bean);
                            i.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
                            i.putExtra("product_is_only_look", getActivity().getIntent().getStringExtra("product_is_only_look"));
                            i.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
                            i.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
                            i.putExtra("product_start_price", minTotalPrice);
                            i.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
                            i.putExtra("cartList", (Serializable) cartList);
                            i.putExtra("order_total_price", "" + cartTotalPrice);
                            i.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));

                            // From API 21 on, the product image is shared with the detail screen
                            // under the transition name "transitionImg_goods_detail".
                            if (Build.VERSION.SDK_INT > 20) {
                                ActivityOptions mActivityOptions = ActivityOptions.makeSceneTransitionAnimation(getActivity(), imageView, "transitionImg_goods_detail");
                                startActivityForResult(i, 3001, mActivityOptions.toBundle());
                            } else {
                                startActivityForResult(i, 3001);
                            }
                        }

                        @Override
                        public void jia(int position, ProListEntity.ProductBean bean, ImageView imageView) {
                            // Stops at once when the limit is 0 or below; otherwise
                            // selectedPosition is set before the animation because the animation
                            // reads the count through it.
                            if (bean.limitNumber <= 0) {
                                UiUtils.showCrouton(getActivity(), "已达限购上限");
                                return;
                            }
                            selectedPosition = position;
                            playAddShopcartAnim(bean, imageView);
                        }

                        @Override
                        public void jian(int position, ProListEntity.ProductBean bean, ImageView imageView) {
                            // Minus does nothing on an empty count; from "1" it reaches 0 and
                            // changeCart removes the item.
                            if (TextUtils.isEmpty(bean.num)) {
                                return;
                            }
                            selectedPosition = position;
                            changedNum = Integer.parseInt(TextUtils.isEmpty(bean.num) ? "0" : bean.num) - 1;
                            changeCart(String.valueOf(changedNum), bean);
                        }

                        @Override
                        public void num(int position, ProListEntity.ProductBean bean, ImageView imageView) {
                            if (TextUtils.isEmpty(bean.num)) {
                                return;
                            }
                            selectedPosition = position;
                            // Passes the bean's current num to changeCart unchanged, so whatever
                            // count the bean already holds is written into the cart and the totals
                            // are recomputed.
                            changedNum = Integer.parseInt(TextUtils.isEmpty(bean.num) ? "0" : bean.num);
                            changeCart(String.valueOf(changedNum), bean);
                        }
                    });
                    // The cart is seeded only after the grid exists, so refreshAll can mark grid
                    // counts. The caller must pass a "cartList" extra, because addAll does not
                    // accept null.
                    List<ProListEntity.ProductBean> passedCart = (List<ProListEntity.ProductBean>) getIntent().getSerializableExtra("cartList");
                    cartList.clear();
                    cartList.addAll(passedCart);
                    refreshAll();
                } else {
                    gridView.setVisibility(View.GONE);
                }
            } else {
                // Non-zero codes are passed with their message to UiUtils.updateAndLogin.
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        } else if (type.equals(ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION)) {
            StockCalcRespEntity respEntity = (StockCalcRespEntity) response;
            if (TextUtils.equals(respEntity.code, "0")) {
                // A passed verification continues with the normal stock check, which leads to
                // confirmation.
                requestStockIsOk();
            } else {
                UiUtils.updateAndLogin(respEntity.code, respEntity.message, this);
            }
        } else if (type.equals(ProtocolType.CALC_STOCK) || type.equals(ProtocolType.CALC_STOCK_SUGGEST) || type.equals(ProtocolType.CALC_STOCK_JIE_HUO)) {
            StockCalcRespEntity respEntity = (StockCalcRespEntity) response;
            // Code "0" opens order confirmation, "200" shows the failure dialog with the server
            // message, and any other code goes to UiUtils.updateAndLogin.
            if (TextUtils.equals(respEntity.code, "0")) {
                intentOrderSubmitActivity(respEntity);
            } else if (TextUtils.equals(respEntity.code, "200")) {
                UiUtils.orderFaileDialog(getActivity(), respEntity.message);
            } else {
                UiUtils.updateAndLogin(respEntity.code, respEntity.message, this);
            }
        }
    }

    /**
     * 进入订单确认
     */
    private void intentOrderSubmitActivity(StockCalcRespEntity respEntity) {
        // Hands over listTmp, the items of the stock request that just passed, together with the
        // response data, the total as a string and the caller's source flags.
        Intent i = new Intent(getActivity(), OrderSubmitActivityNew.class);
        i.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
        i.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
        i.putExtra("search_cart_list", (Serializable) listTmp);
        if (respEntity != null) {
            i.putExtra("data", respEntity.data);
        }
        i.putExtra("order_total_price", "" + cartTotalPrice);
        i.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
        i.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
        i.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK with the current cart under "search_cart_list", the same
        // key this screen reads from the detail screen's result.
        Intent i = new Intent();
        i.putExtra("search_cart_list", (Serializable) cartList);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * Intent extra key for the package id that requestData sends as "id".
     */
    public static final String ID = "ProductHuoDongActivity_Id";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the detail screen, request code 3001, replaces the cart.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3001) {
                // 仅浏览时不同步购物车
                if (!TextUtils.equals("1", getActivity().getIntent().getStringExtra("product_is_only_look"))) {
                    cartList.clear();
                    // A RESULT_OK reply must carry "search_cart_list", because addAll does not
                    // accept null.
                    List<ProListEntity.ProductBean> returnedCart = (List<ProListEntity.ProductBean>) data.getSerializableExtra("search_cart_list");
                    cartList.addAll(returnedCart);
                    if (cartList != null) {
                        if (productBeanList != null && productBeanList.size() > 0) {
                            for (int m = 0; m < productBeanList.size(); m++) {
                                // Grid counts are reset to "" here, as in refreshAll,
                                // before the returned cart counts are copied back by id.
                                productBeanList.get(m).num = "";
                            }
                        }
                        // Copies each returned cart count onto the grid beans with the same id; if
                        // several cart entries share an id, the last one wins.
                        for (int i = 0; i < cartList.size(); i++) {
                            if (productBeanList != null && productBeanList.size() > 0) {
                                for (int j = 0; j < productBeanList.size(); j++) {
                                    if (TextUtils.equals(cartList.get(i).id, productBeanList.get(j).id)) {
                                        productBeanList.get(j).num = cartList.get(i).num;
                                    }
                                }
                            }
                        }
                        // Unlike refreshAll, this path posts no refresh event.
                        cartAdapter.notifyDataSetChanged();
                        if (salesRankingAdapter != null) {
                            salesRankingAdapter.notifyDataSetChanged();
                        }
                        refreshBottomView();
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // 下单后清空购物车
        if (TextUtils.equals("CLEAR_CART_AFTER_ORDER_CREATE", event)) {
            cartList.clear();
            refreshAll();
        }
        // 关闭当前界面
        if (TextUtils.equals(PAGE_FINISH, event)) {
            getActivity().finish();
        }
    }

    /**
     * Posting this string on the default EventBus closes every registered instance of this screen.
     */
    public static final String PAGE_FINISH = "ProductHuoDongActivity_PAGE_FINISH";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber from onCreate so events are no longer delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
