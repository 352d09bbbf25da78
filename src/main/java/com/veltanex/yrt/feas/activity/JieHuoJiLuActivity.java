/*
 * Shows a two-tab borrowed-goods screen: the first tab loads sales statistics into two totals and
 * two product lists, and the second loads an order list. Each request goes out as an RSAUploadTask
 * with an empty parameter map, and its result returns to onHttpSuccess or onHttpFailure, keyed by
 * protocol type. The shared field isdo tells those callbacks whether to close the refresh or the
 * load-more indicator. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy; a matching string event reloads the first tab. The action-bar right text and the
 * submit button each lead to a GeneralSubActivity hosting a different fragment.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.JieHuoJiLuShangPinChaXunAdapter;
import com.veltanex.yrt.feas.adapter.JieHuoJiLuYiShenPiAdapter;
import com.veltanex.yrt.feas.fragment.BuLuDingDanFragment;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BuLuDingDanJiaoYanEntity;
import com.veltanex.yrt.feas.network.response.OrderAuditListEntity;
import com.veltanex.yrt.feas.network.response.SaleStatisticsEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JieHuoJiLuActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Event string posted on the EventBus; onEvent reloads the first tab only when it receives
     * exactly this value.
     */
    public static final String REFRESH = "JieHuoJiLuActivityRefresh";

    /**
     * ll_1, tv_1 and view_1 make up the first tab (container, label, underline); onRefresh reads
     * view_1's visibility to tell which tab is active.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.view_1)
    View view_1;

    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.view_2)
    View view_2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.activity_jhjl_sv)
    ScrollView scrollView;
    @BindView(R.id.activity_jhjl_spcx)
    LinearLayout llSpcx;
    @BindView(R.id.activity_jhjl_tv1)
    TextView tv1;
    @BindView(R.id.activity_jhjl_tv2)
    TextView tv2;
    @BindView(R.id.activity_jhjl_lv1)
    ListView lv1;
    @BindView(R.id.activity_jhjl_lv2)
    ListView lv2;
    @BindView(R.id.activity_jhjl_ysp)
    ListView lvYsp;
    @BindView(R.id.activity_jie_huo_jl_tv_submit)
    TextView tvSubmit;
    /**
     * adapter1 and adapter2 are the same adapter class over list1 and list2, built with the final
     * flag true and false respectively.
     */
    private JieHuoJiLuShangPinChaXunAdapter adapter1;
    private JieHuoJiLuShangPinChaXunAdapter adapter2;
    private JieHuoJiLuYiShenPiAdapter adapterYsp;
    /**
     * Either "refresh" or "loadmore", set by onRefresh/onLoadMore and read by both HTTP callbacks;
     * starting at "refresh" lets the first load from onCreate close the refresh indicator.
     */
    private String isdo = "refresh";
    private int pageSize = 15;
    /**
     * Reset to 1 on refresh and incremented on load-more.
     */
    private int page = 1;
    /**
     * These lists are handed to the adapters once and then cleared and refilled in place, so
     * replacing them with new objects would detach them from the adapters.
     */
    private List<SaleStatisticsEntity.SpuBean> list1 = new ArrayList<>();
    private List<SaleStatisticsEntity.SpuBean> list2 = new ArrayList<>();
    private List<OrderAuditListEntity.OrderAuditBean> listYsp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_huo_ji_lu);
        setActionBarTitle("借货记录");
        setActionBarRightText("补录订单");
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        //商品查询
        requestShangPinChaXun();
    }

    private void initView() {
        ll_1 = findViewById(R.id.ll_1);
        tv_1 = findViewById(R.id.tv_1);
        view_1 = findViewById(R.id.view_1);
        ll_2 = findViewById(R.id.ll_2);
        tv_2 = findViewById(R.id.tv_2);
        view_2 = findViewById(R.id.view_2);
        // Selecting the first tab bolds its label, shows its underline and the product panel,
        // hides the order list, then refetches the statistics.
        ll_1.setOnClickListener(view -> {
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_1.setTypeface(null, Typeface.BOLD);
            view_1.setVisibility(View.VISIBLE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_2.setTypeface(null, Typeface.NORMAL);
            view_2.setVisibility(View.GONE);
            llSpcx.setVisibility(View.VISIBLE);
            lvYsp.setVisibility(View.GONE);
            //商品查询
            requestShangPinChaXun();
        });
        // Mirror of the first tab: the order list is shown instead of the product panel, and the
        // order list is refetched.
        ll_2.setOnClickListener(view -> {
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_1.setTypeface(null, Typeface.NORMAL);
            view_1.setVisibility(View.GONE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_2.setTypeface(null, Typeface.BOLD);
            view_2.setVisibility(View.VISIBLE);
            llSpcx.setVisibility(View.GONE);
            lvYsp.setVisibility(View.VISIBLE);
            //已审批/未审批
            requestYiShenPi();
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more is switched off, so the refresh gesture is what reaches onRefresh; the footer
        // is still installed.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        adapter1 = new JieHuoJiLuShangPinChaXunAdapter(getActivity(), R.layout.list_item_jie_huo_ji_lu_shang_pin_cha_xun, list1, true);
        lv1.setAdapter(adapter1);
        adapter2 = new JieHuoJiLuShangPinChaXunAdapter(getActivity(), R.layout.list_item_jie_huo_ji_lu_shang_pin_cha_xun, list2, false);
        lv2.setAdapter(adapter2);

        adapterYsp = new JieHuoJiLuYiShenPiAdapter(getActivity(), R.layout.list_item_jie_huo_ji_lu_yi_shen_pi, listYsp);
        lvYsp.setAdapter(adapterYsp);

        tvSubmit.setOnClickListener(view -> {
            //确定去借货：验证当前用户是否可以获取借货商品
            requestQuJieHuo();
        });
    }

    /**
     * EventBus delivers any posted String here; TextUtils.equals also handles a null value, and
     * any string other than REFRESH is ignored.
     */
    @Subscribe
    public void onEvent(String refresh) {
        if (TextUtils.equals(refresh, JieHuoJiLuActivity.REFRESH)) {
            requestShangPinChaXun();
        }
    }

    /**
     * Opens GeneralSubActivity, passing the screen title and the fragment class name as the
     * key_title and key_class extras.
     */
    @Override
    protected void actionBarGoPressed() {
        super.actionBarGoPressed();
        Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
        intent.putExtra("key_title", "补录订单记录");
        intent.putExtra("key_class", BuLuDingDanFragment.class.getName());
        UiUtils.startActivity(getActivity(), intent);
    }

    /**
     * Sends SALESSTATISTICS with no parameters and asks for a SaleStatisticsEntity; the progress
     * indicator is shown before execute, and the result arrives in onHttpSuccess or onHttpFailure.
     */
    private void requestShangPinChaXun() {
        HashMap<String, String> paramMap = new HashMap<>();
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.SALESSTATISTICS, paramMap, SaleStatisticsEntity.class);
        setProgressShown(true);
        task.execute();
    }

    private void requestYiShenPi() {
        HashMap<String, String> paramMap = new HashMap<>();
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.LEASEDGOODSORDERLIST, paramMap, OrderAuditListEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * The entity this returns decides in onHttpSuccess whether the product list opens.
     */
    private void requestQuJieHuo() {
        HashMap<String, String> paramMap = new HashMap<>();
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.QUERYUSERVALIDLEASEDORDER, paramMap, BuLuDingDanJiaoYanEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Three independent checks on type; each casts result to the class that its request method
     * passed to RSAUploadTask, so those pairings must stay in step with the casts here.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        if (type.equals(Protocol.ProtocolType.SALESSTATISTICS)) {
            SaleStatisticsEntity entity = (SaleStatisticsEntity) result;
            // Code "0" takes this branch; with null data nothing on screen changes.
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null) {
                    if (isdo.equals("refresh")) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);//恢复上拉状态
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                    }
                    // The totals get a "元" suffix appended, e.g. todaySales 120 shows as "120元".
                    tv1.setText(entity.data.todaySales + "元");
                    tv2.setText(entity.data.leasedMoney + "元");
                    // Each response replaces the lists rather than appending to them; a null
                    // spuList or packageList leaves its list empty.
                    if (list1 != null) {
                        list1.clear();
                    }
                    if (entity.data.spuList != null) {
                        list1.addAll(entity.data.spuList);
                    }
                    adapter1.notifyDataSetChanged();

                    if (list2 != null) {
                        list2.clear();
                    }
                    if (entity.data.packageList != null) {
                        list2.addAll(entity.data.packageList);
                    }
                    adapter2.notifyDataSetChanged();
                }
            } else {
                // For any code other than "0", the refresh indicator is closed and the code and
                // message are handed to UiUtils.updateAndLogin.
                smartRefreshLayout.finishRefresh();
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
        if (type.equals(Protocol.ProtocolType.LEASEDGOODSORDERLIST)) {
            OrderAuditListEntity entity = (OrderAuditListEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                if (isdo.equals("refresh")) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.setNoMoreData(false);//恢复上拉状态
                } else if (isdo.equals("loadmore")) {
                    smartRefreshLayout.finishLoadMore();
                }
                // The list is cleared before the null check, so a "0" response with null data
                // empties the list.
                listYsp.clear();
                if (entity.data != null) {
                    listYsp.addAll(entity.data);
                }
                adapterYsp.notifyDataSetChanged();
            } else {
                smartRefreshLayout.finishRefresh();
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
        if (type.equals(Protocol.ProtocolType.QUERYUSERVALIDLEASEDORDER)) {
            BuLuDingDanJiaoYanEntity entity = (BuLuDingDanJiaoYanEntity) result;
            // Only code "0" with null or empty data opens the product list; a non-empty data
            // string or any other code goes to updateAndLogin instead.
            if (TextUtils.equals(entity.code, "0") && TextUtils.isEmpty(entity.data)) {//直接跳转商品列表
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "商品分类");
                intent.putExtra("key_class", ProductFragmentNew.class.getName());
                intent.putExtra("product_store_id", "");
                intent.putExtra("product_cus_name", "");
                intent.putExtra("product_is_only_look", "0");
                intent.putExtra("FROM_JIE_HUO", "true");
                UiUtils.startActivity(getActivity(), intent);
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
    }

    /**
     * Records the mode and advances page without sending a request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isdo = "loadmore";
        page++;
    }

    /**
     * Resets paging and reloads whichever tab is showing: a visible view_1 means the first tab,
     * otherwise the order list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isdo = "refresh";
        page = 1;
        if (view_1.getVisibility() == View.VISIBLE) {
            //商品查询
            requestShangPinChaXun();
        } else {
            //已审批/未审批
            requestYiShenPi();
        }
    }


    /**
     * After the base handling, closes the indicator that matches isdo.
     */
    @Override
    protected void onHttpFailure(String errorMsg, String errorCode) {
        super.onHttpFailure(errorMsg, errorCode);
        if (isdo.equals("refresh")) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.setNoMoreData(false);//恢复上拉状态
        } else if (isdo.equals("loadmore")) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Pairs with the registration in onCreate; without it EventBus would keep a reference to the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
