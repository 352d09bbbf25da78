/*
 * Shows one paged, filterable list of stock documents (area purchase plans, order progress or
 * transfer progress), picked by the TYPE argument stored by newInstance. initView runs once per
 * inflated view; it wires the status chips, a debounced search box, pull-to-refresh and load-more,
 * and row taps. Each of these sets the filter fields or currentPage and then calls requestList.
 * requestList sends a paged query for the current type, and its callback either replaces or
 * extends purchasePlanList and notifies the inner adapter. The adapter, the callback and the tap
 * handler all share that one list, so rows and taps always see the same data.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.DhdxqActivity;
import com.veltanex.yrt.feas.fragment.BaseHttpFragment;
import com.veltanex.yrt.feas.network.response.PrchasePlanListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单据列表可复用页面
 */
public class OrderStyleListReusableFragment extends BaseHttpFragment {

    /**
     * Key under which newInstance stores the list type. Only TYPE_PURCHASE and TYPE_ORDER are
     * tested directly, so every other value, TYPE_TRANSFER included, takes the transfer branches
     * in initView, the click handler, requestList and the adapter.
     */
    public static final String TYPE = "SM_PurchasePlanFragment_TYPE";
    public static final String TYPE_PURCHASE = "SM_PurchasePlanFragment_TYPE_PURCHASE";
    public static final String TYPE_ORDER = "SM_PurchasePlanFragment_TYPE_ORDER";
    public static final String TYPE_TRANSFER = "SM_PurchasePlanFragment_TYPE_TRANSFER";

    /**
     * View references, assigned in initView. They are null until onCreateView has inflated the
     * layout.
     */
    private EditText etSearch;
    private SmartRefreshLayout smrtRef;
    private ListView lvContent;

    /**
     * One-based page number sent as pageNo. Refresh, chip taps and searches reset it to 1, and
     * load-more adds 1 before the request. A failed or null response takes that step back so the
     * same page is asked for again, e.g. page 3 fails and the next load-more asks for 3 again.
     */
    private int currentPage = 1;
    /**
     * Code filter sent with every request. It stays null until the first debounced search sets it
     * from the search box.
     */
    private String keyWord;
    /**
     * Built in initView over the same list object as purchasePlanList. Changes the callback makes
     * to that list appear once notifyDataSetChanged is called.
     */
    private StockManageOrderStyleListAdapter adapter;

    /**
     * Rows currently shown. It is cleared only when a page-1 response arrives and is appended to
     * on later pages. The item click handler reads it by row position.
     */
    private List<PrchasePlanListRespEntity.DataListBean> purchasePlanList = new ArrayList<>();

    /**
     * Each of these three status fields is sent exactly as stored, and only the one matching the
     * fragment's type is ever used. The "all" chip sets its field back to the empty string.
     */
    private String planStatus = "";//区域采购计划状态：1=待汇总;2=已汇总;3=已作废
    private String transferStatus = "";//调拨单状态 0=待出库;1=待入库;2=已完成;3=已拒收;4已取消
    private String orderStatus = "";//订货单状态 0=待接单;1=待发货;2=待收货;3=已完成;5=已拒收;6=已取消;

    /**
     * The type goes into the arguments bundle rather than a field, so it is still available
     * through getArguments after the framework recreates the fragment.
     */
    public static OrderStyleListReusableFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        OrderStyleListReusableFragment fragment = new OrderStyleListReusableFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The layout is inflated and initView called only while the inherited view field is null. A
     * later call returns the same view, so listeners, chip highlight and filter fields survive
     * without being wired twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.stock_manage_fragment_purchase_plan_layout, null);
            initView();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * autoRefresh makes the refresh layout call onRefresh, which resets to page 1 and requests.
     * smrtRef is set in initView, so this must only run after onCreateView has built the view.
     */
    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        smrtRef.autoRefresh();//选中时自动刷新
    }

    /**
     * Needs the view field already inflated and the arguments bundle present, as newInstance
     * provides. The TYPE read here decides the hint, the visible chip row and which chip listeners
     * are set.
     */
    private void initView() {
        etSearch = view.findViewById(R.id.et_search);
        smrtRef = view.findViewById(R.id.smart_refresh);
        lvContent = view.findViewById(R.id.lv_content);
        // The adapter receives the type once and uses it to choose each row's text and status
        // colours.
        adapter = new StockManageOrderStyleListAdapter(getActivity(), purchasePlanList, getArguments().getString(TYPE));
        lvContent.setAdapter(adapter);

        view.findViewById(R.id.tv_search_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }
        );

        // Refresh and load-more both end with requestList, and the only difference is the page
        // number used.
        smrtRef.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The loading indicator is closed after 500 ms whatever the response. The request
                // below keeps running and fills the list when it returns.
                smrtRef.finishLoadMore(500);
                // The page is increased before the request so requestList sends the next page
                // number. The callback undoes this on error or null data.
                currentPage++;
                requestList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smrtRef.finishRefresh(500);
                // Page 1 makes the success callback clear the list before adding rows, so refresh
                // replaces the content instead of appending.
                currentPage = 1;
                requestList();
            }
        });

        // position is used as a direct index into purchasePlanList, the list the adapter renders,
        // so taps resolve to the bean shown in that row.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Purchase plans open a detail screen with the plan id, code and status. The extra
                // keys are plain strings the receiving activity must read back under the same
                // names.
                if (TextUtils.equals(getArguments().getString(TYPE), TYPE_PURCHASE)) {//区域采购计划
                    Intent intent = new Intent(getActivity(), CreateOrDetailAreaPurchasePlanActivity.class);
                    intent.putExtra("CreateAreaPurchasePlanActivity_TYPE", "CreateAreaPurchasePlanActivity_TYPE_DETAIL");
                    intent.putExtra("CreateAreaPurchasePlanActivity_DETAIL_PASS_ID", purchasePlanList.get(position).id);
                    intent.putExtra("CreateOrDetailAreaPurchasePlanActivity_DETAIL_PASS_CODE", purchasePlanList.get(position).planCode);
                    intent.putExtra("CreateAreaPurchasePlanActivity_DETAIL_PASS_STATUS", purchasePlanList.get(position).planStatus);
                    startActivity(intent);
                } else if (TextUtils.equals(getArguments().getString(TYPE), TYPE_ORDER)) {//订货进度
                    // Orders open a shared detail screen fed with a title, code, status text,
                    // seven label/value extras and the ids below.
                    Intent intent = new Intent(getActivity(), DhdxqActivity.class);
                    intent.putExtra("DhdxqActivity_TITLE", "订货单详情");
                    intent.putExtra("DhdxqActivity_CODE", purchasePlanList.get(position).orderCode);

                    // A null or empty status skips the switch, so no status extra is sent. A code
                    // with no case, such as "4", also leaves it unset. Codes "0" to "3", "5" and
                    // "6" become the same texts the adapter shows.
                    if (!TextUtils.isEmpty(purchasePlanList.get(position).status)) {
                        switch (purchasePlanList.get(position).status) {
                            case "0":
                                //待接单
                                intent.putExtra("DhdxqActivity_STATUS", "待接单");
                                break;
                            case "1":
                                //待发货
                                intent.putExtra("DhdxqActivity_STATUS", "待发货");
                                break;
                            case "2":
                                //待收货
                                intent.putExtra("DhdxqActivity_STATUS", "待收货");
                                break;
                            case "3":
                                //已完成
                                intent.putExtra("DhdxqActivity_STATUS", "已完成");
                                break;
                            case "5":
                                //已拒收
                                intent.putExtra("DhdxqActivity_STATUS", "已拒收");
                                break;
                            case "6":
                                //已取消
                                intent.putExtra("DhdxqActivity_STATUS", "已取消");
                                break;
                        }
                    }
                    // Odd-numbered VALUE extras hold a label, or a label plus a name, and VALUE3
                    // and VALUE6 carry the raw counts from the bean.
                    intent.putExtra("DhdxqActivity_VALUE1", "供应商：" + purchasePlanList.get(position).nybCustomerName);
                    intent.putExtra("DhdxqActivity_VALUE2", "订货SKU（个）");
                    intent.putExtra("DhdxqActivity_VALUE3", purchasePlanList.get(position).skuCount);
                    intent.putExtra("DhdxqActivity_VALUE4", "TDP：" + purchasePlanList.get(position).warehouseName);
                    intent.putExtra("DhdxqActivity_VALUE5", "订货总量（箱）");
                    intent.putExtra("DhdxqActivity_VALUE6", purchasePlanList.get(position).purchaseQuantity);
                    intent.putExtra("DhdxqActivity_VALUE7", "订货商品明细");

                    // These ids travel with the order detail only. The transfer branch sends
                    // outputId alone.
                    intent.putExtra("DhdxqActivity_purchaseOrderId", purchasePlanList.get(position).purchaseOrderId);
                    intent.putExtra("DhdxqActivity_nybCustomerId", purchasePlanList.get(position).nybCustomerId);
                    intent.putExtra("DhdxqActivity_warehouseId", purchasePlanList.get(position).warehouseId);
                    intent.putExtra("DhdxqActivity_warehouseCode", purchasePlanList.get(position).warehouseCode);
                    intent.putExtra("DhdxqActivity_mainPlanCode", purchasePlanList.get(position).mainPlanCode);
                    UiUtils.startActivity(getActivity(), intent);

                } else {//调拨进度
                    // Transfers reuse the same detail screen, with their own title and allotNo as
                    // the code.
                    Intent intent = new Intent(getActivity(), DhdxqActivity.class);
                    intent.putExtra("DhdxqActivity_TITLE", "调拨单详情");
                    intent.putExtra("DhdxqActivity_CODE", purchasePlanList.get(position).allotNo);
                    // Only codes "0" to "4" set a status extra here. A null or empty status skips
                    // it, and any other code falls to the empty default.
                    if (!TextUtils.isEmpty(purchasePlanList.get(position).status)) {
                        switch (purchasePlanList.get(position).status) {
                            case "0":
                                //待出库
                                intent.putExtra("DhdxqActivity_STATUS", "待出库");
                                break;
                            case "1":
                                //待入库
                                intent.putExtra("DhdxqActivity_STATUS", "待入库");
                                break;
                            case "2":
                                //已完成
                                intent.putExtra("DhdxqActivity_STATUS", "已完成");
                                break;
                            case "3":
                                //已拒收
                                intent.putExtra("DhdxqActivity_STATUS", "已拒收");
                                break;
                            case "4":
                                //已取消
                                intent.putExtra("DhdxqActivity_STATUS", "已取消");
                                break;
                            default:
                                break;
                        }
                    }
                    // Outgoing and incoming warehouse names replace the supplier and TDP lines
                    // used for orders.
                    intent.putExtra("DhdxqActivity_VALUE1", "调出仓：" + purchasePlanList.get(position).outputCdpName);
                    intent.putExtra("DhdxqActivity_VALUE2", "SKU（个）");
                    intent.putExtra("DhdxqActivity_VALUE3", purchasePlanList.get(position).skuCount);
                    intent.putExtra("DhdxqActivity_VALUE4", "调入仓：" + purchasePlanList.get(position).inputCdpName);
                    intent.putExtra("DhdxqActivity_VALUE5", "总量（箱）");
                    intent.putExtra("DhdxqActivity_VALUE6", purchasePlanList.get(position).purchaseQuantity);
                    intent.putExtra("DhdxqActivity_VALUE7", "商品明细");

                    intent.putExtra("DhdxqActivity_outputId", purchasePlanList.get(position).outputId);
                    UiUtils.startActivity(getActivity(), intent);

                }
            }
        });

        // Only afterTextChanged does work. The two other callbacks are required by the TextWatcher
        // interface.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停止一秒后再搜索
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }

        });


        // Exactly one chip row is shown per type, and only that row's chips get listeners. Each
        // chip passes its own child index to findChildViewAndTurnRed.
        if (TextUtils.equals(getArguments().getString(TYPE), TYPE_PURCHASE)) {//区域采购计划
            etSearch.setHint("请输入计划编号");
            view.findViewById(R.id.ll_purchase_plan).setVisibility(View.VISIBLE);
            view.findViewById(R.id.scrv_order_plan).setVisibility(View.GONE);
            view.findViewById(R.id.scrv_transfer_progress).setVisibility(View.GONE);
            view.findViewById(R.id.tv_purchase_plan_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every chip listener does the same sequence: highlight itself, set the
                    // status, reset to page 1, show progress, request. The page reset makes the
                    // callback clear rows from the previous filter.
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_purchase_plan), 0);
                    // An empty status string asks for every status, from the first page.
                    planStatus = "";
                    currentPage = 1;
                    // Progress is turned off again in both callback branches of requestList.
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_purchase_plan_dhz).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_purchase_plan), 1);
                    planStatus = "1";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_purchase_plan_yhz).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_purchase_plan), 2);
                    planStatus = "2";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_purchase_plan_yzf).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_purchase_plan), 3);
                    planStatus = "3";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_purchase_plan_ywj).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_purchase_plan), 4);
                    planStatus = "4";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });

        } else if (TextUtils.equals(getArguments().getString(TYPE), TYPE_ORDER)) {//订货进度
            // In the order row the chip index and the status code differ. Chips 1 to 4 send "0" to
            // "3", and chips 5 and 6 send "5" and "6", so chip 4 sends "3".
            etSearch.setHint("请输入订货单号");
            view.findViewById(R.id.ll_purchase_plan).setVisibility(View.GONE);
            view.findViewById(R.id.scrv_order_plan).setVisibility(View.VISIBLE);
            view.findViewById(R.id.scrv_transfer_progress).setVisibility(View.GONE);
            view.findViewById(R.id.tv_order_plan_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visibility is toggled on the scrv_order_plan container, while highlighting
                    // walks the children of ll_order_plan inside it.
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_order_plan), 0);
                    orderStatus = "";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_order_plan_djd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_order_plan), 1);
                    orderStatus = "0";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_order_plan_dfh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_order_plan), 2);
                    orderStatus = "1";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_order_plan_dsh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_order_plan), 3);
                    orderStatus = "2";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_order_plan_ywc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_order_plan), 4);
                    orderStatus = "3";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_order_plan_yjs).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_order_plan), 5);
                    orderStatus = "5";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_order_plan_yqx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_order_plan), 6);
                    orderStatus = "6";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });

        } else {
            // In the transfer row, chip i (for i of 1 or more) sends status i−1, e.g. chip 5 sends
            // "4". Chip 0 sends the empty "all" status.
            etSearch.setHint("请输入调拨单号");
            view.findViewById(R.id.ll_purchase_plan).setVisibility(View.GONE);
            view.findViewById(R.id.scrv_order_plan).setVisibility(View.GONE);
            view.findViewById(R.id.scrv_transfer_progress).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_transfer_progress_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_transfer_progress), 0);
                    transferStatus = "";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_transfer_progress_dck).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_transfer_progress), 1);
                    transferStatus = "0";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_transfer_progress_drk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_transfer_progress), 2);
                    transferStatus = "1";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_transfer_progress_ywc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_transfer_progress), 3);
                    transferStatus = "2";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_transfer_progress_yjs).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_transfer_progress), 4);
                    transferStatus = "3";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });
            view.findViewById(R.id.tv_transfer_progress_yqx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findChildViewAndTurnRed((ViewGroup) view.findViewById(R.id.ll_transfer_progress), 5);
                    transferStatus = "4";
                    currentPage = 1;
                    setProgressShown(true);
                    requestList();
                }
            });

        }

    }

    /**
     * The callback is built first and shared by all three branches, so paging, the empty-list view
     * and error display behave the same for every type. The response is always parsed as
     * PrchasePlanListRespEntity.
     */
    private void requestList() {
        MyRetrfitCallback myRetrfitCallback = new MyRetrfitCallback<PrchasePlanListRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(PrchasePlanListRespEntity data) {
                // Progress is hidden before any other check, so every return path clears it.
                setProgressShown(false);
                // A null payload is handled like an error. The page step is undone and a message
                // is shown, while the current rows stay on screen.
                if (data.data == null) {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    UiUtils.showCrouton(getActivity(), "数据错误");
                    return;
                }
                // Page 1 replaces the rows and later pages append. A 20-row page 1 followed by a
                // 20-row page 2 leaves 40 rows.
                if (currentPage == 1) {
                    purchasePlanList.clear();
                }
                purchasePlanList.addAll(data.data);
                adapter.notifyDataSetChanged();
                // The no-data text depends on the merged list, not on this page alone. An empty
                // page 2 after a full page 1 therefore keeps the text hidden.
                if (purchasePlanList.size() == 0) {
                    view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiError(String errorMsg) {
                // Errors undo the page step, but never below 1, and show the server or network
                // message.
                setProgressShown(false);
                if (currentPage > 1) {
                    currentPage--;
                }
                UiUtils.showCrouton(getActivity(), errorMsg);
            }
        };

        // Every type sends a fixed pageSize of 20 with the current page. Only the code and status
        // key names differ, plus tdpCode for orders and transfers.
        if (TextUtils.equals(getArguments().getString(TYPE), TYPE_PURCHASE)) {
            Map<String, String> map = new HashMap<>();
            map.put("planCode", keyWord);
            map.put("planStatus", planStatus);
            map.put("pageSize", "20");
            map.put("pageNo", String.valueOf(currentPage));
            RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiPrchasePlanList.class)
                    .getCall(map)
                    .enqueue(myRetrfitCallback);
        } else if (TextUtils.equals(getArguments().getString(TYPE), TYPE_ORDER)) {
            Map<String, String> map = new HashMap<>();
            // The host activity is cast to StockManageActivity to read its mTdpCode. Under any
            // other host this cast throws ClassCastException.
            map.put("tdpCode", ((StockManageActivity) getActivity()).mTdpCode);
            map.put("orderCode", keyWord);
            map.put("status", orderStatus);
            map.put("pageSize", "20");
            map.put("pageNo", String.valueOf(currentPage));
            RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiOrderProgressList.class)
                    .getCall(map)
                    .enqueue(myRetrfitCallback);
        } else {
            // Transfers filter by allotNo and share the "status" key name with orders, but take
            // their value from transferStatus.
            Map<String, String> map = new HashMap<>();
            map.put("tdpCode", ((StockManageActivity) getActivity()).mTdpCode);
            map.put("allotNo", keyWord);
            map.put("status", transferStatus);
            map.put("pageSize", "20");
            map.put("pageNo", String.valueOf(currentPage));
            RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiTransferProgressList.class)
                    .getCall(map)
                    .enqueue(myRetrfitCallback);
        }
    }

    /**
     * Receives the delayed message 1 from the search watcher. handleMessage does not check
     * msg.what, so any message sent to it starts a search.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The text is trimmed, so surrounding spaces don't change the query, and a box of only
            // spaces sends an empty code. Page 1 makes the result replace the current rows.
            keyWord = etSearch.getText().toString().trim();
            currentPage = 1;
            requestList();
        }
    };

    /**
     * Walks every child of the chip row and casts each to TextView, so the row may hold only
     * TextViews. With pos 2 in a five-chip row, child 2 turns red and the other four turn grey. A
     * pos outside the range turns every chip grey.
     */
    private void findChildViewAndTurnRed(ViewGroup viewGroup, int pos) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            TextView childView = (TextView) viewGroup.getChildAt(i);
            if (pos == i) {
                childView.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_red));
                childView.setBackgroundResource(R.drawable.shape_status_enable_r_4_light_red);
            } else {
                childView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
                childView.setBackgroundResource(R.drawable.shape_status_unable_r_4_light_gray);
            }
        }
    }


    /**
     * 单据列表的适配器
     */
    private class StockManageOrderStyleListAdapter extends BaseAdapter {
        /**
         * Holds the fragment's own purchasePlanList reference, and getView casts each element to
         * DataListBean.
         */
        private final List<? extends Object> mList;
        private final LayoutInflater mInflater;
        private final String mType;
        private final Activity activity;

        public StockManageOrderStyleListAdapter(Activity activity, List<? extends Object> list, String type) {
            this.activity = activity;
            this.mList = list;
            mInflater = LayoutInflater.from(activity);
            mType = type;
        }

        @Override
        public int getCount() {
            // A null list is reported as empty rather than failing.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean. The click handler reads the bean from
            // purchasePlanList itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches a row's views in its tag so findViewById runs only when a row is first inflated,
         * not on every bind.
         */
        public class ViewHolder {
            TextView tvMainKey;
            TextView tvStatusTag;
            ImageView iv1;
            ImageView iv2;
            ImageView iv3;
            TextView tvTotalNum;
            TextView tvSkuNum;
            TextView tvBottomBefore;
            TextView tvBottomAfter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A null convertView means no recycled row is available, so a new one is inflated and
            // its holder stored. Otherwise the holder comes back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_stock_manage_order_style_list_layout,
                        parent, false);

                holder = new ViewHolder();

                holder.tvMainKey = convertView.findViewById(R.id.tv_main_key_content);
                holder.tvStatusTag = convertView.findViewById(R.id.tv_status_tag);
                holder.iv1 = convertView.findViewById(R.id.iv_1);
                holder.iv2 = convertView.findViewById(R.id.iv_2);
                holder.iv3 = convertView.findViewById(R.id.iv_3);
                holder.tvTotalNum = convertView.findViewById(R.id.tv_total_num);
                holder.tvSkuNum = convertView.findViewById(R.id.tv_sku_num);
                holder.tvBottomBefore = convertView.findViewById(R.id.tv_bottom_before);
                holder.tvBottomAfter = convertView.findViewById(R.id.tv_bottom_after);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PrchasePlanListRespEntity.DataListBean bean = (PrchasePlanListRespEntity.DataListBean) mList.get(position);

            // Every status branch sets text, colour and background together. Recycled rows may
            // carry another row's style, and a branch that skipped one of these would leave it
            // behind.
            if (TextUtils.equals(mType, TYPE_PURCHASE)) {
                holder.tvMainKey.setText("区域采购计划号：" + bean.planCode);
                if (TextUtils.equals("1", bean.planStatus)) {
                    holder.tvStatusTag.setText("待汇总");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.FF9933));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_yellow);
                } else if (TextUtils.equals("2", bean.planStatus)) {
                    holder.tvStatusTag.setText("已汇总");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_red));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_red);
                } else if (TextUtils.equals("3", bean.planStatus)) {
                    holder.tvStatusTag.setText("已作废");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_999999));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_gray);
                } else {
                    holder.tvStatusTag.setText("");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_999999));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_gray);
                }

                // A null or empty mainPlanCode shows a placeholder instead of the word null in the
                // row.
                if (TextUtils.isEmpty(bean.mainPlanCode)) {
                    holder.tvBottomBefore.setText("主计划编号：无");
                } else {
                    holder.tvBottomBefore.setText("主计划编号：" + bean.mainPlanCode);
                }
                holder.tvBottomAfter.setText("创建时间：" + bean.createTime);

            } else if (TextUtils.equals(mType, TYPE_ORDER)) {
                holder.tvMainKey.setText("订货单号：" + bean.orderCode);
                // Waiting states are yellow, the awaiting-receipt state is red, and finished,
                // rejected, cancelled or unknown codes are grey with empty text for unknown ones.
                if (TextUtils.equals("0", bean.status)) {
                    //待接单
                    holder.tvStatusTag.setText("待接单");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.FF9933));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_yellow);
                } else if (TextUtils.equals("1", bean.status)) {
                    //待发货
                    holder.tvStatusTag.setText("待发货");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.FF9933));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_yellow);
                } else if (TextUtils.equals("2", bean.status)) {
                    //待收货
                    holder.tvStatusTag.setText("待收货");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_red));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_red);
                } else if (TextUtils.equals("3", bean.status)) {
                    //已完成
                    holder.tvStatusTag.setText("已完成");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_999999));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_gray);
                } else if (TextUtils.equals("5", bean.status)) {
                    //已拒收
                    holder.tvStatusTag.setText("已拒收");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_999999));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_gray);
                } else if (TextUtils.equals("6", bean.status)) {
                    //已取消
                    holder.tvStatusTag.setText("已取消");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_999999));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_gray);
                } else {
                    holder.tvStatusTag.setText("");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_999999));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_gray);
                }

                if (TextUtils.isEmpty(bean.mainPlanCode)) {
                    holder.tvBottomBefore.setText("主计划编号：暂无");
                } else {
                    holder.tvBottomBefore.setText("主计划编号：" + bean.mainPlanCode);
                }
                holder.tvBottomAfter.setText("创建时间：" + bean.createTime);

            } else {
                // Transfer rows show the two warehouses at the bottom. Any status outside "0" to
                // "3", null included, gets the cancelled tag.
                holder.tvMainKey.setText("调拨单号：" + bean.allotNo);
                if (TextUtils.equals("0", bean.status)) {
                    //待出库
                    holder.tvStatusTag.setText("待出库");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.FF9933));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_yellow);
                } else if (TextUtils.equals("1", bean.status)) {
                    //待入库
                    holder.tvStatusTag.setText("待入库");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.FF9933));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_yellow);
                } else if (TextUtils.equals("2", bean.status)) {
                    //已完成
                    holder.tvStatusTag.setText("已完成");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_red));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_red);
                } else if (TextUtils.equals("3", bean.status)) {
                    //已拒收
                    holder.tvStatusTag.setText("已拒收");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_999999));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_gray);
                } else {
                    //已取消
                    holder.tvStatusTag.setText("已取消");
                    holder.tvStatusTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_999999));
                    holder.tvStatusTag.setBackgroundResource(R.drawable.shape_small_tag_r_10dp_gray);
                }

                holder.tvBottomBefore.setText("调出仓：" + bean.outputCdpName);
                holder.tvBottomAfter.setText("调入仓：" + bean.inputCdpName);

            }
            // One, two or three or more images fill that many slots (at most three) and hide the
            // rest. A null or empty list shows all three default pictures. Every branch sets all
            // three visibilities because rows are reused: with two images, iv3 is hidden even if
            // an earlier row showed it.
            if (bean.skuImgs != null) {
                if (bean.skuImgs.size() == 1) {
                    holder.iv1.setVisibility(View.VISIBLE);
                    holder.iv2.setVisibility(View.GONE);
                    holder.iv3.setVisibility(View.GONE);
                    PicassoUtils.loadImg(bean.skuImgs.get(0), holder.iv1);
                } else if (bean.skuImgs.size() == 2) {
                    holder.iv1.setVisibility(View.VISIBLE);
                    holder.iv2.setVisibility(View.VISIBLE);
                    holder.iv3.setVisibility(View.GONE);
                    PicassoUtils.loadImg(bean.skuImgs.get(0), holder.iv1);
                    PicassoUtils.loadImg(bean.skuImgs.get(1), holder.iv2);
                } else if (bean.skuImgs.size() >= 3) {
                    holder.iv1.setVisibility(View.VISIBLE);
                    holder.iv2.setVisibility(View.VISIBLE);
                    holder.iv3.setVisibility(View.VISIBLE);
                    PicassoUtils.loadImg(bean.skuImgs.get(0), holder.iv1);
                    PicassoUtils.loadImg(bean.skuImgs.get(1), holder.iv2);
                    PicassoUtils.loadImg(bean.skuImgs.get(2), holder.iv3);
                } else {
                    holder.iv1.setVisibility(View.VISIBLE);
                    holder.iv2.setVisibility(View.VISIBLE);
                    holder.iv3.setVisibility(View.VISIBLE);
                    holder.iv1.setImageResource(R.drawable.default_picture);
                    holder.iv2.setImageResource(R.drawable.default_picture);
                    holder.iv3.setImageResource(R.drawable.default_picture);
                }

            } else {
                holder.iv1.setVisibility(View.VISIBLE);
                holder.iv2.setVisibility(View.VISIBLE);
                holder.iv3.setVisibility(View.VISIBLE);
                holder.iv1.setImageResource(R.drawable.default_picture);
                holder.iv2.setImageResource(R.drawable.default_picture);
                holder.iv3.setImageResource(R.drawable.default_picture);
            }

            // The counts are shown exactly as the response delivers them, with no formatting or
            // fallback.
            holder.tvTotalNum.setText(bean.purchaseQuantity);
            holder.tvSkuNum.setText(bean.skuCount);
            return convertView;
        }

    }
}
