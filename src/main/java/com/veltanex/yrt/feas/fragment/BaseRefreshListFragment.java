/*
 * Base list screen that inflates a shared layout, binds its optional sub-views into protected
 * fields, and turns pull gestures on a pull-to-refresh list into refresh or load-more hooks for
 * subclasses. onCreateView inflates the layout and runs initPullRefreshListView, which installs a
 * pull-event listener. A pull from the top calls requestRefresh, and a pull from the bottom sets
 * isLoadMore and calls requestLoadMore. Subclasses override those hooks to start HTTP requests,
 * and each success or failure callback stops the list's refresh animation. Action-bar helpers read
 * views through the root kept in a private field, so they need onCreateView to have run first.
 */
package com.veltanex.yrt.feas.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;

public class BaseRefreshListFragment extends BaseHttpFragment {
    protected TextView tvTitle;
    protected View llActionBar;
    protected View viewBack;
    protected LinearLayout llApplyQuery;
    protected EditText searchEt;
    protected TextView noDataView;
    protected TextView noLoginView;
    protected LinearLayout noLoginLay;
    protected ListView listView;
    protected LinearLayout listLayout;
    protected PullToRefreshListView pullRefreshListView;
    /**
     * Set on every refresh gesture (false for a top pull, true for a bottom pull) before the
     * matching hook runs, so response handlers can tell replacing the list from appending to it.
     */
    protected boolean isLoadMore;
    /**
     * Paging defaults: the first page is 1, with 10 rows per page.
     */
    protected int currentPage = 1;
    protected int pageSize = 10;
    protected LinearLayout baseRefreshLayout;
    protected TextView tvBuLuDingDanSubmit;
    protected LinearLayout llOrderList;
    protected EditText etOrderListSearch;
    protected ImageView imgSerachChooseTime;
    protected ImageView imgordersclose;
    protected LinearLayout lltimesee;
    protected TextView tvtimeopenclose;
    protected LinearLayout llYd;
    protected TextView tvAddYd;
    protected ImageView imgserachtype;

    /**
     * Root of the inflated layout, assigned in onCreateView and read by the action-bar helpers; it
     * stays null until then.
     */
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root does not take layout params from the container;
        // the fragment framework attaches the returned view itself.
        v = inflater.inflate(R.layout.fragment_base_refresh_listview, null);
        initPullRefreshListView(v);
        return v;
    }

    /**
     * Looks up every optional section of the shared layout so subclasses can show the ones they
     * need. Besides the search box, which is hidden here, nothing else is hidden. The list starts
     * in BOTH mode, so both pull directions trigger a refresh.
     */
    protected void initPullRefreshListView(View v) {
        tvTitle = (TextView) v.findViewById(R.id.action_bar_title);
        llActionBar = v.findViewById(R.id.tabbar_layout);
        viewBack = v.findViewById(R.id.action_bar_back);
        //员工信息条
        taskSfLayout = (LinearLayout) v.findViewById(R.id.task_sf_list_layout);
        taskSfDate = (TextView) v.findViewById(R.id.task_sf_list_date);
        taskSfWeek = (TextView) v.findViewById(R.id.task_sf_list_week);
        taskSfAmt = (TextView) v.findViewById(R.id.task_sf_list_amt);
        //已读未读
        llTaskReadUnreadLayout = (LinearLayout) v.findViewById(R.id.task_read_unread_title_layout);

        //搜索
        llApplyQuery = (LinearLayout) v.findViewById(R.id.pull_refresh_list_apply_query_ll);
        searchEt = (EditText) v.findViewById(R.id.pull_refresh_list_search_edit);
        searchEt.setVisibility(View.GONE);


        llOrderList = (LinearLayout) v.findViewById(R.id.order_list_layout);
        imgSerachChooseTime = (ImageView) v.findViewById(R.id.et_orders_filter_serach_choose_time);
        lltimesee = (LinearLayout) v.findViewById(R.id.ll_time_see);
        tvtimeopenclose = (TextView) v.findViewById(R.id.tv_time_open_close);
        imgordersclose = (ImageView) v.findViewById(R.id.img_orders_close);
        imgserachtype = (ImageView) v.findViewById(R.id.et_orders_filter_serach_type);
        etOrderListSearch = (EditText) v.findViewById(R.id.et_orders_filter_serach);
        baseRefreshLayout = (LinearLayout) v.findViewById(R.id.layout);
        tvBuLuDingDanSubmit = (TextView) v.findViewById(R.id.activity_bu_lu_ding_dan_tv_submit);
        llYd = (LinearLayout) v.findViewById(R.id.pull_refresh_list_yd_ll);
        tvAddYd = (TextView) v.findViewById(R.id.activity_add_yd_submit);

        //分销员看板数据
        cust_list_layout = (LinearLayout) v.findViewById(R.id.cust_list_layout);
        kanban_tv1 = (TextView) v.findViewById(R.id.kanban_tv1);
        kanban_tv2 = (TextView) v.findViewById(R.id.kanban_tv2);
        kanban_tv3 = (TextView) v.findViewById(R.id.kanban_tv3);
        kanban_tv4 = (TextView) v.findViewById(R.id.kanban_tv4);
        kanban_image_btn = (ImageButton) v.findViewById(R.id.kanban_image_btn);
        ll_1 = (LinearLayout) v.findViewById(R.id.ll_1);
        tv_1 = (TextView) v.findViewById(R.id.tv_1);
        view_1 = (View) v.findViewById(R.id.view_1);
        ll_2 = (LinearLayout) v.findViewById(R.id.ll_2);
        tv_2 = (TextView) v.findViewById(R.id.tv_2);
        view_2 = (View) v.findViewById(R.id.view_2);
        ivSx = (ImageView) v.findViewById(R.id.customer_list_sx);

        listLayout = (LinearLayout) v.findViewById(R.id.pull_refresh_list_layout);
        pullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        pullRefreshListView.setMode(Mode.BOTH);
        // Both refresh listeners have empty bodies; the actual requests start from the pull-event
        // listener below when the state reaches REFRESHING.
        pullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        pullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        pullRefreshListView.setOnPullEventListener(new OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
                // While the user is still pulling, a pull from the top shows a "last updated"
                // label with the current date and time, and a pull from the bottom clears the
                // label.
                if (state.equals(State.PULL_TO_REFRESH)) {
                    if (direction == Mode.PULL_FROM_START) {
                        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        String lastUpdated = fragmentGetString(R.string.last_updated) + label;
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);
                    } else {
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(null);
                    }
                }

                // Only the REFRESHING state starts work, and only for the two single directions;
                // any other direction value does nothing. isLoadMore is set before the hook is
                // called so the hook can read it.
                if (state.equals(State.REFRESHING)) {
                    if (direction == Mode.PULL_FROM_START) {
                        isLoadMore = false;
                        requestRefresh();
                    } else if (direction == Mode.PULL_FROM_END) {
                        isLoadMore = true;
                        requestLoadMore();
                    }
                }
            }
        });
        // Inner ListView that subclasses fill with adapters; a transparent selector removes the
        // default press highlight.
        listView = pullRefreshListView.getRefreshableView();
        listView.setSelector(R.color.transparent);
    }

    @Override
    protected void hideActionBar() {
        llActionBar.setVisibility(View.GONE);
    }

    protected void setTitleShowViewBack(String title) {
        llActionBar.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        // Back finishes the whole host activity rather than popping the fragment.
        viewBack.setOnClickListener(v -> getActivity().finish());
    }

    protected void setTitleHideViewBack(String title) {
        llActionBar.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        viewBack.setVisibility(View.GONE);
    }

    /**
     * 显示没有查询到数据的界面
     */
    protected void showNoDatas() {
        // Looks up the empty-state layout through getView(), so nothing happens before the view
        // exists or in layouts without that section. The list container's visibility is left
        // unchanged here.
        View v = getView();
        if (v != null) {
            LinearLayout noDataLayout = (LinearLayout) v.findViewById(R.id.no_data_layout);
            if (null != noDataLayout) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏没有查询到数据的界面
     */
    protected void hideNoDatas() {
        // Shows the list container again and hides the empty state, but only when the empty-state
        // layout exists in this view.
        View v = getView();
        if (v != null) {
            LinearLayout noDataLayout = (LinearLayout) v.findViewById(R.id.no_data_layout);
            if (null != noDataLayout) {
                listLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    protected void setRefreshListMode(Mode mode) {
        pullRefreshListView.setMode(mode);
    }

    //是否允许上拉加载更多
    protected void pullFromEndEnable(boolean enable) {
        // true allows pulling from both ends; false allows only pulling down to refresh, which
        // turns off the load-more gesture, for example after the last page.
        if (enable) {
            setRefreshListMode(Mode.BOTH);
        } else {
            setRefreshListMode(Mode.PULL_FROM_START);
        }
    }

    protected void setRefreshListVisibility(int visibility) {
        pullRefreshListView.setVisibility(visibility);
    }

    protected void setListSelection(int position) {
        listView.setSelection(position);
    }

    @Override
    protected void onHttpFailure(int statusCode, Throwable error) {
        super.onHttpFailure(statusCode, error);
        // Ends the refresh animation after the base failure handling, for both refresh and
        // load-more requests.
        pullRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);
        // Ends the refresh animation after the base success handling, so the list is ready for the
        // next pull gesture.
        pullRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onHttpFailure(String errorCode, String errorMsg) {
        super.onHttpFailure(errorCode, errorMsg);
        // Failure reported as an error code and message ends the animation too, so every listed
        // completion path closes the spinner.
        pullRefreshListView.onRefreshComplete();
    }

    /**
     * Hook for a top pull; subclasses override it to reload the first page. It does nothing by
     * default, so a subclass that does not override it triggers no request.
     */
    protected void requestRefresh() {
    }

    /**
     * Hook for a bottom pull; subclasses override it to fetch the next page.
     */
    protected void requestLoadMore() {
    }

    //员工信息条
    protected LinearLayout taskSfLayout;
    protected TextView taskSfDate;
    protected TextView taskSfWeek;
    protected TextView taskSfAmt;
    //设置右上角可见按钮
    protected void setActionBarRightBtnImg(int resId) {
        // Reads the stored root, not getView(), so calling this before onCreateView throws a
        // NullPointerException. The lambda parameter shadows that field, and a click on the whole
        // layout calls actionBarRightBtnPressed.
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.action_bar_right_img_layout);
        if (ll != null) {
            ll.setVisibility(View.VISIBLE);
            ll.setOnClickListener(v -> actionBarRightBtnPressed());
        }
        ImageView img = (ImageView) v.findViewById(R.id.action_bar_right_img);
        if (img != null) {
            img.setImageResource(resId);
        }
    }

    //设置右上角可见两个按钮
    protected void setActionBarRightTwoBtnImg(int res1, int res2) {
        // Each of the five views is null-checked on its own, so a layout missing any part still
        // sets up the others. Clicks are attached to the two inner layouts, not to the outer
        // container.
        LinearLayout llRight = (LinearLayout) v.findViewById(R.id.action_bar_right_two_btn_layout);
        if (llRight != null) {
            llRight.setVisibility(View.VISIBLE);
        }
        ImageView imgRight1 = (ImageView) v.findViewById(R.id.action_bar_right_two_btn_img1);
        if (imgRight1 != null) {
            imgRight1.setImageResource(res1);
        }
        LinearLayout ll1 = (LinearLayout) v.findViewById(R.id.action_bar_right_two_btn_layout1);
        if (ll1 != null) {
            ll1.setVisibility(View.VISIBLE);
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionBarRightTwoBtn1Pressed();
                }
            });
        }
        ImageView imgRight2 = (ImageView) v.findViewById(R.id.action_bar_right_two_btn_img2);
        if (imgRight2 != null) {
            imgRight2.setImageResource(res2);
        }
        LinearLayout ll2 = (LinearLayout) v.findViewById(R.id.action_bar_right_two_btn_layout2);
        if (ll2 != null) {
            ll2.setVisibility(View.VISIBLE);
            ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionBarRightTwoBtn2Pressed();
                }
            });
        }
    }

    //右上角按钮监听方法
    protected void actionBarRightBtnPressed() {

    }

    //右上角两个按钮监听方法
    protected void actionBarRightTwoBtn1Pressed() {

    }

    /**
     * Default does nothing; it is called when the second of the two right buttons is tapped.
     */
    protected void actionBarRightTwoBtn2Pressed() {

    }

    //消息列表已读/全部未读标识
    protected LinearLayout llTaskReadUnreadLayout;
    protected ImageView ivSx;

    //分销员经销商数据看板
    protected LinearLayout cust_list_layout;
    protected TextView kanban_tv1, kanban_tv2, kanban_tv3, kanban_tv4;
    protected ImageButton kanban_image_btn;
    protected TextView tv_1, tv_2;
    protected View view_1, view_2;
    protected LinearLayout ll_1, ll_2;
}
