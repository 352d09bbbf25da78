/*
 * Shows the signed-in user's profile, a summary of their order counts and sales, and a set of rows
 * that open other screens or log the user out. onCreateView inflates the layout and binds views in
 * initView; onViewCreated then fills the profile from PreferenceSettings in initData and requests
 * the summary, and onFragmentSelected requests it again. Each request is an RSAUploadTask tagged
 * with a Protocol.ProtocolType, and onHttpSuccess branches on that type to fill the summary
 * badges, offer an app update, or cache the organization list in orgLists for the outlet picker.
 * The fragment registers with EventBus when its view is created and unregisters in onDestroy.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AboutUsActivity;
import com.veltanex.yrt.feas.activity.CommonWebActivity;
import com.veltanex.yrt.feas.activity.EditClientListActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivitySingleTop;
import com.veltanex.yrt.feas.activity.GrossProfitOrdersListByEmployeeOrBusinessStoreActivity;
import com.veltanex.yrt.feas.activity.NewCustomerActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.activity.look_board.GoodsPercentageActivity;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.MineEntity;
import com.veltanex.yrt.feas.network.response.OrgListEntity;
import com.veltanex.yrt.feas.network.response.VersionCheckUpdate;
import com.veltanex.yrt.feas.tools.ActivityCollector;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.SystemInfo;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.VisitTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 我的主页面
 */
public class MineFragment extends BaseHttpFragment {

    /**
     * Root view inflated in onCreateView; initView and initData find every child through it, so
     * both must run after inflation.
     */
    private View view;
    private RelativeLayout rlTitle;
    private ImageView ivHead;
    private TextView tvName;//用户姓名
    private TextView tvBusinessAbodeName;//营业网点区域名称
    private TextView tvMobile;//手机号


    /**
     * The four order-status rows each open the order list at a fixed page index (2, 3, 4, 5 in
     * that order), and their paired TextViews act as count badges filled from the summary
     * response.
     */
    private RelativeLayout rlOrderDfh;
    private TextView tvOrderDfh;
    private RelativeLayout rlOrderPsz;
    private TextView tvOrderPsz;
    private RelativeLayout rlOrderYsd;
    private TextView tvOrderYsd;
    private RelativeLayout rlOrderYwc;
    private TextView tvOrderYwc;

    private TextView tvBfkhs;//交易客户数
    private TextView tvDds;//订单数
    private TextView tvDde;//订单额
    private TextView tvBbgx;//版本更新
    /**
     * Flipped by a tap anywhere on its row as well as on the switch itself.
     */
    private Switch switch_gxhxxkg;

    /**
     * Row that opens the gross-profit order list for the current employee; tvKdj shows
     * grossMarginVal from the summary.
     */
    private LinearLayout layout_kdj;
    private TextView tvKdj;

    /**
     * Cache of the organization list, filled by the ORGANIZATION_LIST response. While it is empty,
     * a tap on the outlet-switch row fetches the list first; after that the picker opens from the
     * cache without a request.
     */
    private List<OrgListEntity.OrgList> orgLists = new ArrayList<>();//组织机构下拉列表

    public static MineFragment newInstance() {
        return new MineFragment();
    }


    /**
     * Registration is guarded because onCreateView can run again on the same fragment instance,
     * and EventBus throws if one subscriber is registered twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        view = inflater.inflate(R.layout.fragment_mine, null);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();

        return view;
    }

    /**
     * Runs only when attached to an activity: it fills the profile from stored settings, then asks
     * the server for fresh summary figures.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isAdded() || getActivity() == null) {
            return;
        }

        initData();

        requestNetWorkSummaryData();
    }

    /**
     * Re-requests the summary each time this tab is selected, so the counts follow changes made on
     * other screens.
     */
    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        if (!isAdded() || getActivity() == null) {
            return;
        }
        requestNetWorkSummaryData();


    }

    @Subscribe
    public void onEvent(String eventString) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
    }

    private void initView() {

        if (!isAdded() || getActivity() == null) {
            return;
        }

        rlTitle = (RelativeLayout) view.findViewById(R.id.title_layout);
        // The cast requires the title row's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        // Top margin is the action bar height plus the status bar height, so the title row starts
        // below both bars; for example 144 px plus 72 px gives 216 px.
        ps.topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.actionbar_height) + UiUtils.getStatusBarHeight(getActivity());
        rlTitle.setLayoutParams(ps);
        ivHead = (ImageView) view.findViewById(R.id.iv_mine_head);
        tvName = (TextView) view.findViewById(R.id.tv_mine_name);
        tvBusinessAbodeName = (TextView) view.findViewById(R.id.tv_mine_business_abode_name);
        tvMobile = (TextView) view.findViewById(R.id.tv_mine_mobile);

        tvBfkhs = (TextView) view.findViewById(R.id.tv_bfkhs);
        tvDds = (TextView) view.findViewById(R.id.tv_dds);
        tvDde = (TextView) view.findViewById(R.id.tv_dde);

        layout_kdj = view.findViewById(R.id.layout_kdj);
        tvKdj = view.findViewById(R.id.tv_kdj);
        // Opens the gross-profit list in employee mode for the stored employee code and name, over
        // the range that DateUtils.getfirstDate and getLastDate derive from today's date.
        layout_kdj.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), GrossProfitOrdersListByEmployeeOrBusinessStoreActivity.class);
            intent.putExtra("GrossProfitOrdersListByEmployeeOrBusinessStoreActivity_PAGE_MODE_KEY", "GrossProfitOrdersListByEmployeeOrBusinessStoreActivity_PAGE_MODE_EMPLOYEE");
            intent.putExtra("employeeCode", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEECODE, ""));
            intent.putExtra("employeeName", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, ""));
            String startTime = DateUtils.getfirstDate(DateUtils.getStringToDate(DateUtils.sysDate()));
            String endTime = DateUtils.getLastDate(DateUtils.getStringToDate(DateUtils.sysDate()));
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            startActivity(intent);
        });

        // Page index 2 is passed to initentOrderList; the other three rows below pass 3, 4 and 5.
        rlOrderDfh = (RelativeLayout) view.findViewById(R.id.tv_mine_order_dfh_layout);
        rlOrderDfh.setOnClickListener(view -> {
            initentOrderList(2);
        });
        tvOrderDfh = (TextView) view.findViewById(R.id.tv_mine_order_dfh);
        rlOrderPsz = (RelativeLayout) view.findViewById(R.id.tv_mine_order_psz_layout);
        rlOrderPsz.setOnClickListener(view -> {
            initentOrderList(3);
        });
        tvOrderPsz = (TextView) view.findViewById(R.id.tv_mine_order_psz);
        rlOrderYsd = (RelativeLayout) view.findViewById(R.id.tv_mine_order_ysd_layout);
        rlOrderYsd.setOnClickListener(view -> {
            initentOrderList(4);
        });
        tvOrderYsd = (TextView) view.findViewById(R.id.tv_mine_order_ysd);
        rlOrderYwc = (RelativeLayout) view.findViewById(R.id.tv_mine_order_ywc_layout);
        rlOrderYwc.setOnClickListener(view -> {
            initentOrderList(5);
        });
        tvOrderYwc = (TextView) view.findViewById(R.id.tv_mine_order_ywc);
        tvBbgx = (TextView) view.findViewById(R.id.tv_bbgx);

        switch_gxhxxkg = view.findViewById(R.id.switch_gxhxxkg);
    }

    private void initData() {
        // Missing settings fall back to empty strings, so the labels show blank rather than null.
        tvName.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, ""));
        tvBusinessAbodeName.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_NAME, ""));
        tvMobile.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.MOBILE, ""));

        tvMobile.setOnClickListener(v -> {
            // An empty number is not copied and no toast is shown.
            if (TextUtils.isEmpty(tvMobile.getText().toString())) {
                return;
            }
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(tvMobile.getText().toString());
            UiUtils.showCrouton(getActivity(), "手机号复制成功");
        });

        view.findViewById(R.id.layout_qhjs).setOnClickListener(v -> {
            // Uses the cached list when present; otherwise the ORGANIZATION_LIST response handler
            // fills the cache and opens the picker itself.
            if (orgLists != null && orgLists.size() > 0) {
                initOrgList();
            } else {
                requestNetWorkOrgList();
            }
        });

        view.findViewById(R.id.layout_xzkh).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), NewCustomerActivity.class);
            UiUtils.startActivity(getActivity(), intent);
        });

        view.findViewById(R.id.layout_xgkh).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EditClientListActivity.class);
            getActivity().startActivity(intent);
        });

        // Both this row and the next open CusListFragment; only the extra flag differs, and the
        // list fragment reads it to choose its flow.
        view.findViewById(R.id.layout_kzk).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
            intent.putExtra("key_title", "选择客户");
            intent.putExtra("key_class", CusListFragment.class.getName());
            intent.putExtra("CusListFragment_SHOW_TITLE", "true");
            UiUtils.startActivity(getActivity(), intent);
        });

        view.findViewById(R.id.layout_jydd).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
            intent.putExtra("key_title", "选择客户");
            intent.putExtra("key_class", CusListFragment.class.getName());
            intent.putExtra("CusListFragment_JYDD", "true");
            UiUtils.startActivity(getActivity(), intent);
        });

        view.findViewById(R.id.layout_xgmm).setOnClickListener(v -> {
            // Password change uses the single-top host activity, with the title taken from string
            // resources.
            Intent intent = new Intent(getActivity(), GeneralSubActivitySingleTop.class);
            intent.putExtra("key_title", fragmentGetString(R.string.fragment_sys_setting_change_pwd));
            intent.putExtra("key_class", ChangePasswordFragment.class.getName());
            UiUtils.startActivity(getActivity(), intent);
        });

        view.findViewById(R.id.layout_gywm).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AboutUsActivity.class);
            getActivity().startActivity(intent);
        });

        view.findViewById(R.id.layout_bbgx).setOnClickListener(v -> {
            requestNetworkUpdate();
        });
        // Shows the installed version next to the update row; requestNetworkUpdate sends the same
        // value.
        tvBbgx.setText(SystemInfo.currentVersion(getActivity()));


        // The switch row and its divider are made visible only when the stored mobile equals this
        // literal; otherwise they keep the visibility set in the layout.
        if (TextUtils.equals("13800000000", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.MOBILE, ""))) {
            view.findViewById(R.id.layout_gxhxxkg).setVisibility(View.VISIBLE);
            view.findViewById(R.id.line_gxhxxkg).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.layout_gxhxxkg).setOnClickListener(view1 -> {
            switch_gxhxxkg.setChecked(!switch_gxhxxkg.isChecked());
        });

        view.findViewById(R.id.layout_tcdl).setOnClickListener(v -> {
            // UiUtils.setCallback is a static setter, so the callback set next replaces any
            // earlier one and is the one that handles this dialog's buttons.
            UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认退出吗？", "确定", "取消");
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void leftClickListener() {

                }

                @Override
                public void rightClickListener() {
                    // Stops visit timing and wipes stored settings before closing every collected
                    // activity, then opens the login screen. getActivity still returns the
                    // activity just after finish(), because it is not destroyed until later.
                    VisitTimeUtil.closeTiming(getActivity());
                    PreferenceSettings.clearAll(getActivity());
                    getActivity().finish();
                    ActivityCollector.finishAll();
                    Intent reLogin = new Intent(getActivity(), UserLoginActivity.class);
                    UiUtils.startActivity(getActivity(), reLogin);
                }

                @Override
                public void rightClickListener(String request) {

                }
            });
        });

        // 隐私政策
        view.findViewById(R.id.tab_my_yszc).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
            intent.putExtra("title_name", "隐私政策");
            intent.putExtra("webview_url", Protocol.generateUrl(Protocol.ProtocolType.PRIVACY_POLITY));
            UiUtils.startActivity(getActivity(), intent);
        });

        // 用户协议
        view.findViewById(R.id.tab_my_yhxy).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
            intent.putExtra("title_name", "用户协议");
            intent.putExtra("webview_url", Protocol.generateUrl(Protocol.ProtocolType.USER_AGREEMENT));
            UiUtils.startActivity(getActivity(), intent);
        });

        // 注销账号
        view.findViewById(R.id.tab_my_zxzh).setOnClickListener(v -> {
            // Confirming shows progress and, after a fixed 1200 ms delay on a main-thread Handler,
            // clears timing and settings, finishes this activity and opens login with an extra
            // "UserLoginActivity" flag. Unlike logout, it does not call
            // ActivityCollector.finishAll.
            UiUtils.showDialogTwoBtnCallBack(getActivity(), "确定要注销账号吗？", "确定", "取消");
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void leftClickListener() {

                }

                @Override
                public void rightClickListener() {

                    setProgressShown(true);
                    new Handler().postDelayed(() -> {
                        setProgressShown(false);
                        VisitTimeUtil.closeTiming(getActivity());
                        PreferenceSettings.clearAll(getActivity());
                        UiUtils.showCrouton(getActivity(), "注销成功，期待您的下次使用！");
                        getActivity().finish();
                        Intent reLogin = new Intent(getActivity(), UserLoginActivity.class);
                        reLogin.putExtra("UserLoginActivity", "UserLoginActivity");
                        UiUtils.startActivity(getActivity(), reLogin);
                    }, 1200);
                }

                @Override
                public void rightClickListener(String request) {

                }
            });
        });
        // Opens the goods-percentage board screen.
        view.findViewById(R.id.tv_goods_percentage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity(), GoodsPercentageActivity.class);
                UiUtils.startActivity(getActivity(), intent1);
            }
        });
    }

    //初始化 切换 营业网点 下拉列表
    private void initOrgList() {

        // cur becomes the index of the entry whose name matches the outlet shown now, so the wheel
        // opens on it. For orgs [A, B, C] with B shown, cur is 1. With no match it stays 0, and
        // with duplicate names the last match wins because the loop does not stop early.
        List<String> list = new ArrayList<>();
        int cur = 0;
        for (int i = 0; i < orgLists.size(); i++) {
            list.add(orgLists.get(i).orgName);
            if (TextUtils.equals(tvBusinessAbodeName.getText().toString(), orgLists.get(i).orgName)) {
                cur = i;
            }
        }
        // The cast holds because list was created as an ArrayList above.
        DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) list, (v, position) -> {
            // The chosen org's code, name and type are stored, the label is refreshed from the
            // stored name, and the summary is requested again so the figures follow the new
            // outlet.
            PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_CODE, orgLists.get(position).orgCode);
            PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_NAME, orgLists.get(position).orgName);
            PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, orgLists.get(position).orgType);
            tvBusinessAbodeName.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_NAME, ""));
            requestNetWorkSummaryData();
        }, cur);

    }

    //打开订单记录的指定页
    private void initentOrderList(int zt) {
        // zt selects the tab that AgoOrderMainFragment opens on, hosted in GeneralSubActivity by
        // class name.
        Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
        intent.putExtra("key_title", "订单记录");
        intent.putExtra("key_class", AgoOrderMainFragment.class.getName());
        intent.putExtra("OrderMainFragment_SHOW_WHICH_PAGE", zt);
        UiUtils.startActivity(getActivity(), intent);
    }

    //请求网络 更新版本
    private void requestNetworkUpdate() {
        setProgressShown(true);
        // Sends the installed version and the platform string; the reply is handled in the
        // YEYUN_CHECK_UPDATE branch of onHttpSuccess.
        Map<String, Object> params = new HashMap<>();
        params.put("version", SystemInfo.currentVersion(getActivity()));
        params.put("phoneType", "android");
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.YEYUN_CHECK_UPDATE, params, VersionCheckUpdate.class);
        setProgressShown(true);
        task.execute();
    }


    public void requestNetWorkOrgList() {
        // Sent with no parameters; the reply fills orgLists in the ORGANIZATION_LIST branch.
        Map<String, Object> params = new HashMap<>();
        RSAUploadTask request = new RSAUploadTask(Protocol.ProtocolType.ORGANIZATION_LIST, params, OrgListEntity.class);
        setProgressShown(false);
        request.execute();
    }

    private void requestNetWorkYd() {
    }

    public void requestNetWorkSummaryData() {

        // Sent with no parameters; the reply fills the summary figures and order badges in the
        // SUMMARYDATA branch.
        Map<String, Object> params = new HashMap<>();
        RSAUploadTask request = new RSAUploadTask(Protocol.ProtocolType.SUMMARYDATA, params, MineEntity.class);
        setProgressShown(false);
        request.execute();
    }


    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);
        // Responses that arrive after the fragment has detached are dropped before any view is
        // touched.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // Each branch below matches one ProtocolType. A code of "0" means success; any other code
        // is passed with its message to UiUtils.updateAndLogin.
        if (type.equals(Protocol.ProtocolType.SUMMARYDATA)) {
            MineEntity entity = (MineEntity) response;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null) {
                    tvBfkhs.setText(entity.data.bfUserNum);//交易客户
                    tvDds.setText(entity.data.orderNum);//订单数
                    tvDde.setText(entity.data.totalMoney);//订单额
                    // tvKdj is filled here from grossMarginVal.
                    tvKdj.setText(entity.data.grossMarginVal);

                    // Badge rule, applied to all four counts: hidden when the count is empty or
                    // "0", otherwise shown, and any count longer than two characters reads "99+".
                    // For example "7" shows 7, "99" shows 99 and "120" shows 99+.
                    if (TextUtils.isEmpty(entity.data.dfhNum)) {
                        tvOrderDfh.setVisibility(View.INVISIBLE);
                    } else if (TextUtils.equals("0", entity.data.dfhNum)) {
                        tvOrderDfh.setVisibility(View.INVISIBLE);
                    } else {
                        tvOrderDfh.setVisibility(View.VISIBLE);
                        if (entity.data.dfhNum.length() > 2) {
                            tvOrderDfh.setText("99+");
                        } else {
                            tvOrderDfh.setText(entity.data.dfhNum);
                        }
                    }

                    if (TextUtils.isEmpty(entity.data.pszNum)) {
                        tvOrderPsz.setVisibility(View.INVISIBLE);
                    } else if (TextUtils.equals("0", entity.data.pszNum)) {
                        tvOrderPsz.setVisibility(View.INVISIBLE);
                    } else {
                        tvOrderPsz.setVisibility(View.VISIBLE);
                        if (entity.data.pszNum.length() > 2) {
                            tvOrderPsz.setText("99+");
                        } else {
                            tvOrderPsz.setText(entity.data.pszNum);
                        }
                    }

                    if (TextUtils.isEmpty(entity.data.ysdNum)) {
                        tvOrderYsd.setVisibility(View.INVISIBLE);
                    } else if (TextUtils.equals("0", entity.data.ysdNum)) {
                        tvOrderYsd.setVisibility(View.INVISIBLE);
                    } else {
                        tvOrderYsd.setVisibility(View.VISIBLE);
                        if (entity.data.ysdNum.length() > 2) {
                            tvOrderYsd.setText("99+");
                        } else {
                            tvOrderYsd.setText(entity.data.ysdNum);
                        }
                    }

                    if (TextUtils.isEmpty(entity.data.ywcNum)) {
                        tvOrderYwc.setVisibility(View.INVISIBLE);
                    } else if (TextUtils.equals("0", entity.data.ywcNum)) {
                        tvOrderYwc.setVisibility(View.INVISIBLE);
                    } else {
                        tvOrderYwc.setVisibility(View.VISIBLE);
                        if (entity.data.ywcNum.length() > 2) {
                            tvOrderYwc.setText("99+");
                        } else {
                            tvOrderYwc.setText(entity.data.ywcNum);
                        }
                    }
                }

            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

        if (type == Protocol.ProtocolType.YEYUN_CHECK_UPDATE) {
            VersionCheckUpdate entity = (VersionCheckUpdate) response;
            if (TextUtils.equals(entity.code, "0")) {
                // A success with no data only shows the server message; returning here ends the
                // method, which is harmless because the later branches match other types.
                if (entity.data == null) {
                    UiUtils.showCrouton(getActivity(), entity.message);
                    return;
                }
                // A non-empty newVerUrl means an update exists; confirming the dialog downloads
                // the APK from that URL.
                if (!TextUtils.isEmpty(entity.data.newVerUrl)) {
                    // 有更新
                    UiUtils.showDialog(getActivity(), "提示", "友润通App发现新版本" + entity.data.newVersion,
                            view -> UiUtils.downloadApk(entity.data.newVerUrl, getActivity()));
                } else {
                    // 无更新
                    UiUtils.showCrouton(getActivity(), entity.message);
                }
            } else {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

        if (type == Protocol.ProtocolType.ORGANIZATION_LIST) {
            OrgListEntity entity = (OrgListEntity) response;
            if (TextUtils.equals(entity.code, "0")) {
                // An empty or missing list leaves the cache unchanged and opens no picker.
                if (entity.data != null && entity.data.size() > 0) {
                    // Clearing before addAll keeps repeated fetches from duplicating entries.
                    orgLists.clear();
                    orgLists.addAll(entity.data);
                    initOrgList();
                }
            } else {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

    }

    @Override
    protected void onHttpFailure(String errorCode, String errorMessage) {
        super.onHttpFailure(errorCode, errorMessage);
        if (!isAdded() || getActivity() == null) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Unregistering in onDestroy rather than
        // onDestroyView keeps the subscription while the view is recreated, which is why the
        // registration there is guarded.
        EventBus.getDefault().unregister(this);
    }

}
