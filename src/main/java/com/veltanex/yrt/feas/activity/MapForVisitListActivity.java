/*
 * Shows one day's store visits for a sales line on an AMap map. The user can filter stores by
 * visit status, switch line or date, open a store's details, and reassign or unbind its line.
 * onCreate wires the views and sets today's date, then fetches the line list. That reply picks the
 * first line and requests map data, and every reply arrives in onHttpSuccess, branched on the
 * protocol type. Map data fills shopListAll, refreshData filters it into shopList by
 * customerLevel, and the map is cleared and redrawn as area polygons, then store markers and a
 * route polyline.
 */
package com.veltanex.yrt.feas.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.MapFpxlAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.GetAreaAndBusinessEntity;
import com.veltanex.yrt.feas.network.response.LineListEntity;
import com.veltanex.yrt.feas.network.response.MapForStoreListEntity;
import com.veltanex.yrt.feas.network.response.VisitViewMapDataEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.spinner.AbstractSpinerAdapter;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Requests go out as RSAUploadTask instances. Each reply comes back through the onHttpSuccess
 * override below, which tells them apart only by their Protocol.ProtocolType.
 */
public class MapForVisitListActivity extends BaseHttpFragmentActivity { // 拜访地图

    private MapView mMapView;
    private AMap aMap;
    /**
     * Intent extra key for the starting filter, expected to hold JHW, YBF, WBF or ALL. intiViews
     * reads it once into customerLevel.
     */
    public static final String CUSTOMERLEVEL = "MapForStoreListActivity_CustomerLevel";
    /**
     * Filtered view of shopListAll that the markers are drawn from. A marker's period is its index
     * here plus two, so this list must not change between drawing markers and a marker tap.
     */
    private List<VisitViewMapDataEntity.DataDTO.StoreListDTO> shopList = new ArrayList<>();
    /**
     * Full store list from the latest map-data reply. Filtering always starts again from this
     * list, so switching filters never loses stores.
     */
    private List<VisitViewMapDataEntity.DataDTO.StoreListDTO> shopListAll = new ArrayList<>();
    private RelativeLayout rlShopInfo;
    private RelativeLayout rlRefreshLoc;
    private TextView map_jhw;
    private TextView map_ybf;
    private TextView map_wbf;
    private TextView map_all;
    private TextView tvLineSelected;
    private String storeId;
    private String dateTime;
    private TextView tvTimeDate;
    private ImageView map_sx;
    private String businessCode;
    private String businessName;
    public static final String JHW = "JHW";
    public static final String YBF = "YBF";
    public static final String WBF = "WBF";
    public static final String ALL = "ALL";
    /**
     * Current status filter. It comes from the intent extra, which may be null, and is then set by
     * the four filter labels. Any value other than the four constants makes refreshData leave
     * shopList as it was.
     */
    private String customerLevel = "";
    private LinearLayout map_cust_type;
    private OptionsPickerView<GetAreaAndBusinessEntity.ResultBean> optionsPickerView;
    private int option1 = -1;
    private int option2 = -1;

    private AlertDialog.Builder builder;
    /**
     * Set by a marker tap. The next map click only clears this flag and leaves the store panel
     * open; a later click with the flag clear hides the panel.
     */
    private boolean isShowShopInfo = false;
    /**
     * Zoom used by every camera move in this class, including the recentre on the saved location.
     */
    private int zoomLevel = 18;
    private String currentShowingShopId;
    /**
     * Stays false until the first camera move finishes. That first move never hides the filter
     * panel; every later move does.
     */
    private boolean isRenderingCompleted = false;
    private boolean isSearch = true;
    /**
     * lineList and lineListStr are filled together from the same reply, so index i in both refers
     * to the same line. The picker relies on this to map a chosen name back to its code.
     */
    private List<LineListEntity.LineList> lineList = new ArrayList<>();
    private List<String> lineListStr = new ArrayList<>();
    /**
     * Code of the currently selected line. Every map-data request sends it, including the reload
     * after a line change and after a date pick.
     */
    private String strLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_for_visit_list);
        setActionBarTitle("拜访地图");
        EventBus.getDefault().register(this);
        intiViews(savedInstanceState);
        requestNetworkGetLineList();
    }

    /**
     * The line list needs no parameters. Its reply is handled under LINELIST in onHttpSuccess and
     * starts the first map-data request.
     */
    private void requestNetworkGetLineList() {
        HashMap<String, String> params = new HashMap<>();
        Protocol.ProtocolType type = Protocol.ProtocolType.LINELIST;
        RSAUploadTask task = new RSAUploadTask(type, params, LineListEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Sends the line code and the date held in dateTime. Unlike the line-list request, it does not
     * show the progress indicator itself.
     */
    private void requestMapData(String lineCode){
        Map<String,String> params = new HashMap<>();
        params.put("lineCode",lineCode);
        params.put("visitDate",dateTime);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.VISIT_VIEW_MAP_DATA,params,VisitViewMapDataEntity.class);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);
        if (type.equals(Protocol.ProtocolType.LINELIST)) {
            LineListEntity lineListEntity = (LineListEntity) response;
            if (TextUtils.equals(lineListEntity.code, "0")) {
                // A successful reply with a null or empty list changes nothing: the label keeps
                // its text and no map data is requested.
                if (lineListEntity.data != null && lineListEntity.data.size() > 0) {
                    lineList.clear();
                    lineListStr.clear();
                    lineList.addAll(lineListEntity.data);
                    for (int i = 0; i < lineList.size(); i++) {
                        lineListStr.add(lineList.get(i).name);
                    }

                    // The first line is chosen by default. Its name goes on the label and its code
                    // into strLine before map data is requested.
                    tvLineSelected.setText(lineListStr.get(0));
                    strLine = lineList.get(0).code;
                    requestMapData(strLine);
                }
            } else {
                UiUtils.updateAndLogin(lineListEntity.code, lineListEntity.message, getActivity());
            }
        }
        // After a line change the panel closes and the map reloads for the current line and date.
        if (type.equals(Protocol.ProtocolType.UPDATESTORELINE) || type.equals(Protocol.ProtocolType.UNBINDSTORELINE)) {
            BaseEntity entity = (BaseEntity) response;
            if (TextUtils.equals(entity.code, "0")) {
                UiUtils.showCrouton(getActivity(), entity.message);
                rlShopInfo.setVisibility(View.GONE);
                requestMapData(strLine);
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
        if (type.equals(Protocol.ProtocolType.VISIT_VIEW_MAP_DATA)){
            VisitViewMapDataEntity data = (VisitViewMapDataEntity)response;
            if (TextUtils.equals(data.code,"0")) {
                if (data.data != null) {
                    // The four labels show counts taken from userNumMap in the reply, not counts
                    // of the stores in storeList.
                    map_jhw.setText("计划外拜访客户（" + data.data.userNumMap.JHW + "）");
                    map_ybf.setText("已拜访客户（" + data.data.userNumMap.YBF + "）");
                    map_wbf.setText("未拜访客户（" + data.data.userNumMap.WBF + "）");
                    map_all.setText("全部客户（" + data.data.userNumMap.ALL + "）");
                    businessInfoList.clear();
                    businessInfoList.addAll(data.data.businessInfoList);
                    lineInfoList.clear();
                    lineInfoList.addAll(data.data.lineInfoList);
                    // The map is cleared before the area lists are drawn again, so overlays from
                    // the previous line or date do not build up.
                    aMap.clear();
                    refreshPolygons();
                    // If storeList is null or empty, shopListAll and shopList are emptied and no
                    // markers are drawn.
                    shopListAll.clear();
                    shopList.clear();
                    if (data.data.storeList != null && data.data.storeList.size() != 0) {
                        shopListAll.clear();
                        shopListAll.addAll(data.data.storeList);
                        shopList.clear();
                        shopList.addAll(data.data.storeList);
                        // refreshData applies the current customerLevel, so a reload keeps
                        // whichever filter the user last chose.
                        refreshData();
                        if (shopList != null && shopList.size() > 0) {
                            // A store with an empty latitude or longitude string puts the camera
                            // at 0 for that coordinate. For example, latitude "31.2" with an empty
                            // longitude gives the point (31.2, 0).
                            double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0 : Double.parseDouble(shopList.get(0).latitude);
                            double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0 : Double.parseDouble(shopList.get(0).longitude);
                            LatLng default_location = new LatLng(lat, lon);
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(default_location, zoomLevel));
                        }
                        // Markers are drawn only after refreshData, so their periods match indexes
                        // in the filtered shopList.
                        refreshMarkers();
                    }
                }else {
                    // Reached when the code is "0" but the data body is null. The server message
                    // is shown and the map keeps its current overlays.
                    UiUtils.showCrouton(getActivity(),data.message);
                }
            }else {
                UiUtils.updateAndLogin(data.code,data.message,getActivity());
            }
        }
    }

    /**
     * Binds the views, sets up the map and its listeners, applies the starting filter colours and
     * sets today's date.
     */
    private void intiViews(Bundle savedInstanceState) {
        tvTimeDate = (TextView) findViewById(R.id.tv_time_date);
        tvLineSelected = (TextView) findViewById(R.id.tv_line_selected);
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.mapview);
        // The MapView must get the saved state in onCreate and then the lifecycle calls forwarded
        // in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // Transparent stroke and fill hide the accuracy circle, leaving only the location dot
        // drawn with LOCATION_TYPE_SHOW.
        myLocationStyle.strokeColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        // May be null if the caller passed no extra. In that case none of the colour branches
        // below run.
        customerLevel = getIntent().getStringExtra(CUSTOMERLEVEL);

        rlShopInfo = (RelativeLayout) findViewById(R.id.rl_shop_info);
        rlRefreshLoc = (RelativeLayout) findViewById(R.id.rl_refresh_location);
        map_cust_type = (LinearLayout) findViewById(R.id.map_cust_type);
        map_sx = (ImageView) findViewById(R.id.map_sx);
        map_jhw = (TextView) findViewById(R.id.map_hcs);
        map_ybf = (TextView) findViewById(R.id.map_hykh);
        map_wbf = (TextView) findViewById(R.id.map_jykh);
        map_all = (TextView) findViewById(R.id.map_all);
        aMap.setOnMapClickListener(latLng -> {
            if (isShowShopInfo) {
                isShowShopInfo = false;
            } else {
                rlShopInfo.setVisibility(View.GONE);
            }
        });

        // Maps a marker back to its store. For example, the store at shopList index 3 got period 5
        // in addMarkers, and 5 - 2 selects index 3 again. Returning false lets the map's default
        // marker click handling also run.
        aMap.setOnMarkerClickListener(marker -> {
            if (aMap != null) {
                isShowShopInfo = true;
                D.loge("你点击的是" + (marker.getPeriod()-2));
                rlShopInfo.setVisibility(View.VISIBLE);
                setShopInfoLayout(shopList.get(marker.getPeriod()-2));
            }
            return false;
        });

        // Only the finished move is handled. Once rendering has completed, panning or zooming
        // hides the filter panel.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                D.loge("移动地图");
                if (isRenderingCompleted) {
                    map_cust_type.setVisibility(View.GONE);
                } else {
                    isRenderingCompleted = true;
                }
            }
        });
        // Applies the same location style as at startup, then moves the camera via UiUtils.
        rlRefreshLoc.setOnClickListener(v -> {
            // 获取定位小蓝点
            MyLocationStyle locationStyle = new MyLocationStyle();
            locationStyle.strokeColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            locationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
            aMap.setMyLocationStyle(locationStyle);
            aMap.setMyLocationEnabled(true);

            // Recentres on the location held in preferences under LAT and LON.
            UiUtils.moveToSavedLocation(getActivity(), aMap, zoomLevel);
        });

        // Only colours the three status labels. The ALL label keeps its layout colour at startup.
        if (TextUtils.equals(ALL, customerLevel)) {
            map_jhw.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_ybf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_wbf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        } else if (TextUtils.equals(WBF, customerLevel)) {
            map_jhw.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_ybf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_wbf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
        } else if (TextUtils.equals(YBF, customerLevel)) {
            map_jhw.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_ybf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_wbf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        } else if (TextUtils.equals(JHW, customerLevel)) {
            map_jhw.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_ybf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_wbf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        }

        // The picker opens only when the line list has loaded. The chosen index picks the name
        // from lineListStr and the code from lineList, then reloads the map.
        tvLineSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lineListStr!=null && lineListStr.size()>0){
                    // The cast holds because lineListStr is created as an ArrayList and only
                    // cleared and refilled after that.
                    DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) lineListStr, (view, options1) -> {
                        tvLineSelected.setText(lineListStr.get(options1));
                        strLine = lineList.get(options1).code;
                        requestMapData(strLine);
                    },0);
                }
            }
        });
        // Shows or hides the filter panel and swaps the icon to match its state.
        map_sx.setOnClickListener(v -> {
            if (map_cust_type.getVisibility() == View.GONE) {
                map_cust_type.setVisibility(View.VISIBLE);
                map_sx.setImageResource(R.drawable.map_shou_qi);
            } else {
                map_cust_type.setVisibility(View.GONE);
                map_sx.setImageResource(R.drawable.map_zhan_kai);
            }
        });
        // Each filter label follows the same steps. It hides the store panel, colours itself red
        // and the others black, sets customerLevel, and refilters into shopList. It then moves the
        // camera to the first filtered store and redraws everything. Refiltering must come before
        // the redraw, because marker periods index into the new shopList.
        map_jhw.setOnClickListener(v -> {
            rlShopInfo.setVisibility(View.GONE);
            map_jhw.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_ybf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_wbf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            customerLevel = JHW;
            isSearch = false;
            refreshData();
            if (shopList != null && shopList.size() > 0) {
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0 : Double.parseDouble(shopList.get(0).latitude);
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0 : Double.parseDouble(shopList.get(0).longitude);
                LatLng default_location = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(default_location, zoomLevel));
            }
            // aMap.clear also removes the area polygons and labels, so refreshPolygons redraws
            // them from the stored lists before the markers are added.
            aMap.clear();
            refreshPolygons();
            refreshMarkers();
        });

        map_ybf.setOnClickListener(v -> {
            rlShopInfo.setVisibility(View.GONE);
            map_jhw.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_ybf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_wbf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            customerLevel = YBF;
            isSearch = false;
            refreshData();
            if (shopList != null && shopList.size() > 0) {
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0 : Double.parseDouble(shopList.get(0).latitude);
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0 : Double.parseDouble(shopList.get(0).longitude);
                LatLng default_location = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(default_location, zoomLevel));
            }
            aMap.clear();
            refreshPolygons();
            refreshMarkers();
        });

        map_wbf.setOnClickListener(v -> {
            rlShopInfo.setVisibility(View.GONE);
            map_jhw.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_ybf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_wbf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            customerLevel = WBF;
            isSearch = false;
            refreshData();
            if (shopList != null && shopList.size() > 0) {
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0 : Double.parseDouble(shopList.get(0).latitude);
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0 : Double.parseDouble(shopList.get(0).longitude);
                LatLng default_location = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(default_location, zoomLevel));
            }
            aMap.clear();
            refreshPolygons();
            refreshMarkers();
        });

        map_all.setOnClickListener(v -> {
            rlShopInfo.setVisibility(View.GONE);
            map_jhw.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_ybf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_wbf.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            map_all.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            customerLevel = ALL;
            isSearch = false;
            refreshData();
            if (shopList != null && shopList.size() > 0) {
                double lat = TextUtils.isEmpty(shopList.get(0).latitude) ? 0 : Double.parseDouble(shopList.get(0).latitude);
                double lon = TextUtils.isEmpty(shopList.get(0).longitude) ? 0 : Double.parseDouble(shopList.get(0).longitude);
                LatLng default_location = new LatLng(lat, lon);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(default_location, zoomLevel));
            }
            aMap.clear();
            refreshPolygons();
            refreshMarkers();
        });
        // Today's date, formatted by DateUtils.formatDate1. The day-range check below compares
        // against the same format.
        dateTime = DateUtils.formatDate1(new Date());
        tvTimeDate.setText(dateTime);
        tvTimeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onTimeSelect only stores the pick; validation and the reload wait until the
                // picker closes.
                DateUtils.alertTimerPickerAnyWhereTimeMap(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", "", new DateUtils.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String time) {
                        dateTime = time;
                    }

                    @Override
                    public void onPickerDismiss() {
                        // An empty dateTime skips both the check and the reload.
                        if (!TextUtils.isEmpty(dateTime)){
                            // When getDaysBetween reports more than 90 days, the shown date is
                            // left unchanged, dateTime goes back to it and no request is sent.
                            if (DateUtils.getDaysBetween(dateTime,DateUtils.formatDate1(new Date())) > 90){
                                UiUtils.showCrouton(getActivity(),"请选择90天之内的时间");
                                dateTime = tvTimeDate.getText().toString();
                            }else {
                                tvTimeDate.setText(dateTime);
                                requestMapData(strLine);
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Rebuilds shopList from shopListAll according to customerLevel. With an empty shopListAll
     * nothing changes. Because the reply handler clears shopList first, the result is then an
     * empty shopList.
     */
    private void refreshData() {
        if (shopList == null) {
            shopList = new ArrayList<>();
        }
        if (shopListAll != null && shopListAll.size() > 0) {
            if (TextUtils.equals(JHW, customerLevel)) {
                shopList.clear();
                for (int i = 0; i < shopListAll.size(); i++) {
                    if (TextUtils.equals(shopListAll.get(i).visitStatus, JHW)) {
                        shopList.add(shopListAll.get(i));
                    }
                }
            } else if (TextUtils.equals(YBF, customerLevel)) {
                shopList.clear();
                for (int i = 0; i < shopListAll.size(); i++) {
                    if (TextUtils.equals(shopListAll.get(i).visitStatus, YBF)
                            || TextUtils.equals(shopListAll.get(i).visitStatus, JHW)) {
                        shopList.add(shopListAll.get(i));
                    }
                }
            } else if (TextUtils.equals(WBF, customerLevel)) {
                shopList.clear();
                for (int i = 0; i < shopListAll.size(); i++) {
                    if (TextUtils.equals(shopListAll.get(i).visitStatus, WBF)) {
                        shopList.add(shopListAll.get(i));
                    }
                }
            } else if (TextUtils.equals(ALL, customerLevel)) {
                shopList.clear();
                shopList.addAll(shopListAll);
            }
        }
    }

    /**
     * 刷新marker点坐标
     */
    private void refreshMarkers() {
        // Markers
        List<LatLng> latLngList = new ArrayList<>();
        // A store without coordinates gets no marker but still uses its index, so the periods of
        // later markers still match shopList.
        for (int i = 0; i < shopList.size(); i++) {
            if (!TextUtils.isEmpty(shopList.get(i).latitude) && !TextUtils.isEmpty(shopList.get(i).longitude)) {
                aMap.addMarker(addMarkers(shopList.get(i),i));
            }
            // Only stores whose visitIndex is not -1 join the route, in shopList order. Whether
            // they appear in it does not depend on whether they got a marker.
            if (shopList.get(i).visitIndex != -1){
                latLngList.add(shopList.get(i).getLatLng());
            }
        }
        // One polyline of width 10 joins the collected points. With fewer than two points there is
        // no segment to draw.
        aMap.addPolyline(new PolylineOptions().
                addAll(latLngList).width(10).color(Color.argb(255, 1, 1, 1)));
    }

    /**
     * 刷新多边形坐标
     */
    private void refreshPolygons() {
        // 绘制线路
        if (lineInfoList != null && lineInfoList.size() > 0) {
            for (int i = 0; i < lineInfoList.size(); i++) {
                if (lineInfoList.get(i).lonAndLatist != null && lineInfoList.get(i).lonAndLatist.size() > 0) {
                    String lat = "0";
                    String lon = "0";
                    List<LatLng> latLngList = new ArrayList<>();
                    for (int j = 0; j < lineInfoList.get(i).lonAndLatist.size(); j++) {
                        latLngList.add(new LatLng(lineInfoList.get(i).lonAndLatist.get(j).bdLatitude, lineInfoList.get(i).lonAndLatist.get(j).bdLongitude));
                        // The sums are kept as strings through UiUtils.add and later divided with
                        // UiUtils.div. For example, latitudes 30.0, 30.2 and 30.4 sum to 90.6, and
                        // dividing by 3 places the label at 30.2.
                        lat = UiUtils.add(lat, lineInfoList.get(i).lonAndLatist.get(j).bdLatitude + "", 20);
                        lon = UiUtils.add(lon, lineInfoList.get(i).lonAndLatist.get(j).bdLongitude + "", 20);
                    }
                    String lineLat = UiUtils.div(lat, lineInfoList.get(i).lonAndLatist.size() + "", 20);
                    String lineLng = UiUtils.div(lon, lineInfoList.get(i).lonAndLatist.size() + "", 20);
                    PolygonOptions polygonOptions = new PolygonOptions();
                    polygonOptions.addAll(latLngList);
                    polygonOptions.strokeWidth(1);
                    polygonOptions.strokeColor(0x50FFFF00);
                    polygonOptions.fillColor(0x50FFFF00);
                    aMap.addPolygon(polygonOptions);

                    // The mean strings are parsed back to doubles for the label position. The
                    // dividing count is never zero here, because empty point lists are skipped
                    // above.
                    LatLng latLngText = new LatLng(Double.parseDouble(lineLat), Double.parseDouble(lineLng));
                    TextOptions options = new TextOptions()
                            // 设置文本内容
                            .text(lineInfoList.get(i).name)
                            // 设置背景色
                            .backgroundColor(0xBF3F9FE0)
                            // 设置字体大小
                            .fontSize(26)
                            // 设置文字颜色
                            .fontColor(0xBFFFFFFF)
                            // 设置文字旋转角度
                            .rotate(0)
                            // 设置文字位置
                            .position(latLngText);
                    aMap.addText(options);
                }
            }
        }
        // 绘制业务区
        if (businessInfoList != null && businessInfoList.size() > 0) {
            for (int i = 0; i < businessInfoList.size(); i++) {
                if (businessInfoList.get(i).lonAndLatist != null && businessInfoList.get(i).lonAndLatist.size() > 0) {
                    String lat = "0";
                    String lon = "0";
                    List<LatLng> latLngList = new ArrayList<>();
                    for (int j = 0; j < businessInfoList.get(i).lonAndLatist.size(); j++) {
                        latLngList.add(new LatLng(businessInfoList.get(i).lonAndLatist.get(j).bdLatitude, businessInfoList.get(i).lonAndLatist.get(j).bdLongitude));
                        lat = UiUtils.add(lat, businessInfoList.get(i).lonAndLatist.get(j).bdLatitude + "", 20);
                        lon = UiUtils.add(lon, businessInfoList.get(i).lonAndLatist.get(j).bdLongitude + "", 20);
                    }
                    String businessLat = UiUtils.div(lat, businessInfoList.get(i).lonAndLatist.size() + "", 20);
                    String businessLng = UiUtils.div(lon, businessInfoList.get(i).lonAndLatist.size() + "", 20);
                    PolygonOptions polygonOptions = new PolygonOptions();
                    polygonOptions.addAll(latLngList);
                    polygonOptions.strokeWidth(1);
                    polygonOptions.strokeColor(0x504DB9C5);
                    polygonOptions.fillColor(0x504DB9C5);
                    aMap.addPolygon(polygonOptions);

                    LatLng latLngText = new LatLng(Double.parseDouble(businessLat), Double.parseDouble(businessLng));
                    TextOptions options = new TextOptions()
                            // 设置文本内容
                            .text(businessInfoList.get(i).name)
                            // 设置背景色
                            .backgroundColor(0xBF3F9FE0)
                            // 设置字体大小
                            .fontSize(26)
                            // 设置文字颜色
                            .fontColor(0xBFFFFFFF)
                            // 设置文字旋转角度
                            .rotate(0)
                            // 设置文字位置
                            .position(latLngText);
                    aMap.addText(options);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView is resumed after the activity, keeping the map in step with the activity
        // lifecycle.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus does not keep this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
    }

    /**
     * The builder field also acts as a guard: while it is non-null, further calls show nothing.
     * Only the neutral button sets it back to null. The positive button opens the system location
     * settings.
     */
    private void openGPSDialog() {
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
            builder
                    .setTitle("请打开GPS连接")
                    .setMessage("为了提高定位的准确度，更好的为您服务，请打开GPS")
                    .setPositiveButton("设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 转到手机设置界面，用户设置GPS
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                }
                            })
                    .setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder = null;
                                    dialog.dismiss();
                                }
                            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * The period stores the shopList index plus two; the marker tap handler subtracts two to get
     * the store back. The icon comes from the store entity itself.
     */
    private MarkerOptions addMarkers(VisitViewMapDataEntity.DataDTO.StoreListDTO dto,int i) {
        LatLng markerLatLng = dto.getLatLng();
        // 定制Marker
        BitmapDescriptor bitmapDescriptor = dto.getBitmapDescriptor(getActivity());
        MarkerOptions options = new MarkerOptions()
                .period(i + 2)
                .icon(bitmapDescriptor)
                .position(markerLatLng)
                .draggable(true);
        return options;
    }

    @Subscribe
    public void onEvent(String event) {

    }

    /**
     * Fills the store panel from one store and rebinds its listeners on each call, so the panel
     * always acts on the store tapped last. currentShowingShopId records that store's id.
     */
    private void setShopInfoLayout(VisitViewMapDataEntity.DataDTO.StoreListDTO listBean) {
        currentShowingShopId = listBean.id;
        TextView tvEdit = (TextView) rlShopInfo.findViewById(R.id.tv_edit_line);
        TextView cusStoreName = (TextView) rlShopInfo.findViewById(R.id.cus_store_name);
        TextView cus_store_code = (TextView) rlShopInfo.findViewById(R.id.cus_store_code);
        TextView cus_store_linkname = (TextView) rlShopInfo.findViewById(R.id.cus_store_linkname);
        TextView cus_store_address = (TextView) rlShopInfo.findViewById(R.id.cus_store_address);
        TextView tvDistance = (TextView) rlShopInfo.findViewById(R.id.tv_distance);
        cusStoreName.setText(listBean.storeName);
        cus_store_code.setText(listBean.code);
        cus_store_linkname.setText("联系人：" + listBean.linkName);
        cus_store_address.setText(listBean.detailAddress);
        // Visibility depends on distance, but the text comes from distanceStr; the two fields are
        // read separately.
        if (TextUtils.isEmpty(listBean.distance)) {
            tvDistance.setVisibility(View.GONE);
        } else {
            tvDistance.setVisibility(View.VISIBLE);
        }
        tvDistance.setText(" " + listBean.distanceStr + " ");

        // The edit action appears only when the stored ORG_TYPE equals "4". INVISIBLE keeps its
        // space in the layout, so the panel keeps the same shape either way.
        if (TextUtils.equals("4", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, ""))) {
            tvEdit.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setVisibility(View.INVISIBLE);
        }
        tvEdit.setOnClickListener(v -> {
            showDialog(listBean.code, listBean.lineCode);
        });

        rlShopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes ahead only while UiUtils.isClickEnable is true, and
                // continuousClicks is called before navigating.
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    // canShowDetail chooses the target: 2 opens the customer board by store code,
                    // and 1 opens the store's visit log by visitLogId, titled with the store name
                    // and the chosen date. Any other value does nothing.
                    if (listBean.canShowDetail == 2) {
                        Intent openRes = new Intent(getActivity(), CustomerBoardActivity.class);
                        openRes.putExtra("CustomerBoardActivity_STORE_CODE", listBean.code);
                        UiUtils.startActivity(getActivity(), openRes);
                    } else if (listBean.canShowDetail == 1) {
                        Intent openRes = new Intent(getActivity(), VisitLogDetailOfStoreActivity.class);
                        openRes.putExtra("VisitLogDetailOfStoreActivity_VISIT_LOG_ID", listBean.visitLogId);
                        openRes.putExtra("VisitLogDetailOfStoreActivity_TITLE_CONTENT", listBean.storeName + dateTime + "拜访记录");
                        UiUtils.startActivity(getActivity(), openRes);
                    }
                }
            }
        });
        tvDistance.setOnClickListener(v -> {
            // openMaps returns 0, 1 or 2. Case 0 offers a two-entry popup. Cases 1 and 2 open one
            // app directly; any other value does nothing. invokingGD always gets latitude and
            // longitude plus the address, while invokingBD gets the bdLatitude and bdLongitude
            // pair.
            int app = UiUtils.openMaps(mContext, listBean.latitude, listBean.longitude);
            switch (app) {
                case 0:
                    D.logd("百度地图坐标：lat/lon=" + listBean.bdLatitude + "," + listBean.bdLongitude);
                    D.logd("地图坐标：lat/lon=" + listBean.latitude + "," + listBean.longitude);
                    List<String> pointsGD = new ArrayList<>();
                    pointsGD.add("高德地图");
                    pointsGD.add("百度地图");
                    SpinerPopWindow mSpinerPopWindowGD = new SpinerPopWindow(getActivity());
                    mSpinerPopWindowGD.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                        @Override
                        public void onItemClick(int pos) {
                            switch (pos) {
                                case 0:
                                    UiUtils.invokingGD(getActivity(), listBean.latitude, listBean.longitude, listBean.detailAddress);
                                    break;
                                case 1:
                                    UiUtils.invokingBD(getActivity(), listBean.bdLatitude, listBean.bdLongitude);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    mSpinerPopWindowGD.refreshData(pointsGD, 0);
                    UiUtils.showSpinWindow(mSpinerPopWindowGD, tvDistance, tvDistance, pointsGD.size());
                    break;
                case 1:
                    UiUtils.invokingGD(getActivity(), listBean.latitude, listBean.longitude, listBean.detailAddress);
                    break;
                case 2:
                    UiUtils.invokingBD(getActivity(), listBean.bdLatitude, listBean.bdLongitude);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * True while the dialog's assign tab is active, false on the unbind tab. It is reset to true
     * each time showDialog opens.
     */
    private boolean isFpxl = true;
    /**
     * Area lists from the latest map-data reply. refreshPolygons draws them, and showDialog uses
     * lineInfoList as its choice list, storing the selection in each entry's isSelected flag.
     */
    private List<MapForStoreListEntity.BusinessInfoList> businessInfoList = new ArrayList<>();
    private List<MapForStoreListEntity.LineInfoList> lineInfoList = new ArrayList<>();

    /**
     * Builds the line dialog for one store. The list starts with the store's current line
     * selected; the user then either assigns a chosen line or unbinds it. The confirmed request's
     * reply is handled in onHttpSuccess.
     */
    private void showDialog(String code, String lineCode) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Transparent)).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The content view is set after show(), and the views are looked up only after that, from
        // the dialog's inflated layout.
        alertDialog.getWindow().setContentView(R.layout.dialog_map);
        TextView tvFpxl = (TextView) alertDialog.findViewById(R.id.dialog_map_fpxl);
        TextView tvYcxl = (TextView) alertDialog.findViewById(R.id.dialog_map_ycxl);
        TextView tvYcxlDetail = (TextView) alertDialog.findViewById(R.id.dialog_map_remove);
        ListView lv = (ListView) alertDialog.findViewById(R.id.dialog_map_lv);
        Button dialog_map_cancel = (Button) alertDialog.findViewById(R.id.btn_cancel);
        Button dialog_map_sure = (Button) alertDialog.findViewById(R.id.btn_sure);
        isFpxl = true;
        // Marks only the entry whose code equals the store's lineCode. An empty lineCode clears
        // every flag, so no line starts selected.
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
        MapFpxlAdapter adapter = new MapFpxlAdapter(getActivity(), R.layout.list_item_map_fpxl, lineInfoList);
        lv.setAdapter(adapter);
        // Keeps a single selection: the tapped row is set and every other row is cleared, then the
        // list is redrawn.
        adapter.setCallBack(position -> {
            for (int i = 0; i < lineInfoList.size(); i++) {
                if (i == position) {
                    lineInfoList.get(position).isSelected = true;
                } else {
                    lineInfoList.get(i).isSelected = false;
                }
            }
            adapter.notifyDataSetChanged();
        });
        // Switches to the assign tab: the line list is shown and the unbind explanation is hidden.
        tvFpxl.setOnClickListener(v -> {
            isFpxl = true;
            tvFpxl.setBackgroundResource(R.drawable.dialog_map_blue_bg);
            tvFpxl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_white));
            tvYcxl.setBackgroundResource(R.drawable.dialog_map_gray_bg);
            tvYcxl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvYcxlDetail.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        });
        // Switches to the unbind tab: the list is hidden and the unbind explanation is shown
        // instead.
        tvYcxl.setOnClickListener(v -> {
            isFpxl = false;
            tvFpxl.setBackgroundResource(R.drawable.dialog_map_gray_bg);
            tvFpxl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvYcxl.setBackgroundResource(R.drawable.dialog_map_blue_bg);
            tvYcxl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_white));
            tvYcxlDetail.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        });
        dialog_map_cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        // 分配线路发送选中的线路，移除线路只发送门店代码
        dialog_map_sure.setOnClickListener(v -> {
            // The request type starts as UNBINDSTORELINE and becomes UPDATESTORELINE only when a
            // line is selected on the assign tab. With no selection, the dialog stays open and a
            // prompt is shown.
            Map<String, String> params = new HashMap<>();
            params.put("storeCode", code);
            Protocol.ProtocolType type = Protocol.ProtocolType.UNBINDSTORELINE;
            if (isFpxl) {
                for (int i = 0; i < lineInfoList.size(); i++) {
                    if (lineInfoList.get(i).isSelected) {
                        params.put("lineCode", lineInfoList.get(i).code);
                    }
                }
                if (TextUtils.isEmpty(params.get("lineCode"))) {
                    UiUtils.showCrouton(getActivity(), "请选择线路");
                    return;
                }
                type = Protocol.ProtocolType.UPDATESTORELINE;
            }
            RSAUploadTask task = new RSAUploadTask(type, params, BaseEntity.class);
            setProgressShown(true);
            task.execute();
            // The dialog closes as soon as the request is sent. The result, the hidden panel and
            // the map reload all come later in onHttpSuccess.
            alertDialog.dismiss();
        });
    }

}
