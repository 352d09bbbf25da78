/*
 * Shows the unsigned-reason entries for one store visit as a paged list, and lets the user add,
 * edit or delete them. The list and the swipe state live in two static collections that the
 * activity and its adapter share. Loading goes from requestData through RSAUploadTask to
 * onHttpSuccess, which appends each page and toggles the footer and pull-up loading. Adding,
 * editing and deleting each go through a dialog, and a successful response reloads the list from
 * page 1. Posting REFRESH on the default EventBus also reloads page 1.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.WxqyyEntity;
import com.veltanex.yrt.feas.tools.MyOnSlipStatusListener;
import com.veltanex.yrt.feas.tools.SwipeListLayout;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeiXuQianYuanYinActivity extends BaseRefreshListActivity implements AdapterView.OnItemClickListener {

    /**
     * Posting this exact string on the default EventBus makes onEvent drop the footer and reload
     * from page 1.
     */
    public static final String REFRESH = "WeiXuQianYuanYinActivityREFRESH";

    private ListAdapter adapter;
    /**
     * Static, so it outlives the activity; the adapter holds this same list, and a successful
     * page-1 response clears it before appending.
     */
    private static List<WxqyyEntity.ResultBean> orderList = new ArrayList<>();

    /**
     * Swipe rows that are currently open, filled by MyOnSlipStatusListener through the adapter; it
     * is static, so onDestroy clears it.
     */
    private static Set<SwipeListLayout> sets = new HashSet<>();
    /**
     * Footer inflated in initView and attached only after a response shorter than pageSize.
     */
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle("未续签原因");
        // This registration is paired with the unregister in onDestroy; without it onEvent never
        // receives REFRESH.
        EventBus.getDefault().register(this);
        setActionBarRightBtnImg(R.drawable.exec_report_jia);
        initView();
        requestData();
    }

    @Override
    protected void actionBarRightBtnPressed()
    {
        super.actionBarRightBtnPressed();

        // Adding opens the dialog with an empty type and reason, then saves under the intent's
        // visitLogId through UPDATEUNSIGNEDREASON; a successful response reloads page 1.
        UiUtils.showDialogTxwxqyy(getActivity(),"","",(textOne, textTwo)->
        {
            requestDataAdd(getIntent().getStringExtra("visitLogId"),textOne,textTwo);
        });
    }

    private void showNoDataHint() {
        if (orderList != null && orderList.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    @Subscribe
    public void onEvent(String which) {
        if (TextUtils.equals(REFRESH, which)) {
            // Resetting to page 1 makes onHttpSuccess clear the list instead of appending to it.
            listView.removeFooterView(mView);
            currentPage = 1;
            requestData();
        }
    }

    @Override
    protected void requestRefresh() {
        listView.removeFooterView(mView);
        currentPage = 1;
        Log.i("requestData", "requestRefresh");
        requestData();
    }

    @Override
    protected void requestLoadMore() {
        // The page is advanced before the request; onHttpSuccess on a non-zero code, or
        // onHttpFailure for the list URL, steps it back so the same page is requested again.
        currentPage++;
        Log.i("requestData", "requestLoadMore");
        requestData();
    }

    private void initView() {

        // Inflated with no parent because it is attached later through addFooterView.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        listView.setOnItemClickListener(this);
        adapter = new ListAdapter(getActivity(), orderList, sets);
        listView.setAdapter(adapter);

        adapter.setOnDeleteListener(new ListAdapter.OnClickListener() {
            @Override
            public void onLayoutClick(int position) {

                // Editing prefills the dialog with the row's type and reason, and saves under the
                // row's own id rather than the visit id.
                UiUtils.showDialogTxwxqyy(getActivity(),orderList.get(position).unSignedType,orderList.get(position).unSignedReason,(textOne, textTwo)->
                {
                    requestDataAdd(orderList.get(position).id,textOne,textTwo);
                });
            }

            @Override
            public void onDeleteClick(int position) {

                // Only editable entries can be deleted
                if(TextUtils.equals("1",orderList.get(position).canEidt))
                {
                    // The callback is registered after the dialog is shown; only the right button
                    // sends the delete request for this row's id.
                    UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认删除吗？", "确定", "取消");
                    UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                        @Override
                        public void rightClickListener() {
                            requestDataDelete(orderList.get(position).id);

                        }

                        @Override
                        public void leftClickListener() {

                        }

                        @Override
                        public void rightClickListener(String inputString) {

                        }
                    });
                }

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // When a touch scroll starts, the open swipe rows in sets are closed with
                // animation and removed from the set.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && sets.size() > 0) {
                    Iterator<SwipeListLayout> its = sets.iterator();
                    while (its.hasNext()) {
                        SwipeListLayout l = its.next();
                        l.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(l);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    private void requestData() {
        // The footer is dropped before every request, so it reappears only when a short last page
        // arrives.
        if (listView != null && mView != null) {
            listView.removeFooterView(mView);
        }
        Map<String, String> params = new HashMap<>();
        // currentPage and pageSize come from BaseRefreshListActivity; the store and visit ids come
        // from the launching intent.
        params.put("pageNo", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        params.put("storeId", getIntent().getStringExtra("storeId"));
        params.put("storeCode", getIntent().getStringExtra("storeCode"));
        params.put("visitId", getIntent().getStringExtra("visitLogId"));
        // The response is parsed into WxqyyEntity and handed to onHttpSuccess under
        // GETUNSIGNEDREASONLIST.
        BaseHttpActivity.RSAUploadTask task = new BaseHttpActivity.RSAUploadTask(Protocol.ProtocolType.GETUNSIGNEDREASONLIST, params, WxqyyEntity.class);
        setProgressShown(true);
        task.execute();
    }

    private void requestDataAdd(String textIds,String textContent,String textReason)
    {
        Map<String, String> params = new HashMap<>();
        params.put("visitId", textIds);
        params.put("unSignedType", textContent);
        params.put("unSignedReason", textReason);
        BaseHttpActivity.RSAUploadTask task = new BaseHttpActivity.RSAUploadTask(Protocol.ProtocolType.UPDATEUNSIGNEDREASON, params, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    private void requestDataDelete(String textIds)
    {
        Map<String, String> params = new HashMap<>();
        params.put("visitId", textIds);
        BaseHttpActivity.RSAUploadTask task = new BaseHttpActivity.RSAUploadTask(Protocol.ProtocolType.DELUNSIGNEDREASON, params, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object response) {
        super.onHttpSuccess(protocolType, response);
        if (protocolType.equals(Protocol.ProtocolType.GETUNSIGNEDREASONLIST)) {
            WxqyyEntity model = (WxqyyEntity) response;
            // Example with pageSize 10: page 2 returns 4 rows after 10 existing ones, so index is
            // 10, the list grows to 14, the footer is added, pull-up is disabled and row 10 is
            // selected.
            if (TextUtils.equals(model.code, "0")) {
                if (currentPage == 1) {
                    orderList.clear();
                }
                // The size before appending marks where the new page starts, and is used for the
                // selection below.
                int index = orderList.size();
                orderList.addAll(model.data);

                // A page shorter than pageSize is taken as the last one; the footer is skipped
                // when the whole list is empty, leaving only the no-data hint.
                if (model.data.size() < pageSize) {
                    if (orderList.size() > 0) {
                        addFooterView();
                    }
                    pullFromEndEnable(false);
                } else {
                    pullFromEndEnable(true);
                }
                refreshListView(orderList);

                // On page 1 the index is 0, so the list stays at the top; later pages jump to
                // their first new row.
                if (index > 0) {
                    setListSelection(index);
                }
            } else {
                UiUtils.updateAndLogin(model.code, model.message, getActivity());
                // Stepping back keeps a later load-more from skipping the page that failed.
                if (currentPage > 1) currentPage--;
            }
        }
        // Add, update and delete share one handler: on code "0" it shows the server message and
        // reloads from page 1.
        if (protocolType.equals(Protocol.ProtocolType.DELUNSIGNEDREASON)||protocolType.equals(Protocol.ProtocolType.UPDATEUNSIGNEDREASON)) {
            {
                BaseEntity model = (BaseEntity) response;
                if (TextUtils.equals(model.code, "0")) {

                    UiUtils.showCrouton(getActivity(), model.message);

                    listView.removeFooterView(mView);
                    currentPage = 1;
                    requestData();

                } else {
                    UiUtils.updateAndLogin(model.code, model.message, getActivity());
                }
            }
        }
    }

    @Override
    protected void onHttpFailure(String url, String error) {
        super.onHttpFailure(url, error);
        // Only a failed list request rolls the page back; failed add, update or delete requests
        // leave paging untouched.
        if (TextUtils.equals(url, Protocol.generateUrl(Protocol.ProtocolType.GETUNSIGNEDREASONLIST)) && currentPage > 1) currentPage--;
    }

    private void refreshListView(List<WxqyyEntity.ResultBean> data) {
        // The adapter already holds orderList, so notifying it shows the appended rows without
        // passing the data again.
        showNoDataHint();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void addFooterView() {
        listView.removeFooterView(mView);
        // The footer is added back only when at most one other footer is present.
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The set is static, so clearing it drops the rows of this screen instead of keeping them
        // for the next instance.
        sets.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Binds each entry to a swipeable row showing employee name, employee number, reason time, and
     * type name plus reason; taps on the row or its delete button are forwarded by position to
     * OnClickListener.
     */
    private static class ListAdapter extends BaseAdapter {
        private Context context;
        private List<WxqyyEntity.ResultBean> array;
        /**
         * Static and reassigned by every constructor call, so it refers to the set the activity
         * passes in.
         */
        private static Set<SwipeListLayout> sets;

        private OnClickListener onClickListener;

        public interface OnClickListener {
            void onLayoutClick(int position);
            void onDeleteClick(int position);
        }

        public void setOnDeleteListener(OnClickListener listener) {
            this.onClickListener = listener;
        }

        public ListAdapter(Context context, List<WxqyyEntity.ResultBean> array, Set<SwipeListLayout> sets) {
            super();
            this.context = context;
            this.array = array;
            ListAdapter.sets = sets;
        }

        @Override
        public int getCount() {
            // A null list shows no rows instead of throwing.
            return array == null ? 0 : array.size();
        }

        @Override
        public Object getItem(int position) {
            // This reads the outer orderList, which initView passes in as array, so both refer to
            // the same entries.
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated and its children looked up only once; recycled views reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bfgjjl, parent, false);
                holder = new ViewHolder();
                holder.sLayout = (SwipeListLayout) convertView.findViewById(R.id.list_item_sllayout);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);

                holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);

                holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WxqyyEntity.ResultBean info = array.get(position);

            // A fresh swipe listener is set on every bind, so a recycled row reports its open or
            // closed state to the shared set.
            holder.sLayout.setOnSwipeStatusListener(new MyOnSlipStatusListener(holder.sLayout, ListAdapter.sets));
            holder.tv1.setText(info.employeeName);
            holder.tv2.setText(info.employeeNum);

            holder.tv3.setText(info.reasonTime);
            holder.tv4.setText(info.unSignedTypeName+" "+info.unSignedReason);

            // The click lambdas capture this bind's position, so a recycled view reports the row
            // it currently shows.
            holder.layout.setOnClickListener(view->
            {
                if (null != onClickListener) {
                    onClickListener.onLayoutClick(position);
                }
            });

            holder.tvDelete.setOnClickListener(view->
            {
                if (null != onClickListener) {
                    onClickListener.onDeleteClick(position);
                }
            });

            return convertView;
        }

        class ViewHolder {
            public SwipeListLayout sLayout;
            LinearLayout layout;
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tvDelete;
        }
    }
}
