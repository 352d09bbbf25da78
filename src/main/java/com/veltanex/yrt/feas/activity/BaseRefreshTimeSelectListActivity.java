/*
 * Base activity for screens with a pull-to-refresh list, a search field, a time-choice icon and a
 * submit bar, which turns pull gestures into paging hooks for subclasses. initPullRefreshListView
 * finds the views and registers a pull-event listener. Pulling from the top shows a "last updated"
 * label. When the list enters the refreshing state, the listener sets isLoadMore and calls
 * requestRefresh or requestLoadMore, whose bodies are empty here and are overridden by subclasses.
 * Both HTTP callbacks end the refresh animation, so every response clears the spinner whichever
 * request it answers.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.view.EditTextView;

public class BaseRefreshTimeSelectListActivity extends BaseHttpActivity {

    /**
     * Paging values that this class only initializes, starting at page 1 with 10 items per page;
     * subclasses are expected to advance and read them.
     */
    protected int currentPage = 1;
    protected int pageSize = 10;

    protected PullToRefreshListView pullRefreshListView;

    protected ListView listView;

    protected TextView tvSubmit;

    protected TextView tvSubmitAmt;

    protected LinearLayout llSubmit;

    /**
     * Set to false just before requestRefresh and to true just before requestLoadMore, so code
     * that runs later can tell which pull started the request.
     */
    protected boolean isLoadMore;

    protected EditTextView searchEt;

    protected LinearLayout serachLayout;

    protected ImageView ImgChooseTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_refresh_time_select_listview);

        initPullRefreshListView();

    }

    protected void initPullRefreshListView() {
        ImgChooseTime = (ImageView) findViewById(R.id.et_orders_filter_serach_choose_time);
        serachLayout = (LinearLayout) findViewById(R.id.order_list_layout);
        searchEt = (EditTextView) findViewById(R.id.et_orders_filter_serach);
        llSubmit = (LinearLayout) findViewById(R.id.selected_product_refresh_list_submit_layout);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH allows pulling from the top and from the bottom; pullFromEndEnable can later narrow
        // this to the top only.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Both refresh listeners have empty bodies; the requests are started from the pull-event
        // listener further down.
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        pullRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
                // When the User starts pulling / releasing, update the
                // Pull-to-Refresh Label so that the User knows what is
                // happening
                if (state.equals(State.PULL_TO_REFRESH)) {
                    if (direction == Mode.PULL_FROM_START) {
                        // Formats the current time with date and time in abbreviated form, and
                        // prefixes it with the last_updated string resource.
                        String label = DateUtils.formatDateTime(
                                getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        label = getString(R.string.last_updated)+ label;
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                label);
                    } else {
                        // A pull from the bottom clears the label, so the "last updated" text
                        // appears only on top pulls.
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(null);
                    }
                }

                // When the User starts Refreshing, refresh from the start
                // or load the next page depending on the pull direction
                if (state.equals(State.REFRESHING)) {
                    // Direction picks the hook: a top pull reloads from the start, a bottom pull
                    // asks for the next page, and any other mode calls neither.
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
        // The inner ListView that the pull-to-refresh wrapper holds; setListSelection scrolls it.
        listView = pullRefreshListView.getRefreshableView();
    }

    protected void requestLoadMore() {

    }

    protected void requestRefresh() {

    }

    protected void showNoDatas() {
        // The no-data view is looked up on each call, and nothing happens when the current layout
        // has no view with that id.
        LinearLayout noDataView = (LinearLayout) findViewById(R.id.no_data_layout);
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideNoDatas() {
        LinearLayout noDataView = (LinearLayout) findViewById(R.id.no_data_layout);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Passing false leaves only PULL_FROM_START, so the bottom pull, and with it requestLoadMore,
     * can no longer fire until this is called with true.
     */
    protected void pullFromEndEnable(boolean enable) {
        if (enable) {
            setRefreshListMode(PullToRefreshBase.Mode.BOTH);
        } else {
            setRefreshListMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    protected void setRefreshListMode(PullToRefreshBase.Mode mode) {
        pullRefreshListView.setMode(mode);
    }

    protected void setRefreshListVisibility(int visibilityFlag) {
        pullRefreshListView.setVisibility(visibilityFlag);
    }

    protected void setListSelection(int position) {
        listView.setSelection(position);
    }

    @Override
    protected void onHttpFailure(String url, String error) {
        super.onHttpFailure(url, error);
        // Ends the refreshing state on failure as well; otherwise the spinner would stay visible
        // after an error.
        pullRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object tag) {
        super.onHttpSuccess(type, tag);
        // Runs after the subclass's super chain for every successful response type, so subclasses
        // do not need to stop the spinner themselves.
        pullRefreshListView.onRefreshComplete();
    }
}
