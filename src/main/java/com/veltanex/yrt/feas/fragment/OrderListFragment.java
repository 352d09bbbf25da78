/*
 * Shows a paged list of orders for one of two order kinds, chosen by the type argument. Type 0
 * loads trace orders with page numbers counted from 0, and any other type loads agency orders with
 * pages counted from type. requestRefresh, requestLoadMore, onActivityResult and both EventBus
 * events set currentPage and call requestData. Its response arrives in onHttpSuccess, which maps
 * it into NewOrderListBean rows in orderList. The inner adapter draws that same list. Tapping a
 * row opens a detail screen, and unpaid agency rows offer a payment QR popup and a confirmed
 * cancel request that reloads the list on success.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.OrderStatusDetailActivity;
import com.veltanex.yrt.feas.help.TextChangeEvent;
import com.veltanex.yrt.feas.listener.OnOrderCancelListener;
import com.veltanex.yrt.feas.listener.OnQrCodeShowListener;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.DXDOrderListBean;
import com.veltanex.yrt.feas.network.response.NewOrderListBean;
import com.veltanex.yrt.feas.network.response.OrderPayLinkRespEntity;
import com.veltanex.yrt.feas.network.response.OrderTraceListBean;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.pop.QrcodePopWindow;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Page counting is shared with the base class through currentPage and pageSize. The first page
 * number is always type, so every rollback in the failure paths stops at type and never goes below
 * it.
 */
public class OrderListFragment extends BaseRefreshListFragment implements AdapterView.OnItemClickListener {

    /**
     * Built once in initView around orderList and kept for the fragment's lifetime.
     */
    private OrderListAdapter adapter;
    /**
     * Only cleared and appended to, never reassigned, because the adapter holds a reference to
     * this same list and is only told to redraw after each load.
     */
    private List<NewOrderListBean> orderList = new ArrayList<NewOrderListBean>();
    /**
     * Posted as a plain String on the default EventBus. onEvent(String) compares against it and
     * reloads only when the fragment is visible and resumed.
     */
    public static final String REFRESH = "OrderListFragment_REFRESH";
    /**
     * 0 selects the trace-order request and the numeric status labels. Any other value selects the
     * order-list request and the letter status labels. It also serves as the first page number.
     */
    private int type;
    private String keyWord = "";
    /**
     * Sent unchanged with every request: as orderStatus for type 0 and as status otherwise.
     */
    private String status;
    /**
     * Sent unchanged with every request: as partTimeId for type 0 and as ydUserId otherwise.
     */
    private String ydId;


    /**
     * Arguments survive fragment re-creation. onViewCreated reads them back, with type defaulting
     * to 0 when the key is absent.
     */
    public static OrderListFragment newInstance(int type, String status, String ydId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("status", status);
        bundle.putString("ydId", ydId);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup is skipped when the fragment is detached, because initView and the inflater both
        // need the activity.
        if (isAdded() && getActivity() != null) {
            hideActionBar();
            // mView is the end-of-list footer. It is inflated without a parent so it can be added
            // to and removed from the list repeatedly.
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
            llOrderList.setVisibility(View.VISIBLE);
            lltimesee.setVisibility(View.GONE);
            imgSerachChooseTime.setVisibility(View.GONE);
            imgserachtype.setVisibility(View.GONE);
            llOrderList.setVisibility(View.GONE);
            // Registered here and unregistered in onDestroy, so both onEvent methods receive posts
            // for as long as the fragment exists.
            EventBus.getDefault().register(this);
            if (getArguments() != null) {
                Log.i("requestData", "onViewCreated第一页fragment 首次加载时后请求数据");
                type = getArguments().getInt("type", 0);
                status = getArguments().getString("status");
                ydId = getArguments().getString("ydId");
            }
            // initView must run before requestRefresh so the adapter and row listeners exist when
            // the first response arrives.
            initView();
            requestRefresh();
        }
    }

    private View view;
    private View mView;
    /**
     * Starts as the all-payments label, so the first request sends paymentTypes ALL.
     * onEvent(TextChangeEvent) replaces it with the chosen label.
     */
    private String zfzt = "全部";


    /**
     * zfzt holds the payment filter label. Changing it restarts from the first page and drops the
     * "no more" footer, so the old end-of-list marker does not stay on the new results.
     */
    @Subscribe
    public void onEvent(TextChangeEvent event) {
        zfzt = event.getCardNum();
        D.loge("支付状态：" + zfzt);
        listView.removeFooterView(mView);
        currentPage = type;
        requestData();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        Log.i("requestData", "onFragmentSelected");
        requestRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void showNoDatas() {
        View view = getView();
        if (view != null) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.no_data_layout);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onEvent(String str) {
        if (isAdded() && getActivity() != null) {
            if (TextUtils.equals(REFRESH, str)) {
                if (isResumed()) {
                    if (!getUserVisibleHint()) {
                        return;
                    }
                    requestRefresh();
                }
            }
        }
    }


    @Override
    protected void hideNoDatas() {
        View view = getView();
        if (view != null) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.no_data_layout);
            if (layout != null) {
                view.findViewById(R.id.pull_refresh_list_layout).setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void requestRefresh() {
        listView.removeFooterView(mView);
        currentPage = type;
        Log.i("requestData", "requestRefresh");
        requestData();
    }

    @Override
    protected void requestLoadMore() {
        currentPage++;
        Log.i("requestData", "requestLoadMore");
        requestData();
    }

    private InputMethodManager imm;

    /**
     * Wires item clicks and the adapter's two row callbacks. The adapter is built on orderList, so
     * later in-place changes appear after notifyDataSetChanged.
     */
    private void initView() {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        listView.setOnItemClickListener(this);
        adapter = new OrderListAdapter(getActivity(), orderList, type);
        listView.setAdapter(adapter);
        adapter.setOnQrCodeShowListener(new OnQrCodeShowListener() {
            @Override
            public void onShow(String yrdOrderMainId) {
                Map<String, String> map = new HashMap<>();
                map.put("orderId", yrdOrderMainId);
                RetrfitUtil.getRetrfitInstance(getActivity())
                        .create(API.ApiOrderPayLink.class)
                        .getCall(map)
                        .enqueue(new MyRetrfitCallback<OrderPayLinkRespEntity>(getActivity()) {
                            @Override
                            public void onApiSuccess(OrderPayLinkRespEntity data) {
                                if (data.data != null) {
                                    // A tap while a popup is still showing is ignored, so popups
                                    // never stack. Once the popup is dismissed, the next success
                                    // creates a fresh one.
                                    if (qrcodePop == null || !qrcodePop.isShowing()) {
                                        qrcodePop = new QrcodePopWindow(getActivity(), data, yrdOrderMainId);
                                        qrcodePop.showAtLocation((View) getActivity().findViewById(R.id.fr_container), Gravity.NO_GRAVITY, 0, 0);
                                    }
                                } else {
                                    // A successful call that carries no data shows an error
                                    // crouton instead of a popup.
                                    UiUtils.showCrouton(getActivity(), "数据错误");
                                }
                            }

                            @Override
                            public void onApiError(String errorStr) {
                                UiUtils.showCrouton(getActivity(), errorStr);
                            }
                        });
            }
        });

        adapter.setOnOnOrderCancelListener(new OnOrderCancelListener() {
            @Override
            public void onCancel(final String yrdOrderMainId) {
                UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认取消订单吗？", "确定", "取消");
                // The callback is set after the dialog is shown. This works because button clicks
                // are delivered only after this method returns.
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void leftClickListener() {
                    }

                    @Override
                    public void rightClickListener(String moneyStr) {

                    }

                    @Override
                    public void rightClickListener() {
                        requestOrderCancel(yrdOrderMainId);
                    }
                });
            }
        });
    }

    /**
     * On success, reloads from the first page so the cancelled order's new status and hidden
     * buttons are drawn. On error, only the server message is shown and the list stays as it is.
     */
    private void requestOrderCancel(String yrdOrderMainId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", yrdOrderMainId);
        RetrfitUtil.getRetrfitInstance(getActivity())
                .create(API.ApiUnpayOrderCancel.class)
                .getCall(map)
                .enqueue(new MyRetrfitCallback<BaseEntity>(getActivity()) {
                    @Override
                    public void onApiSuccess(BaseEntity data) {
                        UiUtils.showCrouton(getActivity(), "取消成功");
                        requestRefresh();
                    }

                    @Override
                    public void onApiError(String errorStr) {
                        UiUtils.showCrouton(getActivity(), errorStr);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reloads from the first page, which equals type.
        Log.i("requestData", "onActivityResult");
        currentPage = type;
        requestData();
    }

    /**
     * Kept so the QR callback can tell whether a popup is still showing.
     */
    private QrcodePopWindow qrcodePop;

    /**
     * Builds the parameter map from the current type, payment filter and page, then starts the
     * upload task. The response is handled in onHttpSuccess under the matching protocol type, and
     * failures in onHttpFailure.
     */
    private void requestData() {
        // Dropping the footer first means only a response that turns out to be the last page adds
        // it back in onHttpSuccess. A full page leaves it off.
        listView.removeFooterView(mView);
        Map<String, String> map = new HashMap<>();
        // The three known filter labels map to server codes. Any other label sends no paymentTypes
        // entry at all.
        switch (zfzt) {
            case "全部":
                map.put("paymentTypes", "ALL");
                break;
            case "货到付款":
                map.put("paymentTypes", "HDFK");
                break;
            case "在线支付":
                map.put("paymentTypes", "PAY");
                break;
        }
        // Type 0 pages with pageNum and pageSize counted from 0. Other types use pageStart and
        // pageLimit counted from type. Only the second branch turns on the progress indicator.
        if (type == 0) {
            map.put("userType", "2");
            map.put("orderStatus", status);
            map.put("partTimeId", ydId);
            map.put("filterStatus", "2");
            map.put("pageNum", String.valueOf(currentPage));
            map.put("pageSize", String.valueOf(pageSize));

            RSAUploadTask getOrderTraceListTask = new RSAUploadTask(Protocol.ProtocolType.GET_ORDER_TRACE_LIST, map, OrderTraceListBean.class);
            getOrderTraceListTask.execute();
        } else {
            map.put("pageStart", "" + currentPage);
            map.put("pageLimit", "" + pageSize);
            map.put("ydUserId", ydId);
            map.put("status", status);
            RSAUploadTask currentMonthTask = new RSAUploadTask(Protocol.ProtocolType.ORDER_LIST, map, DXDOrderListBean.class);
            setProgressShown(true);
            currentMonthTask.execute();
        }
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType requestType, Object data) {
        super.onHttpSuccess(requestType, data);
        if (requestType.equals(Protocol.ProtocolType.ORDER_LIST)) {
            DXDOrderListBean bean = (DXDOrderListBean) data;
            if (TextUtils.equals(bean.success, "1")) {
                // ORDER_LIST pages start at 1, so page 1 replaces the list and later pages append
                // to it.
                if (currentPage == 1) {
                    orderList.clear();
                }
                // Row count before appending, used below to scroll to the first new row after a
                // load-more.
                int size = orderList.size();
                if (bean.getResult().getData() != null) {
                    List<DXDOrderListBean.ResultBean.DataBean> beanList = bean.getResult().getData();
                    for (int i = 0; i < beanList.size(); i++) {
                        DXDOrderListBean.ResultBean.DataBean info = beanList.get(i);
                        NewOrderListBean itemDate = new NewOrderListBean();
                        itemDate.setType(type);
                        itemDate.setCustomerId(info.getCustomerId());
                        itemDate.setStoreName(info.getStoreName());
                        itemDate.setOrderCode(info.getMainOrderCode());
                        itemDate.setOrderPrice(info.getOrderPrice() + "");
                        itemDate.setStatus(info.getStatus());
                        itemDate.setLinkMan(info.getLinkMan());
                        itemDate.setLinkPhone(info.getLinkPhone());
                        itemDate.setLinkAddress(info.getLinkAddress());
                        itemDate.setOdpName(info.getOdpName());
                        itemDate.setOdpPhone(info.getOdpPhone());
                        itemDate.setCreateTime(info.getCreateTime());
                        itemDate.setShareProfit(info.getShareProfit() + "");
                        itemDate.setGoods(info.getGoods());
                        itemDate.setPlatOrderId(info.getPlatOrderId() + "");
                        itemDate.setYrdOrderMainId(info.getYrdOrderMainId() + "");
                        itemDate.setPaymentTypes(info.getPaymentTypes());

                        // collect at most 4 goods images for the list preview
                        List<String> goodsImages = new ArrayList<String>();
                        int count = 0;
                        // getGoods returns a list of lists of GoodsBean, and each GoodsBean holds
                        // its own GoodsBean2 list. A break only leaves the innermost loop, so the
                        // limit is checked at all three levels. Example: GoodsBeans with 3 and
                        // then 2 images yield those 3 plus 1 more.
                        for (List<DXDOrderListBean.ResultBean.DataBean.GoodsBean> goodsList : info.getGoods()) {
                            Iterator<DXDOrderListBean.ResultBean.DataBean.GoodsBean> it = goodsList.iterator();
                            while (it.hasNext()) {
                                for (DXDOrderListBean.ResultBean.DataBean.GoodsBean.GoodsBean2 goods : it.next().getGoods()) {
                                    if (count >= 4) {
                                        break;
                                    }
                                    goodsImages.add(goods.getGoodsImage());
                                    count++;
                                }
                                if (count >= 4) {
                                    break;
                                }
                            }
                            if (count >= 4) {
                                break;
                            }
                        }
                        itemDate.setGoodsImages(goodsImages);
                        itemDate.setYrdOrderId(info.getYrdOrderId());
                        orderList.add(itemDate);
                    }
                }
                // No data, or fewer rows than pageSize, marks the last page. The footer then
                // appears only if the list has rows, and pull-up loading is turned off. Example:
                // pageSize 10 with 7 rows ends paging, while exactly 10 rows keeps it on, so the
                // next pull may return an empty page.
                if (bean.getResult().getData() == null || bean.getResult().getData().size() < pageSize) {
                    if (orderList.size() > 0) {
                        addFooterView();
                    }
                    pullFromEndEnable(false);
                } else {
                    pullFromEndEnable(true);
                }
                refreshListView(orderList);
                // size is 0 after a first-page clear, so only load-more results move the
                // selection. Example: with 20 rows before and 20 added, setListSelection(20)
                // targets the first new row.
                if (size > 0) {
                    setListSelection(size);
                }
            } else {
                // Non-success codes go to updateAndLogin with the server's code and message. The
                // decrement keeps a failed load-more retryable and never drops below the first
                // page.
                UiUtils.updateAndLogin(bean.success, bean.message, getActivity());
                if (currentPage > type) currentPage--;
            }
        } else if (requestType.equals(Protocol.ProtocolType.GET_ORDER_TRACE_LIST)) {
            OrderTraceListBean rootBean = (OrderTraceListBean) data;
            if (TextUtils.equals(rootBean.success, "1")) {
                // GET_ORDER_TRACE_LIST pages start at 0, matching type 0, so page 0 replaces the
                // list.
                if (currentPage == 0) {
                    orderList.clear();
                }
                int size = orderList.size();
                if (rootBean.getData() != null) {
                    List<OrderTraceListBean.DataBean> beanList = rootBean.getData();
                    for (int i = 0; i < beanList.size(); i++) {
                        OrderTraceListBean.DataBean info = beanList.get(i);
                        NewOrderListBean itemDate = new NewOrderListBean();
                        itemDate.setType(type);
                        // Trace rows fill the same NewOrderListBean fields from differently named
                        // source fields, and the store name doubles as the contact name. Their
                        // image list is taken whole, so it can hold more than four entries, and
                        // the adapter shows only the first four.
                        itemDate.setCustomerId(info.getColaNum());
                        itemDate.setStoreName(info.getStoreName());
                        itemDate.setOrderCode(info.getAdviceOrderCode());
                        itemDate.setOrderPrice(info.getTotalMoney() + "");
                        itemDate.setStatus(info.getAdviceOrderStatus() + "");
                        itemDate.setGoodsImages(info.getGoodsImages());
                        itemDate.setYrdOrderId(info.getAdviceOrderId());
                        itemDate.setLinkMan(info.getStoreName());
                        itemDate.setLinkPhone(info.getStorePhone());
                        itemDate.setLinkAddress(info.getStoreAddress());
                        itemDate.setCreateTime(info.getAdviceOrderTime());
                        itemDate.setShareProfit(info.getAnticipatedIncome() + "");
                        itemDate.setPaymentTypes(info.getPaymentTypes());
                        orderList.add(itemDate);
                    }
                }
                if (rootBean.getData() == null || rootBean.getData().size() < pageSize) {
                    if (orderList.size() > 0) {
                        addFooterView();
                    }
                    pullFromEndEnable(false);
                } else {
                    pullFromEndEnable(true);
                }
                refreshListView(orderList);
                if (size > 0) {
                    setListSelection(size);
                }
            } else {
                UiUtils.updateAndLogin(rootBean.success, rootBean.message, getActivity());
                if (currentPage > type) currentPage--;
            }
        }
    }

    @Override
    protected void onHttpFailure(String url, String params) {
        super.onHttpFailure(url, params);
        if (currentPage > type) currentPage--;
    }

    /**
     * The adapter normally exists from initView and already holds orderList, so a notify is
     * enough. The null branch builds one only if this runs before initView.
     */
    private void refreshListView(List<NewOrderListBean> infoList) {
        showNoDataHint();
        if (adapter == null) {
            adapter = new OrderListAdapter(getActivity(), infoList, type);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removing first guarantees mView appears at most once. It is re-added only while the list has
     * at most one other footer. Adding it as not selectable keeps taps on it from reaching
     * onItemClick.
     */
    private void addFooterView() {
        listView.removeFooterView(mView);
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewOrderListBean itemDate = orderList.get(position - 1);
        Intent intent = new Intent(getActivity(), OrderStatusDetailActivity.class);
        intent.putExtra("bean", itemDate);
        startActivity(intent);
    }

    /**
     * Draws orderList rows for the given type. The fragment sets the QR and cancel listeners once,
     * and each bind reattaches click handlers for the item the row now shows.
     */
    private class OrderListAdapter extends BaseAdapter {

        private Context context;
        private List<NewOrderListBean> array;
        private OnQrCodeShowListener listener;//回调接口
        private OnOrderCancelListener orderCancelListener;//回调接口
        /**
         * Copied from the fragment. It picks the status label table and decides whether the unpaid
         * actions appear.
         */
        private int type;

        public OrderListAdapter(Context mContext, List<NewOrderListBean> arrayList, int type) {
            context = mContext;
            array = arrayList;
            this.type = type;
        }

        @Override
        public int getCount() {
            // Counts from array while getItem reads orderList. The fragment only ever passes
            // orderList, so both refer to the same list.
            return array == null ? 0 : array.size();
        }

        @Override
        public Object getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the ViewHolder pattern: a new row caches its views in its tag, and a recycled
            // row reuses them. Every field below must therefore be set or reset on each bind, or
            // the previous item's data would show.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
                holder = new ViewHolder();

                holder.tvOrderShopName = (TextView) convertView.findViewById(R.id.tv_order_shop_name);//商户名字
                holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
                holder.ivCusStoreImg = (ImageView) convertView.findViewById(R.id.cus_store_img);
                holder.ivCusStoreImg2 = (ImageView) convertView.findViewById(R.id.cus_store_img2);
                holder.ivCusStoreImg3 = (ImageView) convertView.findViewById(R.id.cus_store_img3);
                holder.ivCusStoreImg4 = (ImageView) convertView.findViewById(R.id.cus_store_img4);
                holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
                holder.tvOrderZffs = (TextView) convertView.findViewById(R.id.tv_order_zffs);
                holder.tvOrderXjsk = (TextView) convertView.findViewById(R.id.tv_order_xjsk);
                holder.ivClickToQrcode = (ImageView) convertView.findViewById(R.id.iv_click_to_qrcode);
                holder.tvCancel = (TextView) convertView.findViewById(R.id.tv_order_cancel);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NewOrderListBean itemDate = array.get(position);
            // Inside this branch at most one of the two values is present, so the row shows that
            // one or stays blank. With both present, for example store A and id 42, it shows "A
            // 42".
            if ((TextUtils.isEmpty(itemDate.getStoreName())) || (TextUtils.isEmpty(itemDate.getCustomerId()))) {
                holder.tvOrderShopName.setText("");
                if (!TextUtils.isEmpty(itemDate.getStoreName())) {
                    holder.tvOrderShopName.setText(itemDate.getStoreName());
                }
                if (!TextUtils.isEmpty(itemDate.getCustomerId())) {
                    holder.tvOrderShopName.setText(itemDate.getCustomerId());
                }
            } else {
                holder.tvOrderShopName.setText(String.format("%s %s", itemDate.getStoreName(), itemDate.getCustomerId()));
            }
            // An empty order code hides the line. The else branch must make it visible again,
            // because a recycled row may have hidden it.
            if (TextUtils.isEmpty(itemDate.getOrderCode())) {
                holder.tvOrderNo.setVisibility(View.GONE);
            } else {
                holder.tvOrderNo.setVisibility(View.VISIBLE);
                holder.tvOrderNo.setText(String.format("订单编号：%s", itemDate.getOrderCode()));
            }

            if (itemDate.getGoodsImages() != null) {
                int size = itemDate.getGoodsImages().size();
                // Fills slots in order, up to four, and hides the rest. INVISIBLE keeps the hidden
                // slots' space. Example: 2 images load into the first two slots and the last two
                // are hidden; 6 images fill all four and the extra two are not shown.
                ImageView imgChilds[] = {holder.ivCusStoreImg, holder.ivCusStoreImg2, holder.ivCusStoreImg3, holder.ivCusStoreImg4};
                for (int i = 0; i < imgChilds.length && i < size; i++) {
                    ImageView img = imgChilds[i];
                    if (img != null) {
                        PicassoUtils.loadImg(itemDate.getGoodsImages().get(i), img); // 加载图片
                        img.setVisibility(View.VISIBLE);
                    }
                }
                for (int i = size; i < imgChilds.length; i++) {
                    ImageView img = imgChilds[i];
                    if (img != null) {
                        img.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Without an image list, all four slots are hidden so a recycled row drops the old
                // pictures.
                for (ImageView img : new ImageView[]{holder.ivCusStoreImg, holder.ivCusStoreImg2, holder.ivCusStoreImg3, holder.ivCusStoreImg4}) {
                    if (img != null) {
                        img.setVisibility(View.INVISIBLE);
                    }
                }
            }
            holder.tvOrderPrice.setText("订单总金额：" + PriceTool.format(itemDate.getOrderPrice()));
            // An empty status shows the unknown label. Otherwise the label starts as unknown and
            // is replaced only when a code matches, each code with its own text color.
            if (TextUtils.isEmpty(itemDate.getStatus())) {
                holder.tvOrderStatus.setText("未知");
            } else {
                String status_tv = "未知";
                if (type == 0) {
                    // 判断bean.getStatus()这种状态
                    switch (itemDate.getStatus()) {
                        // 1:客户未读 、2:客户已读未下单 、3:客户已下单 、4:CDP待发货 、5:CDP配送中 、6:订单已完成等待系统分润、7:分润完成 、8:已取消
                        case "1":
                            status_tv = "客户未读";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.sywjh_tv));
                            break;
                        case "2":
                            status_tv = "客户已读未下单";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.FF9933));
                            break;
                        case "3":
                            status_tv = "客户已下单";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.b0099FF));
                            break;
                        case "4":
                            status_tv = "CDP待发货";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.FF9933));
                            break;
                        case "5":
                            status_tv = "CDP配送中";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.FF9933));
                            break;
                        case "6":
                            status_tv = "订单已完成等待系统分润";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.g02C53C));
                            break;
                        case "7":
                            status_tv = "分润完成";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.btn_grey_tv_color));
                            break;
                        case "8":
                            status_tv = "已取消";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.btn_grey_tv_color));
                            break;
                    }
                    holder.tvOrderStatus.setText(status_tv);
                } else {
                    // Letter codes from the order-list response. Only DZF also turns on the QR and
                    // cancel actions below.
                    switch (itemDate.getStatus()) {
                        case "DZF":
                            status_tv = "待付款";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.sywjh_tv));
                            break;
                        case "DSH":
                            status_tv = "配送中";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.g02C53C));
                            break;
                        case "YSD":
                            status_tv = "已送达";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.g02C53C));
                            break;
                        case "YWC":
                            status_tv = "已完成";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.btn_grey_tv_color));
                            break;
                        case "DFH":
                            status_tv = "待发货";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.FF9933));
                            break;
                        case "DJD":
                            status_tv = "待接单";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.b0099FF));
                            break;
                        case "YQX":
                            status_tv = "已取消";
                            holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.btn_grey_tv_color));
                            break;
                    }
                    holder.tvOrderStatus.setText(status_tv);
                }
            }

            // The payment line is hidden when the payment type is empty. tvOrderXjsk is always
            // hidden in this list.
            if (TextUtils.isEmpty(itemDate.getPaymentTypes())) {
                holder.tvOrderZffs.setVisibility(View.GONE);
            } else {
                holder.tvOrderZffs.setVisibility(View.VISIBLE);
            }
            holder.tvOrderZffs.setText("支付方式：" + itemDate.getPaymentTypes());
            holder.tvOrderXjsk.setVisibility(View.GONE);
            // An unpaid agency order can be paid by QR or cancelled.
            int unpaid = type == 1 && TextUtils.equals("DZF", itemDate.getStatus()) ? View.VISIBLE : View.GONE;
            holder.ivClickToQrcode.setVisibility(unpaid);
            holder.tvCancel.setVisibility(unpaid);
            // Listeners are set on every bind and capture this row's itemDate, so a recycled view
            // acts on the item it now shows. A tap does nothing until the fragment has set the
            // matching listener.
            holder.ivClickToQrcode.setOnClickListener(v -> {
                if (listener != null) listener.onShow(itemDate.getYrdOrderMainId());
            });
            holder.tvCancel.setOnClickListener(v -> {
                if (orderCancelListener != null) orderCancelListener.onCancel(itemDate.getYrdOrderMainId());
            });

            return convertView;
        }

        /**
         * Called once from initView; the listener receives the row's yrdOrderMainId.
         */
        public void setOnQrCodeShowListener(OnQrCodeShowListener listener) {
            this.listener = listener;
        }

        /**
         * Called once from initView; the listener receives the row's yrdOrderMainId when the
         * cancel text is tapped.
         */
        public void setOnOnOrderCancelListener(OnOrderCancelListener l) {
            this.orderCancelListener = l;
        }

        /**
         * Caches the row's views. The four image fields are used as ordered slots for the goods
         * preview.
         */
        class ViewHolder {
            TextView tvOrderShopName, tvOrderStatus;
            ImageView ivCusStoreImg, ivCusStoreImg2, ivCusStoreImg3, ivCusStoreImg4;
            TextView tvOrderNo, tvOrderPrice, tvOrderZffs, tvOrderXjsk, tvCancel;
            ImageView ivClickToQrcode;
        }
    }


    /**
     * Chooses the empty state from orderList after each redraw, so an empty first page shows
     * no_data_layout.
     */
    private void showNoDataHint() {
        if (orderList != null && orderList.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register in onViewCreated, so the bus stops delivering
        // events to a destroyed fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
