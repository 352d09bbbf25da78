/*
 * Shows one store visit: a header with the store's details, purchase totals and visit schedule, a
 * list of visit tasks, and a button that ends the visit. Store details come from the host
 * activity's intent extras, while tasks, amounts, schedule, binding count and finish results come
 * from RSAUploadTask requests. Each request is matched to its reply by protocol type in
 * onHttpSuccess. Loading the task list triggers the order-amount request, and that reply may show
 * the channel confirmation. The finish request stops the in-store timer, posts list-refresh events
 * and closes the host activity.
 */
package com.veltanex.yrt.feas.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaiFangGenJinJiLuActivity;
import com.veltanex.yrt.feas.activity.BindLinesActivity;
import com.veltanex.yrt.feas.activity.CustOrderDetailActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.LiHuoActivity;
import com.veltanex.yrt.feas.activity.StorePhotoActivity;
import com.veltanex.yrt.feas.activity.VisitClpzListActivity;
import com.veltanex.yrt.feas.activity.VisitSdwtfkActivity;
import com.veltanex.yrt.feas.activity.WeiXuQianYuanYinActivity;
import com.veltanex.yrt.feas.adapter.VisitDetailAdapter;
import com.veltanex.yrt.feas.bean.ChangeCustInfoEvent;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.BindingNumberEntity;
import com.veltanex.yrt.feas.network.response.GetOrderAmountEntity;
import com.veltanex.yrt.feas.network.response.GetTagAndVisitEntity;
import com.veltanex.yrt.feas.network.response.VisitDetailEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.VisitListEvent;
import com.veltanex.yrt.feas.tools.VisitTimeUtil;
import com.lvfq.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 拜访详情
 */
public class VisitDetailFragment extends BaseHttpFragment implements View.OnClickListener, OnRefreshListener {
    /**
     * Intent extra keys, read from the host activity's intent and reused as keys when starting the
     * task screens.
     */
    public static final String STORE_ID = "storeId";
    public static final String STORE_NAME = "storeName";
    public static final String STORE_CODE = "storeCode";
    public static final String CUSTOMER_USER_ID = "customerUserId";
    public static final String STORE_IMAGE = "storeImage";
    public static final String STORE_PHONE = "storePhone";
    public static final String STORE_ADDRESS = "storeAddress";
    public static final String STORE_LAST_TIME = "storeLastTime";
    public static final String VISIT_LOG_ID = "visitLogId";
    public static final String TAG = "tag";
    public static final String CHECKCHANNEL = "checkChannel";
    public static final String PLATFORMCHANNELNAME = "platformChannelName";
    /**
     * Root layout that holds the refresh layout, list, enlarged-picture overlay and submit button;
     * headView is inflated separately and attached to the list as its header in initData.
     */
    private View view;
    private View headView;
    SmartRefreshLayout smartRefreshLayout;
    private ListView listView;
    private List<String> taskLists;
    private LinearLayout llJhl;
    private ImageView imgBigPic;
    private TextView tvCustName;
    private TextView tvCustId;
    private TextView tvCustAddress;
    private TextView tvCustPhone;
    private TextView tvCustTag;
    private TextView tvLsjhl;
    private TextView tvSyjhl;
    private TextView tvByjhl;
    private TextView tvSubmit;
    private LinearLayout llBigPic;
    private TextView tvLastTime;
    private DisplayImageOptions imageOptions;
    private ImageView imgCustPic;
    private TextView tvSetFirstTime;
    private TextView tvSetInterval;
    /**
     * Interval choices in days for the wheel picker. They are filled only when a GET_TAG_AND_VISIT
     * reply succeeds with data.
     */
    private List<String> visitIntervalList = new ArrayList<>();
    /**
     * Values last chosen in the pickers. They are kept so the SAVE_VISIT_CONFIG reply can copy the
     * saved value into its label, and a blank value leaves that label as it is.
     */
    private String selectFirstTime = "";
    private String selectVisitInterval = "";
    /**
     * Set by the order rows just before requestNetworkBindingNumber, and read when the
     * BINDING_NUMBER reply arrives to tag the product screen.
     */
    private String intentJydd;
    private TextView tvStayTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts are inflated here so initView can look up views in either. initView must
        // run before onViewCreated, which hands tvStayTime to the timer.
        view = inflater.inflate(R.layout.fragment_visit_detail, null);
        headView = inflater.inflate(R.layout.fragment_visit_detail_listview_headview, null);
        // Guarded because EventBus throws when an already registered subscriber registers again,
        // for example if the view is recreated for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The in-store start time is written only when the stored value is 0, so re-entering the
        // screen keeps the first entry time. For example, a stored 0 becomes the current millis,
        // and a stored nonzero value stays as it is.
        long inTime = PreferenceSettings.getSettingLong(getActivity(),
                PreferenceSettings.SettingsField.INTO_STORE_SY_TIME, 0L);
        if (inTime == 0) {
            PreferenceSettings.setSettingLong(getActivity(),
                    PreferenceSettings.SettingsField.INTO_STORE_SY_TIME, System.currentTimeMillis());
        }
        // tvStayTime was found in initView; the timer updates this header label.
        new VisitTimeUtil(getActivity(), tvStayTime).startTiming();

        // Two independent requests: the task list (which later triggers the order amounts) and the
        // store's visit schedule. Each one's reply is handled by its own branch in onHttpSuccess.
        requestNetWork();
        requestNetworkGetTag();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String strEvent) {
        if (!isAdded()) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
    }

    @Subscribe
    public void onEvent(ChangeCustInfoEvent changeInfo) {
        if(changeInfo == null){
            return;
        }
        // Copies the edited customer fields into the header. The tag is shown as sent, without the
        // placeholder initData uses for an empty tag.
        tvCustName.setText(changeInfo.storeName);
        tvCustTag.setText(changeInfo.tag);
        tvCustAddress.setText(changeInfo.address);
        tvCustPhone.setText(changeInfo.mobile);

        //刷新tab
        if (TextUtils.equals("0", getActivity().getIntent().getStringExtra("fromWhere"))) {
            // fromWhere names the list screen that opened this one: "0", "1" and "2" each refresh
            // a single list.
            EventBus.getDefault().post(new VisitListEvent("TodayVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
        } else if (TextUtils.equals("1", getActivity().getIntent().getStringExtra("fromWhere"))) {
            EventBus.getDefault().post(new VisitListEvent("AllVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
        } else if (TextUtils.equals("2", getActivity().getIntent().getStringExtra("fromWhere"))) {
            EventBus.getDefault().post(new VisitListEvent("VisitListActivity_refresh", "", "", "", null, "", "", "", "", ""));
        } else {
            // Any other value, null included, posts all three refresh events, so every list that
            // may be showing this store reloads.
            EventBus.getDefault().post(new VisitListEvent("TodayVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
            EventBus.getDefault().post(new VisitListEvent("AllVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
            EventBus.getDefault().post(new VisitListEvent("VisitListActivity_refresh", "", "", "", null, "", "", "", "", ""));
        }
    }

    private void initView() {
        //判空处理
        if (!isAdded()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Shared by the small header picture and the enlarged overlay. The same placeholder is
        // used while loading, for an empty URI and on failure, and images are cached in memory and
        // on disk.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture).showImageForEmptyUri(R.drawable.default_picture).showImageOnFail(R.drawable.default_picture).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).cacheInMemory(true).build();

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);

        // The whole customer block routes its clicks through onClick, but onClick has no case for
        // this id, so the tap falls to the default branch.
        headView.findViewById(R.id.fragment_visit_detail_lv_headview_cust_layout).setOnClickListener(this);

        imgCustPic = (ImageView) headView.findViewById(R.id.fragment_visit_detail_lv_headview_cust_img);
        tvCustName = (TextView) headView.findViewById(R.id.fragment_visit_detail_lv_headview_cust_name);
        tvCustId = (TextView) headView.findViewById(R.id.fragment_visit_detail_lv_headview_cust_id);
        tvCustTag = (TextView) headView.findViewById(R.id.fragment_visit_detail_lv_headview_cust_tag);
        tvCustAddress = (TextView) headView.findViewById(R.id.fragment_visit_detail_lv_headview_cust_address);
        tvCustPhone = (TextView) headView.findViewById(R.id.fragment_visit_detail_lv_headview_cust_phone);
        tvLastTime = (TextView) headView.findViewById(R.id.visitlist_mapview_layout_cus_last_time);
        tvSetFirstTime = (TextView) headView.findViewById(R.id.fragment_visit_detail_lv_headview_set_first_time);
        tvSetInterval = (TextView) headView.findViewById(R.id.fragment_visit_detail_lv_headview_set_interval);

        llJhl = (LinearLayout) headView.findViewById(R.id.fragment_visit_detail_jhl_layout);
        // Opens the store's order detail with the STORE_ID extra passed on under the key that
        // screen reads.
        llJhl.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CustOrderDetailActivity.class);
            intent.putExtra("CustOrderDetailActivitySTORE_ID", getActivity().getIntent().getStringExtra(STORE_ID));
            UiUtils.startActivity(getActivity(), intent);
        });
        tvLsjhl = (TextView) headView.findViewById(R.id.fragment_visit_detail_lsjhl);
        tvSyjhl = (TextView) headView.findViewById(R.id.fragment_visit_detail_syjhl);
        tvByjhl = (TextView) headView.findViewById(R.id.fragment_visit_detail_byjhl);
        // Full-screen overlay for the enlarged store picture. Tapping it hides it again through
        // onClick.
        llBigPic = (LinearLayout) view.findViewById(R.id.fragment_visit_detail_big_pic_layout);
        llBigPic.setOnClickListener(this);
        imgBigPic = (ImageView) view.findViewById(R.id.fragment_visit_detail_big_pic);
        listView = (ListView) view.findViewById(R.id.fragment_visit_detail_lv);
        tvSubmit = (TextView) view.findViewById(R.id.fragment_visit_detail_submit);
        tvSubmit.setOnClickListener(this);

        // Must be assigned before onViewCreated starts VisitTimeUtil with this view.
        tvStayTime = (TextView) headView.findViewById(R.id.tv_stay_time);
    }

    /**
     * Task list request. The store code is sent as customerId, and a progress indicator is shown
     * before the task runs. The reply lands in the GET_VISIT_TASK_LIST branch, and pull-to-refresh
     * repeats this same request.
     */
    public void requestNetWork() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("customerId", getActivity().getIntent().getStringExtra(STORE_CODE));

        RSAUploadTask mUploadTask = new RSAUploadTask(Protocol.ProtocolType.GET_VISIT_TASK_LIST, map, VisitDetailEntity.class);
        setProgressShown(true);
        mUploadTask.execute();
    }

    /**
     * Sent only after a successful task-list reply with data. Its reply fills the three amount
     * labels and then runs the channel check.
     */
    public void requestNetWorkGetOrderAmount() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("storeId", getActivity().getIntent().getStringExtra(STORE_ID));

        RSAUploadTask mUploadTask = new RSAUploadTask(Protocol.ProtocolType.GETORDERAMOUNT, map, GetOrderAmountEntity.class);
        setProgressShown(true);
        mUploadTask.execute();
    }

    /**
     * 获取门店打标
     */
    private void requestNetworkGetTag() {
        // The reply sets the first-visit date and interval labels, and enables their pickers only
        // when a value is missing.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("storeId", getActivity().getIntent().getStringExtra(STORE_ID));

        RSAUploadTask mUploadTask = new RSAUploadTask(Protocol.ProtocolType.GET_TAG_AND_VISIT, map, GetTagAndVisitEntity.class);
        setProgressShown(true);
        mUploadTask.execute();
    }

    /**
     * Either argument may be blank. The date picker sends only a date, and the interval wheel
     * sends only an interval. The store is identified by both STORE_ID and STORE_CODE.
     */
    private void requestNetworkSaveVisitConfig(String selectFirstTime, String selectVisitInterval) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("storeId", getActivity().getIntent().getStringExtra(STORE_ID));
        map.put("colaNum", getActivity().getIntent().getStringExtra(STORE_CODE));
        map.put("firstVisitDate", selectFirstTime);
        map.put("visitInterval", selectVisitInterval);

        RSAUploadTask mUploadTask = new RSAUploadTask(Protocol.ProtocolType.SAVE_VISIT_CONFIG, map, BaseEntity.class);
        setProgressShown(true);
        mUploadTask.execute();
    }

    /**
     * 门店已绑定数量
     */
    private void requestNetworkBindingNumber() {
        // Asks how many brand lines the store is bound to. The reply decides between opening the
        // product screen and offering to bind lines.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("storeId", getActivity().getIntent().getStringExtra(STORE_ID));

        RSAUploadTask mUploadTask = new RSAUploadTask(Protocol.ProtocolType.BINDING_NUMBER, map, BindingNumberEntity.class);
        setProgressShown(true);
        mUploadTask.execute();
    }

    /**
     * Ends the visit identified by VISIT_LOG_ID for this store code. On success the reply stops
     * the timer and closes the host activity.
     */
    public void requestNetWorkFinish() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("customerId", getActivity().getIntent().getStringExtra(STORE_CODE));
        map.put("visitId", getActivity().getIntent().getStringExtra(VISIT_LOG_ID));

        RSAUploadTask mUploadTask = new RSAUploadTask(Protocol.ProtocolType.FINISH_VISIT, map,
                VisitDetailEntity.class);
        setProgressShown(true);
        mUploadTask.execute();
    }

    /**
     * 校验渠道标签
     */
    public void requestNetWorkCheckChannel() {
        // Sent when the user confirms the shown channel is correct. The reply only shows the
        // server message or goes through updateAndLogin.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("storeCode", getActivity().getIntent().getStringExtra(STORE_CODE));

        RSAUploadTask mUploadTask = new RSAUploadTask(Protocol.ProtocolType.CHECKCHANNEL, map, BaseEntity.class);
        setProgressShown(true);
        mUploadTask.execute();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestNetWork();
    }

    /**
     * Each protocol type is handled by its own if block, and only the block matching the type
     * runs. The result is cast to the entity class the request was built with. Code "0" means
     * success, and any other code goes to UiUtils.updateAndLogin with the server message.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        //判空处理
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if (type.equals(Protocol.ProtocolType.GET_VISIT_TASK_LIST)) {
            VisitDetailEntity entity = (VisitDetailEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                // The spinner stops here on code "0" and in the else branch below.
                // setNoMoreData(false) resets the footer state on each reload.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(false);
                if (entity.data != null) {
                    // The list is kept for initData and for the row click handler, which reads it
                    // by position.
                    taskLists = entity.data;
                    initData();

                    //拜访任务获取成功后，请求该客户下本人的 历史订货量、上月订货量、本月订货量
                    requestNetWorkGetOrderAmount();
                }
            } else {
                smartRefreshLayout.finishRefresh();
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

        if (type.equals(Protocol.ProtocolType.GETORDERAMOUNT)) {
            GetOrderAmountEntity entity = (GetOrderAmountEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                // Each amount is shown with a 元 suffix, for example allAmount 1200 becomes
                // "1200元". When data is null the labels keep their layout text.
                if (entity.data != null) {
                    //历史
                    tvLsjhl.setText(entity.data.allAmount + "元");
                    //上月
                    tvSyjhl.setText(entity.data.lastMonthAmount + "元");
                    //本月
                    tvByjhl.setText(entity.data.currentMonthAmount + "元");
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
            //校验渠道标签
            if (TextUtils.equals("0", getActivity().getIntent().getStringExtra(CHECKCHANNEL))) {
                // This channel check runs after every order-amount reply, whether or not its code
                // was "0", and only when the CHECKCHANNEL extra is "0". With no channel name
                // stored, a single dialog sends the user to edit the customer.
                if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra(PLATFORMCHANNELNAME))) {
                    UiUtils.showDialog(getActivity(), "提示", "当前客户未维护渠道标签，请修改客资", view -> {
                        Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                        intent.putExtra("key_title", "修改客户");
                        intent.putExtra("key_class", AddCustomerFragment.class.getName());
                        intent.putExtra("AddCustomerFragmentFROM_EDIT", "true");
                        intent.putExtra("AddCustomerFragmentLSTORE_CODE", getActivity().getIntent().getStringExtra(STORE_CODE));
                        UiUtils.startActivity(getActivity(), intent);
                    });
                } else {
                    // With a channel name stored, the user is asked to confirm it. The callback is
                    // registered through UiUtils.setCallback right after the dialog is shown.
                    UiUtils.showDialogTwoBtn(getActivity(), "渠道信息确认", "客户当前渠道为" + getActivity().getIntent().getStringExtra(PLATFORMCHANNELNAME) + "，是否准确？", "去修改", "准确");
                    // The left button opens the edit-customer screen with the same extras as the
                    // single-button dialog. The right button sends the channel confirmation
                    // request.
                    UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                        @Override
                        public void leftClickListener() {
                            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                            intent.putExtra("key_title", "修改客户");
                            intent.putExtra("key_class", AddCustomerFragment.class.getName());
                            intent.putExtra("AddCustomerFragmentFROM_EDIT", "true");
                            intent.putExtra("AddCustomerFragmentLSTORE_CODE", getActivity().getIntent().getStringExtra(STORE_CODE));
                            UiUtils.startActivity(getActivity(), intent);
                        }

                        @Override
                        public void rightClickListener() {
                            requestNetWorkCheckChannel();
                        }

                        @Override
                        public void rightClickListener(String data) {
                        }
                    });
                }
            }

        }

        // Reply to the channel confirmation sent from the right button of the dialog above.
        if (type.equals(Protocol.ProtocolType.CHECKCHANNEL)) {
            BaseEntity entity = (BaseEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                UiUtils.showCrouton(getActivity(), entity.message);
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

        // A missing data object returns early, leaving both schedule labels and their click
        // handling as the layout defines them.
        if (type == Protocol.ProtocolType.GET_TAG_AND_VISIT) {
            GetTagAndVisitEntity res = (GetTagAndVisitEntity) result;
            if (TextUtils.equals(res.code, "0")) {

                if (res.data == null) {
                    return;
                }
                // Fixed interval choices in days. Wheel index 0 is "7", and index 4 is "35".
                visitIntervalList.add("7");
                visitIntervalList.add("14");
                visitIntervalList.add("21");
                visitIntervalList.add("28");
                visitIntervalList.add("35");

                // A stored date is shown as is and its label gets no listener, so the date picker
                // can only open while the value is unset. For example, an empty firstVisitDate
                // shows "请选择" and becomes tappable.
                tvSetFirstTime.setText(TextUtils.isEmpty(res.data.firstVisitDate) ? "请选择" : res.data.firstVisitDate);
                if (TextUtils.isEmpty(res.data.firstVisitDate)) {
                    tvSetFirstTime.setOnClickListener(this);
                }
                // An interval of "14" is shown as "14天" and stays untappable, while an empty
                // interval shows "请选择" and attaches the listener.
                tvSetInterval.setText(!TextUtils.isEmpty(res.data.visitInterval) ? res.data.visitInterval + "天" : "请选择");
                if (TextUtils.isEmpty(res.data.visitInterval)) {
                    tvSetInterval.setOnClickListener(this);
                }
            } else {
                if (getActivity() != null && isAdded()) {
                    UiUtils.updateAndLogin(res.code, res.message, getActivity());
                }
            }
        }

        // After a successful save, the label takes the picked value. Because onClick only opens a
        // picker while its label reads "请选择", a saved value cannot be picked again on this screen.
        if (type == Protocol.ProtocolType.SAVE_VISIT_CONFIG) {
            BaseEntity entity = (BaseEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                UiUtils.showCrouton(getActivity(), entity.message);

                // Each picker clears or leaves blank the other value, so only the field just saved
                // is rewritten. For example, picking interval "21" sends firstVisitDate "" and, on
                // success, sets only the interval label to "21天".
                if (!TextUtils.isEmpty(selectFirstTime)) {
                    tvSetFirstTime.setText(selectFirstTime);
                }
                if (!TextUtils.isEmpty(selectVisitInterval)) {
                    tvSetInterval.setText(selectVisitInterval + "天");
                }
            } else {
                if (getActivity() != null && isAdded()) {
                    UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
                }
            }
        }

        // Reply to the binding-count request started by the 代下单 or 建议订单 rows.
        if (type == Protocol.ProtocolType.BINDING_NUMBER) {
            BindingNumberEntity entity = (BindingNumberEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                // Any positive count opens the product screen titled with the store name shown in
                // the header. The store code is sent as the product store id, and
                // product_is_only_look is "0".
                if (entity.data > 0) {
                    //已绑定品牌线路，则跳转至选品界面
                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    intent.putExtra("key_title", tvCustName.getText().toString());
                    intent.putExtra("key_class", ProductFragmentNew.class.getName());
                    intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra(STORE_CODE));
                    intent.putExtra("product_cus_name", tvCustName.getText().toString());
                    intent.putExtra("product_is_only_look", "0");

                    // intentJydd holds what the tapped row set: "" for 代下单, "true" for 建议订单.
                    intent.putExtra("ProductFragment_FROM_JYDD", intentJydd);

                    UiUtils.startActivity(getActivity(), intent);

                } else {
                    //0，未绑定品牌线路
                    UiUtils.showDialogTwoBtnCallBack(getActivity(), "当前店铺未绑定任何品牌商线路，是否去绑定？", "去绑定", "取消");
                    // A count of 0 or less offers to bind lines. Only rightClickListener acts,
                    // opening the line binding screen for this STORE_ID, and leftClickListener
                    // does nothing.
                    UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                        @Override
                        public void leftClickListener() {

                        }

                        @Override
                        public void rightClickListener() {
                            Intent intent = new Intent(getActivity(), BindLinesActivity.class);
                            intent.putExtra("storeId", getActivity().getIntent().getStringExtra(STORE_ID));
                            UiUtils.startActivity(getActivity(), intent);
                        }

                        @Override
                        public void rightClickListener(String data) {

                        }
                    });
                }

            } else {
                if (getActivity() != null && isAdded()) {
                    UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
                }
            }
        }

        // The finish request was built with VisitDetailEntity, and here it is read through its
        // BaseEntity code and message.
        if (type.equals(Protocol.ProtocolType.FINISH_VISIT)) {
            BaseEntity entity = (BaseEntity) result;
            if (TextUtils.equals(entity.code, "0")) {

                UiUtils.showCrouton(getActivity(), entity.message);
                // The timer is stopped and the finish time stored before the activity closes, so
                // the stored times bracket the visit.
                VisitTimeUtil.closeTiming(getActivity());
                PreferenceSettings.setSettingLong(getActivity(),
                        PreferenceSettings.SettingsField.FINISH_STORE_SY_TIME, System.currentTimeMillis());

                // The same fromWhere routing as in the ChangeCustInfoEvent handler: one refresh
                // event for "0", "1" or "2", and all three for any other value.
                if (TextUtils.equals("0", getActivity().getIntent().getStringExtra("fromWhere"))) {
                    EventBus.getDefault().post(new VisitListEvent("TodayVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                } else if (TextUtils.equals("1", getActivity().getIntent().getStringExtra("fromWhere"))) {
                    EventBus.getDefault().post(new VisitListEvent("AllVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                } else if (TextUtils.equals("2", getActivity().getIntent().getStringExtra("fromWhere"))) {
                    EventBus.getDefault().post(new VisitListEvent("VisitListActivity_refresh", "", "", "", null, "", "", "", "", ""));
                } else {
                    EventBus.getDefault().post(new VisitListEvent("TodayVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                    EventBus.getDefault().post(new VisitListEvent("AllVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                    EventBus.getDefault().post(new VisitListEvent("VisitListActivity_refresh", "", "", "", null, "", "", "", "", ""));
                }
                // Closing the host activity ends this screen only after a successful finish. A
                // failure keeps the user here with the message.
                getActivity().finish();
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

    }

    @Override
    protected void onHttpFailure(String resultCode, String errorMsg) {
        super.onHttpFailure(resultCode, errorMsg);
        // Every failed request stops the refresh spinner, including failures of requests that
        // never started a pull-to-refresh.
        smartRefreshLayout.finishRefresh();
    }

    private void initData() {
        // Runs on every successful task-list reply, so each refresh rewrites the stay time and the
        // header fields from the intent extras.
        tvStayTime.setText("在店时间：" + VisitTimeUtil.getInStoreTime());
        // The header is removed before it is added again below, so repeated refreshes do not stack
        // copies of it above the list.
        listView.removeHeaderView(headView);
        ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), getActivity().getIntent().getStringExtra
                (STORE_IMAGE)), imgCustPic, imageOptions);
        // Tapping the small picture loads the same image into the overlay and shows it. The
        // overlay is hidden again through onClick.
        imgCustPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), getActivity().getIntent().getStringExtra
                        (STORE_IMAGE)), imgBigPic, imageOptions);
                llBigPic.setVisibility(View.VISIBLE);
            }
        });
        tvCustName.setText(getActivity().getIntent().getStringExtra(STORE_NAME));
        tvCustId.setText(getActivity().getIntent().getStringExtra(STORE_CODE));
        // An empty or missing TAG extra shows "暂未更新渠道标签" instead of a blank label.
        tvCustTag.setText(TextUtils.isEmpty(getActivity().getIntent().getStringExtra(TAG)) ? "暂未更新渠道标签" : getActivity().getIntent().getStringExtra(TAG));
        tvCustAddress.setText(getActivity().getIntent().getStringExtra(STORE_ADDRESS));
        tvCustPhone.setText(getActivity().getIntent().getStringExtra(STORE_PHONE));
        // The last-visit line is written only when the extra is non-empty, otherwise the label
        // keeps its layout text.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(STORE_LAST_TIME))) {
            tvLastTime.setText("最近拜访：" + getActivity().getIntent().getStringExtra(STORE_LAST_TIME));
        }
        // The header is added as not selectable, and it is added before setAdapter. Because the
        // header takes list position 0, task rows start at position 1.
        listView.addHeaderView(headView, null, false);
        VisitDetailAdapter adapter = new VisitDetailAdapter(getActivity(), taskLists);
        listView.setAdapter(adapter);
        // A tap acts only while UiUtils.isClickEnable is true, and UiUtils.continuousClicks is
        // called before acting. The row's task text, found at taskLists index position - 1,
        // chooses the screen to open, and unmatched texts do nothing.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            if (UiUtils.isClickEnable) {
                UiUtils.continuousClicks();

                // 列表带头部，position 需减 1 对应任务项
                switch (taskLists.get(position - 1)) {
                    // Rows that open a screen pass along the store code, the name currently shown
                    // in the header and the visit id. Some of them also pass STORE_ID.
                    case "陈列拍照":
                        Intent intent0 = new Intent(getActivity(), VisitClpzListActivity.class);
                        intent0.putExtra(STORE_CODE, getActivity().getIntent().getStringExtra(STORE_CODE));
                        intent0.putExtra(STORE_NAME, tvCustName.getText().toString());
                        intent0.putExtra(VisitDetailFragment.VISIT_LOG_ID, getActivity().getIntent().getStringExtra(VISIT_LOG_ID));
                        UiUtils.startActivity(getActivity(), intent0);
                        break;
                    case "商品调研":
                        Intent intent3 = new Intent(getActivity(), GeneralSubActivity.class);
                        intent3.putExtra("key_title", tvCustName.getText().toString());
                        intent3.putExtra("key_class", GoodsSurveyFragment.class.getName());
                        intent3.putExtra("GoodsSurveyFragment_CUSTOMER_ID", getActivity().getIntent().getStringExtra(STORE_CODE));
                        intent3.putExtra(VISIT_LOG_ID, getActivity().getIntent().getStringExtra(VISIT_LOG_ID));

                        UiUtils.startActivity(getActivity(), intent3);
                        break;

                    // The two order rows do not navigate directly. They record which kind of order
                    // was tapped and ask for the binding count, and the BINDING_NUMBER reply opens
                    // the product screen or the binding prompt.
                    case "代下单":
                        intentJydd = "";
                        requestNetworkBindingNumber();
                        break;

                    case "建议订单":
                        intentJydd = "true";
                        requestNetworkBindingNumber();
                        break;

                    case "店内拍照":
                        Intent intent5 = new Intent(getActivity(), StorePhotoActivity.class);
                        intent5.putExtra(STORE_CODE, getActivity().getIntent().getStringExtra(STORE_CODE));
                        intent5.putExtra(STORE_NAME, tvCustName.getText().toString());
                        intent5.putExtra(VisitDetailFragment.VISIT_LOG_ID, getActivity().getIntent().getStringExtra(VISIT_LOG_ID));
                        UiUtils.startActivity(getActivity(), intent5);
                        break;
                    case "售点问题反馈":
                        Intent intent6 = new Intent(getActivity(), VisitSdwtfkActivity.class);
                        intent6.putExtra(STORE_ID, getActivity().getIntent().getStringExtra(STORE_ID));
                        intent6.putExtra(STORE_CODE, getActivity().getIntent().getStringExtra(STORE_CODE));
                        intent6.putExtra(STORE_NAME, tvCustName.getText().toString());
                        intent6.putExtra(VisitDetailFragment.VISIT_LOG_ID, getActivity().getIntent().getStringExtra(VISIT_LOG_ID));
                        UiUtils.startActivity(getActivity(), intent6);
                        break;
                    case "拜访跟进记录":
                        Intent intent7 = new Intent(getActivity(), BaiFangGenJinJiLuActivity.class);
                        intent7.putExtra(STORE_ID, getActivity().getIntent().getStringExtra(STORE_ID));
                        intent7.putExtra(STORE_CODE, getActivity().getIntent().getStringExtra(STORE_CODE));
                        intent7.putExtra(STORE_NAME, tvCustName.getText().toString());
                        intent7.putExtra(VisitDetailFragment.VISIT_LOG_ID, getActivity().getIntent().getStringExtra(VISIT_LOG_ID));
                        UiUtils.startActivity(getActivity(), intent7);
                        break;
                    case "未续约原因":
                        //    未续约原因
                        Intent intent8 = new Intent(getActivity(), WeiXuQianYuanYinActivity.class);
                        intent8.putExtra(STORE_ID, getActivity().getIntent().getStringExtra(STORE_ID));
                        intent8.putExtra(STORE_CODE, getActivity().getIntent().getStringExtra(STORE_CODE));
                        intent8.putExtra(STORE_NAME, tvCustName.getText().toString());
                        intent8.putExtra(VisitDetailFragment.VISIT_LOG_ID, getActivity().getIntent().getStringExtra(VISIT_LOG_ID));
                        UiUtils.startActivity(getActivity(), intent8);
                        break;
                    case "理货任务":
                        //    理货
                        Intent intent9 = new Intent(getActivity(), LiHuoActivity.class);
                        intent9.putExtra(STORE_ID, getActivity().getIntent().getStringExtra(STORE_ID));
                        intent9.putExtra(STORE_CODE, getActivity().getIntent().getStringExtra(STORE_CODE));
                        intent9.putExtra(STORE_NAME, tvCustName.getText().toString());
                        intent9.putExtra(VisitDetailFragment.VISIT_LOG_ID, getActivity().getIntent().getStringExtra(VISIT_LOG_ID));
                        UiUtils.startActivity(getActivity(), intent9);
                        break;
                }
            }
        });

        // The submit button is styled and enabled only after a task list has loaded.
        tvSubmit.setBackgroundResource(R.drawable.shade_bg_true);
        tvSubmit.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id for the submit button, the enlarged-picture overlay and the two
        // schedule labels. Other ids fall through.
        switch (view.getId()) {
            case R.id.fragment_visit_detail_submit:
                //完成拜访
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    requestNetWorkFinish();
                }
                break;
            case R.id.fragment_visit_detail_big_pic_layout:
                //大图
                llBigPic.setVisibility(View.GONE);
                break;
            case R.id.fragment_visit_detail_lv_headview_set_first_time:
                //设置首次拜访时间
                if (TextUtils.equals("请选择", tvSetFirstTime.getText().toString())) {

                    // The picker returns a date formatted as yyyy-MM-dd. onTimeSelect only records
                    // it; the save request goes out when the picker is dismissed, and only if a
                    // date has been recorded. selectFirstTime is cleared only when an interval is
                    // picked. If a save fails, the label still reads "请选择", and dismissing a
                    // reopened picker resends the earlier date unless an interval was picked since.
                    DateUtils.alertTimerPickerSelectToady(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY,
                            "yyyy-MM-dd", "", new DateUtils.TimerPickerCallBack() {

                                @Override
                                public void onTimeSelect(String str) {
                                    selectFirstTime = str;
                                }

                                @Override
                                public void onPickerDismiss() {

                                    if (!TextUtils.isEmpty(selectFirstTime)) {
                                        requestNetworkSaveVisitConfig(selectFirstTime, "");
                                    }
                                }
                            });
                }
                break;
            case R.id.fragment_visit_detail_lv_headview_set_interval:
                //设置拜访间隔（天数）
                if (TextUtils.equals("请选择", tvSetInterval.getText().toString())) {

                    // The wheel starts at index 0 ("7"). Picking an entry stores the interval,
                    // clears selectFirstTime and saves only the interval. For example, index 1
                    // sends visitInterval "14".
                    DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) visitIntervalList, (wheelView, i) -> {
                        selectVisitInterval = visitIntervalList.get(i);
                        // Clearing the date keeps a later successful interval save from also
                        // rewriting the first-visit label with a stale date.
                        selectFirstTime = "";
                        requestNetworkSaveVisitConfig("", selectVisitInterval);
                    }, 0);

                }
                break;
            default:
                break;
        }
    }
}
