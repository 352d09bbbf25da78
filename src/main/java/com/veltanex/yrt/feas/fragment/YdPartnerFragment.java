/*
 * Loads a paged list of partner reps with RSAUploadTask and accumulates the pages in resultList,
 * which the adapter reads by position. A refresh sets currentPage to 1 and its reply clears the
 * list; load-more raises the page and lowers it back when the request or its code fails, so the
 * next try asks for the same page. A refresh is requested when the view is created, on each
 * selection and when the REFRESH string arrives over EventBus, which the fragment listens to from
 * onCreate to onDestroy.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.EditCusActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.YdPartnerEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业代伙伴列表：点击进入该业代的客户维护（EditCusActivity），点击客户数查看其门店
 */
public class YdPartnerFragment extends BaseRefreshListFragment {

    public static final String REFRESH = "YdPartnerFragment_REFRESH";

    /**
     * Shared with the adapter, so it is cleared and filled in place rather than replaced.
     */
    private final List<YdPartnerEntity.YdPartnerList> resultList = new ArrayList<>();
    private BaseCommonAdapter<YdPartnerEntity.YdPartnerList> adapter;
    private View mView;

    public static YdPartnerFragment newInstance() {
        return new YdPartnerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscription spans the fragment's
        // lifetime rather than the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null || !isAdded()) {
            return;
        }
        hideActionBar();
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        adapter = new BaseCommonAdapter<YdPartnerEntity.YdPartnerList>(getActivity(), R.layout.list_item_tdp_partner, resultList) {
            @Override
            protected Object createViewHolder(View view, Object tag) {
                // The holder is the four TextViews in tv1 to tv4 order, which bindView indexes as
                // 0 to 3.
                return new TextView[]{view.findViewById(R.id.tv1), view.findViewById(R.id.tv2),
                        view.findViewById(R.id.tv3), view.findViewById(R.id.tv4)};
            }

            @Override
            protected void bindView(Object tag, int position, View view) {
                TextView[] tvs = (TextView[]) tag;
                YdPartnerEntity.YdPartnerList yd = resultList.get(position);
                tvs[0].setText(yd.employeeName);
                tvs[1].setText(yd.tmplName);
                tvs[2].setText(yd.mobile);
                tvs[3].setText("客户数：" + yd.storeCount);
                // Listeners are set on every bind because rows are reused; each lambda captures
                // the entry of the current position.
                view.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), EditCusActivity.class);
                    intent.putExtra(EditCusActivity.YDID, yd.employeeCode);
                    intent.putExtra(EditCusActivity.YDNAME, yd.employeeName);
                    intent.putExtra(EditCusActivity.YDMOBILE, yd.mobile);
                    UiUtils.startActivity(getActivity(), intent);
                });
                // 该业代名下的门店
                tvs[3].setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    intent.putExtra(GeneralSubActivity.KEY_ACTIVITY_TITLE, yd.employeeName + "的客户");
                    intent.putExtra(GeneralSubActivity.KEY_CLASS_NAME, CusListFragment.class.getName());
                    // The flag goes as the string "true", together with the rep's code, to the
                    // customer list hosted by GeneralSubActivity.
                    intent.putExtra("YdPartnerFragment_FROM", "true");
                    intent.putExtra("YdPartnerFragment_SIDELINEEMPLOYEECODE", yd.employeeCode);
                    UiUtils.startActivity(getActivity(), intent);
                });
            }
        };
        listView.setAdapter(adapter);
        // Only pull-down from the top is enabled on the pull view.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        requestRefresh();
    }

    /**
     * Posted after the customers of a rep were added or removed.
     */
    @Subscribe
    public void onEvent(String event) {
        // Any other String posted on the bus is ignored, as are events after detach.
        if (TextUtils.equals(REFRESH, event) && isAdded() && getActivity() != null) {
            requestRefresh();
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Each selection reloads page 1, so earlier pages are dropped when its reply arrives.
        requestRefresh();
    }

    @Override
    protected void requestRefresh() {
        // The footer is hidden while page 1 loads; removing a footer that is not there is
        // harmless.
        listView.removeFooterView(mView);
        currentPage = 1;
        requestData();
    }

    @Override
    protected void requestLoadMore() {
        currentPage++;
        requestData();
    }

    private void requestData() {
        Map<String, String> map = new HashMap<>();
        // Paging values are sent as strings, e.g. page 3 with pageSize 20 gives pageNo "3" and
        // pageSize "20".
        map.put("pageNo", "" + currentPage);
        map.put("pageSize", "" + pageSize);
        new RSAUploadTask(Protocol.ProtocolType.PARTNER_YD_LIST, map, YdPartnerEntity.class).execute();
        // Progress is shown here because RSAUploadTask does not show it; the base class hides it
        // on reply or failure.
        setProgressShown(true);
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);
        // Replies of other types stop after the base hook.
        if (type != Protocol.ProtocolType.PARTNER_YD_LIST) {
            return;
        }
        YdPartnerEntity entity = (YdPartnerEntity) response;
        // A code other than "0" goes to updateAndLogin, and a load-more page is given back: page 3
        // failing sets currentPage to 2, so the next load-more asks for 3 again.
        if (!TextUtils.equals(entity.code, "0")) {
            UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            if (currentPage > 1) currentPage--;
            return;
        }
        // Only page 1 replaces the list; later pages append to it.
        if (currentPage == 1) {
            resultList.clear();
        }
        if (entity.data != null) {
            resultList.addAll(entity.data);
        }
        // Removed and re-added so the footer stays last and appears once, unselectable, and only
        // under a non-empty list.
        listView.removeFooterView(mView);
        if (resultList.size() > 0) {
            listView.addFooterView(mView, null, false);
            hideNoDatas();
        } else {
            showNoDatas();
        }
        // Runs last, after the footer and the no-data state match the new list.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onHttpFailure(String url, String params) {
        super.onHttpFailure(url, params);
        // Same page roll-back as a failing code, so a failed load-more can be retried.
        if (currentPage > 1) currentPage--;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
