/*
 * Displays stores on an AMap map: it fetches stores and area outlines from the server, draws line
 * and business areas as labeled polygons, and places one marker per store that has coordinates.
 * The user can filter by customer level, search by code or name, open a store's details, and
 * assign or remove the store's line. Depending on ORG_TYPE, onCreate either requests stores
 * directly with an empty business code or first loads an area tree, whose first leaf then drives
 * the store request. Replies to all four request types come back through onHttpSuccess, chosen by
 * protocol type, and a successful line update or removal reloads the same way onCreate did.
 * shopListAll holds the server list and shopList the filtered view; marker period values are
 * shopList indexes plus 2, and each redraw clears the map, then adds polygons, then markers.
 */
package com.veltanex.yrt.feas.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TextOptions;
import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.MapFpxlAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.GetAreaAndBusinessEntity;
import com.veltanex.yrt.feas.network.response.MapForStoreListEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.spinner.AbstractSpinerAdapter;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;
import com.lvfq.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 客户地图
 */
public class MapForStoreListActivity extends BaseHttpActivity {
    /**
     * 客户级别
     */
    private String customerLevel = "";

    /**
     * 全部客户
     */
    public static final String ALL = "ALL";
    /**
     * 服务客户
     */
    public static final String FWKH = "FWKH";
    /**
     * 交易客户
     */
    public static final String JYKH = "JYKH";
    /**
     * 活跃客户
     */
    public static final String HYKH = "HYKH";
    /**
     * HCS客户
     */
    public static final String HCS = "HCS";
    /**
     * 未分配路线
     */
    public static final String EMPTY = "EMPTY";

    /**
     * Intent extra key read in intiViews to set the starting customerLevel; the value is expected
     * to be one of the six level constants above.
     */
    public static final String CUSTOMERLEVEL = "MapForStoreListActivity_CustomerLevel";

    /**
     * Its lifecycle is forwarded from intiViews, onResume, onPause, onSaveInstanceState and
     * onDestroy, since the AMap MapView depends on each of these calls to manage its rendering.
     */
    private MapView mMapView;
    private EditText search_text;
    /**
     * Controller taken from mMapView once in intiViews; every overlay (polygons, labels, markers)
     * is added through it, and aMap.clear() removes them all together before each redraw.
     */
    private AMap aMap;
    /*加载各类客户状态和数量*/
    private LinearLayout map_cust_type;
    /**
     * Toggle icon that shows or hides map_cust_type and swaps its own image to match the new
     * state.
     */
    private ImageView map_sx;
    /**
     * The six level tabs; onHttpSuccess writes each one's count from userNumMap, and on a tab
     * click exactly one of them is colored red to mark the active customerLevel.
     */
    private TextView map_hcs, map_hykh, map_jykh, map_fwkh, map_empty, map_all;
    /**
     * Cached by openGPSDialog so that at most one GPS prompt is built at a time; only the dialog's
     * cancel button sets it back to null.
     */
    private AlertDialog.Builder builder;

    /**
     * rlShopInfo is the store detail panel, shown on a marker tap and hidden after tab switches,
     * map clicks and successful line changes; rlRefreshLoc recenters the map on the saved
     * location.
     */
    private RelativeLayout rlShopInfo, rlRefreshLoc;
    /**
     * 整个商家集合(所有客户)
     */
    private List<MapForStoreListEntity.StoreList> shopListAll = new ArrayList<>();
    /**
     * 商家集合（客户地图展示的客户）
     */
    private List<MapForStoreListEntity.StoreList> shopList = new ArrayList<>();
    /**
     * Set to the storeId of the store last shown in rlShopInfo.
     */
    private String currentShowingShopId;

    /**
     * Parent areas for the picker's first column; an area is added only when it has at least one
     * child, so index k here pairs with index k of secondClassLoc.
     */
    private ArrayList<GetAreaAndBusinessEntity.ResultBean> firstClassLoc = new ArrayList<>();
    /**
     * Children of each firstClassLoc entry, in the same order and of the same length as
     * firstClassLoc; a picker selection is read as secondClassLoc.get(option1).get(option2).
     */
    private ArrayList<ArrayList<GetAreaAndBusinessEntity.ResultBean>> secondClassLoc = new ArrayList<>();

    /**
     * Assigned only after a successful area reply with a non-empty firstClassLoc, so it stays null
     * otherwise, which is why actionBarGoPressed checks it.
     */
    private OptionsPickerView<GetAreaAndBusinessEntity.ResultBean> optionsPickerView;

    /**
     * Last picker selection; -1 means none yet and is turned into 0 before setSelectOptions, so a
     * rebuilt picker opens on the previous choice or on the first item.
     */
    private int option1 = -1;
    private int option2 = -1;
    private String businessName;
    private String businessCode;
    private String storeId;

    /**
     * Mode of the line dialog: true assigns the store to the selected line, false removes its
     * line; showDialog resets it to true each time it opens.
     */
    private boolean isFpxl = true;
    /**
     * Business area outlines from the last store reply; replaced wholesale on each STORE_MAP_LIST
     * success and redrawn by refreshPolygons.
     */
    private List<MapForStoreListEntity.BusinessInfoList> businessInfoList = new ArrayList<>();//业务画图信息列表
    /**
     * Line outlines from the last store reply; refreshPolygons draws them, and showDialog uses
     * this same list as its adapter data, writing isSelected flags into its items.
     */
    private List<MapForStoreListEntity.LineInfoList> lineInfoList = new ArrayList<>();

    /**
     * Set by a marker tap so that a following map click only clears it instead of hiding the panel
     * that was just opened.
     */
    private boolean isShowShopInfo = false;
    /**
     * Zoom used for every camera move in this activity, the recenter button included.
     */
    private int zoomLevel = 18;//地图缩放级别
    /**
     * False until the first onCameraChangeFinish; that first callback only flips it, and each
     * later one hides the level panel.
     */
    private boolean isRenderingCompleted = false;
    /**
     * When false, the next change to search_text is ignored and flips the flag back to true; tab
     * clicks set it false before clearing the search box so that clearing does not queue a search.
     */
    private boolean isSearch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_for_store_list);
        setActionBarTitle("客户地图");


        // Balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Views and the map must exist before any request is sent, because onHttpSuccess writes to
        // the map_* views and to aMap.
        intiViews(savedInstanceState);
        // ORG_TYPE 4, 5 or 6 loads stores directly with an empty business code; any other value,
        // an unset one included, loads the area tree first, and that reply then requests stores
        // for its first leaf.
        if (TextUtils.equals("4", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, ""))
                || TextUtils.equals("5", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, ""))
                || TextUtils.equals("6", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, ""))) {
            requestNetWorkByDistance("");
        } else {
            requestSalesList();
        }
    }

    @Override
    protected void actionBarGoPressed() {
        super.actionBarGoPressed();
        // firstClassLoc stays empty until an area reply contains at least one area with children,
        // so the picker cannot open before then.
        if (firstClassLoc.isEmpty()) {
            UiUtils.showCrouton(getActivity(), "无相关数据");
            return;
        }

        D.loge("firstClassLoc:" + new Gson().toJson(firstClassLoc));
        D.loge("secondClassLoc:" + new Gson().toJson(secondClassLoc));
        // The picker is assigned only inside the area reply handler, so it is still checked here
        // even though it is built together with firstClassLoc.
        if (optionsPickerView != null) {
            optionsPickerView.show();
        }
    }

    /**
     * 获取区域列表
     */
    private void requestSalesList() {
        // Sends an empty parameter map, and the reply arrives in onHttpSuccess under
        // GETAREAANDBUSINESS. Unlike the other three requests, this one does not call
        // setProgressShown.
        Map map = new HashMap();
        RSAUploadTask task = new RSAUploadTask(
                Protocol.ProtocolType.GETAREAANDBUSINESS,
                map, GetAreaAndBusinessEntity.class);
        task.execute();
    }

    /**
     * 获取商家列表
     */
    public void requestNetWorkByDistance(String code) {
        Map map = new HashMap();
        // The code is empty for ORG_TYPE 4/5/6; otherwise it is a second-level area code, taken
        // from the picker or from the default first leaf. The reply is handled under
        // STORE_MAP_LIST.
        map.put("businessCode", code);
        RSAUploadTask task = new RSAUploadTask(
                Protocol.ProtocolType.STORE_MAP_LIST,
                map, MapForStoreListEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * 上线商家
     */
    public void requestNetWorkUp(String storeCode, String lineCode) {
        Map map = new HashMap();
        // Assigns storeCode to lineCode; on success onHttpSuccess hides the store panel and
        // reloads the data the same way onCreate does.
        map.put("storeCode", storeCode);
        map.put("lineCode", lineCode);
        RSAUploadTask task = new RSAUploadTask(
                Protocol.ProtocolType.UPDATESTORELINE,
                map, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * 商家移出
     */
    public void requestNetWorkRemovew(String storeCode) {
        Map map = new HashMap();
        // Only the store code is sent, unbinding the store from whatever line it has; success is
        // handled the same way as for requestNetWorkUp.
        map.put("storeCode", storeCode);
        RSAUploadTask task = new RSAUploadTask(
                Protocol.ProtocolType.UNBINDSTORELINE,
                map, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }


    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object result) {
        // Each protocol type is tested in its own if block rather than an else-if chain, although
        // any one reply matches only one of them.
        super.onHttpSuccess(protocolType, result);
        if (protocolType.equals(Protocol.ProtocolType.GETAREAANDBUSINESS)) {//查询业务区域的接口
            GetAreaAndBusinessEntity getBorderListEntity = (GetAreaAndBusinessEntity) result;
            // Code "0" means success throughout this method; any other code is passed with its
            // message to UiUtils.updateAndLogin.
            if (TextUtils.equals(getBorderListEntity.code, "0")) {
                if (getBorderListEntity.data != null && getBorderListEntity.data.size() > 0) {
                    for (int i = 0; i < getBorderListEntity.data.size(); i++) {
                        // hasLeagl becomes true once any child is copied, so parents with a null
                        // or empty childrenList are skipped entirely. Example: areas A (no
                        // children) and B (children b1, b2) give firstClassLoc [B] and
                        // secondClassLoc [[b1, b2]].
                        boolean hasLeagl = false;
                        ArrayList<GetAreaAndBusinessEntity.ResultBean> beanList = new ArrayList<>();
                        if (getBorderListEntity.data.get(i).childrenList != null && getBorderListEntity.data.get(i).childrenList.size() > 0) {
                            for (int j = 0; j < getBorderListEntity.data.get(i).childrenList.size(); j++) {
                                beanList.add(new GetAreaAndBusinessEntity.ResultBean(getBorderListEntity.data.get(i).childrenList.get(j).code, getBorderListEntity.data.get(i).childrenList.get(j).name));
                                hasLeagl = true;
                            }
                        }

                        if (hasLeagl) {
                            // The parent and its child list are appended together to keep the two
                            // lists index-aligned, which both the picker and its selection
                            // listener rely on.
                            firstClassLoc.add(new GetAreaAndBusinessEntity.ResultBean(getBorderListEntity.data.get(i).code, getBorderListEntity.data.get(i).name));
                            secondClassLoc.add(beanList);
                        }

                    }
                }

                if (firstClassLoc != null && !firstClassLoc.isEmpty()) {
                    optionsPickerView = new OptionsPickerView<>(mContext);
                    // Picker positions index straight into secondClassLoc: choosing first column 1
                    // and second column 0 requests stores for secondClassLoc.get(1).get(0).code
                    // and shows its name in the action bar.
                    optionsPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
                        //返回的分别是三个级别的选中位置
                        this.option1 = options1;
                        this.option2 = option2;
                        businessName = secondClassLoc.get(options1).get(option2).name;
                        businessCode = secondClassLoc.get(options1).get(option2).code;
                        setActionBarRightText(businessName);
                        requestNetWorkByDistance(businessCode);
                    });
                    // -1 marks an unset selection; mapping it to 0 keeps setSelectOptions within
                    // range when the picker is first built.
                    if (option1 == -1) {
                        option1 = 0;
                    }
                    if (option2 == -1) {
                        option2 = 0;
                    }
                    //设置数据
                    optionsPickerView.setPicker(firstClassLoc, secondClassLoc, true);
                    optionsPickerView.setSelectOptions(option1, option2);
                    optionsPickerView.setTextSize(12);
                    optionsPickerView.setCyclic(false, false, false);
                }

                //设置默认选中地区
                if (secondClassLoc != null && !secondClassLoc.isEmpty() && secondClassLoc.get(0) != null && !secondClassLoc.get(0).isEmpty()) {
                    setActionBarRightText(secondClassLoc.get(0).get(0).name);
                    requestNetWorkByDistance(secondClassLoc.get(0).get(0).code);
                }

            } else {
                UiUtils.updateAndLogin(getBorderListEntity.code, getBorderListEntity.message, getActivity());
            }
        }


        if (protocolType.equals(Protocol.ProtocolType.STORE_MAP_LIST)) {
            MapForStoreListEntity mapForStoreListEntity = (MapForStoreListEntity) result;
            if (TextUtils.equals(mapForStoreListEntity.code, "0")) {
                if (mapForStoreListEntity.data != null) {
                    // 更新客户数量
                    map_hcs.setText("HCS客户（" + mapForStoreListEntity.data.userNumMap.HCS + "）");
                    map_hykh.setText("活跃客户（" + mapForStoreListEntity.data.userNumMap.HYKH + "）");
                    map_jykh.setText("交易客户（" + mapForStoreListEntity.data.userNumMap.JYKH + "）");
                    map_fwkh.setText("服务客户（" + mapForStoreListEntity.data.userNumMap.FWKH + "）");
                    map_empty.setText("未分配路线（" + mapForStoreListEntity.data.userNumMap.UNLINE + "）");
                    map_all.setText("全部客户（" + mapForStoreListEntity.data.userNumMap.ALL + "）");

                    // Both outline lists are replaced, not merged, so the polygons always reflect
                    // the latest reply.
                    businessInfoList.clear();
                    businessInfoList.addAll(mapForStoreListEntity.data.businessInfoList);

                    lineInfoList.clear();
                    lineInfoList.addAll(mapForStoreListEntity.data.lineInfoList);
                    //画地图
                    aMap.clear();
                    refreshPolygons();
                    shopListAll.clear();
                    shopList.clear();
                    // Both store lists were cleared just above, so a null or empty storeList
                    // leaves them empty and no markers are drawn.
                    if (mapForStoreListEntity.data.storeList != null && mapForStoreListEntity.data.storeList.size() != 0) {
                        shopListAll.clear();
                        shopListAll.addAll(mapForStoreListEntity.data.storeList);

                        // shopList starts as a full copy because refreshData rewrites it only for
                        // a recognized customerLevel; with no level or an unknown one from the
                        // intent, every store is shown.
                        shopList.clear();
                        shopList.addAll(mapForStoreListEntity.data.storeList);

                        refreshData();

                        if (shopList != null && shopList.size() > 0) {
                            // The camera centers on the first filtered store; an empty latitude or
                            // longitude string falls back to 0.0 for that axis.
                            double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0.00 : Double.parseDouble(shopList.get(0).latitude);//地图坐标系
                            double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0.00 : Double.parseDouble(shopList.get(0).longitude);//地图坐标系
                            LatLng cameraPosition = new LatLng(lat, lon);
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, zoomLevel));
                        }

                        /*加载商户*/
                        refreshMarkers();
                    }
                } else {
                    UiUtils.showCrouton(getActivity(), mapForStoreListEntity.message);
                }
            } else {
                UiUtils.updateAndLogin(mapForStoreListEntity.code, mapForStoreListEntity.message, getActivity());
            }
        }

        // After a successful assign the panel is hidden because its store's line has changed; the
        // reload follows the same ORG_TYPE split as onCreate.
        if (protocolType.equals(Protocol.ProtocolType.UPDATESTORELINE)) {//商家上线
            BaseEntity entity = (BaseEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                UiUtils.showCrouton(getActivity(), entity.message);
                rlShopInfo.setVisibility(View.GONE);
                if (TextUtils.equals("4", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, "")) ||
                        TextUtils.equals("5", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, "")) ||
                        TextUtils.equals("6", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, ""))) {
                    requestNetWorkByDistance("");
                } else {
                    requestSalesList();
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

        // Removal is handled exactly like the assign branch above; only the request that produced
        // the reply differs.
        if (protocolType.equals(Protocol.ProtocolType.UNBINDSTORELINE)) {//商家移出
            BaseEntity entity = (BaseEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                UiUtils.showCrouton(getActivity(), entity.message);
                rlShopInfo.setVisibility(View.GONE);
                if (TextUtils.equals("4", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, "")) ||
                        TextUtils.equals("5", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, "")) ||
                        TextUtils.equals("6", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, ""))) {
                    requestNetWorkByDistance("");
                } else {
                    requestSalesList();
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

    }


    private void intiViews(Bundle savedInstanceState) {
        search_text = (EditText) findViewById(R.id.search_text);

        mMapView = (MapView) findViewById(R.id.mapview);//MapView
        // MapView.onCreate must receive the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();//获取AMap（地图控制器）对象
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Both accuracy-circle colors use a transparent resource, so the circle around the
        // location icon is not visible.
        myLocationStyle.strokeColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.transparent));// 设置小蓝点的精度圆形填充颜色
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        // Null when the caller sets no extra; refreshData and the highlight chain below then match
        // nothing.
        customerLevel = getIntent().getStringExtra(CUSTOMERLEVEL);

        rlShopInfo = (RelativeLayout) findViewById(R.id.rl_shop_info);
        rlRefreshLoc = (RelativeLayout) findViewById(R.id.rl_refresh_location);

        /*加载各类客户状态和数量*/
        map_cust_type = (LinearLayout) findViewById(R.id.map_cust_type);
        map_sx = (ImageView) findViewById(R.id.map_sx);
        map_hcs = (TextView) findViewById(R.id.map_hcs);
        map_hykh = (TextView) findViewById(R.id.map_hykh);
        map_jykh = (TextView) findViewById(R.id.map_jykh);
        map_fwkh = (TextView) findViewById(R.id.map_fwkh);
        map_empty = (TextView) findViewById(R.id.map_empty);
        map_all = (TextView) findViewById(R.id.map_all);

        // If a map click follows a marker tap, it only resets isShowShopInfo, so the panel just
        // opened stays visible; any later map click hides it.
        aMap.setOnMapClickListener(latLng -> {
            if (isShowShopInfo) {
                isShowShopInfo = false;
            } else {
                rlShopInfo.setVisibility(View.GONE);
            }
        });

        // getPeriod() - 2 recovers the shopList index set by addMarkers. Markers exist only for
        // stores with coordinates, but each keeps its own list index, so skipped stores do not
        // shift the mapping. Returning false leaves the map's default marker-click handling in
        // place.
        aMap.setOnMarkerClickListener(marker -> {
            if (aMap != null) {//打开弹框
                isShowShopInfo = true;

                D.loge("你点击的是" + (marker.getPeriod() - 2));
                rlShopInfo.setVisibility(View.VISIBLE);
                // setShopInfoLayout fills the panel for the tapped store and rebinds its
                // listeners.
                setShopInfoLayout(shopList.get(marker.getPeriod() - 2));
            }

            return false;
        });
        /*监听地图移动，展开和收起按钮*/
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                D.loge("移动地图");
                // The first camera finish after creation counts as the initial render and only
                // sets the flag; each later one, including camera moves made by filtering or
                // searching, hides the level panel.
                if (isRenderingCompleted) {//isRenderingCompleted是否初始化加载完成
                    map_cust_type.setVisibility(View.GONE);
                } else {
                    isRenderingCompleted = true;
                }
            }
        });

        /*重新定位*/
        rlRefreshLoc.setOnClickListener(v -> {
            // The location style is rebuilt with the same settings as in intiViews, then the
            // camera moves to the location held by UiUtils at zoomLevel.
            MyLocationStyle myLocationStyle1 = new MyLocationStyle();
            myLocationStyle1.strokeColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            myLocationStyle1.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.transparent));// 设置小蓝点的精度圆形填充颜色
            myLocationStyle1.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
            aMap.setMyLocationStyle(myLocationStyle1);
            aMap.setMyLocationEnabled(true);

            UiUtils.moveToSavedLocation(getActivity(), aMap, zoomLevel);
        });

        /*按传入的客户类型高亮*/
        if (TextUtils.equals(ALL, customerLevel)) {
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
        } else if (TextUtils.equals(FWKH, customerLevel)) {
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        } else if (TextUtils.equals(JYKH, customerLevel)) {
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        } else if (TextUtils.equals(HYKH, customerLevel)) {
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        } else if (TextUtils.equals(HCS, customerLevel)) {
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        }

        /*展开收起*/
        map_sx.setOnClickListener(view -> {
            // GONE means the panel is collapsed; the icon is swapped to match each new state.
            if (map_cust_type.getVisibility() == View.GONE) {
                map_cust_type.setVisibility(View.VISIBLE);
                map_sx.setImageResource(R.drawable.map_shou_qi);
            } else {
                map_cust_type.setVisibility(View.GONE);
                map_sx.setImageResource(R.drawable.map_zhan_kai);
            }
        });

        // Each tab handler repeats one sequence: hide the panel, recolor the tabs, set
        // customerLevel, clear the search box with isSearch false so no search is queued,
        // refilter, recenter on the first match, then clear the map and redraw polygons and
        // markers.
        map_hcs.setOnClickListener(view -> {
            rlShopInfo.setVisibility(View.GONE);
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            // Filtering always starts from shopListAll, so switching tabs also drops any search
            // result held in shopList.
            customerLevel = HCS;
            isSearch = false;
            search_text.setText("");
            refreshData();

            if (shopList != null && shopList.size() > 0) {
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0.00 : Double.parseDouble(shopList.get(0).latitude);//地图坐标系
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0.00 : Double.parseDouble(shopList.get(0).longitude);//地图坐标系
                LatLng cameraPosition = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, zoomLevel));
            }

            aMap.clear();
            refreshPolygons();
            /*加载商户*/
            refreshMarkers();
        });

        map_hykh.setOnClickListener(view -> {
            rlShopInfo.setVisibility(View.GONE);
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            customerLevel = HYKH;
            isSearch = false;
            search_text.setText("");
            refreshData();

            if (shopList != null && shopList.size() > 0) {
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0.00 : Double.parseDouble(shopList.get(0).latitude);//地图坐标系
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0.00 : Double.parseDouble(shopList.get(0).longitude);//地图坐标系
                LatLng cameraPosition = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, zoomLevel));
            }

            aMap.clear();
            refreshPolygons();
            /*加载商户*/
            refreshMarkers();
        });

        map_jykh.setOnClickListener(view -> {
            rlShopInfo.setVisibility(View.GONE);
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            customerLevel = JYKH;
            isSearch = false;
            search_text.setText("");
            refreshData();

            if (shopList != null && shopList.size() > 0) {
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0.00 : Double.parseDouble(shopList.get(0).latitude);//地图坐标系
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0.00 : Double.parseDouble(shopList.get(0).longitude);//地图坐标系
                LatLng cameraPosition = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, zoomLevel));
            }

            aMap.clear();
            refreshPolygons();
            /*加载商户*/
            refreshMarkers();
        });

        map_fwkh.setOnClickListener(view -> {
            rlShopInfo.setVisibility(View.GONE);
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            customerLevel = FWKH;
            isSearch = false;
            search_text.setText("");
            refreshData();

            if (shopList != null && shopList.size() > 0) {
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0.00 : Double.parseDouble(shopList.get(0).latitude);//地图坐标系
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0.00 : Double.parseDouble(shopList.get(0).longitude);//地图坐标系
                LatLng cameraPosition = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, zoomLevel));
            }

            aMap.clear();
            refreshPolygons();
            /*加载商户*/
            refreshMarkers();
        });

        map_empty.setOnClickListener(view -> {
            rlShopInfo.setVisibility(View.GONE);
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            // EMPTY filters on a blank lineCode rather than on customerLevel, as refreshData
            // shows.
            customerLevel = EMPTY;
            isSearch = false;
            search_text.setText("");
            refreshData();

            if (shopList != null && shopList.size() > 0) {
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0.00 : Double.parseDouble(shopList.get(0).latitude);//地图坐标系
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0.00 : Double.parseDouble(shopList.get(0).longitude);//地图坐标系
                LatLng cameraPosition = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, zoomLevel));
            }

            aMap.clear();
            refreshPolygons();
            /*加载商户*/
            refreshMarkers();
        });

        map_all.setOnClickListener(view -> {
            rlShopInfo.setVisibility(View.GONE);
            map_hcs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_hykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_jykh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_fwkh.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_empty.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            customerLevel = ALL;
            isSearch = false;
            search_text.setText("");
            refreshData();

            if (shopList != null && shopList.size() > 0) {
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0.00 : Double.parseDouble(shopList.get(0).latitude);//地图坐标系
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0.00 : Double.parseDouble(shopList.get(0).longitude);//地图坐标系
                LatLng cameraPosition = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, zoomLevel));
            }

            aMap.clear();
            refreshPolygons();
            /*加载商户*/
            refreshMarkers();
        });

        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce: each edit cancels the pending message 1 and schedules a new one 1000
                // ms ahead, so typing "ab" quickly runs a single search about a second after the
                // b.
                if (isSearch) {
                    if (mHandler.hasMessages(1)) {
                        mHandler.removeMessages(1);
                    }
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // This is the change caused by a tab click clearing the box; it is consumed
                    // here, and the flag is armed again for user typing.
                    isSearch = true;
                }

            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which for an Activity field is the main thread, so handleMessage may touch views and aMap.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A non-empty query keeps every store in shopListAll whose code or storeName contains
            // the text, regardless of customerLevel; an empty query restores the current level's
            // filter through refreshData. Example: the query "12" keeps a store with code ABC123.
            if (!TextUtils.isEmpty(search_text.getText().toString())) {
                if (shopList == null) {
                    shopList = new ArrayList<>();
                }
                if (shopListAll != null && shopListAll.size() > 0) {
                    shopList.clear();
                    for (int i = 0; i < shopListAll.size(); i++) {
                        if (shopListAll.get(i).code.contains(search_text.getText().toString()) || shopListAll.get(i).storeName.contains(search_text.getText().toString())) {
                            shopList.add(shopListAll.get(i));
                        }
                    }
                }
            } else {
                refreshData();
            }
            // With no match the map is still cleared and only polygons are redrawn, so the user
            // sees the message and no markers.
            if (shopList != null && shopList.size() > 0) {//加载第一个数据的经纬度
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0.00 : Double.parseDouble(shopList.get(0).latitude);//地图坐标系
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0.00 : Double.parseDouble(shopList.get(0).longitude);//地图坐标系
                LatLng cameraPosition = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, zoomLevel));
            } else {
                UiUtils.showCrouton(getActivity(), "未查询到该店铺");
            }

            aMap.clear();
            refreshPolygons();
            refreshMarkers();
        }
    };

    /**
     * 筛选客户
     */
    private void refreshData() {
        // shopList is rewritten only when shopListAll has items and customerLevel equals one of
        // the six constants; otherwise it keeps its current contents.
        if (shopList == null) {
            shopList = new ArrayList<>();
        }
        if (shopListAll != null && shopListAll.size() > 0) {
            if (TextUtils.equals(HCS, customerLevel)) {//筛选HCS客户
                shopList.clear();
                for (int i = 0; i < shopListAll.size(); i++) {
                    if (TextUtils.equals(shopListAll.get(i).customerLevel, HCS)) {
                        shopList.add(shopListAll.get(i));
                    }
                }
            } else if (TextUtils.equals(HYKH, customerLevel)) {//筛选活跃客户
                shopList.clear();
                for (int i = 0; i < shopListAll.size(); i++) {
                    if (TextUtils.equals(shopListAll.get(i).customerLevel, HYKH)) {
                        shopList.add(shopListAll.get(i));
                    }
                }
            } else if (TextUtils.equals(JYKH, customerLevel)) {//筛选交易客户
                shopList.clear();
                for (int i = 0; i < shopListAll.size(); i++) {
                    if (TextUtils.equals(shopListAll.get(i).customerLevel, JYKH)) {
                        shopList.add(shopListAll.get(i));
                    }
                }
            } else if (TextUtils.equals(FWKH, customerLevel)) {// 筛选服务客户
                shopList.clear();
                for (int i = 0; i < shopListAll.size(); i++) {
                    if (TextUtils.equals(shopListAll.get(i).customerLevel, FWKH)) {
                        shopList.add(shopListAll.get(i));
                    }
                }
            } else if (TextUtils.equals(EMPTY, customerLevel)) {// 筛选未分配路线的客户
                shopList.clear();
                for (int i = 0; i < shopListAll.size(); i++) {
                    // Unassigned means a null or empty lineCode, whatever the store's
                    // customerLevel is.
                    if (TextUtils.isEmpty(shopListAll.get(i).lineCode)) {
                        shopList.add(shopListAll.get(i));
                    }
                }
            } else if (TextUtils.equals(ALL, customerLevel)) {//显示全部客户
                shopList.clear();
                shopList.addAll(shopListAll);
            }
        }
    }

    /**
     * 在地图上添加marker
     */
    private void refreshMarkers() {
        // Stores with an empty latitude or longitude string get no marker, but the loop index i is
        // still passed so that period stays tied to the shopList position.
        for (int i = 0; i < shopList.size(); i++) {
            if (!TextUtils.isEmpty(shopList.get(i).latitude) && !TextUtils.isEmpty(shopList.get(i).longitude)) {
                aMap.addMarker(addMarkers(shopList.get(i), i));
            }
        }
    }

    /**
     * 画地图
     */
    private void refreshPolygons() {
        // Line outlines are drawn first and business areas after; each outline becomes a
        // translucent polygon plus a name label placed at the mean of its vertices.
        if (lineInfoList != null && lineInfoList.size() > 0) {
            String latSum = "0";
            String longSum = "0";

            for (int i = 0; i < lineInfoList.size(); i++) {
                if (lineInfoList.get(i).lonAndLatist != null && lineInfoList.get(i).lonAndLatist.size() > 0) {
                    // The sums restart for each outline; the declarations above only hold the
                    // running values between iterations.
                    latSum = "0";
                    longSum = "0";
                    List<LatLng> latLngs = new ArrayList<>();
                    for (int j = 0; j < lineInfoList.get(i).lonAndLatist.size(); j++) {
                        latLngs.add(new LatLng(lineInfoList.get(i).lonAndLatist.get(j).bdLatitude, lineInfoList.get(i).lonAndLatist.get(j).bdLongitude));
                        // The label position comes from vertex sums built with UiUtils.add and
                        // then passed through UiUtils.div with the vertex count, all as strings
                        // with 20 as the last argument. Example: latitudes 30 and 32 give the sum
                        // 62, and 62 over 2 puts the label at latitude 31.
                        latSum = UiUtils.add(latSum, lineInfoList.get(i).lonAndLatist.get(j).bdLatitude + "", 20);
                        longSum = UiUtils.add(longSum, lineInfoList.get(i).lonAndLatist.get(j).bdLongitude + "", 20);
                    }
                    String latCenter = UiUtils.div(latSum, lineInfoList.get(i).lonAndLatist.size() + "", 20);
                    String longCenter = UiUtils.div(longSum, lineInfoList.get(i).lonAndLatist.size() + "", 20);

                    // 绘制多边形
                    PolygonOptions mPolygonOptions = new PolygonOptions();
                    mPolygonOptions.addAll(latLngs);
                    // Stroke and fill share one ARGB value, which sets line outlines apart from
                    // the business outlines drawn below.
                    mPolygonOptions.strokeWidth(1f)
                            .strokeColor(0x50FFFF00)
                            .fillColor(0x50FFFF00);
                    aMap.addPolygon(mPolygonOptions);

                    // The string results are parsed back to double only for the label position;
                    // the polygon itself uses the raw bdLatitude and bdLongitude values.
                    LatLng latLng = new LatLng(Double.parseDouble(latCenter), Double.parseDouble(longCenter));
                    TextOptions textOptions = new TextOptions()
                            .text(lineInfoList.get(i).name)
                            .backgroundColor(0xBF3F9FE0)
                            .fontSize(26)
                            .fontColor(0xBFFFFFFF)
                            .rotate(0)
                            .position(latLng);
                    aMap.addText(textOptions);
                }
            }
        }

        // Same drawing steps as for the line outlines, with a different color; these polygons are
        // added after the lines, onto the same map.
        if (businessInfoList != null && businessInfoList.size() > 0) {
            String latSum = "0";
            String longSum = "0";

            for (int i = 0; i < businessInfoList.size(); i++) {
                if (businessInfoList.get(i).lonAndLatist != null && businessInfoList.get(i).lonAndLatist.size() > 0) {
                    latSum = "0";
                    longSum = "0";
                    List<LatLng> latLngs = new ArrayList<>();
                    for (int j = 0; j < businessInfoList.get(i).lonAndLatist.size(); j++) {
                        latLngs.add(new LatLng(businessInfoList.get(i).lonAndLatist.get(j).bdLatitude, businessInfoList.get(i).lonAndLatist.get(j).bdLongitude));
                        latSum = UiUtils.add(latSum, businessInfoList.get(i).lonAndLatist.get(j).bdLatitude + "", 20);
                        longSum = UiUtils.add(longSum, businessInfoList.get(i).lonAndLatist.get(j).bdLongitude + "", 20);
                    }
                    String latCenter = UiUtils.div(latSum, businessInfoList.get(i).lonAndLatist.size() + "", 20);
                    String longCenter = UiUtils.div(longSum, businessInfoList.get(i).lonAndLatist.size() + "", 20);

                    // 绘制多边形
                    PolygonOptions mPolygonOptions = new PolygonOptions();
                    mPolygonOptions.addAll(latLngs);
                    mPolygonOptions.strokeWidth(1f)
                            .strokeColor(0x504DB9C5)
                            .fillColor(0x504DB9C5);
                    aMap.addPolygon(mPolygonOptions);

                    LatLng latLng = new LatLng(Double.parseDouble(latCenter), Double.parseDouble(longCenter));
                    TextOptions textOptions = new TextOptions()
                            .text(businessInfoList.get(i).name)
                            .backgroundColor(0xBF3F9FE0)
                            .fontSize(26)
                            .fontColor(0xBFFFFFFF)
                            .rotate(0)
                            .position(latLng);
                    aMap.addText(textOptions);
                }

            }
        }
    }

    /**
     * 方法必须重写	 */
    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so that the map view pauses and resumes rendering together with the activity.
        mMapView.onResume();
    }

    /**
     * 方法必须重写	 */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's state into the same Bundle that onCreate later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber and drops any pending debounced search, so handleMessage
        // cannot run on a destroyed activity; the map view is destroyed last.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
    }


    @Subscribe
    public void onEvent(String payType) {
    }

    /**
     * 打开手机设置
     */
    private void openGPSDialog() {
        // While builder is non-null no new dialog is built; only the cancel button resets it, so
        // once the settings button has been used, later calls show nothing.
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("请打开GPS连接")
                    .setMessage("为了提高定位的准确度，更好的为您服务，请打开GPS")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        // 设置按钮响应事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system location settings screen.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder = null;
                    dialog.dismiss();
                }
            });
            // Back press does not close this dialog, so one of its two buttons must be used.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * 新增对应地图坐标点的位置
     */
    private MarkerOptions addMarkers(MapForStoreListEntity.StoreList storeList, int i) {
        // The position and icon both come from the StoreList item's own getLatLng and
        // getBitmapDescriptor.
        LatLng latLng = storeList.getLatLng();
        BitmapDescriptor bitmapDescriptor = storeList.getBitmapDescriptor(getActivity());
        // period is the shopList index offset by 2, and the marker click listener subtracts the
        // same 2, so both sides must change together. Dragging a marker does not change the stored
        // coordinates, since no drag listener is set.
        MarkerOptions markerOptions = new MarkerOptions()
                .period(i + 2)//点击时由 period - 2 找回商家下标
                .icon(bitmapDescriptor)
                .position(latLng)
                .draggable(true);
        return markerOptions;
    }

    /**
     * 设置商家信息布局
     */
    private void setShopInfoLayout(MapForStoreListEntity.StoreList listBean) {
        // Records the shown store; every listener below is rebound on each call so that it
        // captures the current listBean.
        currentShowingShopId = listBean.storeId;
        TextView tvEditLine;
        TextView tvShopName;
        TextView tvCustCode;
        TextView tvLinkname;
        TextView tvAddress;
        TextView tvDistance;

        tvEditLine = (TextView) rlShopInfo.findViewById(R.id.tv_edit_line);
        tvShopName = (TextView) rlShopInfo.findViewById(R.id.cus_store_name);
        tvCustCode = (TextView) rlShopInfo.findViewById(R.id.cus_store_code);
        tvLinkname = (TextView) rlShopInfo.findViewById(R.id.cus_store_linkname);
        tvAddress = (TextView) rlShopInfo.findViewById(R.id.cus_store_address);
        tvDistance = (TextView) rlShopInfo.findViewById(R.id.tv_distance);

        tvShopName.setText(listBean.storeName);
        tvCustCode.setText(listBean.code);
        tvLinkname.setText("联系人：" + listBean.linkName);
        tvAddress.setText(listBean.detailAddress);
        // Visibility depends on distance while the text shows distanceStr; both come from the same
        // store item.
        if (TextUtils.isEmpty(listBean.distance)) {
            tvDistance.setVisibility(View.GONE);
        } else {
            tvDistance.setVisibility(View.VISIBLE);
        }
        tvDistance.setText(" " + listBean.distanceStr + " ");

        // Only ORG_TYPE "4" sees the line edit control, although 5 and 6 share the direct store
        // load; INVISIBLE keeps its space in the layout.
        if (TextUtils.equals("4", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, ""))) {
            tvEditLine.setVisibility(View.VISIBLE);//上下线
        } else {
            tvEditLine.setVisibility(View.INVISIBLE);
        }

        tvEditLine.setOnClickListener(view -> {
            showDialog(listBean.code, listBean.lineCode);
        });

        rlShopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // UiUtils.isClickEnable is checked, and continuousClicks is called right after,
                // before CustomerBoardActivity is started with the store code.
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    Intent intent = new Intent(getActivity(), CustomerBoardActivity.class);
                    intent.putExtra("CustomerBoardActivity_STORE_CODE", listBean.code);
                    UiUtils.startActivity(getActivity(), intent);
                }

            }
        });

        tvDistance.setOnClickListener(view -> {
            // openMaps results 0, 1 and 2 are handled below and any other value does nothing: 0
            // offers a two-item chooser, 1 calls invokingGD directly and 2 calls invokingBD
            // directly.
            int type = UiUtils.openMaps(mContext, listBean.latitude, listBean.longitude);
            switch (type) {
                case 0:
                    D.logd("百度地图坐标：lat/lon=" + listBean.bdLatitude + "," + listBean.bdLongitude);
                    D.logd("地图坐标：lat/lon=" + listBean.latitude + "," + listBean.longitude);

                    List<String> names = new ArrayList<>();
                    names.add("高德地图");
                    names.add("百度地图");

                    // 弹窗选择使用哪种地图
                    final SpinerPopWindow spinnerPopWindow = new SpinerPopWindow(getActivity());
                    // 绑定监听器
                    spinnerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // Position 0 passes latitude, longitude and the address to invokingGD;
                            // position 1 passes the separate bdLatitude and bdLongitude pair to
                            // invokingBD.
                            switch (pos) {
                                case 0:
                                    UiUtils.invokingGD(getActivity(), listBean.latitude, listBean.longitude, listBean.detailAddress);
                                    break;
                                case 1:
                                    UiUtils.invokingBD(getActivity(), listBean.bdLatitude, listBean.bdLongitude);
                                    break;
                            }
                        }
                    });
                    // 将数据赋予选择器
                    spinnerPopWindow.refreshData(names, 0);
                    // 弹窗显示
                    UiUtils.showSpinWindow(spinnerPopWindow, tvDistance, tvDistance, names.size());
                    break;
                case 1:
                    UiUtils.invokingGD(getActivity(), listBean.latitude, listBean.longitude, listBean.detailAddress);
                    break;
                case 2:
                    UiUtils.invokingBD(getActivity(), listBean.bdLatitude, listBean.bdLongitude);
                    break;
            }
        });

    }

    /**
     * 上下线操作
     */
    private void showDialog(String storeCode, String lineCode) {
        // The dialog is shown before its window content is replaced with dialog_map, and the
        // findViewById calls below search that replaced layout.
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Transparent)).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's window work with the soft keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setContentView(R.layout.dialog_map);
        TextView tv_fpxl = alertDialog.findViewById(R.id.dialog_map_fpxl);//分配线路
        TextView tv_ycxl = alertDialog.findViewById(R.id.dialog_map_ycxl);//移出线路

        /*移出线路*/
        TextView tv_remove = alertDialog.findViewById(R.id.dialog_map_remove);

        ListView dialog_map_lv = alertDialog.findViewById(R.id.dialog_map_lv);
        Button btn_cancel = alertDialog.findViewById(R.id.btn_cancel);
        Button btn_sure = alertDialog.findViewById(R.id.btn_sure);

        // Each opening starts in assign mode, whatever mode the previous dialog ended in.
        isFpxl = true;

        // Preselects the line whose code matches the store's current lineCode and clears every
        // other flag; a store with no line starts with nothing selected. These flags live on the
        // shared lineInfoList items.
        if (lineInfoList != null && lineInfoList.size() > 0) {
            for (int i = 0; i < lineInfoList.size(); i++) {
                if (!TextUtils.isEmpty(lineCode)) {
                    if (TextUtils.equals(lineCode, lineInfoList.get(i).code)) {
                        lineInfoList.get(i).isSelected = true;
                    } else {
                        lineInfoList.get(i).isSelected = false;
                    }
                } else {
                    lineInfoList.get(i).isSelected = false;
                }
            }
        }
        // The adapter reads the same lineInfoList objects whose isSelected flags were just set.
        MapFpxlAdapter mapFpxlAdapter = new MapFpxlAdapter(getActivity(), R.layout.list_item_map_fpxl, lineInfoList);
        dialog_map_lv.setAdapter(mapFpxlAdapter);
        // Single choice: tapping a row marks only that position as selected and refreshes the
        // list.
        mapFpxlAdapter.setCallBack(position -> {
            for (int i = 0; i < lineInfoList.size(); i++) {
                if (i == position) {
                    lineInfoList.get(position).isSelected = true;
                } else {
                    lineInfoList.get(i).isSelected = false;
                }
            }
            mapFpxlAdapter.notifyDataSetChanged();
        });

        // Switching tabs changes only isFpxl and which view is visible; the selection made in the
        // list is kept.
        tv_fpxl.setOnClickListener(v -> {
            isFpxl = true;

            tv_fpxl.setBackgroundResource(R.drawable.dialog_map_blue_bg);
            tv_fpxl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_white));

            tv_ycxl.setBackgroundResource(R.drawable.dialog_map_gray_bg);
            tv_ycxl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));

            tv_remove.setVisibility(View.GONE);
            dialog_map_lv.setVisibility(View.VISIBLE);
        });

        tv_ycxl.setOnClickListener(v -> {
            isFpxl = false;

            tv_fpxl.setBackgroundResource(R.drawable.dialog_map_gray_bg);
            tv_fpxl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));

            tv_ycxl.setBackgroundResource(R.drawable.dialog_map_blue_bg);
            tv_ycxl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_white));

            tv_remove.setVisibility(View.VISIBLE);
            dialog_map_lv.setVisibility(View.GONE);
        });

        btn_cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });


        // In assign mode the last item with isSelected true supplies the code; with none selected
        // a message appears and the dialog stays open. Remove mode sends the unbind at once.
        // Either request closes the dialog, and onHttpSuccess reloads the data on success.
        btn_sure.setOnClickListener(v -> {
            if (isFpxl) {//分配线路
                String paramLineCode = "";

                if (lineInfoList != null && lineInfoList.size() > 0) {
                    for (int i = 0; i < lineInfoList.size(); i++) {
                        if (lineInfoList.get(i).isSelected) {
                            paramLineCode = lineInfoList.get(i).code;
                        }
                    }
                }

                if (TextUtils.isEmpty(paramLineCode)) {
                    UiUtils.showCrouton(getActivity(), "请选择线路");
                } else {
                    // storeCode is the store code captured when the panel's edit control was bound
                    // in setShopInfoLayout.
                    requestNetWorkUp(storeCode, paramLineCode);
                    alertDialog.dismiss();
                }
            } else {//移除线路
                requestNetWorkRemovew(storeCode);
                alertDialog.dismiss();
            }
        });
    }

}
