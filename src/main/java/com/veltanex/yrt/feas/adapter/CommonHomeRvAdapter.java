/*
 * Renders the home screen's menu grid and turns a tap on a menu tile into the matching screen
 * launch. Each bound tile shows the menu's name with an icon looked up from its code, stores that
 * code as the view tag, and shares this adapter as its click listener, so onClick dispatches only
 * on the tag string. Most branches first check the static UiUtils.isClickEnable flag and call
 * UiUtils.continuousClicks before building an Intent. The visit-list and task-command branches go
 * through startActivityBeforeGpsCheck, which can stop the launch to open GPS settings or to ask
 * for location permission.
 */
package com.veltanex.yrt.feas.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CdpdhActivity;
import com.veltanex.yrt.feas.activity.CommonWebActivity;
import com.veltanex.yrt.feas.activity.ExpiredProductActivity;
import com.veltanex.yrt.feas.activity.FenRunKanBanActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.JieHuoJiLuActivity;
import com.veltanex.yrt.feas.activity.JieHuoShenPiActivity;
import com.veltanex.yrt.feas.activity.KpiActivity;
import com.veltanex.yrt.feas.activity.MyAgreementActivity;
import com.veltanex.yrt.feas.activity.OrderReturnManagementActivity;
import com.veltanex.yrt.feas.activity.OrderTraceActivity;
import com.veltanex.yrt.feas.activity.ProductLibsActivity;
import com.veltanex.yrt.feas.activity.SaleReportFormActivity;
import com.veltanex.yrt.feas.activity.TargetFormActivity;
import com.veltanex.yrt.feas.activity.TeamDataActivity;
import com.veltanex.yrt.feas.activity.TimeStudyActivity;
import com.veltanex.yrt.feas.activity.UnpayOrderActivity;
import com.veltanex.yrt.feas.activity.VisitClpzListActivity;
import com.veltanex.yrt.feas.activity.VisitListActivity;
import com.veltanex.yrt.feas.activity.stock_manage.StockManageActivity;
import com.veltanex.yrt.feas.fragment.AgoOrderMainFragment;
import com.veltanex.yrt.feas.fragment.CdpPartnerFragment;
import com.veltanex.yrt.feas.fragment.CusListFragment;
import com.veltanex.yrt.feas.fragment.NybOrderFragment;
import com.veltanex.yrt.feas.fragment.TaskCommandReceiveListFragment;
import com.veltanex.yrt.feas.manager.ManagerSelectSuiFangLineActivity;
import com.veltanex.yrt.feas.manager.logs.SuiFangLogsListActivity;
import com.veltanex.yrt.feas.network.response.HomePageEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class CommonHomeRvAdapter extends RecyclerView.Adapter<CommonHomeRvAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The activity is the launch context for every Intent, the target of permission requests and
     * the source of launch extras read in onClick; context is used only to load tile icons.
     */
    private  Activity activity ;
    private  Context context ;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read this list live, so any
     * change the caller makes to it has to be followed by a notify call on the adapter before the
     * next layout.
     */
    private List<HomePageEntity.Menus> homeItemBeanList;

    public CommonHomeRvAdapter(Activity activity, Context context, List<HomePageEntity.Menus> homeItemBeanList) {
        this.activity = activity ;
        this.context = context ;
        this.homeItemBeanList = homeItemBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; every row uses the
        // same item_home layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomePageEntity.Menus homeItemBean = homeItemBeanList.get(position);
        // One listener instance serves all rows, and the tag set below is all onClick uses to tell
        // rows apart, so tag and listener are set on every bind to stay right when a recycled row
        // is reused for another menu.
        holder.itemView.setOnClickListener(this);
        holder.tvHomeItemName.setText(homeItemBean.name);
        holder.itemView.setTag(homeItemBean.code);
        // The icon resource id is looked up from the menu code, not the position, so a menu keeps
        // its icon however the list is ordered.
        setHomeItemRes(context, holder.tvHomeItemName, HomePageEntity.MainPageImg.getImg(homeItemBean.code));
    }

    @Override
    public int getItemCount() {
        return homeItemBeanList.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is the menu code written in onBindViewHolder. A code with no case below falls to
        // default and the tap does nothing.
        String tag = (String) view.getTag();
        switch (tag) {
            case "YDBF":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    //跳转到拜访列表
                    Intent visitListIntent = new Intent(activity, VisitListActivity.class);
                    // The visit list goes through the GPS and permission check instead of
                    // launching directly, so the tap may end in the settings screen or a
                    // permission prompt rather than the list.
                    startActivityBeforeGpsCheck(visitListIntent);
                }
                break;
            case "RWZL":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    // GeneralSubActivity is a generic host: the screen title goes under key_title
                    // and the fully qualified fragment class name under key_class, a pattern the
                    // other GeneralSubActivity branches repeat.
                    Intent taskCommandIntent = new Intent(activity, GeneralSubActivity.class);
                    taskCommandIntent.putExtra("key_title", "任务指令");
                    taskCommandIntent.putExtra("key_class", TaskCommandReceiveListFragment.class.getName());
                    startActivityBeforeGpsCheck(taskCommandIntent);
                }
                break;
            case "DXD":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent taskCommandIntent;
                    taskCommandIntent = new Intent(activity, GeneralSubActivity.class);
                    taskCommandIntent.putExtra("key_title", "选择客户");
                    taskCommandIntent.putExtra("key_class", CusListFragment.class.getName());
                    // Both flags are String extras holding "true", not booleans, so reading them
                    // with getBooleanExtra would not see them.
                    taskCommandIntent.putExtra("CusListFragment_SHOW_TITLE", "true");
                    taskCommandIntent.putExtra("CusListFragment_DXD", "true");
                    // Unlike YDBF and RWZL, this launch does not go through the GPS and permission
                    // check.
                    UiUtils.startActivity(activity, taskCommandIntent);
                }
                break;
            case "KPI":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    UiUtils.startActivity(activity, new Intent(activity, KpiActivity.class));
                }
                break;
            case "XSBB":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent taskCommandActivityIntent = new Intent(activity, SaleReportFormActivity.class);
                    // XSBB and XSZB open the same activity and differ only in the value under
                    // SaleReportFormActivity_FROM_WHRER, so that extra is the only thing
                    // separating the two reports.
                    taskCommandActivityIntent.putExtra("SaleReportFormActivity_FROM_WHRER", "SaleReportFormActivity_FROM_XSBB");
                    UiUtils.startActivity(activity, taskCommandActivityIntent);
                }
                break;
            case "XSZB":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent saleReportFormActivitySumIntent = new Intent(activity, SaleReportFormActivity.class);
                    saleReportFormActivitySumIntent.putExtra("SaleReportFormActivity_FROM_WHRER", "SaleReportFormActivity_FROM_XSBB_SUM");
                    UiUtils.startActivity(activity, saleReportFormActivitySumIntent);
                }
                break;
            case "JHXS":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    // The stored job id picks the screen: "4" opens JieHuoJiLuActivity, and any
                    // other value, including the default returned when no job id is saved, opens
                    // JieHuoShenPiActivity.
                    String jobId = PreferenceSettings.getSettingString(activity, PreferenceSettings.SettingsField.JOB_ID, "");
                    if(TextUtils.equals("4", jobId)){
                        UiUtils.startActivity(activity, new Intent(activity, JieHuoJiLuActivity.class));
                    } else {
                        UiUtils.startActivity(activity, new Intent(activity, JieHuoShenPiActivity.class));
                    }
                }
                break;
            case "SPDY"://商品调研
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent productResearchIntent = new Intent(activity, GeneralSubActivity.class);
                    productResearchIntent.putExtra("key_title", "选择调研客户");
                    productResearchIntent.putExtra("key_class", CusListFragment.class.getName());
                    // Same customer list host as DXD, but this flag is set instead of the DXD
                    // flags.
                    productResearchIntent.putExtra("CusListFragment_FOR_GOODS_SURVEY", "true");
                    UiUtils.startActivity(activity, productResearchIntent);
                }
                break;
            case "CDPPK":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent cdpIntent = new Intent(activity, GeneralSubActivity.class);
                    cdpIntent.putExtra("key_title", "选择盘库伙伴");
                    cdpIntent.putExtra("key_class", CdpPartnerFragment.class.getName());
                    UiUtils.startActivity(activity, cdpIntent);
                }
                break;
            case "DDJL"://订单记录
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent orderIntent = new Intent(activity, GeneralSubActivity.class);
                    orderIntent.putExtra("key_title", "订单记录");
                    orderIntent.putExtra("key_class", AgoOrderMainFragment.class.getName());
                    UiUtils.startActivity(activity, orderIntent);
                }
                break;
            case "LSRW"://历史任务
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent clpzIntent = new Intent(activity, VisitClpzListActivity.class);
                    clpzIntent.putExtra("VisitClpzListActivitySHOW_HISTORY", "true");
                    UiUtils.startActivity(activity, clpzIntent);
                }
            case "ZDSF"://指定随访
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent zhidingfangwen = new Intent(activity, ManagerSelectSuiFangLineActivity.class);
                    // This branch calls activity.startActivity directly instead of
                    // UiUtils.startActivity, which the other branches use.
                    activity.startActivity(zhidingfangwen);
                }
                break;
            case "SFJL"://随访记录
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    UiUtils.startActivity(activity, new Intent(activity, SuiFangLogsListActivity.class));
                }
                break;
            case "TDSJ"://团队数据
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    UiUtils.startActivity(activity, new Intent(activity, TeamDataActivity.class));
                }
                break;
            case "DH"://兑货
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    UiUtils.startActivity(activity, new Intent(activity, CdpdhActivity.class));
                }
                break;
            case "PPDH"://品牌订货
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent ppdhIntent = new Intent(activity, GeneralSubActivity.class);
                    ppdhIntent.putExtra("key_title", "品牌订货");
                    ppdhIntent.putExtra("key_class", NybOrderFragment.class.getName());
                    UiUtils.startActivity(activity, ppdhIntent);
                }
                break;
            case "SUGGEST"://建议订单
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent orderSug = new Intent(activity, GeneralSubActivity.class);
                    orderSug.putExtra("key_title", "选择客户");
                    orderSug.putExtra("key_class", CusListFragment.class.getName());
                    // Another use of CusListFragment: CusListFragment_JYDD is set here in place of
                    // the DXD or goods-survey flags.
                    orderSug.putExtra("CusListFragment_JYDD", "true");
                    UiUtils.startActivity(activity, orderSug);
                }
                break;
            case "PARTTIME":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    UiUtils.startActivity(activity, new Intent(activity, OrderTraceActivity.class));
                }
                break;
            case "XYQS":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    UiUtils.startActivity(activity, new Intent(activity, MyAgreementActivity.class));
                }
                break;
            case "FRKB":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    UiUtils.startActivity(activity, new Intent(activity, FenRunKanBanActivity.class));
                }
                break;
            case "THSP"://退货审批
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    UiUtils.startActivity(activity, new Intent(activity, OrderReturnManagementActivity.class));
                }
                break;
            case "YDPHB"://排行榜
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent rankIntent = new Intent(activity, CommonWebActivity.class);
                    rankIntent.putExtra("title_name", "排行榜");
                    // D.DEBUG chooses between the test and the release address of the ranking
                    // page, which CommonWebActivity shows with the title passed under title_name.
                    rankIntent.putExtra("webview_url", D.DEBUG ? "https://h5-test.example/salesRanking" : "https://download.example/html/salesRanking/");
                    UiUtils.startActivity(activity, rankIntent);
                }
                break;
            case "MBKB"://目标看板
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    UiUtils.startActivity(activity, new Intent(activity, TargetFormActivity.class));
                }
                break;
            case "WHKDDZZ"://未回款单子追踪
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    UiUtils.startActivity(activity, new Intent(activity, UnpayOrderActivity.class));
                }
                break;
            case "BIGDATE": //大日期专区
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent productLibsListActivity = new Intent(activity, ExpiredProductActivity.class);
                    // Forwards product_store_id from the intent that launched the hosting
                    // activity; if that intent has no such extra, getStringExtra gives null and
                    // null is passed on. SPK below does the same for ProductLibsActivity.
                    productLibsListActivity.putExtra("ProductLibsFragment_PRODUCT_STORE_ID", activity.getIntent().getStringExtra("product_store_id"));
                    UiUtils.startActivity(activity, productLibsListActivity);
                }
                break;
            case "SPK": //商品库
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent productLibsListActivity = new Intent(activity, ProductLibsActivity.class);
                    productLibsListActivity.putExtra("ProductLibsFragment_PRODUCT_STORE_ID", activity.getIntent().getStringExtra("product_store_id"));
                    UiUtils.startActivity(activity, productLibsListActivity);
                }
                break;
            case "TIMESTUDY": //时间研究
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent timeStudyIntent = new Intent(activity, TimeStudyActivity.class);
                    UiUtils.startActivity(activity, timeStudyIntent);
                }
                break;
            case "KCGL":
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent stockManageActivity = new Intent(activity, StockManageActivity.class);
                    UiUtils.startActivity(activity, stockManageActivity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 给textView设置text drawableTop
     */
    private void setHomeItemRes(Context context, TextView textView, int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        // setCompoundDrawables draws with the drawable's current bounds, which start empty, so the
        // bounds are set to the drawable's minimum size; with zero-sized bounds the icon would not
        // appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //必须设置图片大小，否则不显示
        // Only the top slot is filled, which places the icon above the menu name.
        textView.setCompoundDrawables(null, drawable, null, null);  //设置到控件中
    }


    /**
     * Caches the row's two TextViews once per inflated row so binding does not call findViewById
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHomeItemName, tvHomeItemReddot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHomeItemName = itemView.findViewById(R.id.tv_home_item_name);
            tvHomeItemReddot = itemView.findViewById(R.id.tv_home_item_reddot);
        }
    }

    /**
     * 检测GPS是否打开
     */
    private void startActivityBeforeGpsCheck(Intent intent) {
        // Order matters: GPS must be on before permission is checked, and the Intent launches only
        // when both hold. When GPS is off the user is sent to GPS settings and the Intent is
        // dropped, so the tile has to be tapped again.
        if (UiUtils.checkGPSIsOpen(activity)) {
            // Runtime location permission exists only from API 23; below that it is granted at
            // install, so the Intent launches straight away.
            if (Build.VERSION.SDK_INT >= 23) {
                int locationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                    // The result, tagged with request code 101, is delivered to the hosting
                    // activity's onRequestPermissionsResult, not back here, so this Intent is not
                    // launched even if the user grants the permission.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                } else {
                    UiUtils.startActivity(activity, intent);
                }
            } else {
                UiUtils.startActivity(activity, intent);
            }
        } else {
            UiUtils.intentGPSSettings(activity);
        }
    }

    /**
     * Builds the same GeneralSubActivity intent as the inline branches in onClick from a fragment
     * class and a title, behind the same isClickEnable check and continuousClicks call.
     */
    private void startFragment(Class fragment, String title) {
        if (UiUtils.isClickEnable) {
            UiUtils.continuousClicks();
            Intent taskCommandIntent = new Intent(activity, GeneralSubActivity.class);
            taskCommandIntent.putExtra("key_title", title);
            taskCommandIntent.putExtra("key_class", fragment.getName());
            UiUtils.startActivity(activity, taskCommandIntent);
        }
    }
}
