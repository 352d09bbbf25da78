/*
 * Shows a paged task list whose behavior is set by the "mode" argument, one of five TASK_*
 * constants. The three personal modes (YI_TONG_GUO, WEI_TONG_GUO, WEI_SHEN_HE) use
 * MyTaskListAdapter and the my-task endpoint. The two shop modes use ShopTaskListAdapter and the
 * store task endpoint. Both adapters read the same taskList, which the Retrofit callback in
 * requestData fills before notifying whichever adapter initView installed, so initView must run
 * before any data arrives. Reloads come from tab selection and from the REFRESH_TAG string on
 * EventBus; load-more pages forward through currentPage.
 */
package com.veltanex.yrt.feas.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.task.TaskDetailActivity;
import com.veltanex.yrt.feas.network.response.TaskListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The "mode" argument must be one of the five TASK_* constants; any value other than the two shop
 * modes takes the personal-task paths in initView and requestData.
 */
public class TaskListFragment extends BaseRefreshListFragment{

    /**
     * tab类型{已通过, 未通过, 未审核, 本单元任务, 历史任务}
     */
    public static final int TASK_YI_TONG_GUO = 0x1001;
    public static final int TASK_WEI_TONG_GUO = 0x1002;
    public static final int TASK_WEI_SHEN_HE = 0x1003;
    public static final int TASK_SHOP_CURR = 0x1004;
    public static final int TASK_SHOP_HIS = 0x1005;
    /**
     * Any posted String equal to this tag, compared by content, reloads the list from page 1.
     */
    public static final String REFRESH_TAG = "TaskListFragment_REFRESH_TAG";
    /**
     * Shared by reference with whichever adapter initView creates, so clearing or appending here
     * followed by notifyDataSetChanged is how rows reach the screen.
     */
    private List<TaskListRespEntity.ResultBean.DataBean.ListBean> taskList = new ArrayList<>();

    private ShopTaskListAdapter shopTaskListAdapter;
    private MyTaskListAdapter myTaskadapter;

    public static class RefreshEvent{
        public int type;
        public RefreshEvent(int type){
            this.type = type;
        }
    }

    /**
     * The one-argument form leaves "shopId" unset, so getString("shopId") returns null in shop
     * modes built this way.
     */
    public static TaskListFragment newInstance(int type){
        TaskListFragment instance = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode",type);
        instance.setArguments(bundle);
        return instance;
    }

    public static TaskListFragment newInstance(int type,String id){
        TaskListFragment instance = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode",type);
        bundle.putString("shopId",id);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isAdded() || getActivity() == null) {
            return;
        }
        hideActionBar();
        EventBus.getDefault().register(this);    //注册事件
        initView();
        // Only TASK_YI_TONG_GUO and TASK_SHOP_CURR load at once; the other modes load when
        // onFragmentSelected triggers a refresh.
        if(getArguments() != null && (getArguments().getInt("mode") == TASK_YI_TONG_GUO || getArguments().getInt("mode") == TASK_SHOP_CURR)) {
            //当前页面是首个标签页，获取数据
            requestData();
        }

    }

    @Subscribe
    public void onEvent(String tag){     //监听事件，刷新数据
        // Events can arrive after the fragment is detached, when getActivity() would be null.
        if(!isAdded() || getActivity() == null){
            return;
        }
        if(TextUtils.equals(tag,REFRESH_TAG)){
            requestRefresh();
        }

    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // Every time the tab is selected, the list reloads from page 1.
        requestRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with register in onViewCreated, so a recreated view registers
        // again without a double registration.
        EventBus.getDefault().unregister(this);    //注销事件
        super.onDestroyView();
    }

    /**
     * The adapter is picked by mode; the success callback in requestData repeats the same
     * three-mode test to notify it, so both tests must stay in step.
     */
    private void initView() {
        if(getArguments().getInt("mode") == TASK_YI_TONG_GUO || getArguments().getInt("mode") == TASK_WEI_TONG_GUO
                || getArguments().getInt("mode") == TASK_WEI_SHEN_HE){
            //我的任务状态
            myTaskadapter = new MyTaskListAdapter(getActivity(),taskList);
            listView.setAdapter(myTaskadapter);
        } else {
            //门店任务状态
            shopTaskListAdapter = new ShopTaskListAdapter(getActivity(),taskList);
            listView.setAdapter(shopTaskListAdapter);
        }
    }

    @Override
    protected void requestRefresh() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        listView.removeFooterView(view);
        // Going back to page 1 makes the success callback clear taskList before adding the new
        // rows.
        currentPage = 1;
        requestData();
    }

    @Override
    protected void requestLoadMore() {
        // The page is advanced before the request; onApiError steps it back so a failed load-more
        // retries the same page.
        currentPage++;
        requestData();
    }

    private void requestData() {
        // Both onApiSuccess and onApiError hide this progress indicator and end the pull-refresh
        // state.
        setProgressShown(true);  //显示加载框
        MyRetrfitCallback myRetrfitCallback = new MyRetrfitCallback<TaskListRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(TaskListRespEntity data) {
                setProgressShown(false);
                pullRefreshListView.onRefreshComplete();            //刷新完成
                if(currentPage == 1){
                    taskList.clear();
                }
                hideNodata();
                // Rows are appended after a page-1 clear, so load-more pages build up in order.
                taskList.addAll(data.result.data.list);
                if (getArguments().getInt("mode") == TASK_YI_TONG_GUO || getArguments().getInt("mode") == TASK_WEI_TONG_GUO
                        || getArguments().getInt("mode") == TASK_WEI_SHEN_HE) {  //我的任务
                    myTaskadapter.notifyDataSetChanged();
                } else {
                    //商店任务
                    shopTaskListAdapter.notifyDataSetChanged();
                }

                // The no-data hint appears only when the combined list is empty, not when just the
                // latest page is empty.
                if(taskList.size() == 0) {
                    showNodata();
                }
            }

            @Override
            public void onApiError(String msg) {
                setProgressShown(false);
                pullRefreshListView.onRefreshComplete();    //刷新完成
                if (currentPage > 1) {
                    currentPage--;
                }
                UiUtils.showCrouton(getActivity(),msg);
            }
        };

        // Shop modes send "type" 0 for current or 1 for past, a page size of 15 and the store id.
        // Personal modes send the stored user id, a page size of 20 and a status type. For
        // example, TASK_WEI_TONG_GUO matches neither YI_TONG_GUO nor WEI_SHEN_HE, so it falls
        // through to type "3".
        if (getArguments().getInt("mode") == TASK_SHOP_CURR || getArguments().getInt("mode") == TASK_SHOP_HIS) {    //门店任务
            Map<String, String> params = new HashMap<>();
            if (getArguments().getInt("mode") == TASK_SHOP_CURR) {
                params.put("type", "0");    //0=当前，1=以往
            } else {
                params.put("type", "1");    //0=当前，1=以往
            }
            params.put("page", currentPage + "");
            params.put("size", "15");
            params.put("storeId",getArguments().getString("shopId"));

            API.ApiTaskList apiTaskList = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiTaskList.class);
            apiTaskList.getCall(params).enqueue(myRetrfitCallback);
        } else {
            Map<String, String> params = new HashMap<>();
            if (getArguments().getInt("mode") == TASK_YI_TONG_GUO) {
                params.put("type", "2");    //已通过
            } else if (getArguments().getInt("mode") == TASK_WEI_SHEN_HE) {
                params.put("type", "1");    //未审核
            } else {
                params.put("type", "3");    //未通过
            }
            params.put("yrdUserId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
            params.put("page", currentPage + "");
            params.put("size", "20");

            API.ApiMyTaskList apiMyTaskList = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiMyTaskList.class);
            apiMyTaskList.getCall(params).enqueue(myRetrfitCallback);
        }

    }

    /**
     * Binds personal tasks to item_task_list. getItem and getItemId both return the position, and
     * rows are read straight from the shared list.
     */
    private class MyTaskListAdapter extends BaseAdapter {

        private List<TaskListRespEntity.ResultBean.DataBean.ListBean> taskList;
        private LayoutInflater mInflater;

        public MyTaskListAdapter(Activity activity, List<TaskListRespEntity.ResultBean.DataBean.ListBean> taskList){
            this.taskList = taskList;
            this.mInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return taskList == null? 0:taskList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Holder pattern: child views are looked up once per inflated row and cached in its
            // tag for recycled rows.
            if (convertView == null){
                convertView = mInflater.inflate(R.layout.item_task_list,parent,false);
                holder = new ViewHolder();
                holder.tvTaskTitle = (TextView)convertView.findViewById(R.id.tv_task_title);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_task_duration_time);
                holder.tvRedPocketChecked = (TextView) convertView.findViewById(R.id.tv_red_pocket_checked);
                holder.tvReSubmit = (TextView) convertView.findViewById(R.id.tv_re_submit);
                holder.tvTaskStatus = (TextView) convertView.findViewById(R.id.tv_task_status);
                holder.ivRedPocketOk = (ImageView) convertView.findViewById(R.id.iv_red_pocket_checked);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TaskListRespEntity.ResultBean.DataBean.ListBean entity = taskList.get(position);
            // Visibility is reset on every bind because a recycled row keeps whatever the previous
            // row set.
            holder.tvRedPocketChecked.setVisibility(View.VISIBLE);
            holder.tvReSubmit.setVisibility(View.VISIBLE);
            holder.tvTaskStatus.setVisibility(View.GONE);

            holder.tvTaskTitle.setText(entity.taskName);
            holder.tvTime.setText(entity.startTime + "~" + entity.endTime);

            // Branch order matters. An empty or "1" auditStatus hides all audit widgets whatever
            // auditResult holds. Only after that does auditResult "0" count as passed. Any other
            // result shows the resubmit button. For example, auditStatus "2" with auditResult "0"
            // shows arrivalMsg and the tick, while auditStatus "2" with auditResult "1" shows
            // resubmit.
            if(TextUtils.isEmpty(entity.auditStatus)) {
                //未核对
                holder.tvRedPocketChecked.setVisibility(View.GONE);
                holder.tvReSubmit.setVisibility(View.GONE);
                holder.ivRedPocketOk.setVisibility(View.GONE);
            } else if(TextUtils.equals("1", entity.auditStatus)){
                //未核对
                holder.tvRedPocketChecked.setVisibility(View.GONE);
                holder.tvReSubmit.setVisibility(View.GONE);
                holder.ivRedPocketOk.setVisibility(View.GONE);
            } else if(TextUtils.equals("0", entity.auditResult)) {
                //已通过
                holder.tvRedPocketChecked.setVisibility(View.VISIBLE);
                holder.tvRedPocketChecked.setText(entity.arrivalMsg);
                holder.tvReSubmit.setVisibility(View.GONE);
                holder.ivRedPocketOk.setVisibility(View.VISIBLE);
            } else {
                //未通过
                holder.tvRedPocketChecked.setVisibility(View.GONE);
                holder.tvReSubmit.setVisibility(View.VISIBLE);
                holder.ivRedPocketOk.setVisibility(View.GONE);
                holder.tvReSubmit.setText("重新提交");         //重新提交
                // The click listener is attached only in this branch; the other branches hide
                // tvReSubmit, so an old listener left on a recycled row cannot be tapped.
                holder.tvReSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                        intent.putExtra("TaskDetailActivity_TYPE_EXTRA_KEY","1");
                        intent.putExtra("TaskDetailActivity_ID_EXTRA_KEY",entity.ytuId);
                        if (getArguments().getInt("mode") == TASK_SHOP_CURR || getArguments().getInt("mode") == TASK_SHOP_HIS) {
                            intent.putExtra("storeId",getArguments().getString("shopId"));
                        }
                        // Only the resubmit path adds this flag; a plain row tap opens the same
                        // detail screen without it.
                        intent.putExtra("TaskDetailActivity_BOOLEAN_IS_FORCE_CHANGE_TO_UNDO",true);
                        startActivity(intent);
                    }
                });
            }


            // Tapping a row opens the detail screen with type "1" and the row's ytuId.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    intent.putExtra("TaskDetailActivity_TYPE_EXTRA_KEY","1");
                    intent.putExtra("TaskDetailActivity_ID_EXTRA_KEY",entity.ytuId);
                    if (getArguments().getInt("mode") == TASK_SHOP_CURR || getArguments().getInt("mode") == TASK_SHOP_HIS) {
                        intent.putExtra("storeId",getArguments().getString("shopId"));
                    }
                    startActivity(intent);
                }
            });

            return convertView;
        }


        private class ViewHolder {
            TextView tvTaskTitle;
            TextView tvTime;
            TextView tvRedPocketChecked;
            TextView tvReSubmit;
            TextView tvTaskStatus;
            ImageView ivRedPocketOk;
        }
    }


    /**
     * Binds store tasks to item_task_list_shop, showing a colored status label and, for tasks not
     * yet done, the reward amount.
     */
    private class ShopTaskListAdapter extends BaseAdapter {

        private List<TaskListRespEntity.ResultBean.DataBean.ListBean> taskList;
        private LayoutInflater mInflater;

        public ShopTaskListAdapter(Activity activity, List<TaskListRespEntity.ResultBean.DataBean.ListBean> taskList){
            this.taskList = taskList;
            this.mInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return taskList == null? 0:taskList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null){
                convertView = mInflater.inflate(R.layout.item_task_list_shop,parent,false);
                holder = new ViewHolder();
                holder.tvTaskTitle = (TextView)convertView.findViewById(R.id.tv_task_title);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_task_duration_time);
                holder.tvTaskStatus = (TextView) convertView.findViewById(R.id.tv_task_status);
                holder.tvRewardMoney = (TextView) convertView.findViewById(R.id.tv_reward_money);
                holder.tvRewardMoneyUpText = (TextView) convertView.findViewById(R.id.tv_reward_money_up_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TaskListRespEntity.ResultBean.DataBean.ListBean entity = taskList.get(position);
            // The status label is always shown; each branch below sets its text, color and
            // background so recycled rows never show stale styling.
            holder.tvTaskStatus.setVisibility(View.VISIBLE);

            holder.tvTaskTitle.setText(entity.taskName);
            holder.tvTime.setText(entity.startTime + "~" + entity.endTime);


            // Same branch order as the personal adapter. Only an empty auditStatus shows the
            // reward, formatted by PriceTool with a yuan sign. INVISIBLE hides the reward in the
            // other states while keeping its layout space.
            if(TextUtils.isEmpty(entity.auditStatus)) {
                //待完成
                holder.tvTaskStatus.setText("待完成");
                holder.tvTaskStatus.setTextColor(getActivity().getResources().getColor(R.color.task_list_btn_yellow));
                holder.tvTaskStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_yellow);
                holder.tvRewardMoney.setVisibility(View.VISIBLE);
                holder.tvRewardMoneyUpText.setVisibility(View.VISIBLE);
                holder.tvRewardMoney.setText("￥" + PriceTool.format(entity.money));
            } else if(TextUtils.equals("1", entity.auditStatus)) {
                //待审核
                holder.tvTaskStatus.setText("待审核");
                holder.tvTaskStatus.setTextColor(getActivity().getResources().getColor(R.color.task_list_btn_yellow));
                holder.tvTaskStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_yellow);
                holder.tvRewardMoney.setVisibility(View.INVISIBLE);
                holder.tvRewardMoneyUpText.setVisibility(View.INVISIBLE);
            } else if(TextUtils.equals("0", entity.auditResult)){
                //通过
                holder.tvTaskStatus.setText("合格");                //通过
                holder.tvTaskStatus.setTextColor(getActivity().getResources().getColor(R.color.task_list_btn_green));
                holder.tvTaskStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_green);
                holder.tvRewardMoney.setVisibility(View.INVISIBLE);
                holder.tvRewardMoneyUpText.setVisibility(View.INVISIBLE);
            } else {
                //不通过
                holder.tvTaskStatus.setText("不合格");                           //不通过
                holder.tvTaskStatus.setTextColor(getActivity().getResources().getColor(R.color.task_list_btn_red));
                holder.tvTaskStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_red);
                holder.tvRewardMoney.setVisibility(View.INVISIBLE);
                holder.tvRewardMoneyUpText.setVisibility(View.INVISIBLE);
            }


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                     // The current-tasks mode opens detail by taskId with type "0"; the past-tasks
                     // mode opens by ytuId with type "1".
                     if (getArguments().getInt("mode") == TASK_SHOP_CURR) {
                        intent.putExtra("TaskDetailActivity_TYPE_EXTRA_KEY","0");
                         intent.putExtra("TaskDetailActivity_ID_EXTRA_KEY",entity.taskId);
                    } else {
                         intent.putExtra("TaskDetailActivity_TYPE_EXTRA_KEY","1");
                         intent.putExtra("TaskDetailActivity_ID_EXTRA_KEY",entity.ytuId);
                    }
                    // The store id is always passed here; it is null when "shopId" was never set.
                    intent.putExtra("storeId",getArguments().getString("shopId"));
                    startActivity(intent);
                }
            });

            return convertView;
        }


        /**
         * Caches the five child views of a shop row so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView tvTaskTitle;
            TextView tvTime;
            TextView tvTaskStatus;
            TextView tvRewardMoney;
            TextView tvRewardMoneyUpText;
        }
    }
}
