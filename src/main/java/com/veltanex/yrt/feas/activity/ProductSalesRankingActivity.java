/*
 * Shows the sales ranking of one product category as a list loaded from the server, lets the user
 * build a local cart from it, and keeps the cart, the list's per-row counts and the bottom cart
 * bar in step. Every quantity change from the list, the cart drawer or the typed-number dialog
 * ends in changeCart, which updates cartList and then calls refreshAll to copy counts back onto
 * the rows, recompute totals and redraw the bottom bar. Submitting first checks stock on the
 * server, then opens the order page. The cart is handed to the detail page and to the caller as a
 * Serializable extra and read back from "search_cart_list".
 */
package com.veltanex.yrt.feas.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.CartAdapter;
import com.veltanex.yrt.feas.adapter.ProducSalesRankingAdapter;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.GoodsStockJudgeReqEntity;
import com.veltanex.yrt.feas.network.response.PorductSalesRankingEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity.ProductBean;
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
 * 商品销量排行
 */

public class ProductSalesRankingActivity extends BaseHttpActivity{

    /** ActionBar 返回按钮 */
    @BindView(R.id.product_sales_ranking_action_bar_back) LinearLayout back;
    /**ActionBar 标题*/
    @BindView(R.id.product_sales_ranking_action_bar_title) TextView title;
    /**当前分类的title*/
    @BindView(R.id.product_sales_ranking_3) TextView product_sales_ranking_3;
    /**商品列表*/
    @BindView(R.id.lv_product_sales_ranking) ListView listView;

    /**
     * Intent extra keys for the category id (sent with the ranking request) and the category name
     * (used in both titles).
     */
    public static final String PRODUCTCATEGORYID = "ProductSalesRankingActivity_productCategoryId";
    public static final String PRODUCTCATEGORYNAME ="ProductSalesRankingActivity_productCategoryName";
    /**
     * Store id read from the "product_store_id" extra in initView; it is stamped onto every
     * product put in the cart and sent as storeId in the stock check.
     */
    private String tempStoreCode = "";
    /**购物车列表*/
    private List<ProductBean> cartList = new ArrayList<>();
    /**
     * Sum of the quantities of all cart entries, rebuilt from zero on each refreshBottomView; it
     * only drives the badge text.
     */
    private int totalNum = 0;
    /**购物车总价*/
    private double cartTotalPrice =0;
    /**最低起订价*/
    private double minTotalPrice = 300;
    /**红包*/
    private double redPocketPrice =0;
    /**库存校验请求项*/
    private List<GoodsStockJudgeReqEntity> listTmp  = new ArrayList<>();
    /**商品列表数据*/
    private List<ProductBean> productBeanList = new ArrayList<>();
    /**商品数量管理*/
    private int changedNum=0;
    //count
    @BindView(R.id.ll_cart_num_whole) LinearLayout llCartNumWhole;
    /**
     * Badge over the cart icon; refreshBottomView hides it at 0, shows the exact count from 1 to
     * 99, and shows "99+" from 100 up.
     */
    @BindView(R.id.tv_cart_nums) TextView tvCartNums;
    //最底层布局
    @BindView(R.id.ll_total_proview) LinearLayout llTotalProView;
    //购物车列表
    @BindView(R.id.rv_cart) RecyclerView rvCart;
    //购物车
    @BindView(R.id.ll_cart_bottom) LinearLayout llCartBottom;
    @BindView(R.id.tv_cart_type) TextView tvCartType;
    @BindView(R.id.tv_cart_price) TextView tvCartPrice;
    //购物车list列表
    @BindView(R.id.ll_cart_list) LinearLayout llCartList;
    @BindView(R.id.tv_clear_cart) TextView tvClearCart;
    //提交订单
    @BindView(R.id.tv_submit_order) TextView tvSubmitOrder;
    //透明不可点击区
    @BindView(R.id.ll_cart_transparent) LinearLayout llCartTransparent;
    //购物车底部布局
    @BindView(R.id.ll_cart_page) LinearLayout llCartPage;
    /**购物车适配器*/
    private CartAdapter cartAdapter;
    /**销量适配器*/
    private ProducSalesRankingAdapter salesRankingAdapter;
    /**关闭页面事件*/
    public static final String PAGE_FINISH ="ProductSalesRankingActivity_PAGE_FINISH";
    /**展示购物车list数据*/
    private boolean showbottomList;
    /**多点加号的时候确定哪个item点击加*/
    private int selectedPosition = 0;
    /**粉润布局*/
    private RelativeLayout rlFenRunLayout,rlFenRunLayoutDetail;
    /**
     * Profit-share views, looked up by findViewById rather than bound, because the layout ids are
     * reached only in initView.
     */
    private LinearLayout llFenrunDetailList;
    private TextView tvFenrun1;
    private TextView tvGoodsTotalPrice,tvProfitAmount,tvProfitCalcProcess,tvRedPocket,tvRedAndProfit;
    /**利润比*/
    private double profitRatio;
    /**
     * The order matters: the layout must be set before ButterKnife binds the fields, and initView
     * must build the cart adapter before requestData, whose response calls refreshAll and
     * therefore cartAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_sales_ranking);
        setGoneActionBar();
        ButterKnife.bind(this);
        // Registered before the request so cart-clear and page-finish broadcasts reach this page
        // while it loads; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        requestData();
    }

    private void initView(){
        // Both titles append the category name from the intent; if the extra is missing, Java
        // string concatenation puts the word "null" in front.
        title.setText(getIntent().getStringExtra(PRODUCTCATEGORYNAME)+"销量排行");
        product_sales_ranking_3.setText(getIntent().getStringExtra(PRODUCTCATEGORYNAME)+"销量排行 ｜ 根据商品销量排行");
        back.setOnClickListener((view)->{onBackPressed();});
        tempStoreCode = getIntent().getStringExtra("product_store_id");
        // The profit ratio is stored as a string setting and defaults to "0.01", i.e. 1%; a value
        // that is not a number throws NumberFormatException here.
        profitRatio = Double.parseDouble(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.PROFIT_RATIO, "0.01"));
        // Minimum order amount; 300 is both the field default and the fallback when the caller
        // passes no "product_start_price".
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

        // The page starts with the collapsed profit bar visible and its detail panel and list
        // hidden; the two click listeners below swap these states.
        rlFenRunLayout.setVisibility(View.VISIBLE);
        rlFenRunLayoutDetail.setVisibility(View.GONE);
        llFenrunDetailList.setVisibility(View.GONE);

        // The cart drawer's adapter works directly on cartList, so changeCart only has to edit
        // that list and call notifyDataSetChanged.
        cartAdapter = new CartAdapter(this, cartList);
        cartAdapter.setCallBack(new CartAdapter.CallBack() {
            @Override
            public void jia(int position, ProductBean bean) {
                // Plus from the cart drawer. For type "3" items the promotion stock is the cap and
                // the tap is ignored without a message once the count reaches it; for every other
                // type a limit of 0 blocks the add.
                int x = Integer.parseInt(TextUtils.isEmpty(bean.promotionStock) ? "0" : bean.promotionStock);
                if (TextUtils.equals("3", bean.type)){
                    if (x <= Integer.parseInt(TextUtils.isEmpty(bean.num) ? "0" : bean.num)) return;
                }else {
                    if (bean.limitNumber == 0) {
                        UiUtils.showCrouton(ProductSalesRankingActivity.this.getActivity(), "已达限购上限");
                        return;
                    }
                }
                // A count of 999 is a hard ceiling for every type, checked before the per-product
                // limit.
                if (Integer.parseInt(TextUtils.isEmpty(bean.num)?"0":bean.num)==999)return;
                // New count is the current count plus one, with an empty count treated as 0.
                // Example: num "4" with limitNumber 5 gives 5 and is accepted; num "5" gives 6,
                // which exceeds 5, so the "限购5件" message is shown and the cart is not changed.
                changedNum = Integer.parseInt(!TextUtils.isEmpty(bean.num) ? bean.num : "0") + 1;
                if (changedNum > bean.limitNumber){
                    UiUtils.showCrouton(ProductSalesRankingActivity.this.getActivity(), "限购"+bean.limitNumber+"件");
                    return;
                }
                changeCart(String.valueOf(changedNum), bean);
            }

            @Override
            public void jian(int position, ProductBean bean) {
                // An empty count means the product is not in the cart, so there is nothing to
                // subtract; reaching 0 makes changeCart drop the entry.
                if (TextUtils.isEmpty(bean.num))return;
                changedNum = Integer.parseInt(TextUtils.isEmpty(bean.num) ? "0" : bean.num) - 1;
                changeCart(String.valueOf(changedNum), bean);
            }

            @Override
            public void etNum(int position, ProductBean product) {
                // Opens the number-entry dialog prefilled with the current count; the typed text
                // comes back through rightClickListener(String).
                UiUtils.etNumSubmit(getActivity(),product.num);
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener(String s) {
                        // Typed quantity is checked like a plus tap, but against the entered
                        // value: type "3" rejects values above the promotion stock (equal is
                        // allowed), other types reject a zero limit, and all types reject values
                        // above limitNumber. Non-numeric text would throw in Integer.parseInt.
                        int x = Integer.parseInt(TextUtils.isEmpty(product.promotionStock) ? "0" : product.promotionStock);
                        if (TextUtils.isEmpty(s)) return;

                        changedNum = Integer.parseInt(s);
                        if (TextUtils.equals("3", product.type)){
                            if (x < changedNum) return;
                        } else {
                            if (product.limitNumber == 0) {
                                UiUtils.showCrouton(ProductSalesRankingActivity.this.getActivity(), "已达限购上限");
                                return;
                            }
                        }
                        if (changedNum > product.limitNumber){
                            UiUtils.showCrouton(ProductSalesRankingActivity.this.getActivity(), "限购"+product.limitNumber+"件");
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
        // Opening the profit detail closes the cart drawer if it is open and redraws the bottom
        // bar, so the two panels are never expanded together.
        rlFenRunLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFenRunLayout.setVisibility(View.GONE);
                rlFenRunLayoutDetail.setVisibility(View.VISIBLE);
                llFenrunDetailList.setVisibility(View.VISIBLE);
                if (llCartList.getVisibility() == View.VISIBLE) {
                    llCartList.setVisibility(View.GONE);
                    showbottomList = false;
                    refreshBottomView();
                }
            }
        });

        // Tapping the expanded profit header collapses it back to the one-line summary.
        rlFenRunLayoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFenRunLayout.setVisibility(View.VISIBLE);
                rlFenRunLayoutDetail.setVisibility(View.GONE);
                llFenrunDetailList.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 加号动画
     */
    private void playAddShopcartAnim(ProductBean bean, ImageView view) {
        // The count is read from the list row at selectedPosition, not from bean, so the caller
        // must set selectedPosition to the tapped row first, as the list's jia callback does.
        if (Integer.parseInt(TextUtils.isEmpty(productBeanList.get(selectedPosition).num)?"0":productBeanList.get(selectedPosition).num)==999)return;
        if (bean.limitNumber == 0) {
            UiUtils.showCrouton(getActivity(), "已达限购上限");
            return;
        }
        // Same rules as the drawer's plus: empty counts as 0, the new count is count + 1, and it
        // must not exceed limitNumber.
        changedNum = Integer.parseInt(!TextUtils.isEmpty(productBeanList.get(selectedPosition).num) ? productBeanList.get(selectedPosition).num : "0") + 1;
        if (changedNum > bean.limitNumber){
            UiUtils.showCrouton(getActivity(), "限购"+bean.limitNumber+"件");
            return;
        }
        // The cart is updated before the animation starts, so totals change at once whether or not
        // the animation finishes.
        changeCart(String.valueOf(changedNum), bean);//购物车总数刷新
        // A product image view is inflated and added to the window's decor view so it can fly over
        // all other content toward the cart icon.
        final View animView = LayoutInflater.from(getActivity()).inflate(R.layout.anim_pic_layout_goods_detail, null);
        final ImageView viewImg = (ImageView) animView.findViewById(R.id.iv_goods_pic_anim);
        PicassoUtils.loadImg(bean.image, viewImg, R.drawable.morentu);
        //添加动画视图
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.addView(animView);
        //移动动画
        //起始位置的坐标
        final int[] location = new int[2];
        //终止位置的坐标
        int[] endLoction = {DensityUtil.dp2px(34),decorView.getHeight()-DensityUtil.dp2px(50)};
        // Start point is the tapped view's window position. Example on a 1920-pixel-tall window at
        // density 3: view at (300, 800), end point (102, 1770), so sx = -300 (slides to the left
        // edge) and sy = 970 (falls to 50dp above the bottom).
        view.getLocationInWindow(location);
        int sx = 0 - location[0];
        int sy = endLoction[1] - location[1];
        animView.setX(location[0]);
        animView.setY(location[1]);

        // Horizontal leg moves at constant speed while the vertical leg below accelerates, which
        // together make the curved, dropping path.
        TranslateAnimation translateAnimationlL = new TranslateAnimation(0, sx, 0, 0);
        translateAnimationlL.setInterpolator(new LinearInterpolator());
        translateAnimationlL.setRepeatCount(0);
        translateAnimationlL.setFillAfter(true);

        //向下运动
        TranslateAnimation  translateAnimationlR = new TranslateAnimation(0, 0, 0, sy);
        translateAnimationlR.setInterpolator(new AccelerateInterpolator());
        translateAnimationlR.setRepeatCount(0);
        translateAnimationlL.setFillAfter(true);

        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.05f, 1.0f, 0.05f,
                Animation.ABSOLUTE, endLoction[0],
                Animation.ABSOLUTE, endLoction[1]);

        // The scale shrinks the image to 5% around the absolute end point; the set is not shared
        // (false), so each animation keeps its own interpolator, and all three last 750 ms.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimationlR);
        animationSet.addAnimation(translateAnimationlL);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(750);
        animView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted rather than done inside the callback, so the decor view's
                // child list is not changed while the animation pass is still drawing it.
                animView.setVisibility(View.GONE);//影藏某个布局动画
                decorView.post(() -> decorView.removeView(animView));
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * Applies a new quantity to the cart. The bean gets the store code and new count; an entry
     * with the same id has its count replaced, otherwise the bean object itself is added, so the
     * list row and the cart entry are then the same object.
     */
    private void changeCart(String num, ProductBean bean) {
        if (TextUtils.isEmpty(num))return;
        bean.storeCode = tempStoreCode;
        bean.num = num;
        boolean isHasProduct = false;
        for (int i = 0;i<cartList.size();i++){
            if (TextUtils.equals(cartList.get(i).id,bean.id)) {
                cartList.get(i).num = "" + num;
                isHasProduct = true;
            }
        }
        if (!isHasProduct) {
            cartList.add(bean);
        }

        // Entries whose count is "0" are removed; i is stepped back after each removal so the
        // element that shifts into the freed index is not skipped.
        for (int i = 0;i<cartList.size();i++) {
            if (TextUtils.equals(cartList.get(i).num,"0")){
                cartList.remove(i);i--;
            }
        }
        //更新购物车
        refreshAll();
    }
    /**刷新购物车界面和商品列表*/
    private void refreshAll(){
        // Copies cart counts onto every ranking row by id, clearing the count to "" for rows no
        // longer in the cart, then redraws both lists and the bottom bar.
        if (cartList!=null) {
            cartAdapter.notifyDataSetChanged();
            if (productBeanList!=null&&productBeanList.size()>0){
                for (int index = 0;index<productBeanList.size();index++){
                    boolean isHasProduct = false;
                    for (int j = 0;j<cartList.size();j++){
                        if (TextUtils.equals(cartList.get(j).id,productBeanList.get(index).id)) {
                            productBeanList.get(index).num = cartList.get(j).num;
                            isHasProduct = true;
                        }
                    }
                    if (!isHasProduct) {
                        productBeanList.get(index).num = "";
                    }
                }
            }
            if (salesRankingAdapter!=null) salesRankingAdapter.notifyDataSetChanged();
            refreshBottomView();
        }
        // Tells other subscribers that the cart changed. This page is also registered for String
        // events, but onEvent ignores this message.
        EventBus.getDefault().post("ProductFragment_CART_DATA_REFRESH");
    }
    /**底部布局的刷新*/
    private void refreshBottomView(){
        // With a non-empty cart, the main content gets a 50dp bottom margin so the cart bar does
        // not cover the last list rows; an empty cart hides the bar and removes the margin.
        if (cartList != null && cartList.size()>0){
            llCartPage.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(llTotalProView.getLayoutParams());
            lp.setMargins(0, 0, 0, (int)(50 * UiUtils.getDesity(getActivity())));
            llTotalProView.setLayoutParams(lp);
        }else {
            llCartPage.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(llTotalProView.getLayoutParams());
            lp.setMargins(0, 0, 0, 0);
            llTotalProView.setLayoutParams(lp);
        }

        // Totals are rebuilt from zero on each call, so this method can be called repeatedly
        // without counting anything twice.
        totalNum = 0;
        cartTotalPrice = 0;
        redPocketPrice = 0;
        for (ProductBean bean : cartList) {

            // Each entry's line total is quantity × current price, with an empty price taken as 0,
            // and is stored back on the bean as both a double and a string. Example: num "3",
            // nowPrice "12.5" gives 37.5.
            totalNum =totalNum + Integer.parseInt(bean.num);
            bean.totalPriceDouble = PriceTool.getMultiply(Double.parseDouble(bean.num), Double.parseDouble(TextUtils.isEmpty(bean.nowPrice) ? "0" : bean.nowPrice));
            bean.totalPrice = ""+bean.totalPriceDouble;
            cartTotalPrice = CalcUtils.add(cartTotalPrice, bean.totalPriceDouble);
        }
        if (totalNum ==0) {
            tvCartNums.setVisibility(View.INVISIBLE);
        }else if (totalNum <100){
            tvCartNums.setVisibility(View.VISIBLE);
            tvCartNums.setText(String.valueOf(totalNum));
        }else {
            tvCartNums.setVisibility(View.VISIBLE);
            tvCartNums.setText("99+");
        }
        //是否满足创建订单的条件
        if (cartTotalPrice >= minTotalPrice) {
            // The submit button is enabled only when the cart total reaches the minimum. Example:
            // total 280 against 300 gives a grey, non-clickable button showing the minimum; 300 or
            // more shows "确认".
            tvSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvSubmitOrder.setBackgroundResource(R.drawable.shape_rounded_squre_18dp);
            tvSubmitOrder.setText("确认");
            tvSubmitOrder.setClickable(true);

        }else {
            tvSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvSubmitOrder.setBackgroundResource(R.drawable.shape_rounded_squre_18dp_gray);
            tvSubmitOrder.setText("最低起订额\n¥"+minTotalPrice);
            tvSubmitOrder.setClickable(false);
        }
        //购物车的总价
        PriceTool.scaleFormat(String.valueOf(cartTotalPrice), tvCartPrice);
        // The drawer is re-applied from showbottomList, and the drawer's height then follows the
        // new number of entries.
        setBottomListVis();
        //设置购物车高度
        setRvHeight();
        //设置粉润
        double profitAmount = CalcUtils.multiply(Double.valueOf(cartTotalPrice), Double.valueOf(profitRatio));
        // Profit share = cart total × profit ratio, plus the red-packet amount, which is reset to
        // 0 above. Example: total 350 with ratio 0.01 gives 3.5; the process line shows the ratio
        // × 100 as the percentage.
        double redAndProfitAmount = CalcUtils.add(Double.valueOf(profitAmount), Double.valueOf(redPocketPrice)).doubleValue();
        tvFenrun1.setText("预计分润合计¥"+ PriceTool.format(redAndProfitAmount));
        tvGoodsTotalPrice.setText("¥"+PriceTool.format(cartTotalPrice));
        tvProfitAmount.setText(PriceTool.format(profitAmount));
        tvProfitCalcProcess.setText(PriceTool.format(cartTotalPrice)+"*"+CalcUtils.multiply(Double.valueOf(profitRatio), Double.valueOf(100.0))+"%=");
        tvRedAndProfit.setText("¥"+PriceTool.format(redAndProfitAmount));
        tvRedPocket.setText("¥"+PriceTool.format(redPocketPrice));
    }

    private void setRvHeight() {
        final ViewGroup.LayoutParams lp = rvCart.getLayoutParams();
        // The drawer height grows by 105dp per cart entry, capped at 55% of the screen height.
        // Example at density 3 on a 1920-pixel screen: cap 1056, so 3 entries give 945 and 4
        // entries are clamped to 1056; an empty cart leaves the height unchanged.
        if (cartList.size() > 0){
            int maxHeight = (int)((UiUtils.getScreenHeight(getActivity()) * 0.55));
            int height = UiUtils.dip2px(this, 105) * cartList.size();
            if (height >= maxHeight) {
                lp.height = maxHeight;
            }else {
                lp.height = height;
            }
            rvCart.setLayoutParams(lp);
        }
    }
    /**购物车list的展开布局*/
    private void setBottomListVis(){
        // Opening the cart list also shows the transparent overlay and collapses the profit
        // detail, the reverse of the profit header's click handler.
        if (showbottomList) {
            llCartList.setVisibility(View.VISIBLE);
            llCartTransparent.setVisibility(View.VISIBLE);
            if (llFenrunDetailList.getVisibility() == View.VISIBLE) {
                rlFenRunLayout.setVisibility(View.VISIBLE);
                rlFenRunLayoutDetail.setVisibility(View.GONE);
                llFenrunDetailList.setVisibility(View.GONE);
            }
        }else{
            llCartTransparent.setVisibility(View.GONE);
            llCartList.setVisibility(View.GONE);
        }
    }
    private void requestData() {
        // Ranking request keyed by store and category ids from the intent; the result arrives in
        // onHttpSuccess under SALESRANKING.
        Map<String,String> map = new HashMap<String, String>();
        map.put("storeId",getIntent().getStringExtra("product_store_id"));//客户的id
        map.put("productCategoryId",getIntent().getStringExtra(PRODUCTCATEGORYID));//商品分类id
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.SALESRANKING, map, PorductSalesRankingEntity.class);
        task.execute();
    }

    @OnClick({R.id.ll_cart_bottom,R.id.ll_cart_transparent,R.id.tv_clear_cart,R.id.tv_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ll_cart_bottom:
                // Tapping the cart bar toggles the drawer according to its current visibility;
                // tapping the overlay always closes it.
                showbottomList = llCartList.getVisibility() == View.GONE;
                setBottomListVis();
                break;
            //透明不可点击区
            case R.id.ll_cart_transparent:
                showbottomList = false;
                setBottomListVis();
                break;
            case R.id.tv_clear_cart:
                // Clearing empties the cart, closes the drawer and runs the full refresh, so row
                // counts are reset and the change is broadcast.
                cartList.clear();
                showbottomList = false;
                refreshAll();
                break;
            case R.id.tv_submit_order:
                //跳转到订单结算页面前先校验库存和订单价格
                if (cartList.size() == 0) {
                    UiUtils.showCrouton(getActivity(),"没有添加购物车商品");
                    return;
                }
                // Fast repeated taps are dropped so only one stock-check request goes out per
                // burst.
                if (UiUtils.isFastDoubleClick()) return;
                // A non-empty "FROM_BU_LU_DING_DAN" extra sends the cart to the replenish-order
                // check first; its success response then starts the normal stock check.
                if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"))){
                    requestStockIsOkFromBuludingdan();
                }else{
                    requestStockIsOk();
                }
                break;
        }
    }
    /**判断是否满足提交订单的条件*/
    private void requestStockIsOk(){
        // One request item per cart entry (id, type, quantity, warehouse), kept in listTmp because
        // intentOrderSubmitActivity later passes the same list on as "search_cart_list".
        listTmp.clear();
        for (int i=0;i<cartList.size();i++){
            GoodsStockJudgeReqEntity g = new GoodsStockJudgeReqEntity();
            g.itemId = cartList.get(i).id;
            g.itemType = cartList.get(i).type;
            g.cartAmount = cartList.get(i).num;
            g.warehouseCode = cartList.get(i).warehouseCode;
            listTmp.add(g);
        }
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("storeId",tempStoreCode);//客户的id
        map.put("orderMoney",cartTotalPrice);
        map.put("cartItemList",listTmp);
        map.put("supplementaryOrderCode",getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        RSAUploadTaskObject task;
        // The stock-check endpoint is chosen from the intent: "FROM_JIE_HUO" wins over
        // "ProductFragment_FROM_JYDD", and with neither the plain CALC_STOCK endpoint is used.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("FROM_JIE_HUO"))) {
            task = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK_JIE_HUO, map, StockCalcRespEntity.class);
        }else{
            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"))) {
                task = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK_SUGGEST, map, StockCalcRespEntity.class);
            }else{
                task = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK, map, StockCalcRespEntity.class);
            }
        }
        // A progress indicator is shown before the request is sent.
        setProgressShown(true);
        task.execute();
    }

    /**判断是否满足提交订单的条件*/
    private void requestStockIsOkFromBuludingdan(){
        listTmp.clear();
        for (int i=0;i<cartList.size();i++){
            GoodsStockJudgeReqEntity g = new GoodsStockJudgeReqEntity();
            g.itemId = cartList.get(i).id;
            g.itemType = cartList.get(i).type;
            g.cartAmount = cartList.get(i).num;
            g.warehouseCode = cartList.get(i).warehouseCode;
            listTmp.add(g);
        }
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("storeId",tempStoreCode);//客户的id
        map.put("orderMoney",cartTotalPrice);
        map.put("cartItemList",listTmp);
        map.put("supplementaryOrderCode",getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        // Same payload as requestStockIsOk, but sent to the replenish-order verification endpoint.
        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION, map, StockCalcRespEntity.class);
        setProgressShown(true);
        task.execute();
    }
    /**请求响应的回调*/
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object t) {
        super.onHttpSuccess(protocolType, t);
        // Responses are sorted by protocol type; in each branch code "0" means success and any
        // other code goes to UiUtils.updateAndLogin with the server message.
        if (protocolType.equals(Protocol.ProtocolType.SALESRANKING)) {
            //商品列表
            PorductSalesRankingEntity entity = (PorductSalesRankingEntity) t;
            if (TextUtils.equals(entity.code, "0")) {
                // A missing or empty rows list hides the ranking list, and the cart is then not
                // restored from the intent.
                if (entity.data == null || entity.data.rows == null || !(entity.data.rows.size() > 0)){
                    listView.setVisibility(View.GONE);
                }else{
                    listView.setVisibility(View.VISIBLE);
                    //填充列表
                    productBeanList.clear();
                    // The adapter is rebuilt for each successful response, wrapping the same
                    // productBeanList instance that refreshAll and onActivityResult update.
                    productBeanList.addAll(entity.data.rows);
                    salesRankingAdapter = new ProducSalesRankingAdapter(getActivity(),productBeanList);
                    listView.setAdapter(salesRankingAdapter);
                    //列表项回调
                    salesRankingAdapter.setOnDetailListener(new ProducSalesRankingAdapter.OnClickListener() {
                        @Override
                        public void onToDetailAction(ProductBean bean, ImageView product_item_image, String view_item_btn) {
                            //跳转到详情页
                            Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
                            // The detail page gets the product, the current cart, its total and
                            // the caller's mode flags; its edited cart comes back in
                            // onActivityResult under DETAIL_REQ_CODE.
                            intent.putExtra("ProductDetailActivity_GOODS_DATA",bean);
                            intent.putExtra("product_store_id",getActivity().getIntent().getStringExtra("product_store_id"));
                            intent.putExtra("product_is_only_look",getActivity().getIntent().getStringExtra("product_is_only_look"));
                            intent.putExtra("FROM_JIE_HUO",getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
                            intent.putExtra("FROM_BU_LU_DING_DAN",getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
                            intent.putExtra("product_start_price",minTotalPrice);
                            intent.putExtra("product_cus_name",getActivity().getIntent().getStringExtra("product_cus_name"));
                            intent.putExtra("cartList", (Serializable)cartList);//购物车数据传递
                            intent.putExtra("order_total_price", ""+cartTotalPrice);
                            intent.putExtra("ProductFragment_FROM_JYDD",getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));

                            // The shared-element transition is used only on API 21 and later;
                            // older devices get a plain start with the same request code.
                            if (Build.VERSION.SDK_INT > 20) {
                                // The product image is passed as the shared element named
                                // "transitionImg_goods_detail".
                                startActivityForResult(intent, ProductFragmentNew.DETAIL_REQ_CODE, ActivityOptions.makeSceneTransitionAnimation(getActivity(), product_item_image, "transitionImg_goods_detail").toBundle());
                            } else {
                                startActivityForResult(intent, ProductFragmentNew.DETAIL_REQ_CODE);
                            }
                        }
                        @Override
                        public void jia(int position, ProductBean bean, ImageView product_item_image) {//加方法
                            // A limit of zero or below is rejected here, before selectedPosition
                            // changes; playAddShopcartAnim then applies the remaining caps.
                            if (bean.limitNumber <= 0){
                                UiUtils.showCrouton(getActivity(), "已达限购上限");
                                return;
                            }
                            // Stored so playAddShopcartAnim reads the count from this row.
                            selectedPosition = position;
                            playAddShopcartAnim(bean,product_item_image);
                        }
                        @Override
                        public void jian(int position, ProductBean bean, ImageView product_item_image) {
                            if (TextUtils.isEmpty(bean.num)) return;
                            selectedPosition = position;
                            // Minus from a ranking row: an empty count is ignored, otherwise the
                            // count goes down by one and 0 removes the entry from the cart.
                            changedNum = Integer.parseInt(TextUtils.isEmpty(bean.num)?"0":bean.num)-1;
                            changeCart(String.valueOf(changedNum), bean);
                        }
                        @Override
                        public void num(int position, ProductBean bean, ImageView product_item_image) {
                            if (TextUtils.isEmpty(bean.num)) return;
                            selectedPosition = position;
                            // Re-applies the row's current count unchanged, which adds the product
                            // to the cart if it is not there and refreshes all views.
                            changedNum = Integer.parseInt(TextUtils.isEmpty(bean.num)?"0":bean.num);
                            changeCart(String.valueOf(changedNum), bean);
                        }
                    });

                    //数据恢复
                    List<ProductBean> listTmp = (List<ProductBean>) getIntent().getSerializableExtra("cartList");
                    // The cart passed in by the caller under "cartList" replaces the local one,
                    // and refreshAll then marks the matching rows with their counts.
                    cartList.clear();
                    cartList.addAll(listTmp);
                    //刷新界面
                    refreshAll();
                }
            }else{
                UiUtils.updateAndLogin(entity.code,entity.message,this);
            }
        }else if (protocolType.equals(Protocol.ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION)){
            StockCalcRespEntity entity = (StockCalcRespEntity) t;
            if (TextUtils.equals(entity.code, "0")) {
                // Replenish verification passed; the normal stock check runs next, and its
                // response leads to the order page.
                requestStockIsOk();
            }else{
                UiUtils.updateAndLogin(entity.code,entity.message,this);
            }
        }else if (protocolType.equals(Protocol.ProtocolType.CALC_STOCK)||protocolType.equals(Protocol.ProtocolType.CALC_STOCK_SUGGEST)||protocolType.equals(Protocol.ProtocolType.CALC_STOCK_JIE_HUO)) {
            StockCalcRespEntity entity = (StockCalcRespEntity) t;
            if (TextUtils.equals(entity.code, "0")) {
                // Stock check passed: the order page opens with the server's result; code "200"
                // shows an order-failure dialog with the server message.
                intentOrderSubmitActivity(entity);
            }else if (TextUtils.equals(entity.code, "200")){
                UiUtils.orderFaileDialog(getActivity(),entity.message);
            }else{
                UiUtils.updateAndLogin(entity.code,entity.message,this);
            }
        }
    }

    private void intentOrderSubmitActivity(StockCalcRespEntity entity){
        Intent intent = new Intent(getActivity(),OrderSubmitActivityNew.class);
        intent.putExtra("product_store_id",getActivity().getIntent().getStringExtra("product_store_id"));
        intent.putExtra("product_cus_name",getActivity().getIntent().getStringExtra("product_cus_name"));
        // The stock request items built in requestStockIsOk are passed on, not cartList itself.
        intent.putExtra("search_cart_list", (Serializable)listTmp);
        if (entity!=null) {
            intent.putExtra("data", entity.data);
        }
        intent.putExtra("order_total_price", ""+cartTotalPrice);
        intent.putExtra("ProductFragment_FROM_JYDD",getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
        intent.putExtra("FROM_JIE_HUO",getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
        intent.putExtra("FROM_BU_LU_DING_DAN",getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        startActivity(intent);
    }

    /**返回处理*/
    @Override
    public void onBackPressed() {
        //返回数据到上级
        Intent intent = new Intent();
        // Going back always returns RESULT_OK with the current cart, so the caller can restore its
        // own counts from "search_cart_list".
        intent.putExtra("search_cart_list", (Serializable)cartList);
        setResult(RESULT_OK,intent);
        finish();
    }
    /**
     * 获取详情界面返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail request is applied; in view-only mode
        // (product_is_only_look = "1") the returned cart is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ProductFragmentNew.DETAIL_REQ_CODE:
                    //更新页面
                    if (TextUtils.equals("1",getActivity().getIntent().getStringExtra("product_is_only_look"))) return;
                    cartList.clear();
                    // The detail page's cart replaces the local contents; this reads
                    // "search_cart_list", the same key the detail page returns.
                    cartList.addAll((List<ProductBean>)data.getSerializableExtra("search_cart_list"));
                    if (cartList!=null) {
                        if (productBeanList!=null&&productBeanList.size()>0){
                            for (int index = 0;index<productBeanList.size();index++){
                                // Every row is reset to an empty count before the returned cart counts are
                                // copied back, so products removed on the detail page no longer
                                // show a count.
                                productBeanList.get(index).num = "";
                            }
                        }
                        // Counts are copied back by id from the returned cart; rows without a
                        // match keep the empty count set just above.
                        for (int i=0;i<cartList.size();i++){
                            if (productBeanList!=null&&productBeanList.size()>0){
                                for (int index = 0;index<productBeanList.size();index++){
                                    if (TextUtils.equals(cartList.get(i).id,productBeanList.get(index).id)) {
                                        productBeanList.get(index).num = cartList.get(i).num;
                                    }
                                }
                            }
                        }
                        cartAdapter.notifyDataSetChanged();
                        if (salesRankingAdapter!=null) salesRankingAdapter.notifyDataSetChanged();
                        refreshBottomView();
                    }
                    break;
            }
        }
    }
    /**
     * EventBus注册
     * @param msg
     */
    @Subscribe
    public void onEvent(String msg) {
        // After an order is created elsewhere, the cart is emptied and the usual refresh runs,
        // which also posts the cart-refresh message.
        if (TextUtils.equals("CLEAR_CART_AFTER_ORDER_CREATE",msg)){
            //订单创建成功后  清空
            cartList.clear();
            refreshAll();
        }
        // A PAGE_FINISH broadcast closes this page no matter what state it is in.
        if (TextUtils.equals(PAGE_FINISH,msg)){
            getActivity().finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the finished activity receives no more String events.
        EventBus.getDefault().unregister(this);
    }
}
