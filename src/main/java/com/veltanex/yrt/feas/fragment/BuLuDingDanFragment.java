/*
 * Shows a paged list of supplementary orders and lets the user start a new supplementary order
 * from a submit button. onViewCreated sets up the inherited list views, registers with EventBus,
 * builds the adapter and requests the first page. requestData and requestQuJieHuo run
 * RSAUploadTask requests, and both answers come back through onHttpSuccess, which tells them apart
 * by protocol type. Pages are merged into orderList, the one list that the fragment and
 * OrderListAdapter share, so notifyDataSetChanged redraws the rows. currentPage is moved forward
 * before a load and moved back on failure, and pull-to-refresh, both EventBus events and a
 * successful cancel restart it at page 1.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.OrderDetailActivity;
import com.veltanex.yrt.feas.help.TextChangeEvent;
import com.veltanex.yrt.feas.listener.OnOrderCancelListener;
import com.veltanex.yrt.feas.listener.OnQrCodeShowListener;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.BuLuDingDanJiaoYanEntity;
import com.veltanex.yrt.feas.network.response.OrderListEntity;
import com.veltanex.yrt.feas.network.response.OrderPayLinkRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.pop.QrcodePopWindow;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Loads its rows through the inherited request/refresh machinery and opens order details when a
 * row is tapped.
 */
public class BuLuDingDanFragment extends BaseRefreshListFragment implements AdapterView.OnItemClickListener {
    /**
     * A String posted on the default EventBus that equals this value makes onEvent(String) reload
     * from page 1.
     */
    public static final String REFRESH = "BuLuDingDanFragmentREFRESH";
    /**
     * The same instance is handed to the adapter, so clearing or appending here changes what the
     * list shows once the adapter is notified.
     */
    private List<OrderListEntity.ResultBean> orderList = new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * Kept so that a second QR tap while a popup is still showing does not open another one.
     */
    private QrcodePopWindow qrcodePop;
    /**
     * The footer is inflated once and reused; it is removed before every request and added back
     * only when the last page has arrived.
     */
    private View mView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stops early if the fragment is no longer attached, because the inflater and adapter both
        // need the activity.
        if (!isAdded() || getActivity() == null) return;
        hideActionBar();
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        // The isRegistered guard makes the same check a few lines down a no-op, so the fragment is
        // registered once.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        llOrderList.setVisibility(View.VISIBLE);
        lltimesee.setVisibility(View.GONE);
        imgSerachChooseTime.setVisibility(View.GONE);
        imgserachtype.setVisibility(View.GONE);
        llOrderList.setVisibility(View.GONE);
        tvBuLuDingDanSubmit.setVisibility(View.VISIBLE);
        // The submit button runs the check request, and onHttpSuccess opens the customer picker
        // from its answer.
        tvBuLuDingDanSubmit.setOnClickListener(v -> requestQuJieHuo());

        // The cast requires the refresh layout's parent to be a FrameLayout. The 60 dp bottom
        // margin is converted to pixels for the screen density.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) baseRefreshLayout.getLayoutParams();
        layoutParams.bottomMargin = UiUtils.dip2px(getContext(), 60);
        baseRefreshLayout.setLayoutParams(layoutParams);

        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
        requestData();
    }

    /**
     * Any TextChangeEvent drops the footer and reloads from page 1, replacing the current rows.
     */
    @Subscribe
    public void onEvent(TextChangeEvent event) {
        listView.removeFooterView(mView);
        currentPage = 1;
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Decides from orderList alone; a null or empty list shows the empty hint.
     */
    private void showNoDataHint() {
        if (orderList != null && orderList.size() > 0) hideNoDatas();
        else showNoDatas();
    }

    /**
     * Only reveals the empty layout and leaves the list layout's visibility as it is.
     */
    @Override
    protected void showNoDatas() {
        View rootView = getView();
        if (rootView != null) {
            LinearLayout noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
            if (noDataLayout != null) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives every String posted to the default bus. Only the REFRESH value acts, and only while
     * the fragment is attached.
     */
    @Subscribe
    public void onEvent(String message) {
        if (isAdded() && getActivity() != null) {
            if (TextUtils.equals(REFRESH, message)) {
                listView.removeFooterView(mView);
                currentPage = 1;
                requestData();
            }
        }
    }

    /**
     * Brings the list layout back and hides the empty layout, but only when the empty layout is
     * found in the view.
     */
    @Override
    protected void hideNoDatas() {
        View rootView = getView();
        if (rootView != null) {
            LinearLayout noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
            if (noDataLayout != null) {
                View view = rootView.findViewById(R.id.pull_refresh_list_layout);
                view.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removing the footer before resetting the page keeps it from staying under a fresh first
     * page.
     */
    @Override
    protected void requestRefresh() {
        listView.removeFooterView(mView);
        currentPage = 1;
        Log.i("requestData", "requestRefresh");
        requestData();
    }

    /**
     * The page is moved forward before the request. onHttpSuccess (on an error code) or
     * onHttpFailure moves it back, e.g. 3 returns to 2, so the next pull retries the same page.
     */
    @Override
    protected void requestLoadMore() {
        currentPage = currentPage + 1;
        Log.i("requestData", "requestLoadMore");
        requestData();
    }

    /**
     * Wires row taps and the adapter's QR and cancel callbacks; it must run before rows are bound
     * so the callbacks exist when rows are clicked.
     */
    private void initView() {
        listView.setOnItemClickListener(this);
        adapter = new OrderListAdapter(getActivity(), orderList);
        listView.setAdapter(adapter);

        adapter.setOnQrCodeShowListener(new OnQrCodeShowListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onShow(String yrdOrderMainId) {
                // Asks for the payment link of the tapped order, keyed by its order id.
                Map<String, String> mParams = new HashMap<>();
                mParams.put("orderId", yrdOrderMainId);
                RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiOrderPayLink.class).getCall(mParams)
                        .enqueue(new MyRetrfitCallback<OrderPayLinkRespEntity>(getActivity()) {
                            @Override
                            public void onApiSuccess(final OrderPayLinkRespEntity entity) {
                                if (entity.data != null) {
                                    // A popup is created only when none exists or the previous one
                                    // has closed.
                                    if (qrcodePop == null || !qrcodePop.isShowing()) {
                                        qrcodePop = new QrcodePopWindow(getActivity(), entity, yrdOrderMainId);
                                        // The popup is anchored to the activity's fr_container
                                        // view at offset 0,0.
                                        qrcodePop.showAtLocation((View) getActivity().findViewById(R.id.fr_container), Gravity.NO_GRAVITY, 0, 0);
                                    }
                                } else UiUtils.showCrouton(getActivity(), "数据错误");
                            }

                            @Override
                            public void onApiError(String message) {
                                UiUtils.showCrouton(getActivity(), message);
                            }
                        });
            }
        });

        adapter.setOnOnOrderCancelListener(new OnOrderCancelListener() {
            @Override
            public void onCancel(String yrdOrderMainId) {
                // Shows a confirm dialog, then registers the callback; only the right button goes
                // on to cancel the order.
                UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认取消订单吗？", "确定", "取消");
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener() {
                        requestOrderCancel(yrdOrderMainId);
                    }

                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener(String msg) {

                    }
                });
            }
        });
    }

    /**
     * Cancels an unpaid order by id and, on success, reloads the list from page 1 so the cancelled
     * row disappears.
     */
    private void requestOrderCancel(String orderId) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("orderId", orderId);
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiUnpayOrderCancel.class).getCall(mParams)
                .enqueue(new MyRetrfitCallback<BaseEntity>(getActivity()) {
                    @Override
                    public void onApiSuccess(BaseEntity entity) {
                        UiUtils.showCrouton(getActivity(), "取消成功");
                        requestRefresh();
                    }

                    @Override
                    public void onApiError(String message) {
                        UiUtils.showCrouton(getActivity(), message);
                    }
                });
    }

    /**
     * Keeps currentPage as it is. On page 1 the list is replaced; on a later page onHttpSuccess
     * appends the reloaded page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("requestData", "onActivityResult");
        requestData();
    }

    /**
     * Builds the page request for the current page with fixed filter values. The answer arrives in
     * onHttpSuccess as OGO_ORDER_LIST, or in onHttpFailure.
     */
    private void requestData() {
        // The null check lets this run even before onViewCreated has set up the footer.
        if (listView != null && mView != null) listView.removeFooterView(mView);
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        params.put("supplementaryFlag", "true");
        params.put("status", "6");
        params.put("paymentTypes", "ALL");
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.OGO_ORDER_LIST, params, OrderListEntity.class);
        // The progress indicator is shown before the task starts.
        setProgressShown(true);
        task.execute();
    }

    /**
     * Sends an empty parameter map. The server's answer, a BuLuDingDanJiaoYanEntity, decides in
     * onHttpSuccess whether the customer picker opens.
     */
    private void requestQuJieHuo() {
        Map<String, String> map = new HashMap<>();
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.QUERYUSERVALIDLEASEDORDER, map, BuLuDingDanJiaoYanEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType ptype, Object result) {
        super.onHttpSuccess(ptype, result);
        if (ptype.equals(Protocol.ProtocolType.OGO_ORDER_LIST) || ptype.equals(Protocol.ProtocolType.OGO_ORDER_LIST_DFK)) {
            OrderListEntity entity = (OrderListEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                // Page 1 replaces the rows, and later pages are appended to them.
                if (currentPage == 1) orderList.clear();
                // Remembers where new rows begin. For example, with 20 rows and a second page
                // arriving, the list is scrolled to row 20, the first new one.
                int lastShowIndex = orderList.size();
                orderList.addAll(entity.data);
                // A short page marks the end. With pageSize 20 and 7 rows returned, the footer is
                // added (if any rows exist) and pull-up loading is turned off. A full page keeps
                // pull-up on, so an exact multiple ends only after an empty page.
                if (entity.data.size() < pageSize) {
                    if (orderList.size() > 0) addFooterView();
                    pullFromEndEnable(false);
                } else pullFromEndEnable(true);
                refreshListView(orderList);
                if (lastShowIndex > 0) setListSelection(lastShowIndex);
            } else {
                // A non-zero code is passed to updateAndLogin, and a page moved forward by
                // requestLoadMore is moved back.
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
                if (currentPage > 1) currentPage--;
            }
        }
        // Code "0" with a non-empty data string opens GeneralSubActivity hosting CusListFragment
        // and passes that string under FROM_BU_LU_DING_DAN. An empty string only shows a notice.
        if (ptype.equals(Protocol.ProtocolType.QUERYUSERVALIDLEASEDORDER)) {
            BuLuDingDanJiaoYanEntity entity = (BuLuDingDanJiaoYanEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                if (TextUtils.isEmpty(entity.data)) {
                    UiUtils.showCrouton(getActivity(), "借货单号为空");
                    return;
                }
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "选择客户");
                intent.putExtra("key_class", CusListFragment.class.getName());
                intent.putExtra("FROM_BU_LU_DING_DAN", entity.data);
                UiUtils.startActivity(getActivity(), intent);
            } else UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
        }
    }

    /**
     * Only a failed order-list URL moves the page back; a failed check request changes nothing
     * here.
     */
    @Override
    protected void onHttpFailure(String url, String params) {
        super.onHttpFailure(url, params);
        // The page is moved back only when it is above 1.
        if (TextUtils.equals(url, Protocol.generateUrl(Protocol.ProtocolType.OGO_ORDER_LIST)) && currentPage > 1) currentPage--;
    }

    /**
     * The argument is the shared orderList. The adapter is created here only if initView has not
     * already made one.
     */
    private void refreshListView(List<OrderListEntity.ResultBean> orderList) {
        showNoDataHint();
        if (adapter == null) {
            adapter = new OrderListAdapter(getActivity(), orderList);
            listView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    /**
     * Removing first keeps the footer from being added twice. It is then added, unselectable, when
     * the list has at most one other footer.
     */
    private void addFooterView() {
        listView.removeFooterView(mView);
        if (listView.getFooterViewsCount() <= 1) listView.addFooterView(mView, null, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderListEntity.ResultBean bean = (OrderListEntity.ResultBean) adapter.getItem(position - 1); // list positions are offset by one
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("OrderStatusDetailActivityData", bean);
        // Passes the fragment's "type" argument, or an empty string when there are no arguments.
        intent.putExtra("OrderStatusDetailActivityOrderStatus", getArguments() != null ? getArguments().getString("type") : "");
        startActivity(intent);
    }

    /**
     * Balances the EventBus registration made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds rows from the list passed in, which is the fragment's orderList. The fragment supplies
     * the QR and cancel actions through the two setters.
     */
    private class OrderListAdapter extends BaseAdapter {
        private Context context;
        private List<OrderListEntity.ResultBean> array;
        private int type;
        private OnQrCodeShowListener listener;
        private OnOrderCancelListener orderCancelListener;

        public OrderListAdapter(Context context, List<OrderListEntity.ResultBean> array) {
            this.context = context;
            this.array = array;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return array == null ? 0 : array.size();
        }

        @Override
        public Object getItem(int position) {
            // Reads the fragment's orderList directly; both places that create this adapter pass
            // that same list, so it matches the list used by getView.
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and caches child views only for a new row; a recycled row reuses the
            // ViewHolder stored in its tag.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ago_item_order_list, parent, false);
                holder = new ViewHolder();
                holder.ivOrderType = (ImageView) convertView.findViewById(R.id.iv_order_type);
                holder.ivOrderErrflag = (ImageView) convertView.findViewById(R.id.iv_order_errflag);
                holder.tvOrderStoreName = (TextView) convertView.findViewById(R.id.tv_order_store_name);
                holder.tvOrderShopName = (TextView) convertView.findViewById(R.id.tv_order_shop_name);
                holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                holder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
                holder.tvOrderSource = (TextView) convertView.findViewById(R.id.tv_order_source);
                holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
                holder.ivClickToQrcode = (ImageView) convertView.findViewById(R.id.iv_click_to_qrcode);
                holder.tvCancel = (TextView) convertView.findViewById(R.id.tv_order_cancel);
                holder.tvZffs = (TextView) convertView.findViewById(R.id.tv_order_zffs);
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();

            // The row's bean; its code field serves as the shop name below.
            final OrderListEntity.ResultBean entity = array.get(position);
            String storeName = entity.storeName;
            String shopName = entity.code;

            // With both storeName and code present, the row shows storeName followed by code.
            // Otherwise code, being set last, wins over storeName.
            if (!TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(shopName))
                holder.tvOrderShopName.setText(String.format("%s %s", storeName, shopName));
            else {
                if (!TextUtils.isEmpty(storeName)) holder.tvOrderShopName.setText(storeName);
                if (!TextUtils.isEmpty(shopName)) holder.tvOrderShopName.setText(shopName);
            }

            holder.tvOrderStoreName.setText(String.format("店铺名称：%s", entity.storeName));

            // The order-number line is hidden when there is no order code.
            if (TextUtils.isEmpty(entity.orderCode)) holder.tvOrderNo.setVisibility(View.GONE);
            else {
                holder.tvOrderNo.setVisibility(View.VISIBLE);
                holder.tvOrderNo.setText(String.format("订单编号：%s", entity.orderCode));
            }

            if (TextUtils.isEmpty(entity.createTime)) holder.tvOrderTime.setText("订单日期：");
            else holder.tvOrderTime.setText("订单日期：" + entity.createTime);

            // orderSource "0" to "3" each map to a fixed label, an empty value leaves the bare
            // prefix, and any other value reads as unknown.
            if (TextUtils.isEmpty(entity.orderSource)) holder.tvOrderSource.setText("订单来源：");
            else if (TextUtils.equals("0", entity.orderSource))
                holder.tvOrderSource.setText("订单来源：美店达小程序");
            else if (TextUtils.equals("1", entity.orderSource))
                holder.tvOrderSource.setText("订单来源：友润通APP");
            else if (TextUtils.equals("2", entity.orderSource))
                holder.tvOrderSource.setText("订单来源：友润达APP");
            else if (TextUtils.equals("3", entity.orderSource))
                holder.tvOrderSource.setText("订单来源：可乐GOAPP");
            else holder.tvOrderSource.setText("订单来源：未知");
            // The amount is shown as the raw string with no formatting.
            holder.tvOrderPrice.setText(entity.orderMoney);
            holder.tvCancel.setVisibility(View.GONE);
            // The status label is left blank when there is no status name.
            holder.tvOrderStatus.setText(TextUtils.isEmpty(entity.statusName) ? "" : "状态：" + entity.statusName);
            // The QR icon appears only for status "1".
            if (TextUtils.equals("1", entity.status)) holder.ivClickToQrcode.setVisibility(View.VISIBLE);
            else holder.ivClickToQrcode.setVisibility(View.GONE);

            // An empty payType hides the line. Otherwise "1" reads as online payment and any other
            // value as cash on delivery.
            if (TextUtils.isEmpty(entity.payType)) holder.tvZffs.setVisibility(View.GONE);
            else holder.tvZffs.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", entity.payType)) holder.tvZffs.setText("支付方式：在线支付");
            else holder.tvZffs.setText("支付方式：货到付款");

            // Listeners are set on every bind so that a recycled row acts on the order it
            // currently shows, not on an earlier one.
            holder.ivClickToQrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onShow(entity.orderId);
                }
            });
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderCancelListener != null) orderCancelListener.onCancel(entity.orderId);
                }
            });
            return convertView;
        }

        private void controlStatusTextColor(final String statusVal, TextView textView) {
            textView.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.common_red));
        }

        /**
         * Holds the row's child views so getView skips findViewById on recycled rows.
         */
        class ViewHolder {
            ImageView ivOrderType;    // 订单类型
            ImageView ivOrderErrflag;
            TextView tvOrderNo;       // 订单编号
            TextView tvOrderStatus;   // 订单状态
            TextView tvOrderStoreName;
            TextView tvOrderShopName; // 订单店名
            TextView tvOrderTime;     // 订单时间
            TextView tvOrderSource;   // 订单来源
            TextView tvOrderPrice;    // 订单总价
            ImageView ivClickToQrcode;
            TextView tvCancel;
            TextView tvZffs;          // 支付方式
        }

        /**
         * The listener set here is what the QR icon calls with the row's order id; with none set,
         * a tap does nothing.
         */
        public void setOnQrCodeShowListener(OnQrCodeShowListener listener) {
            this.listener = listener;
        }

        /**
         * With no listener set, the cancel text does nothing when tapped.
         */
        public void setOnOnOrderCancelListener(OnOrderCancelListener listener) {
            this.orderCancelListener = listener;
        }

    }
}
