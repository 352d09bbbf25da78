/*
 * Shows one paged list of orders, filtered by the status and ydId arguments, fetched through the
 * NYB_GET_ORDERLIST protocol. requestData builds the query from currentPage, pageSize, the
 * arguments and an optional keyword. onHttpSuccess then replaces the rows on page 1 or appends
 * them, toggles pull-up loading and an end-of-list footer, and shows or hides the empty layout.
 * Loads start on view creation for status "0" only, on selection by the parent pager, on refresh,
 * load-more, activity result, keyword filter, and the EventBus REFRESH event while visible. On
 * failure the page counter steps back, so the next load-more asks for the same page again.
 */
package com.veltanex.yrt.feas.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.NybOrderDetailActivity;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.NybOrderListEntity;
import com.veltanex.yrt.feas.tools.ScrollGridView;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NybOrderListFragment extends BaseRefreshListFragment {

    /**
     * Same strings as the status values the parent pager passes as "type" for positions 0 to 3.
     */
    public static final String ORDER_DAIA_0 = "0";
    public static final String ORDER_DAIA_1 = "1";
    public static final String ORDER_DAIA_2 = "2";
    public static final String ORDER_DAIA_3= "3";
    /**
     * Held by reference by the adapter, so clear and addAll here appear after
     * notifyDataSetChanged; the field is never reassigned.
     */
    private List<NybOrderListEntity.ResultBean.DataBean> orderList = new ArrayList<>();
    /**
     * Empty means no keyword filter is sent.
     */
    private String keyWord = "";
    /**
     * End-of-list footer, inflated in onViewCreated and attached only after the last page has
     * arrived.
     */
    private View mView;
    private OrderListAdapter adapter;
    /**
     * EventBus string that asks the visible list to reload from page 1.
     */
    public static final String REFRESH = "OrderListFragment_REFRESH";//刷新该页面操作意图

    private View view;
    private InputMethodManager imm;


    /**
     * type becomes the status query value and ydId is sent as is; both come back through
     * getArguments in requestData.
     */
    public static NybOrderListFragment newInstance(String type, String ydId) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("ydId", ydId);
        NybOrderListFragment fragment = new NybOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        if (!isAdded() || getActivity() == null) return;
        hideActionBar();
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        llOrderList.setVisibility(View.VISIBLE);
        lltimesee.setVisibility(View.GONE);
        imgSerachChooseTime.setVisibility(View.GONE);
        imgserachtype.setVisibility(View.GONE);
        // After the two calls above, llOrderList ends up hidden.
        llOrderList.setVisibility(View.GONE);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        // Only the first tab loads on creation; the other tabs load when the parent pager selects
        // them through onFragmentSelected.
        if (getArguments() != null && TextUtils.equals(getArguments().getString("type"), "0")) {
            Log.i("requestData", "onViewCreated第一页fragment 首次加载时后请求数据");
            requestData();
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        Log.i("requestData", "onFragmentSelected");
        // Selection always restarts at page 1, so the list is replaced rather than appended.
        currentPage = 1;
        requestData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 展示无数据图片
     */
    private void showNoDataHint() {
        if (orderList == null || orderList.size() <= 0) {
            showNoDatas();
        } else {
            hideNoDatas();
        }
    }

    @Override
    protected void showNoDatas() {
        View view = getView();
        if (view != null) {
            LinearLayout mNoDataLayout = (LinearLayout) view.findViewById(R.id.no_data_layout);
            if (mNoDataLayout != null) {
                mNoDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void hideNoDatas() {
        View view = this.getView();
        if (view != null) {
            LinearLayout mNoDataLayout = (LinearLayout) view.findViewById(R.id.no_data_layout);
            if (mNoDataLayout != null) {
                // Also shows the pull-to-refresh list layout, which the no-data state may have
                // covered.
                view.findViewById(R.id.pull_refresh_list_layout).setVisibility(View.VISIBLE);
                mNoDataLayout.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onEvent(String event) {
        if (!isAdded() || getActivity() == null) return;
        if (TextUtils.equals(REFRESH, event)) {
            // Only the resumed, user-visible page reloads, so one REFRESH broadcast refreshes just
            // the list on screen.
            if (this.isResumed() && this.getUserVisibleHint()) {
                requestRefresh();
            }
        }
    }

    @Override
    protected void requestRefresh() {
        // The footer is removed here so it returns only if the reloaded data is again a short last
        // page.
        listView.removeFooterView(mView);
        currentPage = 1;
        Log.i("requestData", "requestRefresh");
        requestData();

    }

    //加载更多
    @Override
    protected void requestLoadMore() {
        // Incremented before the request and stepped back in onHttpSuccess or onHttpFailure if the
        // request fails.
        currentPage++;
        Log.i("requestData", "requestLoadMore");
        requestData();
    }


    private void initView() {
        imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Bound to the same orderList instance that onHttpSuccess fills.
        adapter = new OrderListAdapter(getActivity(), orderList);
        listView.setAdapter(adapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 1 for any requestCode or resultCode.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("requestData", "onActivityResult");
        currentPage = 1;
        requestData();
    }

    private void requestData() {
        if (listView != null && mView != null) {
            // Removed before each request; onHttpSuccess adds it again only when the new page is
            // the last one.
            listView.removeFooterView(mView);
        }
        Map<String, String> params = new HashMap<>();
        // Values are sent as strings, for example currentPage 2 becomes pageNo "2".
        params.put("pageNo", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        // Falls back to an empty string for both values when no arguments were set.
        params.put("status", getArguments() != null ? getArguments().getString("type") : "");
        params.put("ydId", getArguments() != null ? getArguments().getString("ydId") : "");
        // The keyword from requstFilter is sent only when it is not blank.
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("keyWord", keyWord);
        }
        BaseHttpFragment.RSAUploadTask task = new BaseHttpFragment.RSAUploadTask(Protocol.ProtocolType.NYB_GET_ORDERLIST, params, NybOrderListEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object object) {
        super.onHttpSuccess(type, object);
        if (type.equals(Protocol.ProtocolType.NYB_GET_ORDERLIST)) {
            NybOrderListEntity entity = (NybOrderListEntity) object;
            // Only "1" counts as success; any other code goes to UiUtils.updateAndLogin with the
            // server message.
            if (TextUtils.equals(entity.success, "1")) {
                if (currentPage == 1) {
                    orderList.clear();
                }

                // Size before appending, used to scroll to the first new row: with 10 old rows and
                // 10 new, the selection is row 10. On page 1 it is 0 after the clear, so no scroll
                // happens.
                int selectCount = orderList.size();
                orderList.addAll(entity.data.records);
                // A short page marks the end: with a page size of 10, 7 records add the footer (if
                // any rows exist) and turn off pull-up loading. A full page keeps pull-up loading
                // on, so the next request may return no records.
                if (entity.data.records.size() < pageSize) {
                    if (orderList.size() > 0) addFooterView();
                    pullFromEndEnable(false);
                } else {
                    pullFromEndEnable(true);
                }

                refreshListView(orderList);

                if (selectCount > 0) setListSelection(selectCount);
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
                // Steps back to the page last loaded, but never below 1.
                if (currentPage > 1) currentPage--;
            }
        }
    }

    @Override
    protected void onHttpFailure(String url, String params) {
        super.onHttpFailure(url, params);
        if (currentPage > 1) currentPage--;
    }

    private void refreshListView(List<NybOrderListEntity.ResultBean.DataBean> orderList) {
        showNoDataHint();
        // The null branch builds the adapter over the list passed in, for the case where initView
        // has not set one.
        if (adapter == null) {
            adapter = new OrderListAdapter(getActivity(), orderList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }


    private void addFooterView() {
        // Removed first so the footer is never added twice; it is added as non-selectable only
        // when the list holds at most one footer.
        listView.removeFooterView(mView);
        if (listView.getFooterViewsCount() <= 1)
            listView.addFooterView(mView, null, false);
    }

    private class OrderListAdapter extends BaseAdapter {
        private Context context;
        private List<NybOrderListEntity.ResultBean.DataBean> array;
        private List<String> orderProPicShowCount = new ArrayList<>();
        private int type;

        public OrderListAdapter(Context context, List<NybOrderListEntity.ResultBean.DataBean> array) {
            this.context = context;
            this.array = array;
            this.type = type;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows.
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

        class ViewHolder {
            public LinearLayout layout;
            public TextView orderTime;//下单时间
            public TextView orderStatus;//订单状态
            public ImageView moreProImg;//订单下面的商品图片超过三个
            public ScrollGridView productGrid;//商品图片展示
            public TextView orderTotalCount;//共几件
            public TextView orderPrice;//共多少钱
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_nyb_order_list, parent, false);
                holder = new ViewHolder();
                holder.layout = (LinearLayout) convertView.findViewById(R.id.list_item_nyb_order_list_time_layout);
                holder.orderTime = (TextView) convertView.findViewById(R.id.list_item_nyb_order_list_time);
                holder.orderStatus = (TextView) convertView.findViewById(R.id.list_item_nyb_order_list_status);
                holder.moreProImg = (ImageView) convertView.findViewById(R.id.more_pro_img);
                holder.productGrid = (ScrollGridView) convertView.findViewById(R.id.list_item_nyb_order_list_product_grid);
                holder.orderTotalCount = (TextView) convertView.findViewById(R.id.list_item_nyb_order_list_product_count);
                holder.orderPrice = (TextView) convertView.findViewById(R.id.list_item_nyb_order_list_order_price);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final NybOrderListEntity.ResultBean.DataBean data =  array.get(position);
            holder.orderTime.setText(data.createTime);
            // "1" shows awaiting receipt, "2" shows completed, and any other non-empty status
            // shows rejected.
            if (!TextUtils.isEmpty(data.status)) {
                holder.orderStatus.setVisibility(View.VISIBLE);
                switch (data.status) {
                    case "1":
                        holder.orderStatus.setText("待收货");
                        break;
                    case "2"://已完成
                        holder.orderStatus.setText("已完成");
                        break;
                    default:
                        holder.orderStatus.setText("已拒收");
                        break;
                }
            } else {
                // An empty or null status hides the label.
                holder.orderStatus.setVisibility(View.GONE);
                holder.orderStatus.setText(data.status);
            }
            if (data.imageList != null && data.imageList.size() > 0) {
                // The item count is the number of images: 5 images show 共5件, and null or empty
                // shows 共0件.
                holder.orderTotalCount.setText("共" + data.imageList.size() + "件");
            } else {
                holder.orderTotalCount.setText("共0件");
            }
            // Price is hidden on every row.
            holder.orderPrice.setVisibility(View.GONE);
            holder.productGrid.setClickable(false);
            holder.productGrid.setPressed(false);
            // The image grid is made inert, so it does not react to presses.
            holder.productGrid.setEnabled(false);
            // More than three images shows the first three plus the more indicator: with 5 images,
            // images 0 to 2 are shown. Three or fewer shows the full list with no indicator.
            if (data.imageList != null && data.imageList.size() > 3) {
                holder.moreProImg.setVisibility(View.VISIBLE);
                // Scratch list shared by all rows, emptied before each fill.
                if (orderProPicShowCount.size() > 0) {
                    orderProPicShowCount.clear();
                }
                for (int i = 0; i < 3; i++) {
                    orderProPicShowCount.add(data.imageList.get(i));
                }
                // each row gets its own copy, the shared list is refilled for the next row
                holder.productGrid.setAdapter(new NybOrderListFragment.NybProductImgAdapter(context, new ArrayList<>(orderProPicShowCount)));
            } else {
                holder.moreProImg.setVisibility(View.GONE);
                holder.productGrid.setAdapter(new NybOrderListFragment.NybProductImgAdapter(context, data.imageList));
            }
            // Set again on each bind, so a recycled row opens the order it now shows, passing
            // orderCode.
            holder.layout.setOnClickListener(v -> {
                Intent intent = new Intent(context, NybOrderDetailActivity.class);
                intent.putExtra("NybOrderDetailActivity_ORDER_ID", data.orderCode);
                // The cast relies on the adapter being built with getActivity() as its context.
                UiUtils.startActivity((Activity) context, intent);
            });
            return convertView;
        }
    }

    /**
     * Binds each element, read as a String URI, to one image view in the order row's grid through
     * the Universal Image Loader singleton.
     */
    public  class  NybProductImgAdapter<T> extends BaseCommonAdapter<T>{
        private List<T> result;
        private Context mContext;
        private DisplayImageOptions imageOptions;
        public NybProductImgAdapter(Context context, List<T> result) {
            super(context, R.layout.list_item_nyb_oreder_list_goods_img, result);
            this.mContext = context;
            this.result = result;
            // One placeholder drawable covers loading, empty URI and failure; RGB_565 stores 2
            // bytes per pixel, and images are cached in memory and on disk.
            imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren)
                    .showImageForEmptyUri(R.drawable.moren).showImageOnFail(R.drawable.moren)

                    .bitmapConfig(Bitmap.Config.RGB_565)

                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
                    .cacheInMemory(true).build();
        }
        public class ViewHolder{
            public ImageView productImg;

        }
        @Override
        protected Object createViewHolder(View v, Object o) {
            ViewHolder holder = new ViewHolder();
            holder.productImg = (ImageView) v.findViewById(R.id.product_img);
            return holder;
        }

        @Override
        protected void bindView(Object viewHolder, int position, View view) {
            // Elements must be Strings; the cast fails on any other type.
            String path = (String) result.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            ImageLoader.getInstance().displayImage(path, holder.productImg, imageOptions);
        }
    }

    /**
     * Stores the keyword and reloads from page 1; an empty keyword drops the filter.
     */
    public void requstFilter(String keyWord){
        this.keyWord = keyWord;
        currentPage = 1;
        requestData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
