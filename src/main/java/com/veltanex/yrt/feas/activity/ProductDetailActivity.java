/*
 * Shows one product's detail page, lets the user change quantities in a cart held by this
 * activity, and sends that cart on to stock checking and order submission. onCreate binds views
 * and reads the product, store code, profit ratio and minimum order amount from the intent, then
 * requestData fetches the full detail; onHttpSuccess fills the page and requests the
 * related-product list. Quantity changes from the page buttons, the cart adapter and the related
 * grid go through changeCart, which edits cartList and calls refreshAll; refreshAll copies counts
 * back to goodsData and tongProductList and recomputes totals in refreshBottomView. The cart
 * travels between screens as a serializable extra: it is sent with each child screen, returned
 * under "search_cart_list" by onBackPressed, and merged back in onActivityResult. Submitting runs
 * one or two stock requests, and a code "0" reply opens the order screen.
 */
package com.veltanex.yrt.feas.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.CartAdapter;
import com.veltanex.yrt.feas.adapter.FlowTagAdapter;
import com.veltanex.yrt.feas.adapter.HorizontalListViewAdapter;
import com.veltanex.yrt.feas.adapter.ProductDetailImageAdapter;
import com.veltanex.yrt.feas.adapter.ProductDetailViewPageAdapter;
import com.veltanex.yrt.feas.adapter.TongProductAdapter;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.GoodsDetailRespEntity;
import com.veltanex.yrt.feas.network.response.GoodsStockJudgeReqEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;
import com.veltanex.yrt.feas.tools.CalcUtils;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.HorizontalListView;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.view.FixedSpeedScroller;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Network replies come back through the onHttpSuccess override, keyed by the Protocol.ProtocolType
 * each request was created with, so each request method here pairs with one branch there.
 */
public class ProductDetailActivity extends BaseHttpActivity {

    /**
     * Scroll host for the whole page; actionBarForProductDetail scrolls it to a section, and its
     * scroll and touch listeners call viewVisible to keep the title tab in step.
     */
    private ScrollView scrollView;
    /**
     * refreshBottomView gives this view a bottom margin of 50 times the screen density while the
     * cart has items, and a margin of zero once the cart is empty.
     */
    private LinearLayout llTotalProView;
    //*********************轮播*******************
    private LinearLayout lunbo_layout;
    /**
     * Image carousel whose pages are advanced by viewHandler; refreshPromotion gives it its
     * adapter.
     */
    private ViewPager viewPager;        //图片
    private CirclePageIndicator indicator;  //显示点点
    /**
     * Loaded from the intent product's image in initView and hidden once the detail reply has
     * images; its window position is also the start point of the add-to-cart animation.
     */
    private ImageView replace_lunbo; //占位图
    /**
     * Shows "current/total", for example "2/5", and is updated on each carousel tick.
     */
    private TextView pager_num; //图片顺序

    /**
     * 价格
     */
    private TextView tvPriceDetail;
    /**
     * 减少数量
     */
    private ImageView ivJian;
    /**
     * 增加数量
     */
    private ImageView ivJia;
    /**
     * 数量
     */
    private TextView tvNum;
    /**
     * 活动信息展示列表
     */
    private HorizontalListView horizontal_lv;
    /**
     * 标签展示列表
     */
    private TagFlowLayout tagFlowLayout;
    /**
     * 商品名称
     */
    private TextView product_name;
    /**
     * 剩余
     */
    private TextView product_stock;
    /**
     * 品排销售排行
     */
    private LinearLayout pai_hang_layout;
    /**
     * 品排销售排行
     */
    private TextView pai_hang;

    //***************参数
    /**
     * 参数页面
     */
    private LinearLayout can_shu_layout;
    /**
     * 参数页面
     */
    private TextView ckscrq;
    /**
     * 参数页面
     */
    private TextView bzq;
    /**
     * 参数页面
     */
    private TextView gg;
    //****************同系列或同品牌
    private LinearLayout xi_lie_pin_pai_layout;
    /**
     * 同系列
     */
    private RelativeLayout tong_xi_lie_layout;
    /**
     * 同系列
     */
    private TextView tong_xi_lie;
    /**
     * 同系列下划线
     */
    private View view_tong_xi_lie;
    /**
     * 同品牌
     */
    private RelativeLayout tong_pin_pai_layout;
    /**
     * 同品牌
     */
    private TextView tong_pin_pai;
    /**
     * 同品牌下划线
     */
    private View view_tong_pin_pai;
    /**
     * 同系列或品牌数据
     */
    private GridView xi_lie_pin_pai_layout_gv;
    //*********底部商品详情
    /**
     * 底部商品详情
     */
    private LinearLayout shang_pin_xiang_qing_layout;
    /**
     * 底部商品详情
     */
    private ListView shang_pin_xiang_qing_image;
    /**
     * 售后服务
     */
    private TextView shou_hou_fu_wu;
    /**
     * 温馨提示
     */
    private TextView wen_xin_ti_shi;
    //****************参数弹出界面
    private LinearLayout can_shu_bottom_layout;
    /**
     * Only logs when tapped, but having a click listener makes it clickable, so taps on it are
     * consumed and never reach the page underneath.
     */
    private LinearLayout can_shu_bottom_transparent_layout;
    /**
     * Hides can_shu_bottom_layout again; the listener is attached in onHttpSuccess.
     */
    private ImageView close;
    /**
     * 生产日期
     */
    private TextView sheng_can_ri_qi;
    /**
     * 保质期
     */
    private TextView bao_zhi_qi;

    /**
     * 所属类目
     */
    private TextView suo_shu_lei_mu;
    /**
     * 所属品牌
     */
    private TextView suo_shu_pin_pai;
    /**
     * 条形码
     */
    private TextView tiao_xing_ma;
    /**
     * 品名
     */
    private TextView pin_ming;
    /**
     * 规格
     */
    private TextView gui_ge;
    /**
     * 箱规
     */
    private TextView xiang_gui;
    //**********************************传递的数据**********************
    private List<String> imgList = new ArrayList<>();
    /**
     * Index of the carousel page, wrapped back to 0 after the last image.
     */
    private int currentIndex = 0; //当前的页面
    /**
     * Starts as the intent's GOODS_DATA object and is replaced by the first element of the detail
     * reply; its num field mirrors this product's cart count and is "" when the product is not in
     * the cart.
     */
    private ProListEntity.ProductBean goodsData; //传递的数据
    //加减商品
    private int changedNum;
    /**
     * Taken from the "product_store_id" extra; changeCart stamps it on every product it touches,
     * and stock requests send it as storeId.
     */
    private String tempStoreCode = "";//当前的商城编码
    /**
     * Holds at most one entry per product id as changeCart builds it; num is a decimal string, and
     * entries whose num is "0" are removed at once.
     */
    private List<ProListEntity.ProductBean> cartList = new ArrayList<>(); //购物车数据
    /**
     * Parsed from the PROFIT_RATIO preference, which defaults to "0.01"; refreshBottomView
     * multiplies the cart total by it, so 500 becomes an expected profit of 5.
     */
    private double profitRatio;//利润比例
    //分润
    private RelativeLayout rlFenRunLayout;
    private LinearLayout llFenrunDetailList;
    private TextView tvFenrun1;
    @BindView(R.id.tv_clear_cart)
    TextView tvClearCart;
    @BindView(R.id.tv_cart_type)
    TextView tvCartType;
    private TextView tvProfitAmount;
    private TextView tvProfitCalcProcess;
    private TextView tvRedPocket;
    private TextView tvRedAndProfit;
    private RelativeLayout rlFenRunLayoutDetail;
    @BindView(R.id.ll_cart_transparent)
    LinearLayout llCartTransparent;
    /**
     * Shows the formatted cart total inside the profit breakdown.
     */
    private TextView tvGoodsTotalPrice;//商品总价
    private CartAdapter cartAdapter;
    /**
     * Whether the cart list panel should be open; it changes only in onViewClicked, and
     * setBottomListVis applies it each time the bottom bar is recomputed.
     */
    private boolean showbottomList;
    /**
     * Sum of all cart quantities, rebuilt from zero on every refreshBottomView and used for the
     * badge.
     */
    private int totalNum = 0;
    /**
     * Sum of num × nowPrice over the cart; it decides whether the submit button is enabled and is
     * sent as orderMoney.
     */
    private double cartTotalPrice = 0;//总钱数
    /**
     * Minimum order amount; the default of 300 is replaced in initView by the
     * "product_start_price" extra, which falls back to 300 as well.
     */
    private double minTotalPrice = 300;//最低起订额
    /**
     * Reset to 0 on each refreshBottomView and added to the expected profit for the two total
     * texts.
     */
    private double redPocketPrice = 0;

    /**
     * Intent extra key under which the caller passes the ProductBean to show; setGridView uses the
     * same key when it opens a related product.
     */
    public static final String GOODS_DATA = "ProductDetailActivity_GOODS_DATA";//商品信息
    /**
     * EventBus string that makes onEvent finish this activity.
     */
    public static final String PAGE_FINISH = "ProductDetailActivity_PAGE_FINISH";//页面完成关闭
    @BindView(R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;

    @BindView(R.id.ll_cart_num_whole)
    LinearLayout llCartNumWhole;
    @BindView(R.id.tv_cart_nums)
    TextView tvCartNums;
    @BindView(R.id.tv_cart_price)
    TextView tvCartPrice;
    @BindView(R.id.ll_cart_bottom)
    LinearLayout llCartBottom;
    @BindView(R.id.ll_cart_list)
    LinearLayout llCartList;
    @BindView(R.id.ll_cart_page)
    LinearLayout llCartPage;
    /**
     * 同系列/品牌适配器
     */
    private TongProductAdapter tongProductAdapter;
    /**
     * Stock-check rows built from cartList by the two request methods; after a successful check
     * the same list is passed to the order screen as "search_cart_list".
     */
    private List<GoodsStockJudgeReqEntity> listTmp = new ArrayList<>();
    /**
     * Products returned by the GOODSINFOBYSERIES request; refreshAll and onActivityResult
     * overwrite each one's num from the cart so the grid shows cart counts.
     */
    private List<ProListEntity.ProductBean> tongProductList = new ArrayList<>();

    /**
     * Divisor of 3 that setGridView uses for both the grid width and the column width.
     */
    private int NUM_HANG = 3;
    /**
     * Touch-down position recorded by the scroll view's touch listener; a later ACTION_MOVE is
     * compared with it.
     */
    private float mPosX = 0;
    private float mPosY = 0;
    private float mCurPosX = 0;
    private float mCurPosY = 0;
    /**
     * Set to true when a title tab starts a programmatic scroll, so the scroll listener stops
     * retitling the page; it is cleared on the next ACTION_UP.
     */
    private boolean isOnClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind and initView, because both look up
        // views in it.
        setContentView(R.layout.activity_product_detail);
        setActionBarTitleForProductDetail(1);
        setActionBarRightBtnImg(R.drawable.btn_share);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; it receives the String events handled by
        // onEvent.
        EventBus.getDefault().register(this);//注册消息接收
        // initView must run before requestData, which reads goodsData.id from the object that
        // initView takes from the intent.
        initView();
        requestData();
    }

    /**
     * Handles a title-tab tap: key 1 scrolls to the top, key 2 to xi_lie_pin_pai_layout and key 3
     * to shang_pin_xiang_qing_layout; any other key only sets the title.
     */
    @Override
    protected void actionBarForProductDetail(int key) {
        super.actionBarForProductDetail(key);

        setActionBarTitleForProductDetail(key);

        // Blocks viewVisible in the scroll listener so the animated scroll does not switch the
        // title back to the section it passes through.
        isOnClick = true;

        switch (key) {
            case 1:
                // Posting puts the scroll on the main-thread queue after the current work, so
                // getTop is read from the laid-out views when it runs.
                scrollView.post(() -> {
                    //将ScrollView滚动到顶端
                    scrollView.scrollTo(0, 0);
                });
                break;
            case 2:
                scrollView.post(() -> {
                    //将ScrollView滚动到同系列/品牌
                    scrollView.scrollTo(0, xi_lie_pin_pai_layout.getTop());
                });
                break;
            case 3:
                scrollView.post(() -> {
                    //将ScrollView滚动到商品详情
                    scrollView.scrollTo(0, shang_pin_xiang_qing_layout.getTop());
                });
                break;
        }

    }

    @Override
    protected void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();
        // Sharing needs the product, so the button does nothing before goodsData exists.
        if(null == goodsData){
            return;
        }
        //如果没有安装微信
        if (!UiUtils.isInstallByread(getActivity(), "com.tencent.mm")) {
            UiUtils.showCrouton(getActivity(), "您还没有安装微信，请先安装微信客户端");
            return;
        }

        // With no image nothing is shared and no progress is shown; with a comma-separated value
        // such as "a.jpg,b.jpg" only "a.jpg" is downloaded and used for the thumbnail.
        if(!TextUtils.isEmpty(goodsData.image)){
            String url = goodsData.image;
            if(goodsData.image.contains(",")){
                url = goodsData.image.split(",")[0];
            }
            // Progress stays visible until one of the two Glide callbacks turns it off.
            setProgressShown(true);

            // downloadOnly with preload fetches the image into a local File without showing it;
            // the file path then feeds UiUtils.getThumb.
            Glide.with(getActivity()).downloadOnly().load(url).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    setProgressShown(false);
                    UiUtils.showCrouton(getActivity(),"下载失败");
                    // Returning false lets Glide go on with its normal failure handling after the
                    // message.
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    setProgressShown(false);

                    // The shared page path carries a fixed flag plus goodsData.toString() as its
                    // query, so the query text is whatever ProductBean's toString produces.
                    String cusParam = "/pages/mall/goodsDetail/goodsDetail?isFromYRTShared=1&" + goodsData.toString();
                    UiUtils.sharWx(getActivity(),cusParam,product_name.getText().toString(),product_name.getText().toString(), UiUtils.getThumb(resource.getAbsolutePath()));
                    return false;
                }
            }).preload();

        }
    }

    /**
     * Reads all intent inputs first, then binds views and wires the cart adapter, the quantity
     * buttons and the scroll tracking.
     */
    private void initView() {
        tempStoreCode = getIntent().getStringExtra("product_store_id");
        // Double.parseDouble throws if the stored string is not a number; the default "0.01"
        // parses to 0.01.
        profitRatio = Double.parseDouble(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.PROFIT_RATIO, "0.01"));
        minTotalPrice = getActivity().getIntent().getDoubleExtra("product_start_price", 300);
        goodsData = (ProListEntity.ProductBean) getActivity().getIntent().getSerializableExtra(GOODS_DATA);
        // Without GOODS_DATA the method stops before any findViewById, so only the
        // ButterKnife-bound fields are set.
        if (goodsData == null) {
            return;
        }
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        llTotalProView = (LinearLayout) findViewById(R.id.ll_total_proview);
        lunbo_layout = (LinearLayout) findViewById(R.id.lunbo_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        replace_lunbo = (ImageView) findViewById(R.id.replace_lunbo);
        pager_num = (TextView) findViewById(R.id.pager_num);

        tvPriceDetail = (TextView) findViewById(R.id.tv_price_detail);

        ivJian = (ImageView) findViewById(R.id.list_item_product_sp_jian);
        ivJia = (ImageView) findViewById(R.id.iv_add_cart_detail);
        tvNum = (TextView) findViewById(R.id.list_item_product_sp_num);

        horizontal_lv = (HorizontalListView) findViewById(R.id.horizontal_lv);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        product_name = (TextView) findViewById(R.id.product_name);
        product_stock = (TextView) findViewById(R.id.product_stock);
        pai_hang_layout = (LinearLayout) findViewById(R.id.pai_hang_layout);
        pai_hang = (TextView) findViewById(R.id.pai_hang);
        can_shu_layout = (LinearLayout) findViewById(R.id.can_shu_layout);
        ckscrq = (TextView) findViewById(R.id.ckscrq);
        bzq = (TextView) findViewById(R.id.bzq);
        gg = (TextView) findViewById(R.id.gg);

        xi_lie_pin_pai_layout = (LinearLayout) findViewById(R.id.xi_lie_pin_pai_layout);
        tong_xi_lie_layout = (RelativeLayout) findViewById(R.id.tong_xi_lie_layout);
        tong_xi_lie = (TextView) findViewById(R.id.tong_xi_lie);
        view_tong_xi_lie = (View) findViewById(R.id.view_tong_xi_lie);
        tong_pin_pai_layout = (RelativeLayout) findViewById(R.id.tong_pin_pai_layout);
        tong_pin_pai = (TextView) findViewById(R.id.tong_pin_pai);
        view_tong_pin_pai = (View) findViewById(R.id.view_tong_pin_pai);
        xi_lie_pin_pai_layout_gv = (GridView) findViewById(R.id.xi_lie_pin_pai_layout_gv);

        shang_pin_xiang_qing_layout = (LinearLayout) findViewById(R.id.shang_pin_xiang_qing_layout);
        shang_pin_xiang_qing_image = (ListView) findViewById(R.id.shang_pin_xiang_qing_image);
        shou_hou_fu_wu = (TextView) findViewById(R.id.shou_hou_fu_wu);
        wen_xin_ti_shi = (TextView) findViewById(R.id.wen_xin_ti_shi);
        can_shu_bottom_layout = (LinearLayout) findViewById(R.id.can_shu_bottom_layout);
        can_shu_bottom_transparent_layout = (LinearLayout) findViewById(R.id.can_shu_bottom_transparent_layout);
        // The listener is what makes this overlay swallow taps; the logging itself has no effect
        // on the page.
        can_shu_bottom_transparent_layout.setOnClickListener(v -> {
            D.loge("点击透明区域");
        });

        close = (ImageView) findViewById(R.id.close);
        sheng_can_ri_qi = (TextView) findViewById(R.id.sheng_can_ri_qi);
        bao_zhi_qi = (TextView) findViewById(R.id.bao_zhi_qi);
        suo_shu_lei_mu = (TextView) findViewById(R.id.suo_shu_lei_mu);
        suo_shu_pin_pai = (TextView) findViewById(R.id.suo_shu_pin_pai);
        tiao_xing_ma = (TextView) findViewById(R.id.tiao_xing_ma);
        pin_ming = (TextView) findViewById(R.id.pin_ming);
        gui_ge = (TextView) findViewById(R.id.gui_ge);
        xiang_gui = (TextView) findViewById(R.id.xiang_gui);
        rlFenRunLayout = (RelativeLayout) findViewById(R.id.rl_fenrun_layout);
        rlFenRunLayoutDetail = (RelativeLayout) findViewById(R.id.rl_fenrun_layout_detail);
        llFenrunDetailList = (LinearLayout) findViewById(R.id.ll_fenrun_detail_list);
        tvFenrun1 = (TextView) findViewById(R.id.tv_fenrun_1);
        tvGoodsTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvProfitAmount = (TextView) findViewById(R.id.tv_profit_amount);
        tvProfitCalcProcess = (TextView) findViewById(R.id.tv_profit_calc_process);
        tvRedPocket = (TextView) findViewById(R.id.tv_red_pocket);
        tvRedAndProfit = (TextView) findViewById(R.id.tv_red_pocket_and_profit_total);

        // Starts with the collapsed profit row showing and both detail views hidden.
        rlFenRunLayout.setVisibility(View.VISIBLE);
        rlFenRunLayoutDetail.setVisibility(View.GONE);
        llFenrunDetailList.setVisibility(View.GONE);

        // Placeholder image shown until the detail reply supplies images for the carousel.
        PicassoUtils.loadImg(goodsData.image, replace_lunbo);
        cartAdapter = new CartAdapter(this, cartList);
        // Callbacks from rows in the cart list; each one works out the new count for the tapped
        // product and applies it through changeCart.
        cartAdapter.setCallBack(new CartAdapter.CallBack() {
            @Override
            public void jia(int p, ProListEntity.ProductBean product) {
                // For type "3" the cap is promotionStock: with promotionStock "5", num "4" may
                // rise to 5 while num "5" is refused without a message. Any other type with
                // limitNumber 0 gets the limit message instead.
                int tempStock = Integer.parseInt(TextUtils.isEmpty(product.promotionStock) ? "0" : product.promotionStock);
                if (TextUtils.equals("3", product.type)) {
                    if (tempStock <= Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num)) {
                        return;
                    }
                } else {
                    if (product.limitNumber == 0) {
                        UiUtils.showCrouton(getActivity(), "已达限购上限");
                        return;//已达限购上限
                    }
                }
                // 999 is a hard ceiling for every type, and nothing is shown when it is reached.
                if (Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) == 999) {
                    return;
                }

                // An empty num counts as 0, so the first tap gives 1.
                changedNum = Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) + 1;

                // This check also applies to type "3": with limitNumber 10, num "10" becomes 11
                // and is refused with a message naming 10 items.
                if (changedNum > product.limitNumber) {
                    UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
                    return;
                }
                changeCart(String.valueOf(changedNum), product);
            }

            @Override
            public void jian(int p, ProListEntity.ProductBean product) {
                // An empty num means the product is not in the cart, so there is nothing to
                // decrease; reaching 0 makes changeCart remove the row.
                if (TextUtils.isEmpty(product.num)) {
                    return;
                }

                changedNum = Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) - 1;

                changeCart(String.valueOf(changedNum), product);
            }

            @Override
            public void etNum(int p, ProListEntity.ProductBean product) {
                // Opens the number dialog prefilled with the current count; the callback
                // registered next receives the entered text in rightClickListener(String).
                UiUtils.etNumSubmit(getActivity(), product.num);
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener(String s) {
                        // Type "3" allows any count up to promotionStock inclusive; entering 0
                        // reaches changeCart and removes the row.
                        int tempStock = Integer.parseInt(TextUtils.isEmpty(product.promotionStock) ? "0" : product.promotionStock);
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }

                        // Uses the entered value directly instead of adding to the current count,
                        // so the limit checks below compare the final quantity.
                        changedNum = Integer.parseInt(s);
                        if (TextUtils.equals("3", product.type)) {
                            if (tempStock < changedNum) {
                                return;
                            }
                        } else {
                            if (product.limitNumber == 0) {
                                UiUtils.showCrouton(getActivity(), "已达限购上限");
                                return;//已达限购上限
                            }
                        }

                        if (changedNum > product.limitNumber) {
                            UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
                            return;
                        }
                        // Only reached after the type and limit checks pass.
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
        // The cart list reads cartList through cartAdapter, and refreshAll notifies it after every
        // change.
        rvCart.setLayoutManager(new LinearLayoutManager(this));
        rvCart.setAdapter(cartAdapter);

        // Opens the profit breakdown; if the cart list is open, it hides it and reruns
        // refreshBottomView, whose setBottomListVis then applies showbottomList again.
        rlFenRunLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlFenRunLayout.setVisibility(View.GONE);
                rlFenRunLayoutDetail.setVisibility(View.VISIBLE);
                llFenrunDetailList.setVisibility(View.VISIBLE);

                if (llCartList.getVisibility() == View.VISIBLE) {
                    llCartList.setVisibility(View.GONE);
                    refreshBottomView();
                }

            }
        });

        // Collapses the breakdown back to the summary row.
        rlFenRunLayoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlFenRunLayout.setVisibility(View.VISIBLE);
                rlFenRunLayoutDetail.setVisibility(View.GONE);
                llFenrunDetailList.setVisibility(View.GONE);
            }
        });

        // An empty listener makes the list panel clickable, so taps inside it are consumed here
        // instead of reaching views behind it.
        llCartList.setOnClickListener(view -> {

        });
        //从购物车减少商品
        ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For either type the page's minus button lowers goodsData's count by one only
                // while it is in the cart; at 1 the result "0" makes changeCart remove it.
                if (TextUtils.equals("3", goodsData.type)) {
                    if (!TextUtils.isEmpty(goodsData.num)) {
                        changedNum = Integer.parseInt(!TextUtils.isEmpty(goodsData.num) ? goodsData.num : "0") - 1;
                        changeCart(String.valueOf(changedNum), goodsData);
                    } else {
                        return;
                    }

                } else {
                    if (!TextUtils.isEmpty(goodsData.num)) {

                        changedNum = Integer.parseInt(!TextUtils.isEmpty(goodsData.num) ? goodsData.num : "0") - 1;
                        changeCart(String.valueOf(changedNum), goodsData);
                    } else {
                        return;
                    }
                }
            }
        });

        //添加商品至购物车
        ivJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type "3" is refused once the count reaches promotionStock, other types when
                // limitNumber is 0 or below; playAddShopcartAnim then repeats its own checks
                // before it changes the cart.
                if (TextUtils.equals("3", goodsData.type)) {
                    int tempStock = Integer.parseInt(TextUtils.isEmpty(goodsData.promotionStock) ? "0" : goodsData.promotionStock);
                    if (tempStock <= Integer.parseInt(!TextUtils.isEmpty(goodsData.num) ? goodsData.num : "0")) {
                        return;
                    }

                    // replace_lunbo is passed as the animation's start view, so the flying image
                    // starts from the page's placeholder position.
                    playAddShopcartAnim(goodsData, replace_lunbo);
                } else {
                    if (goodsData.limitNumber <= 0) {
                        UiUtils.showCrouton(getActivity(), "已达限购上限");
                        return;
                    }
                    playAddShopcartAnim(goodsData, replace_lunbo);
                }
            }
        });

        //输入数量后添加商品至购物车
        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For both types the dialog opens with the current count; the type only matters in
                // the callback below.
                if (TextUtils.equals("3", goodsData.type)) {
                    UiUtils.etNumSubmit(getActivity(), goodsData.num);
                } else {
                    UiUtils.etNumSubmit(getActivity(), goodsData.num);
                }

                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener(String s) {
                        // Type "3" is checked only against promotionStock, and any other type
                        // against limitNumber; for example, with limitNumber 6 an entry of 8 is
                        // refused with a message naming 6 items.
                        if (TextUtils.equals("3", goodsData.type)) {

                            int tempStock = Integer.parseInt(TextUtils.isEmpty(goodsData.promotionStock) ? "0" : goodsData.promotionStock);
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }
                            // The entered number replaces the count instead of adding to it; 0
                            // passes every check and removes the product in changeCart.
                            int num = Integer.parseInt(s);
                            if (tempStock < num) {
                                return;
                            }
                            changeCart(String.valueOf(num), goodsData);
                        } else {
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }
                            if (goodsData.limitNumber <= 0) {
                                UiUtils.showCrouton(getActivity(), "已达限购上限");
                                return;
                            }
                            int num = Integer.parseInt(s);
                            if (num > goodsData.limitNumber) {
                                UiUtils.showCrouton(getActivity(), "限购" + goodsData.limitNumber + "件");
                                return;
                            }
                            changeCart(String.valueOf(num), goodsData);
                        }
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
        // OnScrollChangeListener exists only from API 23, so on older devices only the touch
        // listener below retitles the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, i, i1, i2, i3) -> {
                // While a tab-triggered scroll is running, the title chosen by the tap is kept.
                if (isOnClick) {
                    return;
                }

                viewVisible();
            });
        }
        // Retitles the page during finger drags and clears isOnClick when the finger lifts, so
        // scroll tracking resumes after a programmatic jump.
        scrollView.setOnTouchListener((view, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    mPosX = event.getX();
                    mPosY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:

                    mCurPosX = event.getX();
                    mCurPosY = event.getY();

                    // For example, a down event at y 200 and a move event at y 212 differ by 12,
                    // which is over 10, so the title is checked again.
                    if(Math.abs(mCurPosY - mPosY) > 10){
                        viewVisible();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isOnClick = false;
                    break;
            }
            // Returning false leaves the event to the ScrollView, so scrolling itself is
            // unaffected.
            return false;
        });
    }

    /**
     * Sets the title tab from which sections are currently on screen; getLocalVisibleRect returns
     * true when any part of the view is visible, and only its result is used.
     */
    private void viewVisible() {

        Rect rectTop = new Rect();

        // The branches are tested in order and the first match wins: the carousel visible gives 1,
        // the carousel gone with the series section visible gives 2, and the series section gone
        // with the details visible gives 3.
        if (lunbo_layout.getLocalVisibleRect(rectTop)) {

            setActionBarTitleForProductDetail(1);

        } else if (lunbo_layout.getLocalVisibleRect(rectTop) && xi_lie_pin_pai_layout.getLocalVisibleRect(rectTop)) {

            setActionBarTitleForProductDetail(1);

        } else if (!lunbo_layout.getLocalVisibleRect(rectTop) && xi_lie_pin_pai_layout.getLocalVisibleRect(rectTop)) {

            setActionBarTitleForProductDetail(2);

        } else if (xi_lie_pin_pai_layout.getLocalVisibleRect(rectTop) && shang_pin_xiang_qing_layout.getLocalVisibleRect(rectTop)) {

            setActionBarTitleForProductDetail(2);

        } else if (!xi_lie_pin_pai_layout.getLocalVisibleRect(rectTop) && shang_pin_xiang_qing_layout.getLocalVisibleRect(rectTop)) {

            // If no branch matches, the current title stays as it is.
            setActionBarTitleForProductDetail(3);
        }
    }

    /**
     * 播放加入购物车的动画
     */
    private void playAddShopcartAnim(ProListEntity.ProductBean product, ImageView addShopCart) {


        // The cart is updated first, and each refusal returns before any view is inflated, so the
        // animation plays only for a change that was applied.
        if (TextUtils.equals("3", goodsData.type)) {
            if (Integer.parseInt(TextUtils.isEmpty(goodsData.num) ? "0" : goodsData.num) == 999) {
                return;
            }
            // The only caller passes goodsData as product, so both branches start from the same
            // count in practice.
            if (TextUtils.equals("2", goodsData.promotionType)) {
                changedNum = Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) + 1;
            } else {
                changedNum = Integer.parseInt(TextUtils.isEmpty(goodsData.num) ? "0" : goodsData.num) + 1;
            }

            changeCart(String.valueOf(changedNum), product);
        } else {
            // Unlike the type "3" branch, this branch checks limitNumber too; with limitNumber 2
            // and num "2" the new count 3 is refused.
            if (Integer.parseInt(TextUtils.isEmpty(goodsData.num) ? "0" : goodsData.num) == 999) {
                return;
            }
            if (product.limitNumber == 0) {
                UiUtils.showCrouton(getActivity(), "已达限购上限");
                return;//已达限购上限
            }
            changedNum = Integer.parseInt(TextUtils.isEmpty(goodsData.num) ? "0" : goodsData.num) + 1;
            if (changedNum > product.limitNumber) {
                UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
                return;
            }

            changeCart(String.valueOf(changedNum), product);
        }

        // Inflated with no parent and added straight to the decor view, so it draws above the
        // whole window while it flies.
        View animView = (View) LayoutInflater.from(getActivity())
                .inflate(R.layout.anim_pic_layout_goods_detail, null);

        ImageView ivGoodsImg = (ImageView) animView.findViewById(R.id.iv_goods_pic_anim);

        // Shows the product image, or the R.drawable.morentu image passed to PicassoUtils.loadImg.
        PicassoUtils.loadImg(product.image, ivGoodsImg, R.drawable.morentu);

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        //获取根视图
        decorView.addView(animView);


        //获取原地点的坐标
        int[] startLocation = new int[2];

        // Target point is 34 dp from the left and 50 dp above the bottom of the decor view; at
        // density 3 with a height of 2000 px that is (102, 1850).
        int animPicLocationArr[] = new int[2];
        animPicLocationArr[0] = DensityUtil.dp2px(34);
        animPicLocationArr[1] = decorView.getHeight() - DensityUtil.dp2px(50);
        // Window coordinates of the start view; the animated view is placed there before it moves.
        addShopCart.getLocationInWindow(startLocation);

        // endX moves the view to x 0, and endY moves it to the target height; starting at (600,
        // 400) with the target above gives endX -600 and endY 1450.
        int endX = 0 - startLocation[0];
        int endY = animPicLocationArr[1] - startLocation[1];

        // setX and setY place the view's resting position, and the translate animations move it
        // relative to that spot.
        animView.setX(startLocation[0]);
        animView.setY(startLocation[1]);
        //平移动画
        TranslateAnimation translateAnim1 = new TranslateAnimation(0, endX, 0, 0);
        // The horizontal move is linear and the vertical move accelerates, so together they draw a
        // curve that drops faster near the end.
        translateAnim1.setInterpolator(new LinearInterpolator());
        translateAnim1.setRepeatCount(0);
        translateAnim1.setFillAfter(true);
        //平移动画
        TranslateAnimation translateAnim = new TranslateAnimation(0, 0, 0, endY);
        translateAnim.setInterpolator(new AccelerateInterpolator());
        translateAnim.setRepeatCount(0);
        translateAnim1.setFillAfter(true);
        //缩放动画
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.05f, 1.0f, 0.05f, Animation.ABSOLUTE, animPicLocationArr[0], Animation.ABSOLUTE, animPicLocationArr[1]);

        //组合动画
        AnimationSet set = new AnimationSet(false);
        // The set is built with shareInterpolator false, so each child keeps its own interpolator;
        // without fillAfter the view would snap back, which onAnimationEnd hides by making it
        // GONE.
        set.setFillAfter(false);
        set.addAnimation(translateAnim);
        set.addAnimation(translateAnim1);
        set.addAnimation(scaleAnim);

        // An AnimationSet passes its duration to every child, so the two moves and the shrink to
        // 0.05 all take 750 ms.
        set.setDuration(750);
        //开启动画
        animView.startAnimation(set);
        //监听动画事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The listener is attached in the same main-thread step as startAnimation, before
                // the first frame is drawn, so this start callback still runs.
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);
                // The view is removed in a posted task, so the decor view is not changed during
                // the draw pass that dispatched onAnimationEnd.
                decorView.post(() -> decorView.removeView(animView));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 播放加入购物车的动画
     */
    private void playAddShopcartAnimFroTong(int i, ProListEntity.ProductBean product, ImageView replace_lunbo) {

        // Reads the count from the grid's list at index i instead of from product, then applies
        // the 999 ceiling and the limitNumber checks; there is no promotion-stock branch here.
        if (Integer.parseInt(TextUtils.isEmpty(tongProductList.get(i).num) ? "0" : tongProductList.get(i).num) == 999) {
            return;
        }
        if (product.limitNumber == 0) {
            UiUtils.showCrouton(getActivity(), "已达限购上限");
            return;//已达限购上限
        }
        changedNum = Integer.parseInt(TextUtils.isEmpty(tongProductList.get(i).num) ? "0" : tongProductList.get(i).num) + 1;
        if (changedNum > product.limitNumber) {
            UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
            return;
        }

        // Applied before the animation, so a refused add never shows the flying image.
        changeCart(String.valueOf(changedNum), product);

        View animView = (View) LayoutInflater.from(getActivity())
                .inflate(R.layout.anim_pic_layout_goods_detail, null);

        ImageView ivGoodsImg = (ImageView) animView.findViewById(R.id.iv_goods_pic_anim);

        PicassoUtils.loadImg(product.image, ivGoodsImg, R.drawable.morentu);


        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        //获取根视图
        decorView.addView(animView);


        //获取原地点的坐标
        int[] startLocation = new int[2];

        int animPicLocationArr[] = new int[2];
        animPicLocationArr[0] = DensityUtil.dp2px(34);
        animPicLocationArr[1] = decorView.getHeight() - DensityUtil.dp2px(50);
        // This parameter shadows the replace_lunbo field, so the animation starts from the grid
        // item's image view passed in by the adapter.
        replace_lunbo.getLocationInWindow(startLocation);

        // Uses the same target point and motion as playAddShopcartAnim.
        int endX = 0 - startLocation[0];
        int endY = animPicLocationArr[1] - startLocation[1];

        animView.setX(startLocation[0]);
        animView.setY(startLocation[1]);

        //平移动画
        TranslateAnimation translateAnim1 = new TranslateAnimation(0, endX, 0, 0);
        translateAnim1.setInterpolator(new LinearInterpolator());
        translateAnim1.setRepeatCount(0);
        translateAnim1.setFillAfter(true);
        //平移动画
        TranslateAnimation translateAnim = new TranslateAnimation(0, 0, 0, endY);
        translateAnim.setInterpolator(new AccelerateInterpolator());
        translateAnim.setRepeatCount(0);
        translateAnim1.setFillAfter(true);
        //缩放动画
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.05f, 1.0f, 0.05f, Animation.ABSOLUTE, animPicLocationArr[0], Animation.ABSOLUTE, animPicLocationArr[1]);

        //组合动画
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnim);
        set.addAnimation(translateAnim1);
        set.addAnimation(scaleAnim);

        set.setDuration(750);
        //开启动画
        animView.startAnimation(set);
        //监听动画事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);
                decorView.post(() -> decorView.removeView(animView));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 修改购物车中商品的数量，数量为0的商品移出购物车
     */
    private void changeCart(String num, ProListEntity.ProductBean product) {

        // An empty count is ignored, so the cart is left unchanged.
        if (TextUtils.isEmpty(num)) {
            return;
        }

        // Changes the caller's object itself, for example goodsData or a tongProductList element,
        // before the cart is searched.
        product.storeCode = tempStoreCode;
        product.num = num;
        boolean isHasThisProd = false;//判断购物车中是否存在这样的数据
        // Every cart row with the same id gets the new count, so rows added earlier as other
        // objects stay in step.
        for (int i = 0; i < cartList.size(); i++) {
            if (TextUtils.equals(cartList.get(i).id, product.id)) {
                cartList.get(i).num = "" + num;
                isHasThisProd = true;
            }
        }
        // When the id is new, the caller's own object is added, so later changes to that object
        // show up in cartList.
        if (!isHasThisProd) {
            cartList.add(product);
        }

        // Removes every row whose count is exactly "0"; i-- keeps the index on the row that moved
        // into the removed slot. For example, [A "2", B "0"] becomes [A "2"].
        for (int i = 0; i < cartList.size(); i++) {
            if (TextUtils.equals(cartList.get(i).num, "0")) {
                cartList.remove(i);
                i--;
            }
        }
        // Runs the rest of the refresh after every change.
        refreshAll();
    }

    /**
     * 按购物车刷新当前商品和同系列/品牌商品的数量
     */
    private void refreshAll() {
        // Uses goodsData.id, so goodsData must be set before this runs.
        if (cartList != null) {
            boolean isHasCart = false;
            for (int i = 0; i < cartList.size(); i++) {
                // A matching row shows the minus button and the count; with no match both become
                // INVISIBLE and goodsData.num becomes "".
                if (TextUtils.equals(cartList.get(i).id, goodsData.id)) {
                    isHasCart = true;
                    goodsData.num = cartList.get(i).num;
                    ivJian.setVisibility(View.VISIBLE);
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText(goodsData.num);
                }
            }
            if (!isHasCart) {
                goodsData.num = "";
                ivJian.setVisibility(View.INVISIBLE);
                tvNum.setVisibility(View.INVISIBLE);
            }

            // Runs after goodsData is updated, so the cart rows and the page controls show the
            // same counts.
            cartAdapter.notifyDataSetChanged();

            // Each related product takes its count from the cart, or "" when it is absent, so the
            // grid never keeps a stale count.
            if (tongProductList != null && tongProductList.size() > 0) {
                for (int i = 0; i < tongProductList.size(); i++) {
                    boolean isHasTong = false;
                    for (int j = 0; j < cartList.size(); j++) {
                        if (TextUtils.equals(cartList.get(j).id, tongProductList.get(i).id)) {
                            tongProductList.get(i).num = cartList.get(j).num;
                            isHasTong = true;
                        }
                    }
                    if (!isHasTong) {
                        tongProductList.get(i).num = "";
                    }
                }
            }

            // The adapter exists only after setGridView has run for a series reply.
            if (tongProductAdapter != null) {
                tongProductAdapter.notifyDataSetChanged();
            }

            // Totals, the badge, the submit button and the panel sizes are always recomputed last,
            // from the updated cartList.
            refreshBottomView();
        }
        // Posted on every refresh, even when the cart is empty; this activity's own onEvent also
        // receives it but matches neither string it checks.
        EventBus.getDefault().post("ProductFragment_CART_DATA_REFRESH");
    }

    /**
     * 初始化页面数量和金额
     */
    private void refreshBottomView() {

        // The cart bar is shown only for a non-empty cart, and the content margin is set to match.
        if (cartList != null && cartList.size() > 0) {
            llCartPage.setVisibility(View.VISIBLE);

            // Copying only width and height from the current params into new FrameLayout params,
            // so any earlier margins are replaced by the single bottom margin.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(llTotalProView.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, (int) (50 * UiUtils.getDesity(getActivity())));
            llTotalProView.setLayoutParams(layoutParams);

        } else {
            llCartPage.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(llTotalProView.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, 0);
            llTotalProView.setLayoutParams(layoutParams);
        }
        // Totals are rebuilt from zero each time, so repeated calls do not add up.
        totalNum = 0;
        cartTotalPrice = 0.0;
        redPocketPrice = 0;
        for (int i = 0; i < cartList.size(); i++) {
            ProListEntity.ProductBean productBean = cartList.get(i);
            // Every cart num must be a decimal string, as changeCart and the returned lists
            // provide; an empty value would make parseInt throw here.
            totalNum += Integer.parseInt(productBean.num);
            // A missing nowPrice counts as 0; for example, num "2" at nowPrice "12.5" gives 25.0,
            // which is stored as a double and as a string on the bean.
            productBean.totalPriceDouble = PriceTool.getMultiply(Double.parseDouble(productBean.num), Double.parseDouble(TextUtils.isEmpty(productBean.nowPrice) ? "0" : productBean.nowPrice));
            productBean.totalPrice = "" + productBean.totalPriceDouble;
            cartTotalPrice = CalcUtils.add(cartTotalPrice, productBean.totalPriceDouble);
        }

        // A total of 0 hides the badge, 99 shows "99", and 100 or more shows "99+".
        if (totalNum == 0) {
            tvCartNums.setVisibility(View.INVISIBLE);
        } else if (totalNum >= 100) {
            tvCartNums.setVisibility(View.VISIBLE);
            tvCartNums.setText("99+");
        } else {
            tvCartNums.setVisibility(View.VISIBLE);
            tvCartNums.setText(String.valueOf(totalNum));
        }

        // With the default minimum of 300, a cart total of 250 keeps the button grey, unclickable
        // and showing the minimum amount, and 300 or more enables it.
        if (cartTotalPrice >= minTotalPrice) {
            tvSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvSubmitOrder.setBackgroundResource(R.drawable.shape_rounded_squre_18dp);
            tvSubmitOrder.setText("确认");
            tvSubmitOrder.setClickable(true);
        } else {
            tvSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvSubmitOrder.setBackgroundResource(R.drawable.shape_rounded_squre_18dp_gray);
            tvSubmitOrder.setText("最低起订额" + "\n" + "¥" + minTotalPrice);
            tvSubmitOrder.setClickable(false);
        }
        PriceTool.scaleFormat(String.valueOf(cartTotalPrice), tvCartPrice);

        // Panel visibility and list height are set after the totals, since setRvHeight depends on
        // the current cartList size.
        setBottomListVis();
        setRvHeight();

        // Expected profit is total × ratio; a total of 500 with a ratio of 0.01 gives 5.
        double foProfitPrice = CalcUtils.multiply(Double.valueOf(cartTotalPrice), Double.valueOf(profitRatio));

        tvFenrun1.setText("预计分润合计" + "¥" + PriceTool.format(CalcUtils.add(Double.valueOf(foProfitPrice), Double.valueOf(redPocketPrice)).doubleValue()));//更改右边分润显示
        tvGoodsTotalPrice.setText("¥" + PriceTool.format(cartTotalPrice));
        // Shows the working as the formatted total, the ratio times 100 and "%=", for example 500
        // with ratio 0.01 and a percentage of 1.
        tvProfitCalcProcess.setText(PriceTool.format(cartTotalPrice) + "*" + CalcUtils.multiply(Double.valueOf(profitRatio), Double.valueOf(100.0)) + "%" + "=");
        tvProfitAmount.setText(PriceTool.format(foProfitPrice));
        tvRedAndProfit.setText("¥" + PriceTool.format(CalcUtils.add(Double.valueOf(foProfitPrice), Double.valueOf(redPocketPrice)).doubleValue()));
        tvRedPocket.setText("¥" + PriceTool.format(redPocketPrice));
    }

    /**
     * Sizes the cart list at 105 dp per row, capped at 55% of the screen; an empty cart leaves the
     * height unchanged.
     */
    private void setRvHeight() {
        ViewGroup.LayoutParams layoutParams = rvCart.getLayoutParams();
        if (cartList.size() > 0) {
            int maxHeight = (int) (UiUtils.getScreenHeight(getActivity()) * 0.55);
            // At density 3 one row is 315 px, so 3 rows take 945 px; on a 2000 px screen the cap
            // is 1100 px, so 4 rows are held at 1100.
            int hei = UiUtils.dip2px(this, 35 * 3) * cartList.size();
            if (hei >= maxHeight) {
                layoutParams.height = maxHeight;
            } else {
                layoutParams.height = hei;
            }
            rvCart.setLayoutParams(layoutParams);
        }

    }

    /**
     * Applies showbottomList to the list panel and the transparent overlay behind it.
     */
    private void setBottomListVis() {
        if (showbottomList) {
            llCartList.setVisibility(View.VISIBLE);
            llCartTransparent.setVisibility(View.VISIBLE);
            // Opening the cart list collapses the profit breakdown on this path.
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

    /**********************************数据加载*********************************/
    /**
     * 商品详情
     */
    private void requestData() {
        // Sends the store and product ids; the reply arrives in onHttpSuccess under
        // STORE_GOODS_DETAIL.
        Map<String, String> params = new HashMap<>();
        params.put("storeId", getIntent().getStringExtra("product_store_id"));
        params.put("goodsId", goodsData.id);
        RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.STORE_GOODS_DETAIL, params, GoodsDetailRespEntity.class);
        uploadTask.execute();
    }

    /**
     * 同系列/品牌商品详情
     */
    private void requestDataGoodsInfoBySeries(String type, String prodCategoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", getIntent().getStringExtra("product_store_id"));
        params.put("goodsId", goodsData.id);
        // The tab handlers pass type "0" with the category id or type "1" with an empty id; the
        // reply arrives under GOODSINFOBYSERIES.
        params.put("type", type);
        params.put("productCategoryId", prodCategoryId);
        RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.GOODSINFOBYSERIES, params, GoodsDetailRespEntity.class);
        uploadTask.execute();
    }

    /**
     * Handles the four ButterKnife-bound views of the bottom cart bar.
     */
    @OnClick({R.id.ll_cart_bottom, R.id.ll_cart_transparent, R.id.tv_clear_cart, R.id.tv_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cart_bottom:
                // Tapping the bar toggles the list: it opens if the list is GONE and closes
                // otherwise.
                showbottomList = llCartList.getVisibility() == View.GONE;

                setBottomListVis();
                break;
            case R.id.ll_cart_transparent:
                showbottomList = false;
                setBottomListVis();
                break;
            case R.id.tv_clear_cart:
                // Clearing closes the list panel, and refreshAll then hides the cart bar and
                // resets all counts.
                cartList.clear();
                showbottomList = false;
                refreshAll();
                break;
            case R.id.tv_submit_order:

                // Besides the empty-cart message, isFastDoubleClick drops repeated taps, so a
                // second stock request is not sent while the first is pending.
                if (cartList.size() == 0) {
                    UiUtils.showCrouton(getActivity(), "没有添加购物车商品");
                } else {

                    if (UiUtils.isFastDoubleClick()) {
                        return;
                    }

                    // When the "FROM_BU_LU_DING_DAN" extra is set, its verification request runs
                    // first, and its code "0" reply then calls requestStockIsOk.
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
     * 判断库存
     */
    private void requestStockIsOk() {
        // Rebuilt from scratch each time, so the rows match the cart exactly when the request is
        // sent.
        listTmp.clear();
        for (int i = 0; i < cartList.size(); i++) {
            GoodsStockJudgeReqEntity req = new GoodsStockJudgeReqEntity();
            req.itemId = cartList.get(i).id;
            req.itemType = cartList.get(i).type;
            req.cartAmount = cartList.get(i).num;
            req.warehouseCode = cartList.get(i).warehouseCode;
            listTmp.add(req);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", tempStoreCode);
        // orderMoney is the cart total computed by the last refreshBottomView.
        params.put("orderMoney", cartTotalPrice);
        params.put("cartItemList", listTmp);
        // The value is null when the extra is absent; HashMap accepts a null value.
        params.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        RSAUploadTaskObject uploadTask = null;
        // The endpoint depends on the extras: FROM_JIE_HUO comes first, then
        // ProductFragment_FROM_JYDD, then the default CALC_STOCK. All three are answered in the
        // same onHttpSuccess branch.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("FROM_JIE_HUO"))) {
            uploadTask = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK_JIE_HUO, params, StockCalcRespEntity.class);
        } else if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"))) {
            uploadTask = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK_SUGGEST, params, StockCalcRespEntity.class);
        } else {
            uploadTask = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK, params, StockCalcRespEntity.class);
        }
        setProgressShown(true);
        uploadTask.execute();
    }

    /**
     * 判断库存
     */
    private void requestStockIsOkFromBuludingdan() {
        // Builds the same payload as requestStockIsOk but sends it to the verification endpoint;
        // requestStockIsOk rebuilds listTmp after it succeeds.
        listTmp.clear();
        for (int i = 0; i < cartList.size(); i++) {
            GoodsStockJudgeReqEntity req = new GoodsStockJudgeReqEntity();
            req.itemId = cartList.get(i).id;
            req.itemType = cartList.get(i).type;
            req.cartAmount = cartList.get(i).num;
            req.warehouseCode = cartList.get(i).warehouseCode;
            listTmp.add(req);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", tempStoreCode);
        params.put("orderMoney", cartTotalPrice);
        params.put("cartItemList", listTmp);
        params.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        RSAUploadTaskObject uploadTask = new RSAUploadTaskObject(Protocol.ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION, params, StockCalcRespEntity.class);
        setProgressShown(true);
        uploadTask.execute();
    }

    /**
     * Each branch acts only on code "0"; other codes go to UiUtils.updateAndLogin with the
     * server's code and message, except code "200" from a stock check.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object data) {
        super.onHttpSuccess(type, data);
        if (type.equals(Protocol.ProtocolType.STORE_GOODS_DETAIL)) {
            GoodsDetailRespEntity resp = (GoodsDetailRespEntity) data;
            if (TextUtils.equals(resp.code, "0")) {
                if (resp.data != null && resp.data.size() > 0) {
                    // Replaces the intent's object with the server's; the cart rows from the
                    // intent are separate objects, so refreshAll later copies this product's count
                    // onto the new goodsData.
                    goodsData = resp.data.get(0);

                    //*************轮播*************
                    if (!TextUtils.isEmpty(goodsData.image)) {
                        replace_lunbo.setVisibility(View.GONE);
                        // A comma-separated value such as "a,b,c" gives three pages and the
                        // counter "1/3".
                        if (goodsData.image.contains(",")) {
                            imgList.addAll(Arrays.asList(goodsData.image.split(",")));
                        } else {
                            imgList.add(goodsData.image);
                        }
                        pager_num.setText("1/" + imgList.size());
                        // Creates the timer before the adapter is set; the first tick comes 3
                        // seconds later.
                        refreshViewPager(imgList);
                        refreshPromotion();
                    } else {
                        // Without images the placeholder stays visible and the carousel and
                        // counter are hidden.
                        viewPager.setVisibility(View.GONE);
                        pager_num.setVisibility(View.GONE);
                    }
                    PriceTool.scaleFormat(goodsData.nowPrice, tvPriceDetail, goodsData.spuSalesUnitName);

                    // When "product_is_only_look" is "1", the quantity controls and the related
                    // section are hidden and the intent's cart is not loaded.
                    if (TextUtils.equals("1", getActivity().getIntent().getStringExtra("product_is_only_look"))) {
                        tvNum.setVisibility(View.INVISIBLE);
                        ivJian.setVisibility(View.INVISIBLE);
                        ivJia.setVisibility(View.INVISIBLE);
                        xi_lie_pin_pai_layout.setVisibility(View.GONE);
                    } else {
                        xi_lie_pin_pai_layout.setVisibility(View.VISIBLE);
                        ivJia.setVisibility(View.VISIBLE);
                        // The cart the caller passed in replaces any current contents, and
                        // refreshAll then shows this product's count from it.
                        List<ProListEntity.ProductBean> tempListCart = (List<ProListEntity.ProductBean>) getIntent().getSerializableExtra("cartList");
                        cartList.clear();
                        if (tempListCart != null && tempListCart.size() > 0) {
                            cartList.addAll(tempListCart);
                        }
                        refreshAll();
                    }
                    //****************促销信息*****************
                    List<ProListEntity.ProductBean.PlatformActivity> mData = new ArrayList<ProListEntity.ProductBean.PlatformActivity>();
                    // A tag of "0" adds one fixed label, "1" adds the other, and any other
                    // non-empty value adds both, before the platform activities are appended.
                    if (!TextUtils.isEmpty(goodsData.tag)) {
                        if (TextUtils.equals("0", goodsData.tag)) {
                            ProListEntity.ProductBean.PlatformActivity platformActivity = new ProListEntity.ProductBean.PlatformActivity();
                            platformActivity.activityName = "新品";
                            mData.add(platformActivity);
                        } else if (TextUtils.equals("1", goodsData.tag)) {
                            ProListEntity.ProductBean.PlatformActivity platformActivity = new ProListEntity.ProductBean.PlatformActivity();
                            platformActivity.activityName = "支持退换";
                            mData.add(platformActivity);
                        } else {
                            ProListEntity.ProductBean.PlatformActivity platformActivity = new ProListEntity.ProductBean.PlatformActivity();
                            platformActivity.activityName = "新品";
                            mData.add(platformActivity);

                            ProListEntity.ProductBean.PlatformActivity platformActivity2 = new ProListEntity.ProductBean.PlatformActivity();
                            platformActivity2.activityName = "支持退换";
                            mData.add(platformActivity2);
                        }
                    }
                    if (goodsData.platformActivity != null && goodsData.platformActivity.size() > 0) {
                        mData.addAll(goodsData.platformActivity);
                    }
                    if (mData.size() > 0) {
                        // The flow layout gets an adapter and a tap handler but stays GONE; the
                        // horizontal list below is the one shown.
                        tagFlowLayout.setVisibility(View.GONE);
                        FlowTagAdapter tagAdapter = new FlowTagAdapter(getActivity(), mData);
                        tagFlowLayout.setAdapter(tagAdapter);

                        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {

                            if (!TextUtils.equals("新品", mData.get(position).activityName) || !TextUtils.equals("支持退换", mData.get(position).activityName)) {
                                // Entries without an activityId open nothing when tapped.
                                if (TextUtils.isEmpty(mData.get(position).activityId)) {
                                    return true;
                                }

                                Intent intent = new Intent(getActivity(), ProductHuoDongActivity.class);
                                intent.putExtra("ProductHuoDongActivity_Id", mData.get(position).activityId);
                                intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
                                intent.putExtra("product_is_only_look", getActivity().getIntent().getStringExtra("product_is_only_look"));
                                intent.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
                                intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
                                intent.putExtra("product_start_price", minTotalPrice);
                                intent.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
                                // cartList goes with the child screen, which returns it for
                                // onActivityResult to merge.
                                intent.putExtra("cartList", (Serializable) cartList);
                                intent.putExtra("order_total_price", "" + cartTotalPrice);
                                intent.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
                                // Every child screen is started with DETAIL_REQ_CODE. The cart
                                // it returns under "search_cart_list" is merged in
                                // onActivityResult.
                                startActivityForResult(intent, ProductFragmentNew.DETAIL_REQ_CODE);
                            }
                            return true;
                        });

                        // Tapping an entry with an activityId opens the activity screen with the
                        // same extras and request code as the flow layout handler.
                        horizontal_lv.setVisibility(View.VISIBLE);
                        HorizontalListViewAdapter hAdapter = new HorizontalListViewAdapter(getActivity(), mData);
                        horizontal_lv.setAdapter(hAdapter);

                        hAdapter.setOnDetailListener(position -> {
                            if (!TextUtils.equals("新品", mData.get(position).activityName) || !TextUtils.equals("支持退换", mData.get(position).activityName)) {
                                if (TextUtils.isEmpty(mData.get(position).activityId)) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), ProductHuoDongActivity.class);
                                intent.putExtra("ProductHuoDongActivity_Id", mData.get(position).activityId);
                                intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
                                intent.putExtra("product_is_only_look", getActivity().getIntent().getStringExtra("product_is_only_look"));
                                intent.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
                                intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
                                intent.putExtra("product_start_price", minTotalPrice);
                                intent.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
                                intent.putExtra("cartList", (Serializable) cartList);
                                intent.putExtra("order_total_price", "" + cartTotalPrice);
                                intent.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
                                startActivityForResult(intent, ProductFragmentNew.DETAIL_REQ_CODE);
                            }
                        });

                    } else {
                        tagFlowLayout.setVisibility(View.GONE);
                        horizontal_lv.setVisibility(View.GONE);
                    }

                    //********************
                    product_name.setText(goodsData.spuName);
                    // The stockFlag text is appended after a fixed prefix; with no stockFlag only
                    // the prefix is shown.
                    product_stock.setText(!TextUtils.isEmpty(goodsData.stockFlag) ? ("剩余：" + goodsData.stockFlag) : "剩余：");

                    pai_hang.setText(goodsData.productCategoryRanking);
                    // Opens the ranking screen for this product's category and carries the cart
                    // and context extras like the other child screens.
                    pai_hang_layout.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), ProductSalesRankingActivity.class);
                        intent.putExtra("ProductSalesRankingActivity_productCategoryId", goodsData.productCategoryId);
                        intent.putExtra("ProductSalesRankingActivity_productCategoryName", goodsData.productCategoryName);

                        intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
                        intent.putExtra("product_is_only_look", getActivity().getIntent().getStringExtra("product_is_only_look"));
                        intent.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
                        intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
                        intent.putExtra("product_start_price", minTotalPrice);
                        intent.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
                        intent.putExtra("cartList", (Serializable) cartList);
                        intent.putExtra("order_total_price", "" + cartTotalPrice);
                        intent.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
                        startActivityForResult(intent, ProductFragmentNew.DETAIL_REQ_CODE);
                    });

                    //***********************
                    ckscrq.setText(goodsData.productDate);
                    bzq.setText(goodsData.productQuality);
                    gg.setText(goodsData.boxGaugeDescription);

                    // Fields are filled each time the panel opens, from the current goodsData.
                    can_shu_layout.setOnClickListener(v -> {
                        can_shu_bottom_layout.setVisibility(View.VISIBLE);
                        sheng_can_ri_qi.setText(goodsData.productDate);
                        bao_zhi_qi.setText(goodsData.productQuality);
                        suo_shu_lei_mu.setText(goodsData.productCategoryName);
                        suo_shu_pin_pai.setText(goodsData.brandName);
                        tiao_xing_ma.setText(goodsData.barCode);
                        pin_ming.setText(goodsData.spuName);
                        gui_ge.setText(goodsData.spuSpecs);
                        xiang_gui.setText(goodsData.boxGaugeDescription);
                    });

                    close.setOnClickListener(v -> can_shu_bottom_layout.setVisibility(View.GONE));

                    //***********************
                    tong_xi_lie_layout.setOnClickListener(v -> {

                        // The selected tab gets black bold text and its underline, and the other
                        // tab gets grey normal text; then the matching list is requested.
                        tong_xi_lie.setTextColor(Color.parseColor("#FF000000"));
                        tong_xi_lie.setTypeface(null, Typeface.BOLD);
                        view_tong_xi_lie.setVisibility(View.VISIBLE);
                        tong_pin_pai.setTextColor(Color.parseColor("#FF666666"));
                        tong_pin_pai.setTypeface(null, Typeface.NORMAL);
                        view_tong_pin_pai.setVisibility(View.GONE);
                        // The series list is requested by this product's category id.
                        requestDataGoodsInfoBySeries("0", goodsData.productCategoryId);
                    });

                    tong_pin_pai_layout.setOnClickListener(v -> {

                        tong_xi_lie.setTextColor(Color.parseColor("#FF666666"));
                        tong_xi_lie.setTypeface(null, Typeface.NORMAL);
                        view_tong_xi_lie.setVisibility(View.GONE);
                        tong_pin_pai.setTextColor(Color.parseColor("#FF000000"));
                        tong_pin_pai.setTypeface(null, Typeface.BOLD);
                        view_tong_pin_pai.setVisibility(View.VISIBLE);
                        // The brand list is requested with type "1" and no category id.
                        requestDataGoodsInfoBySeries("1", "");
                    });

                    //***********************
                    if (!TextUtils.isEmpty(goodsData.details)) {
                        // details is split on commas like the carousel images, and each part
                        // becomes a row of the detail image list.
                        shang_pin_xiang_qing_image.setVisibility(View.VISIBLE);
                        List<String> imgsxq = new ArrayList<>();
                        if (goodsData.details.contains(",")) {
                            imgsxq.addAll(Arrays.asList(goodsData.details.split(",")));
                        } else {
                            imgsxq.add(goodsData.details);
                        }
                        ProductDetailImageAdapter productDetailImageAdapter = new ProductDetailImageAdapter(this, imgsxq);
                        shang_pin_xiang_qing_image.setAdapter(productDetailImageAdapter);
                    } else {
                        shang_pin_xiang_qing_image.setVisibility(View.GONE);
                    }

                    // Plain text fields are set as given, including null.
                    shou_hou_fu_wu.setText(goodsData.aftercare);
                    wen_xin_ti_shi.setText(goodsData.reminder);

                    // Starts with the second tab selected, hides the first tab and the ranking
                    // row, and requests the type "1" list, so the grid fills without a tap.
                    tong_xi_lie.setTextColor(Color.parseColor("#FF666666"));
                    tong_xi_lie.setTypeface(null, Typeface.NORMAL);
                    view_tong_xi_lie.setVisibility(View.GONE);
                    tong_pin_pai.setTextColor(Color.parseColor("#FF000000"));
                    tong_pin_pai.setTypeface(null, Typeface.BOLD);
                    view_tong_pin_pai.setVisibility(View.VISIBLE);//去除同系列
                    tong_xi_lie_layout.setVisibility(View.GONE);
                    pai_hang_layout.setVisibility(View.GONE);
                    requestDataGoodsInfoBySeries("1", "");
                }
            } else {
                UiUtils.updateAndLogin(resp.code, resp.message, this);
            }
        } else if (type.equals(Protocol.ProtocolType.GOODSINFOBYSERIES)) {
            GoodsDetailRespEntity resp = (GoodsDetailRespEntity) data;
            if (TextUtils.equals(resp.code, "0")) {
                // An empty or missing list only hides the grid; the previous tongProductList
                // contents stay in memory.
                if (resp.data != null && resp.data.size() > 0) {
                    xi_lie_pin_pai_layout_gv.setVisibility(View.VISIBLE);
                    tongProductList.clear();
                    tongProductList.addAll(resp.data);
                    // The adapter is built first, so refreshAll can notify it after copying cart
                    // counts into the new items.
                    setGridView();
                    refreshAll();
                } else {
                    xi_lie_pin_pai_layout_gv.setVisibility(View.GONE);
                }
            } else {
                UiUtils.updateAndLogin(resp.code, resp.message, this);
            }
        } else if (type.equals(Protocol.ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION)) {
            StockCalcRespEntity respEntity = (StockCalcRespEntity) data;
            //首先判断是否成功获取数据
            if (TextUtils.equals(respEntity.code, "0")) {
                // Verification success goes on to the normal stock check, which builds its own
                // payload.
                requestStockIsOk();
            } else {
                UiUtils.updateAndLogin(respEntity.code, respEntity.message, this);
            }

        } else if (type.equals(Protocol.ProtocolType.CALC_STOCK) || type.equals(Protocol.ProtocolType.CALC_STOCK_SUGGEST) || type.equals(Protocol.ProtocolType.CALC_STOCK_JIE_HUO)) {
            StockCalcRespEntity respEntity = (StockCalcRespEntity) data;

            //首先判断是否成功获取数据
            if (TextUtils.equals(respEntity.code, "0")) {

                // Only code "0" opens the order screen; code "200" shows the server's message in a
                // failure dialog.
                intentOrderSubmitActivity(respEntity);

            } else if (TextUtils.equals(respEntity.code, "200")) {

                UiUtils.orderFaileDialog(getActivity(), respEntity.message);

            } else {

                UiUtils.updateAndLogin(respEntity.code, respEntity.message, this);
            }

        }
    }

    /**
     * Created once by refreshViewPager and cleared in onDestroy; the no-argument constructor binds
     * it to the main thread's looper, where it is created.
     */
    private Handler viewHandler;

    /**
     * The first call starts the loop: message 1 arrives after 3 seconds, and each one schedules
     * the next 5 seconds later. Later calls find the handler already set and do nothing.
     */
    private void refreshViewPager(List<String> imgList) {//自动轮播
        if (viewHandler == null) {
            viewHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        if (viewPager != null) {
                            // Advances from the pager's actual page, so a manual swipe is
                            // continued from; with 3 images, index 2 moves to 3, which equals the
                            // size and wraps to 0.
                            currentIndex = viewPager.getCurrentItem();
                            currentIndex++;
                            if (currentIndex == imgList.size()) {
                                currentIndex = 0;
                            }
                            // The slower scroller is installed before setCurrentItem, so this
                            // automatic move uses it.
                            setScrollerTime(300);
                            viewPager.setCurrentItem(currentIndex);
                            // Shown as one-based, so index 0 of 3 reads "1/3".
                            pager_num.setText((currentIndex + 1) + "/" + (imgList.size()));
                            //每5秒切换图片
                            viewHandler.sendEmptyMessageDelayed(1, 5000);
                        }
                    }
                }
            };
            viewHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * The adapter must be set before indicator.setViewPager, because the indicator reads the
     * pager's adapter when it is attached.
     */
    private void refreshPromotion() {
        ProductDetailViewPageAdapter adapter = new ProductDetailViewPageAdapter(getActivity(), imgList);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    // 通过反射替换ViewPager的Scroller以控制切换时长
    private void setScrollerTime(int second) {
        // ViewPager keeps its scroller in a private field, so reflection is the only way to swap
        // in FixedSpeedScroller; any failure is printed and the pager keeps its own scroller.
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            scroller.setTime(second);
            // A new scroller is installed on every carousel tick, using the value passed in for
            // setTime.
            mField.set(viewPager, scroller);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 设置GridView对象
    private void setGridView() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）

        // The adapter is told about the only-look mode so the grid items can match the hidden page
        // controls.
        boolean isOnlyLook = TextUtils.equals("1", getActivity().getIntent().getStringExtra("product_is_only_look"));
        tongProductAdapter = new TongProductAdapter(getActivity(), tongProductList, isOnlyLook);
        // Sets the grid's column count lengthX: 4 items give 3 columns, an even count gives half,
        // and an odd count gives half rounded up, so 5 and 6 both give 3.
        int size = tongProductAdapter.getCount();
        int lengthX = 0;
        if (size == 4) {
            lengthX = 3;
        } else if (size % 2 == 0) {
            lengthX = size / 2;
        } else {
            lengthX = size / 2 + 1;
        }

        // A new adapter is made for every series reply, and refreshAll notifies whichever one is
        // current.
        xi_lie_pin_pai_layout_gv.setAdapter(tongProductAdapter);

        // 将GridView的宽设置为内容的总宽
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (dm.widthPixels - (100)) * lengthX / NUM_HANG, LinearLayout.LayoutParams.MATCH_PARENT);
        // Width is (screen width − 100) × lengthX / 3; on a 1080 px screen with 6 items that is
        // 980 × 3 / 3 = 980 px.
        xi_lie_pin_pai_layout_gv.setLayoutParams(params);

        // 列宽
        int itemWidth = (dm.widthPixels - 200)  / NUM_HANG;
        // Each column is (screen width − 200) / 3 with integer division, so 1080 px gives 293 px;
        // NO_STRETCH keeps that width exactly.
        xi_lie_pin_pai_layout_gv.setColumnWidth(itemWidth);
        xi_lie_pin_pai_layout_gv.setStretchMode(GridView.NO_STRETCH);

        // With 3 or fewer items the column count is the item count; for example, 2 items give 2
        // columns even though lengthX is 1.
        if (size <= 3) {
            xi_lie_pin_pai_layout_gv.setNumColumns(size);
        } else {
            xi_lie_pin_pai_layout_gv.setNumColumns(lengthX);
        }
        tongProductAdapter.setOnDetailListener(new TongProductAdapter.OnClickListener() {
            @Override
            public void onToDetailAction(ProListEntity.ProductBean product, ImageView ivGoodsImg, String position) {
                // Opens another detail screen for the tapped product with the same context extras
                // and the current cart, and merges the cart it returns in onActivityResult.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra(GOODS_DATA, product);
                intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
                intent.putExtra("product_is_only_look", getActivity().getIntent().getStringExtra("product_is_only_look"));
                intent.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
                intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
                intent.putExtra("product_start_price", minTotalPrice);
                intent.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
                intent.putExtra("cartList", (Serializable) cartList);
                intent.putExtra("order_total_price", "" + cartTotalPrice);
                intent.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
                // From API 21 the tapped image is used as a shared element named
                // "transitionImg_goods_detail"; older versions open without it.
                if (Build.VERSION.SDK_INT > 20) {
                    startActivityForResult(intent, ProductFragmentNew.DETAIL_REQ_CODE, ActivityOptions.makeSceneTransitionAnimation(getActivity(), ivGoodsImg, "transitionImg_goods_detail").toBundle());
                } else {
                    startActivityForResult(intent, ProductFragmentNew.DETAIL_REQ_CODE);
                }
            }

            @Override
            public void add(int i, ProListEntity.ProductBean product, ImageView replace_lunbo) {
                // Refused here without animation when the product has no purchase allowance left;
                // other checks are done in playAddShopcartAnimFroTong.
                if (product.limitNumber <= 0) {
                    UiUtils.showCrouton(getActivity(), "已达限购上限");
                    return;//已达限购上限
                }
                playAddShopcartAnimFroTong(i, product, replace_lunbo);
            }
        });
    }

    /**
     * 跳转提交订单
     */
    private void intentOrderSubmitActivity(StockCalcRespEntity resp) {
        Intent intent = new Intent(getActivity(), OrderSubmitActivityNew.class);
        intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
        intent.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
        // Passes the stock-check rows built for the last request, not cartList itself.
        intent.putExtra("search_cart_list", (Serializable) listTmp);
        // resp.data is forwarded only when a reply object exists.
        if (resp != null) {
            intent.putExtra("data", resp.data);
        }
        intent.putExtra("order_total_price", "" + cartTotalPrice);
        intent.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
        intent.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
        intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        // Started without a result, so this screen's cart is cleared only through the
        // CLEAR_CART_AFTER_ORDER_CREATE event.
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        //点击手机自带的返回按钮返回
        Intent intentBackTop = new Intent();
        // Hands the cart back to the caller under the key that onActivityResult reads on this same
        // screen, so nested detail screens pass the cart down and back up the chain.
        intentBackTop.putExtra("search_cart_list", (Serializable) cartList);
        setResult(RESULT_OK, intentBackTop);

        // From API 21, finishAfterTransition plays the shared-element return before the activity
        // finishes.
        if (Build.VERSION.SDK_INT > 20) {
            finishAfterTransition();
        } else {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Merges the cart only from child screens started with DETAIL_REQ_CODE that returned
        // RESULT_OK, and not at all in only-look mode.
        if (resultCode == RESULT_OK && requestCode == ProductFragmentNew.DETAIL_REQ_CODE) {
            if (!TextUtils.equals("1", getActivity().getIntent().getStringExtra("product_is_only_look"))) {
                cartList.clear();
                // The returned list fully replaces the current cart; its rows are new objects, not
                // the ones this screen held.
                cartList.addAll((List<ProListEntity.ProductBean>) data.getSerializableExtra("search_cart_list"));
                if (cartList != null) {
                    if (tongProductList != null && tongProductList.size() > 0) {
                        // Every related product is reset to "0" first, so products no longer in
                        // the cart show "0" instead of their old count.
                        for (int i = 0; i < tongProductList.size(); i++) {
                            tongProductList.get(i).num = "0";
                        }
                    }
                    // goodsData is reset to "" and filled only if the returned cart contains its
                    // id.
                    goodsData.num = "";
                    for (int i = 0; i < cartList.size(); i++) {
                        if (TextUtils.equals(cartList.get(i).id, goodsData.id)) {
                            goodsData.num = cartList.get(i).num;
                            ivJian.setVisibility(View.VISIBLE);
                            tvNum.setVisibility(View.VISIBLE);
                            tvNum.setText(goodsData.num);
                        }

                        // Copies the cart counts onto the matching related products in the same
                        // pass.
                        if (tongProductList != null && tongProductList.size() > 0) {
                            for (int k = 0; k < tongProductList.size(); k++) {
                                if (TextUtils.equals(cartList.get(i).id, tongProductList.get(k).id)) {
                                    tongProductList.get(k).num = cartList.get(i).num;
                                }
                            }
                        }

                    }

                    // The current product's controls are hidden when the returned cart no longer
                    // holds it.
                    if (TextUtils.isEmpty(goodsData.num)) {
                        goodsData.num = "";
                        ivJian.setVisibility(View.INVISIBLE);
                        tvNum.setVisibility(View.INVISIBLE);
                    }

                    // Refreshes the adapters and the bottom bar directly, without refreshAll, so
                    // no ProductFragment_CART_DATA_REFRESH event is posted on this path.
                    cartAdapter.notifyDataSetChanged();
                    if (tongProductAdapter != null) {
                        tongProductAdapter.notifyDataSetChanged();
                    }
                    refreshBottomView();
                }
            }
        }
    }

    /**
     * With EventBus's default POSTING mode this runs on the posting thread, and the view updates
     * below need that to be the main thread.
     */
    @Subscribe
    public void onEvent(String event) {
        // Empties the cart after an order is created; refreshAll then resets this product's count
        // and the related counts.
        if (TextUtils.equals("CLEAR_CART_AFTER_ORDER_CREATE", event)) {
            cartList.clear();
            refreshAll();
        }
        // Lets another screen close this one by posting PAGE_FINISH.
        if (TextUtils.equals(PAGE_FINISH, event)) {
            getActivity().finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending carousel messages, so the handler stops touching the pager after the
        // activity is destroyed.
        if (viewHandler != null) {
            viewHandler.removeCallbacksAndMessages(null);
        }
        // Matches the register call in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
