/*
 * Shows one follow-up store visit: a list header filled from the host activity's intent extras,
 * order totals fetched from the server, a running in-store timer, and four task rows that open
 * sub-screens or, for ordering, first query the store's bound lines. onCreateView inflates the
 * layout and header and binds views through initView; onViewCreated then saves a start time if
 * none exists, starts the timer, fills the header and list in initData and requests order amounts.
 * Submitting needs the JSON saved under STORE_ASSESS and EMPLOYEE_ASSESS in PreferenceSettings,
 * and requestNetWorkFinish sends those plus any GOODS_SPREAD data. onHttpSuccess routes every
 * response by protocol type; a successful finish clears the saved JSON, posts refresh strings on
 * EventBus and closes the activity.
 */
package com.veltanex.yrt.feas.manager;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BindLinesActivity;
import com.veltanex.yrt.feas.activity.CustOrderDetailActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.adapter.VisitDetailAdapter;
import com.veltanex.yrt.feas.fragment.BaseHttpFragment;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;
import com.veltanex.yrt.feas.manager.logs.GoodsSpreadCheckActivity;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.BindingNumberEntity;
import com.veltanex.yrt.feas.network.response.GetOrderAmountEntity;
import com.veltanex.yrt.feas.network.response.SuiFangFinishSubmitEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.VisitTimeUtil;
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
 * Description:随访详情 employeeId  employeeName
 */
public class SuiFangDetailFragment extends BaseHttpFragment implements View.OnClickListener, OnRefreshListener {
    /**
     * These keys are read from the host activity's intent and reused as extra keys when launching
     * task screens, so the sender and the launched screens must use the same strings.
     */
    public static final String LINE_NUM = "lineNum";
    public static final String CUSTOMER_USER_ID = "customerUserId";
    public static final String STORE_ID = "storeId";
    /**
     * Only forwarded as an intent extra to the store-assessment screen; it is never used for
     * logging here.
     */
    public static final String TAG = "tag";
    public static final String EMPLOYEE_ID = "employeeId";
    public static final String EMPLOYEE_NAME = "employeeName";
    public static final String VISIT_LOG_ID = "visitLogId";
    public static final String STORE_NAME = "storeName";
    public static final String STORE_CODE = "storeCode";
    public static final String STORE_IMAGE = "storeImage";
    public static final String STORE_ADDRESS = "storeAddress";
    public static final String STORE_PHONE = "storePhone";
    public static final String STORE_LAST_TIME = "storeLastTime";
    public static final String FIRST_VISIT_DATE = "firstVisitDate";
    public static final String VISIT_INTERVAL = "visitInterval";

    private View view;
    private View headView;
    private ListView listView;
    private TextView tvSubmit;
    private TextView tvCustName;
    private TextView tvCustId;
    private TextView tvCustAddress;
    private TextView tvCustPhone;
    private TextView tvLastTime;
    private TextView tvFirstTime;
    private TextView tvInterval;
    private TextView tvStayTime;
    private TextView tvLsjhl;
    private TextView tvSyjhl;
    private TextView tvByjhl;
    private ImageView imgCustPic;
    private ImageView imgBigPic;
    private LinearLayout llBigPic;
    /**
     * Built in initView and shared by the thumbnail and the enlarged image, so both show
     * default_picture while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Row labels for the task list; the item click handler switches on these exact strings, so a
     * renamed label needs its matching case changed too.
     */
    private List<String> taskLists;
    private List<String> visitIntervalList = new ArrayList<>();//拜访间隔
    private String selectFirstTime = "";
    private String selectVisitInterval = "";
    private LinearLayout llJhl;

    //SmartRefresh            
    SmartRefreshLayout smartRefreshLayout; 

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and returned as the fragment's view; the header is inflated
        // on its own because initData attaches it to the ListView.
        view = inflater.inflate(R.layout.fragment_suifang_detail, null);
        headView = inflater.inflate(R.layout.fragment_suifang_detail_listview_headview, null);
        // The check avoids registering twice if onCreateView runs again, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run after both inflations, since initView looks up widgets in both view and
        // headView.
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A start time is stored only when the saved value is 0, so a non-zero time already saved
        // is kept and revisiting this screen does not reset it.
        if (PreferenceSettings.getSettingLong(getActivity(), PreferenceSettings.SettingsField.INTO_STORE_SY_TIME, 0) == 0) {
            //没有进入上一个任务
            PreferenceSettings.setSettingLong(getActivity(), PreferenceSettings.SettingsField.INTO_STORE_SY_TIME, System.currentTimeMillis());
        }
        //进入当前任务
        new VisitTimeUtil(getActivity(), tvStayTime).startTiming();
        initData();
        // The response is handled in onHttpSuccess under GETORDERAMOUNT and fills the three amount
        // TextViews.
        requestNetWorkGetOrderAmount();
    }


    /**
     * Receives every String posted on the default EventBus, including the two refresh strings this
     * fragment posts itself.
     */
    @Subscribe
    public void onEvent(String msg) {
        if (isAdded()){
            getActivity();
        }
    }

    private void initView() {
        // When detached, binding is skipped and every view field stays null.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture)
                .showImageOnFail(R.drawable.default_picture)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .cacheInMemory(true).build();

        //SmartRefeshLayout
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off, so the user cannot trigger onRefresh by a gesture.
        smartRefreshLayout.setEnableRefresh(false);

        // Header widgets are looked up in headView, not in the fragment's root view.
        imgCustPic = (ImageView) headView.findViewById(R.id.fragment_suifang_detail_lv_headview_cust_img);
        tvCustName = (TextView) headView.findViewById(R.id.fragment_suifang_detail_lv_headview_cust_name);
        tvCustId = (TextView) headView.findViewById(R.id.fragment_suifang_detail_lv_headview_cust_id);
        tvCustAddress = (TextView) headView.findViewById(R.id.fragment_suifang_detail_lv_headview_cust_address);
        tvCustPhone = (TextView) headView.findViewById(R.id.fragment_suifang_detail_lv_headview_cust_phone);
        tvLastTime = (TextView) headView.findViewById(R.id.fragment_suifang_detail_lv_headview_last_time);
        tvFirstTime = (TextView) headView.findViewById(R.id.fragment_suifang_detail_lv_headview_first_visit_time);
        tvInterval = (TextView) headView.findViewById(R.id.fragment_suifang_detail_lv_headview_interval);
        tvStayTime = (TextView) headView.findViewById(R.id.fragment_suifang_detail_lv_headview_stay_time);

        llJhl = ((LinearLayout) headView.findViewById(R.id.fragment_visit_detail_jhl_layout));
        // Tapping the amounts area opens the order detail screen; the store id goes under the key
        // "CustOrderDetailActivitySTORE_ID", not STORE_ID.
        llJhl.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CustOrderDetailActivity.class);
            intent.putExtra("CustOrderDetailActivitySTORE_ID", getActivity().getIntent().getStringExtra(STORE_ID));
            UiUtils.startActivity(getActivity(), intent);
        });

        tvLsjhl = (TextView) headView.findViewById(R.id.fragment_visit_detail_lsjhl);
        tvSyjhl = (TextView) headView.findViewById(R.id.fragment_visit_detail_syjhl);
        tvByjhl = (TextView) headView.findViewById(R.id.fragment_visit_detail_byjhl);
        // Full-screen overlay for the enlarged store picture; a tap on it reaches onClick, which
        // hides it.
        llBigPic = (LinearLayout) view.findViewById(R.id.fragment_suifang_detail_big_pic_layout);
        llBigPic.setOnClickListener(this);

        imgBigPic = (ImageView) view.findViewById(R.id.fragment_suifang_detail_big_pic);
        listView = (ListView) view.findViewById(R.id.fragment_suifang_detail_lv);
        // Submit clicks go to onClick, which checks the saved assessments before sending.
        tvSubmit = (TextView) view.findViewById(R.id.fragment_suifang_detail_submit);
        tvSubmit.setOnClickListener(this);
    }

    //获取下单金额
    public void requestNetWorkGetOrderAmount() {
        // Only storeId is sent; the progress indicator is shown before execute and the result
        // arrives in onHttpSuccess as GetOrderAmountEntity.
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", getActivity().getIntent().getStringExtra(STORE_ID));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.GETORDERAMOUNT, map, GetOrderAmountEntity.class);
        setProgressShown(true);
        task.execute();
    }
    //结束随访

    public void requestNetWorkFinish() {
        Map<String, Object> map = new HashMap<>();
        // The visit is identified to the server by the VISIT_LOG_ID extra, sent as followVisitId.
        map.put("followVisitId", getActivity().getIntent().getStringExtra(VISIT_LOG_ID));

        String goodsSpreadJson = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.GOODS_SPREAD, "");
        // Goods-spread data is optional: when nothing is saved the storeFreightList key is left
        // out of the request.
        if (!TextUtils.isEmpty(goodsSpreadJson)) {
            List<SuiFangFinishSubmitEntity.StoreFreight> storeFreight = new Gson().fromJson(goodsSpreadJson, new TypeToken<List<SuiFangFinishSubmitEntity.StoreFreight>>() {
            }.getType());
            map.put("storeFreightList", storeFreight);
        }


        String storeAssessJson = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.STORE_ASSESS, "");
        // No emptiness check here; onClick calls this method only after both assessment strings
        // are non-empty.
        SuiFangFinishSubmitEntity.StoreAssess storeAssess = new Gson().fromJson(storeAssessJson, new TypeToken<SuiFangFinishSubmitEntity.StoreAssess>() {
        }.getType());
        map.put("storeAssess", storeAssess);


        String employeeAssessJson = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEE_ASSESS, "");
        SuiFangFinishSubmitEntity.EmployeeAssess employeeAssess = new Gson().fromJson(employeeAssessJson, new TypeToken<SuiFangFinishSubmitEntity.EmployeeAssess>() {
        }.getType());
        map.put("employeeAssess", employeeAssess);
        // The reply is parsed as BaseEntity and handled under FINISH_SUIFANG in onHttpSuccess.
        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.FINISH_SUIFANG, map, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }


    /**
     * Started only by the ordering row; the returned count decides whether the product screen or
     * the binding prompt appears.
     */
    private void requestNetworkBindingNumber() {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", getActivity().getIntent().getStringExtra(STORE_ID));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.BINDING_NUMBER, map, BindingNumberEntity.class);
        setProgressShown(true);
        task.execute();
    }


    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object returnObj) {
        super.onHttpSuccess(protocolType, returnObj);

        // The amount and finish branches run only while the fragment is attached, since they
        // update views and the activity.
        if (isAdded() && getActivity() != null) {
            if (protocolType.equals(Protocol.ProtocolType.GETORDERAMOUNT)) {
                GetOrderAmountEntity getOrderAmountEntity = (GetOrderAmountEntity) returnObj;
                if (TextUtils.equals(getOrderAmountEntity.code, "0")) {
                    // When data is null the amount fields keep their current text.
                    if (getOrderAmountEntity.data != null) {
                        // For example, an allAmount of 1200 is shown as "1200元"; the other two
                        // fields follow the same pattern.
                        tvLsjhl.setText(getOrderAmountEntity.data.allAmount + "元");
                        tvSyjhl.setText(getOrderAmountEntity.data.lastMonthAmount + "元");
                        tvByjhl.setText(getOrderAmountEntity.data.currentMonthAmount + "元");
                    }
                } else {
                    UiUtils.updateAndLogin(getOrderAmountEntity.code, getOrderAmountEntity.message, getActivity());
                }
            }
            if (protocolType.equals(Protocol.ProtocolType.FINISH_SUIFANG)) {
                BaseEntity baseEntity = (BaseEntity) returnObj;
                if (TextUtils.equals(baseEntity.code, "0")) {
                    UiUtils.showCrouton(getActivity(), baseEntity.message);

                    // The in-store timer is closed before the finish time is saved, ending this
                    // visit's timing.
                    VisitTimeUtil.closeTiming(getActivity());

                    //随访完成保存时间
                    PreferenceSettings.setSettingLong(getActivity(), PreferenceSettings.SettingsField.FINISH_STORE_SY_TIME, System.currentTimeMillis());

                    //清空终端评估，员工评估，铺货信息的保存的数据
                    PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.STORE_ASSESS, "");
                    // Emptying the three keys means the next visit's submit check fails until both
                    // assessments are saved again.
                    PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEE_ASSESS, "");
                    PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.GOODS_SPREAD, "");
                    //已完成
                    EventBus.getDefault().post("SuiFangListFragment_REFRESH");
                    // Subscribers match on these exact strings, so changing either one stops them
                    // from reacting.
                    EventBus.getDefault().post("ManagerSelectSuiFangLineActivity_refresh");

                    // Closing the host activity ends this visit screen once the finish is
                    // accepted.
                    getActivity().finish();
                } else {
                    UiUtils.updateAndLogin(baseEntity.code, baseEntity.message, getActivity());
                }
            }
        }
        // The binding count is handled outside the attachment check above; its error branch checks
        // attachment itself.
        if (protocolType == Protocol.ProtocolType.BINDING_NUMBER) {
            BindingNumberEntity bindingNumberEntity = (BindingNumberEntity) returnObj;
            if (TextUtils.equals(bindingNumberEntity.code, "0")) {
                // With data of 2, for example, GeneralSubActivity opens hosting
                // ProductFragmentNew, with the store code as product_store_id and "0" as
                // product_is_only_look; with 0 the binding prompt is shown instead.
                if (bindingNumberEntity.data > 0) {
                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    intent.putExtra("key_title", getActivity().getIntent().getStringExtra(STORE_NAME));
                    intent.putExtra("key_class", ProductFragmentNew.class.getName());
                    intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra(STORE_CODE));
                    intent.putExtra("product_cus_name", getActivity().getIntent().getStringExtra(STORE_NAME));
                    intent.putExtra("product_is_only_look", "0");
                    UiUtils.startActivity(getActivity(), intent);
                } else {
                    // The dialog is shown first and its callback set afterwards through
                    // UiUtils.setCallback; only the no-argument right-button callback acts,
                    // opening BindLinesActivity with the store id.
                    UiUtils.showDialogTwoBtnCallBack(getActivity(), "当前店铺未绑定任何品牌商线路，是否去绑定？", "去绑定", "取消");

                    UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                        @Override
                        public void rightClickListener() {
                            Intent intent = new Intent(getActivity(), BindLinesActivity.class);
                            intent.putExtra(STORE_ID, getActivity().getIntent().getStringExtra(STORE_ID));
                            UiUtils.startActivity(getActivity(), intent);
                        }

                        @Override
                        public void rightClickListener(String s) {

                        }

                        @Override
                        public void leftClickListener() {

                        }
                    });
                }

            } else {
                // Returns before touching the activity if the fragment has been detached while the
                // request was running.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                UiUtils.updateAndLogin(bindingNumberEntity.code, bindingNumberEntity.message, getActivity());
            }

        }

    }


    @Override
    protected void onHttpFailure(String protocolType, String error) {
        super.onHttpFailure(protocolType, error);

        // Stops the refresh indicator after a failed request.
        smartRefreshLayout.finishRefresh();
    }

    private void initData() {
        // The in-store time text comes from VisitTimeUtil before the timer started in
        // onViewCreated updates it.
        tvStayTime.setText("在店时间：" + VisitTimeUtil.getInStoreTime());
        // Removing the header first means running initData again does not attach a second copy.
        listView.removeHeaderView(headView);

        // The thumbnail URL is built by UiUtils.picPath from the STORE_IMAGE extra.
        ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), getActivity().getIntent().getStringExtra(STORE_IMAGE)), imgCustPic, imageOptions);
        imgCustPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the same picture into the overlay image and then shows the overlay.
                ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), getActivity().getIntent().getStringExtra(STORE_IMAGE)), imgBigPic, imageOptions);
                llBigPic.setVisibility(View.VISIBLE);
            }
        });
        tvCustName.setText(getActivity().getIntent().getStringExtra(STORE_NAME));
        tvCustId.setText(getActivity().getIntent().getStringExtra(STORE_CODE));
        tvCustAddress.setText(getActivity().getIntent().getStringExtra(STORE_ADDRESS));
        tvCustPhone.setText(getActivity().getIntent().getStringExtra(STORE_PHONE));
        // When no last-visit time was passed, the current date from DateUtils.sysDate is shown
        // instead.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(STORE_LAST_TIME))) {
            tvLastTime.setText("最近随访日期时间：" + getActivity().getIntent().getStringExtra(STORE_LAST_TIME));
        } else {
            tvLastTime.setText("最近随访日期时间：" + DateUtils.sysDate());

        }
        if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra(FIRST_VISIT_DATE))) {
            tvFirstTime.setText("首次拜访日：");
        } else {
            tvFirstTime.setText("首次拜访日：" + getActivity().getIntent().getStringExtra(FIRST_VISIT_DATE));
        }
        // The day suffix is added only when an interval is present: "7" gives "拜访间隔：7天", while a
        // missing value leaves just the label.
        tvInterval.setText("拜访间隔：" + (TextUtils.isEmpty(getActivity().getIntent().getStringExtra(VISIT_INTERVAL)) ? "" : getActivity().getIntent().getStringExtra(VISIT_INTERVAL) + "天"));
        // The header is added as non-selectable, so the first task row receives position 1 in the
        // click listener.
        listView.addHeaderView(headView, null, false);

        // The order of these adds sets each row's position, which the click handler maps back with
        // position - 1.
        taskLists = new ArrayList<>();
        taskLists.add("检查铺货");
        taskLists.add("终端评估");
        taskLists.add("员工评估");
        taskLists.add("代下单");


        VisitDetailAdapter<String> detailAdapter = new VisitDetailAdapter<String>(getActivity(), taskLists);
        listView.setAdapter(detailAdapter);

        // position - 1 skips the list header view
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            // UiUtils.isClickEnable and continuousClicks together drop rapid repeated taps.
            if (!UiUtils.isClickEnable) {
                return;
            }
            UiUtils.continuousClicks();
            // Tapping the first task row gives position 1, so taskLists.get(0) selects the
            // goods-spread case.
            switch (taskLists.get(position - 1)) {
                case "终端评估":
                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    intent.putExtra("key_title", taskLists.get(position - 1));
                    intent.putExtra("key_class", SuiFangStoreAssessFragment.class.getName());
                    intent.putExtra(STORE_ID, getActivity().getIntent().getStringExtra(STORE_ID));
                    intent.putExtra(STORE_CODE, getActivity().getIntent().getStringExtra(STORE_CODE));
                    intent.putExtra(STORE_NAME, getActivity().getIntent().getStringExtra(STORE_NAME));
                    // The TAG extra is passed through unchanged to the store-assessment screen.
                    intent.putExtra(TAG, getActivity().getIntent().getStringExtra(TAG));
                    UiUtils.startActivity(getActivity(), intent);
                    break;

                case "员工评估":
                    Intent intentEmployee = new Intent(getActivity(), GeneralSubActivity.class);
                    intentEmployee.putExtra("key_title", taskLists.get(position - 1));
                    intentEmployee.putExtra("key_class", SuiFangEmployeeAssessFragment.class.getName());
                    intentEmployee.putExtra(STORE_ID, getActivity().getIntent().getStringExtra(STORE_ID));
                    intentEmployee.putExtra(EMPLOYEE_ID, getActivity().getIntent().getStringExtra(EMPLOYEE_ID));
                    intentEmployee.putExtra(EMPLOYEE_NAME, getActivity().getIntent().getStringExtra(EMPLOYEE_NAME));
                    intentEmployee.putExtra(LINE_NUM, getActivity().getIntent().getStringExtra(LINE_NUM));
                    UiUtils.startActivity(getActivity(), intentEmployee);
                    break;
                case "检查铺货":
                    Intent intentGoodsSpread = new Intent(getActivity(), GoodsSpreadCheckActivity.class);
                    intentGoodsSpread.putExtra(STORE_ID, getActivity().getIntent().getStringExtra(STORE_ID));
                    intentGoodsSpread.putExtra(STORE_CODE, getActivity().getIntent().getStringExtra(STORE_CODE));
                    intentGoodsSpread.putExtra(STORE_NAME, getActivity().getIntent().getStringExtra(STORE_NAME));
                    intentGoodsSpread.putExtra("isCheck",false);
                    // Started with the fragment's own startActivity rather than
                    // UiUtils.startActivity, and with isCheck set to false.
                    startActivity(intentGoodsSpread);
                    break;

                case "代下单":
                    // The ordering row opens nothing directly; the BINDING_NUMBER response decides
                    // the next screen.
                    requestNetworkBindingNumber();
                    break;
                default:
                    break;
            }
        });


        // Submit is enabled without conditions; the real gate is the assessment check in onClick.
        tvSubmit.setBackgroundResource(R.drawable.shade_bg_true);
        tvSubmit.setEnabled(true);

    }


    @Override
    public void onClick(View view) {
        // Handles two ids: the overlay and the submit button.
        switch (view.getId()) {
            case R.id.fragment_suifang_detail_big_pic_layout:
                //隐藏大图
                llBigPic.setVisibility(View.GONE);
                break;
            case R.id.fragment_suifang_detail_submit:
                // The same click throttle as the list rows applies here.
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    //是否填写终端评估
                    String storeAssessJson = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.STORE_ASSESS, "");

                    // If the store assessment is saved but the employee assessment is not, this
                    // check passes, the second message appears and nothing is sent.
                    if (TextUtils.isEmpty(storeAssessJson)) {
                        UiUtils.showCrouton(getActivity(), "请进行终端评估");
                        return;
                    }
                    //是否填写员工评估
                    String employeeAssessJson = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEE_ASSESS, "");
                    if (TextUtils.isEmpty(employeeAssessJson)) {
                        UiUtils.showCrouton(getActivity(), "请进行员工评估");
                        return;
                    }
                    requestNetWorkFinish();

                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; unregistering in onDestroy keeps this
        // fragment subscribed across view recreation.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Left empty because refresh is disabled in initView.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
 

}
