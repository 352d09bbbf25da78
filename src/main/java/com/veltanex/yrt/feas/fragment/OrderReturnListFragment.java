/*
 * Shows one page-loaded list of return orders filtered by the "returnStatus" argument, and lets
 * the user cancel or approve/reject a return from a row. Loading goes requestData → RSAUploadTask
 * → onHttpSuccess/onHttpFailure, with currentPage advanced before a request and rolled back when
 * it fails. The fragment and its adapter share the orderList instance, so filling that list and
 * calling notifyDataSetChanged redraws the rows. Cancel and audit calls made from row buttons end,
 * on success, in a reload from page 1. An EventBus string event equal to REFRESH also reloads page
 * 1 while the fragment is attached.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.OrderReturnDetailActivity;
import com.veltanex.yrt.feas.listener.OnOrderCancelListener;
import com.veltanex.yrt.feas.listener.OnOrderReturnListener;
import com.veltanex.yrt.feas.listener.OnQrCodeShowListener;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.OrderListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fetches pages through the RETURNORDERLIST protocol, shows a footer once the last page has
 * arrived, and opens OrderReturnDetailActivity when a row is tapped.
 */
public class OrderReturnListFragment extends BaseRefreshListFragment implements AdapterView.OnItemClickListener {


    /**
     * Payload of the EventBus String event that makes onEvent reload page 1; any other string is
     * ignored.
     */
    public static final String REFRESH = "OrderReturnListFragment_REFRESH";
    private OrderListAdapter adapter = null;
    /**
     * Backing list shared with the adapter; page 1 replaces its contents and later pages are
     * appended to it.
     */
    private List<OrderListEntity.ResultBean> orderList = new ArrayList<>();
    /**
     * Footer inflated from foot_view and added below the rows once the server returns a short
     * page; it is removed again before each request.
     */
    private View mView;

    /**
     * The returnStatus string is stored in the arguments under "returnStatus" and sent unchanged
     * as that request parameter in every list request.
     */
    public static OrderReturnListFragment newInstance(String returnStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("returnStatus", returnStatus);
        OrderReturnListFragment orderListFragment = new OrderReturnListFragment();
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stops here when the fragment has no activity, since inflating the footer and building
        // the adapter both need one.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        hideActionBar();
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);

        llOrderList.setVisibility(View.VISIBLE);

        lltimesee.setVisibility(View.GONE);
        imgSerachChooseTime.setVisibility(View.GONE);
        imgserachtype.setVisibility(View.GONE);
        llOrderList.setVisibility(View.GONE);

        // The isRegistered check keeps a second onViewCreated call from registering the same
        // subscriber twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();

        // Only a fragment whose returnStatus is empty or absent loads on view creation; the others
        // load when onFragmentSelected runs.
        if (getArguments() != null && TextUtils.isEmpty(getArguments().getString("returnStatus"))) {
            Log.i("requestData", "onViewCreated第一页fragment 首次加载时后请求数据");
            requestData();
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        Log.i("requestData", "onFragmentSelected");
        // Selecting the tab always restarts at page 1, so the later success handler clears the old
        // rows before adding new ones.
        currentPage = 1;
        requestData();
    }


    /**
     * 无数据时显示提示
     */
    private void showNoDataHint() {
        // Both a null list and an empty list count as no data.
        if (orderList==null || orderList.size()<=0) {
            showNoDatas();
        } else {
            hideNoDatas();
        }
    }

    /**
     * 无数据时显示提示
     */
    @Override
    protected void showNoDatas() {
        View view = getView();
        if (view != null) {
            LinearLayout noDatasLayout = (LinearLayout)view.findViewById(R.id.no_data_layout);
            if (noDatasLayout != null) {
                noDatasLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 收到刷新事件时重新加载第一页
     *
     * @param event
     */
    @Subscribe
    public void onEvent(String event) {
        // An event delivered after detachment is dropped, because requestData reads the arguments
        // and the list view.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (TextUtils.equals(REFRESH, event)) {
            // The footer is taken away before the reload; onHttpSuccess adds it back only if the
            // new first page is short.
            listView.removeFooterView(mView);
            currentPage = 1;
            requestData();
        }
    }

    /**
     * 重写base类的方法
     */
    @Override
    protected void hideNoDatas() {
        View view = getView();
        if (view != null) {
            LinearLayout noDatasLayout = (LinearLayout)view.findViewById(R.id.no_data_layout);
            if (noDatasLayout != null) {
                // Hiding the hint also shows the pull-refresh container, but only when the no-data
                // layout exists in the current view.
                view.findViewById(R.id.pull_refresh_list_layout).setVisibility(View.VISIBLE);
                noDatasLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求下拉刷新
     */
    @Override
    protected void requestRefresh() {
        // Same reset as onEvent: footer removed, page back to 1, then a new request.
        listView.removeFooterView(mView);
        currentPage = 1;
        Log.i("requestData", "requestRefresh");
        requestData();
    }

    /**
     * 请求上拉加载更多
     */
    @Override
    protected void requestLoadMore() {
        // The page is advanced before the request; if the request fails, onHttpSuccess or
        // onHttpFailure steps it back so the next attempt asks for the same page.
        currentPage++;
        Log.i("requestData", "requestLoadMore");
        requestData();
    }

    private void initView() {
        listView.setOnItemClickListener(this);
        // The adapter receives the same orderList instance that onHttpSuccess later changes.
        adapter = new OrderListAdapter(getActivity(), orderList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("requestData", "onActivityResult");
        // Any result reloads from page 1, whatever requestCode or resultCode is.
        currentPage = 1;
        requestData();
    }

    private void requestData() {
        // Both null checks cover calls made before onViewCreated has run or has inflated the
        // footer.
        if (listView != null && mView != null) {
            listView.removeFooterView(mView);
        }
        Map<String, Object> map = new HashMap<>();
        // Paging values are sent as strings, e.g. page 2 with a page size of 10 becomes "2" and
        // "10".
        map.put("pageNo", "" + currentPage);
        map.put("pageSize", "" + pageSize);
        //退货的订单
        /*
        1.已添加退货申请（待审批）；
        2.已审批（待退货）；
        3.退货完成（已完成）；
        4.已取消;
        5.驳回
         */
        map.put("returnStatus", getArguments() != null ? getArguments().getString("returnStatus") : "");
        // The response is parsed into OrderListEntity and passed back to onHttpSuccess with type
        // RETURNORDERLIST; the progress indicator is turned on before the task starts.
        BaseHttpFragment.RSAUploadTask task = new BaseHttpFragment.RSAUploadTask(Protocol.ProtocolType.RETURNORDERLIST, map, OrderListEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * 取消退货
     */
    final void requestDataCancel(String returnOrderCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("returnOrderCode", returnOrderCode);
        // Called from a row's cancel dialog; the result comes back to onHttpSuccess as a
        // BaseEntity with type RETURNORDERCANCEL.
        BaseHttpFragment.RSAUploadTask task = new BaseHttpFragment.RSAUploadTask(Protocol.ProtocolType.RETURNORDERCANCEL, map, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * 审批退货申请
     */
    final void requestDataAudit(String returnOrderCode, String auditStatus, String reasonReject) {
        Map<String, Object> map = new HashMap<>();
        map.put("returnOrderCode", returnOrderCode);
        map.put("auditStatus", auditStatus);//1 通过 2 驳回
        map.put("reasonReject", reasonReject);
        BaseHttpFragment.RSAUploadTask task = new BaseHttpFragment.RSAUploadTask(Protocol.ProtocolType.RETURNORDERAUDIT, map, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object entity) {
        super.onHttpSuccess(type, entity);
        if (type.equals(Protocol.ProtocolType.RETURNORDERLIST)) {
            OrderListEntity response = (OrderListEntity) entity;
            // Only code "0" counts as success; any other code goes to UiUtils.updateAndLogin
            // together with the server message.
            if (TextUtils.equals(response.code, "0")) {
                // Page 1 replaces the current rows and later pages are appended, so a refresh
                // never keeps rows left over from older pages.
                if ((currentPage == 1))
                    orderList.clear();
                int tempSize = orderList.size();
                orderList.addAll(response.data);
                // A page shorter than pageSize is taken as the last one. Example: pageSize 10,
                // page 2, 10 rows already held, 4 returned gives tempSize 10 and 14 rows, adds the
                // footer, disables pull-up loading, and scrolls to row 10, the first new one.
                if (response.data.size() < pageSize) {
                    if (orderList.size() > 0) {
                        addFooterView();
                    }
                    pullFromEndEnable(false);
                } else {
                    pullFromEndEnable(true);
                }
                refreshListView(orderList);
                // No scroll happens on page 1, because tempSize is 0 after the clear.
                if (tempSize > 0) {
                    setListSelection(tempSize);
                }
            } else {
                UiUtils.updateAndLogin(response.code, response.message, getActivity());
                // Undoes the increment from requestLoadMore, so a failed page 3 is asked for again
                // as page 3 rather than skipped.
                if (currentPage > 1) currentPage--;
            }
        }
        // Cancel and audit share one handler: on success the server message is shown and the list
        // reloads from page 1, so the row shows its new status.
        if (type.equals(Protocol.ProtocolType.RETURNORDERCANCEL) || type.equals(Protocol.ProtocolType.RETURNORDERAUDIT)) {
            BaseEntity response = (BaseEntity) entity;
            if (TextUtils.equals(response.code, "0")) {
                UiUtils.showCrouton(getActivity(), response.message);
                requestRefresh();
            } else {
                UiUtils.updateAndLogin(response.code, response.message, getActivity());
            }
        }
    }

    @Override
    protected void onHttpFailure(String url, String params) {
        super.onHttpFailure(url, params);
        // Only a failed list request rolls the page back, matched by comparing the URL with the
        // one generated for RETURNORDERLIST; cancel and audit failures leave currentPage alone.
        if (TextUtils.equals(url, Protocol.generateUrl(Protocol.ProtocolType.RETURNORDERLIST)) && currentPage > 1) currentPage--;
    }

    private void refreshListView(List<OrderListEntity.ResultBean> orderList) {
        showNoDataHint();
        // Normally the adapter from initView already exists and only needs notifying; the adapter
        // is built here only if that has not happened.
        if (adapter == null) {
            adapter = new OrderListAdapter(getActivity(), orderList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void addFooterView() {
        // Removing first keeps mView from being added twice when several short pages arrive in a
        // row.
        listView.removeFooterView(mView);
        // Checked after the removal, so the footer is added only while at most one other footer is
        // present; it is added with isSelectable false.
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    /**
     * 列表条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is position minus one, so a tap at list position 3 opens orderList
        // entry 2. The entity is passed under the key "OrderReturnDetailActivity".
        OrderListEntity.ResultBean orderBean = (OrderListEntity.ResultBean) adapter.getItem(position - 1);
        Intent intent = new Intent(getContext(), OrderReturnDetailActivity.class);
        intent.putExtra("OrderReturnDetailActivity", orderBean);
        startActivity(intent);
    }


    /**
     * Builds each row from the shared order list and wires the row's cancel, approve and reject
     * buttons to the fragment's request methods through UiUtils dialogs.
     */
    class OrderListAdapter extends BaseAdapter {

        private Context context;
        private List<OrderListEntity.ResultBean> array;
        private int type;
        private OnQrCodeShowListener listener;
        private OnOrderCancelListener orderCancelListener;
        private OnOrderReturnListener orderReturnListener;

        public OrderListAdapter(Context context, List<OrderListEntity.ResultBean> ary) {
            this.context = context;
            this.array = ary;
            this.type = type;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return array == null ? 0 : array.size();
        }

        @Override
        public Object getItem(int position) {
            // Reads from the fragment's orderList field, the same instance that initView passed in
            // as array.
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // Row views are recycled: a new row is inflated once and its child views are cached in
            // a ViewHolder stored as the tag, and a reused row reads them back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ago_item_order_list, parent, false);
                vh = new ViewHolder();
                vh.ivOrderType = (ImageView) convertView.findViewById(R.id.iv_order_type);
                vh.ivOrderErrflag = (ImageView) convertView.findViewById(R.id.iv_order_errflag);
                vh.tvOrderStoreName = (TextView) convertView.findViewById(R.id.tv_order_store_name);
                vh.tvOrderShopName = (TextView) convertView.findViewById(R.id.tv_order_shop_name);
                vh.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
                vh.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                vh.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
                vh.tvOrderSource = (TextView) convertView.findViewById(R.id.tv_order_source);
                vh.tv_order_price_text = (TextView) convertView.findViewById(R.id.tv_order_price_text);
                vh.tvOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
                vh.ivClickToQrcode = (ImageView) convertView.findViewById(R.id.iv_click_to_qrcode);
                vh.tvCancel = (TextView) convertView.findViewById(R.id.tv_order_cancel);
                vh.tvZffs = (TextView) convertView.findViewById(R.id.tv_order_zffs);
                vh.tvReturn = (TextView) convertView.findViewById(R.id.tv_order_return);
                vh.tvReturn1 = (TextView) convertView.findViewById(R.id.tv_order_return_1);
                vh.tvReturn2 = (TextView) convertView.findViewById(R.id.tv_order_return_2);
                vh.tvReturn3 = (TextView) convertView.findViewById(R.id.tv_order_return_3);
                vh.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom_layout);
                vh.bottomLine = convertView.findViewById(R.id.tv_bottom_layout_line);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final OrderListEntity.ResultBean entity = array.get(position);
            // Shop name shows storeName and storeCode joined by a space when both are present ("A"
            // and "B" give "A B"), otherwise whichever one is present, otherwise blank.
            if (!TextUtils.isEmpty(entity.storeName) && !TextUtils.isEmpty(entity.storeCode)) {
                vh.tvOrderShopName.setText(String.format("%s %s", entity.storeName, entity.storeCode));
            } else if (!TextUtils.isEmpty(entity.storeName)) {
                vh.tvOrderShopName.setText(entity.storeName);
            } else if (!TextUtils.isEmpty(entity.storeCode)) {
                vh.tvOrderShopName.setText(entity.storeCode);
            } else {
                vh.tvOrderShopName.setText("");
            }
            vh.tvOrderStoreName.setText(String.format("店铺名称：%s", entity.storeName));

            //订单编号
            if (TextUtils.isEmpty(entity.orderCode)) {
                vh.tvOrderNo.setVisibility(View.GONE);
            } else {
                vh.tvOrderNo.setVisibility(View.VISIBLE);
                vh.tvOrderNo.setText(String.format("订单编号：%s", entity.orderCode));
            }

            //订单日期
            if (TextUtils.isEmpty(entity.createTime)) {
                vh.tvOrderTime.setText("订单日期：");
            } else {
                vh.tvOrderTime.setText("订单日期：" + entity.createTime);
            }

            //订单来源
            if (TextUtils.isEmpty(entity.orderSource)) {
                vh.tvOrderSource.setVisibility(View.GONE);
                vh.tvOrderSource.setText("订单来源：");
            } else {
                vh.tvOrderSource.setVisibility(View.VISIBLE);
                if (TextUtils.equals("0", entity.orderSource)) {
                    vh.tvOrderSource.setText("订单来源：" + "示例小程序");
                } else if (TextUtils.equals("1", entity.orderSource)) {
                    vh.tvOrderSource.setText("订单来源：" + "示例甲APP");
                } else if (TextUtils.equals("2", entity.orderSource)) {
                    vh.tvOrderSource.setText("订单来源：" + "示例乙APP");
                } else if (TextUtils.equals("3", entity.orderSource)) {
                    vh.tvOrderSource.setText("订单来源：" + "示例丙APP");
                } else {
                    vh.tvOrderSource.setText("订单来源：" + "未知");
                }
            }
            // The price label's visibility follows whether orderMoney is empty; the amount text is
            // set in both cases.
            if (TextUtils.isEmpty(entity.orderMoney)) {
                vh.tv_order_price_text.setVisibility(View.GONE);
            } else {
                vh.tv_order_price_text.setVisibility(View.VISIBLE);
            }
            vh.tvOrderPrice.setText(entity.orderMoney);

            //退货订单状态：1	已添加退货申请（待审批）  2	已审批（待退货）
            //3	退货完成（已完成）
            //4	已取消
            //5 已驳回
            if (TextUtils.isEmpty(entity.returnStatus)) {
                vh.tvOrderStatus.setText("");
            } else {
                // A status outside "1" to "5" matches no case, so no status text is set for it.
                switch (entity.returnStatus) {
                    case "1":
                        vh.tvOrderStatus.setText("待审批");
                        break;
                    case "2":
                        vh.tvOrderStatus.setText("待退货");
                        break;
                    case "3":
                        vh.tvOrderStatus.setText("已完成");
                        break;
                    case "4":
                        vh.tvOrderStatus.setText("已取消");
                        break;
                    case "5":
                        vh.tvOrderStatus.setText("已驳回");
                        break;
                }
            }
            //("HIDE","隐藏 ") ("SQTH", "申请退货")
            if (TextUtils.equals("HIDE", entity.refundStatus)) {
                vh.tvReturn.setVisibility(View.GONE);
            } else {
                vh.tvReturn.setVisibility(View.VISIBLE);
                if (TextUtils.equals("SQTH", entity.refundStatus)) {
                    vh.tvReturn.setText("申请退货");
                } else {
                    vh.tvReturn.setText("退货中");
                }
            }

            // Visibility depends on whether payType is empty, but the text is chosen separately:
            // "1" means online payment and every other value, empty included, means cash on
            // delivery.
            if (TextUtils.isEmpty(entity.payType)) {
                vh.tvZffs.setVisibility(View.GONE);
            } else {
                vh.tvZffs.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals("1", entity.payType)) {
                vh.tvZffs.setText("支付方式：" + "在线支付");
            } else {
                vh.tvZffs.setText("支付方式：" + "货到付款");
            }
            // These three views end hidden for every row, whatever the refundStatus branch above
            // set for tvReturn.
            vh.ivClickToQrcode.setVisibility(View.GONE);
            vh.tvCancel.setVisibility(View.GONE);
            vh.tvReturn.setVisibility(View.GONE);
            if (entity.isShowCancelFlag) {
                vh.tvReturn1.setVisibility(View.VISIBLE);
            } else {
                vh.tvReturn1.setVisibility(View.GONE);
            }
            if (entity.isShowAudit) {
                vh.tvReturn2.setVisibility(View.VISIBLE);
                vh.tvReturn3.setVisibility(View.VISIBLE);
            } else {
                vh.tvReturn2.setVisibility(View.GONE);
                vh.tvReturn3.setVisibility(View.GONE);
            }

            // The bottom bar and its divider are shown only when at least one of the cancel,
            // approve or reject buttons is visible.
            if (vh.tvReturn1.getVisibility() == View.GONE && vh.tvReturn2.getVisibility() == View.GONE && vh.tvReturn3.getVisibility() == View.GONE) {
                vh.bottomLayout.setVisibility(View.GONE);
                vh.bottomLine.setVisibility(View.GONE);
            } else {
                vh.bottomLayout.setVisibility(View.VISIBLE);
                vh.bottomLine.setVisibility(View.VISIBLE);
            }
            // Each lambda captures its own row's final entity, so the confirmed action sends that
            // row's returnOrderCode. The callback is registered after the dialog is shown, and
            // only the no-argument rightClickListener sends the cancel.
            vh.tvReturn1.setOnClickListener(v -> {
                UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认取消申请退货吗？", "确定", "稍后再说");
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener() {
                        requestDataCancel(entity.returnOrderCode);
                    }

                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener(String reason) {

                    }

                });
            });
            // Approve sends auditStatus "1" with an empty reject reason, and only after
            // confirmation through the no-argument rightClickListener.
            vh.tvReturn2.setOnClickListener(v -> {
                UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认通过该退货申请吗？", "确定", "取消");
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener() {
                        requestDataAudit(entity.returnOrderCode, "1", "");

                    }

                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener(String reason) {

                    }

                });
            });
            // Reject uses the audit dialog, whose reason arrives through
            // rightClickListener(String) and is sent with auditStatus "2".
            vh.tvReturn3.setOnClickListener(v -> {
                UiUtils.showDialogOrderReturnAudit(getActivity());
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {

                    @Override
                    public void rightClickListener(String reason) {
                        requestDataAudit(entity.returnOrderCode, "2", reason);
                    }

                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {

                    }

                });
            });
            return convertView;
        }

        private void controlStatusTextColor(String type, TextView tv) {
            // The colour is common_red whatever type is. requireNonNull throws if the fragment has
            // no activity.
            tv.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.common_red));
        }


        /**
         * Holds the looked-up child views of one row layout so a recycled row skips the
         * findViewById calls.
         */
        class ViewHolder {
            ImageView ivOrderType;
            ImageView ivOrderErrflag;
            TextView tvOrderStoreName;
            TextView tvOrderShopName;
            TextView tvOrderStatus;
            TextView tvOrderNo;
            TextView tvOrderTime;
            TextView tvOrderSource;
            TextView tv_order_price_text;
            TextView tvOrderPrice;
            ImageView ivClickToQrcode;
            TextView tvCancel;
            TextView tvZffs;
            TextView tvReturn;
            TextView tvReturn1;
            TextView tvReturn2;
            TextView tvReturn3;
            LinearLayout bottomLayout;
            View bottomLine;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
