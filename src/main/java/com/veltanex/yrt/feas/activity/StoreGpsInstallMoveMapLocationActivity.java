/*
 * Lets the user pick a location on an AMap map for a store GPS setting. Each time the camera stops
 * moving, a POI search runs within 1000 metres of the map centre, and the results fill a list
 * whose first entry is the raw centre coordinate. The chosen entry is kept in the *Up fields. The
 * action bar button posts that selection on EventBus as a MoveMapLocationLatLon and then either
 * opens the add-customer screen or finishes. When the title contains "新增", every successful search
 * also fetches nearby stores from the server and draws them as tappable markers. initView must run
 * before initMap, because initMap uses aMap and searchEt.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.LocationAdapter;
import com.veltanex.yrt.feas.adapter.NearCustomerListAdapter;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.GetStoreListByDistanceEntity;
import com.veltanex.yrt.feas.network.response.MapForStoreListEntity;
import com.veltanex.yrt.feas.network.response.MoveMapLocationLatLon;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoreGpsInstallMoveMapLocationActivity extends BaseHttpActivity implements PoiSearch.OnPoiSearchListener {

    private MapView mMapView;
    private AMap aMap;
    private PoiSearch mPoiSearch = null;
    private Context mContext;
    /**
     * Zoom level used for the first camera move and by the relocate button.
     */
    private int zoomLevel = 18;
    private ListView lv_poi;
    private LocationAdapter adapter;
    private int checkPosition;
    private List<PoiItem> poiItems;
    private PoiResult poiResult;
    private PoiSearch.Query query;
    private Button mRequestLocation;
    /**
     * Centre of the last finished camera move; onPoiSearched reads it to build the "当前位置" entry,
     * so it must be set before any search result arrives.
     */
    private LatLonPoint moveMapPoint;
    private TextView searchEt;
    /**
     * Empty keyword, so results depend only on the search bound set after each camera move.
     */
    private String keyWord = "";
    /**
     * The *Up fields hold the current selection; addressUp stays null until the first POI result,
     * and the submit handler treats that as nothing chosen.
     */
    private double latitudeUp;
    private String addressUp;
    private String provinceUp;
    private String cityUp;
    private String adUp;
    private double longitudeUp;
    private LinearLayout nearByLayout;

    private LinearLayout near_customer_list_layout;
    private LinearLayout near_customer_list_transparent_layout;
    private ImageView near_customer_list_close;
    private ListView near_customer_list_lv;
    /**
     * Stores from the last non-empty server response; a marker's period minus 2 indexes into this
     * list.
     */
    private List<MapForStoreListEntity.StoreList> shopList = new ArrayList<>();
    /**
     * Map-centre coordinates as strings for the store request; they stay empty until the first
     * camera move, and empty values are left out of the request parameters.
     */
    private String moveMapLat = "";
    private String moveMapLon = "";
    private String title;
    /**
     * String EventBus event that closes this activity when onEvent receives it.
     */
    public static final String FINISH = "MoveMapLocationActivityFINISH";
    /**
     * Intent extra key for the screen title; a title containing "新增" turns on the new-customer
     * mode.
     */
    public static final String TITLE = "MoveMapLocationActivityTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geography_location);
        // The title may be null; every mode check goes through TextUtils.isEmpty first.
        title = getIntent().getStringExtra(StoreGpsInstallMoveMapLocationActivity.TITLE);
        setActionBarTitle(title);
        setActionBarRightText("提交");
        // Registered here and unregistered in onDestroy, so the FINISH event can reach this
        // instance while it exists.
        EventBus.getDefault().register(this);
        initView(savedInstanceState);
        initMap();
        if (!TextUtils.isEmpty(title) && title.contains("新增")) {
            // First store fetch in new-customer mode; empty lat/lon means neither key is put into
            // the request parameters.
            requestNetworkGetStoreListByDistance("", "");
        }
    }

    @Override
    protected void actionBarGoPressed() {
        super.actionBarGoPressed();
        // addressUp is null until a POI search has succeeded, so submitting before then only shows
        // a prompt.
        if (TextUtils.isEmpty(addressUp)) {
            UiUtils.showCrouton(getActivity(), "请选择店铺");
        } else {
            // The synthetic centre entry has a snippet starting with "当前经纬度：", so choosing it
            // sends coordinates with blank address, province, city and district.
            if (!TextUtils.isEmpty(addressUp) && addressUp.contains("当前经纬度：")) {
                EventBus.getDefault().post(new MoveMapLocationLatLon(latitudeUp, longitudeUp, "", "", "", ""));
            } else {
                EventBus.getDefault().post(new MoveMapLocationLatLon(latitudeUp, longitudeUp, addressUp, provinceUp, cityUp, adUp));
            }
            // In new-customer mode the selection is also passed on as extras to the add-customer
            // fragment; otherwise the activity just closes after posting the event.
            if (!TextUtils.isEmpty(title) && title.contains("新增")) {
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "新开客户");
                intent.putExtra("key_class", AddCustomerFragment.class.getName());
                // Coordinates go out as strings built by concatenating the double with "".
                intent.putExtra("AddCustomerFragmentLONGITUDEUP", longitudeUp + "");
                intent.putExtra("AddCustomerFragmentLATITUDEUP", latitudeUp + "");
                if (!TextUtils.isEmpty(addressUp) && addressUp.contains("当前经纬度：")) {
                    intent.putExtra("AddCustomerFragmentLADDRESSUP", "");
                    intent.putExtra("AddCustomerFragmentLPROVINCEUP", "");
                    intent.putExtra("AddCustomerFragmentLCITYUP", "");
                    intent.putExtra("AddCustomerFragmentLADUP", "");
                } else {
                    intent.putExtra("AddCustomerFragmentLADDRESSUP", addressUp);
                    intent.putExtra("AddCustomerFragmentLPROVINCEUP", provinceUp);
                    intent.putExtra("AddCustomerFragmentLCITYUP", cityUp);
                    intent.putExtra("AddCustomerFragmentLADUP", adUp);
                }
                // Sent as the string "false", like the other extras here.
                intent.putExtra("AddCustomerFragmentSHOW_LOCATION", "false");
                UiUtils.startActivity(getActivity(), intent);
            } else {
                finish();
            }
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // TextUtils.equals returns false for a null event, and any other string is ignored.
        if (TextUtils.equals(event, FINISH)) {
            finish();
        }
    }

    private void initView(Bundle savedInstanceState) {
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.mapview);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // 设置为普通地图模式
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Transparent stroke and fill hide the accuracy circle around the my-location dot.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        mContext = this;

        searchEt = (TextView) findViewById(R.id.map_location_search_edit);
        nearByLayout = (LinearLayout) findViewById(R.id.activity_gengraphy_location_nearby_layout);
        lv_poi = (ListView) findViewById(R.id.activity_gengraphy_location_nearby);
        mRequestLocation = (Button) findViewById(R.id.activity_gengraphy_location_request);
        // The relocate button applies the same style again and moves the camera to the saved
        // location at zoomLevel.
        mRequestLocation.setOnClickListener(v -> {
            MyLocationStyle myLocationStyle1 = new MyLocationStyle();
            myLocationStyle1.strokeColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            myLocationStyle1.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            myLocationStyle1.myLocationType(0);
            aMap.setMyLocationStyle(myLocationStyle1);
            aMap.setMyLocationEnabled(true);
            UiUtils.moveToSavedLocation(getActivity(), aMap, zoomLevel);
        });

        near_customer_list_layout = (LinearLayout) findViewById(R.id.near_customer_list_layout);
        near_customer_list_transparent_layout = (LinearLayout) findViewById(R.id.near_customer_list_transparent_layout);
        near_customer_list_transparent_layout.setOnClickListener(v -> {
            // 加空的click事件  避免穿透
        });
        near_customer_list_close = (ImageView) findViewById(R.id.near_customer_list_close);
        // Closing only hides the nearby-store panel; the markers stay on the map.
        near_customer_list_close.setOnClickListener(v -> near_customer_list_layout.setVisibility(View.GONE));
        near_customer_list_lv = (ListView) findViewById(R.id.near_customer_list_lv);
    }


    private void initMap() {
        //创建查询对象
        query = new PoiSearch.Query(keyWord, "", "");
        //设置每页最多返回多少条poiitem
        query.setPageSize(30);
        //设置查第一页
        query.setPageNum(1);
        // The PoiSearch constructor can throw AMapException; mPoiSearch then stays null, and
        // camera moves skip the search.
        try {
            mPoiSearch = new PoiSearch(getActivity(), query);
            mPoiSearch.setOnPoiSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        if (mPoiSearch != null) {
            mPoiSearch.setOnPoiSearchListener(this);
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                D.loge("移动地图");
                // For example, a camera stop at 30.5, 114.3 stores "30.5" and "114.3" for the next
                // store request.
                moveMapLat = cameraPosition.target.latitude + "";
                moveMapLon = cameraPosition.target.longitude + "";
                moveMapPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                if (mPoiSearch != null) {
                    // Replaces the bound on the shared query with a 1000-metre circle around the
                    // new centre; the result comes back asynchronously in onPoiSearched.
                    mPoiSearch.setBound(new PoiSearch.SearchBound(moveMapPoint, 1000, true));
                    mPoiSearch.searchPOIAsyn();
                }
            }
        });
        // Requires LAT and LON to be saved as numeric strings; with the empty default,
        // Double.parseDouble throws NumberFormatException and onCreate fails.
        double lat = Double.parseDouble(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LAT, ""));
        double lon = Double.parseDouble(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LON, ""));
        LatLng latLng = new LatLng(lat, lon);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        // Tapping the search field opens PoiSearchActivity and passes on the same title, so that
        // screen knows the mode.
        searchEt.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PoiSearchActivity.class);
            intent.putExtra(StoreGpsInstallMoveMapLocationActivity.TITLE, getIntent().getStringExtra(StoreGpsInstallMoveMapLocationActivity.TITLE));
            UiUtils.startActivity(getActivity(), intent);
        });
    }

    /*按距离获取附近门店列表*/
    private void requestNetworkGetStoreListByDistance(String lat, String lon) {
        // Only non-empty coordinates are sent, so the first call sends neither lat nor lon.
        Map<String, String> param = new HashMap<String, String>();
        if (!TextUtils.isEmpty(lat)) {
            param.put("lat", lat);
        }
        if (!TextUtils.isEmpty(lon)) {
            param.put("lon", lon);
        }
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.GETSTORELISTBYDISTANCE, param, GetStoreListByDistanceEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object r) {
        super.onHttpSuccess(protocolType, r);
        // Only the nearby-store response is handled here; other protocol types fall through to the
        // base class.
        if (protocolType.equals(Protocol.ProtocolType.GETSTORELISTBYDISTANCE)) {
            GetStoreListByDistanceEntity getStoreListByDistanceEntity = (GetStoreListByDistanceEntity) r;
            // Code "0" means success; any other code goes to UiUtils.updateAndLogin with the
            // server message.
            if (TextUtils.equals(getStoreListByDistanceEntity.code, "0")) {
                if (getStoreListByDistanceEntity.data != null) {
                    // Clearing the map removes all earlier markers first, so an empty data list
                    // leaves the map with no store markers.
                    aMap.clear();
                    if (getStoreListByDistanceEntity.data != null && getStoreListByDistanceEntity.data.size() != 0) {
                        shopList.clear();
                        shopList.addAll(getStoreListByDistanceEntity.data);
                        refreshMarkers();
                        // The click listener is replaced on every non-empty response and reads
                        // shopList at click time.
                        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                if (aMap != null) {
                                    // Subtracting 2 undoes the offset set in addMarkers; the store
                                    // at index 3 has period 5.
                                    D.loge("你点击的是" + (marker.getPeriod() - 2));
                                    near_customer_list_layout.setVisibility(View.VISIBLE);
                                    // Works on a copy, so moving the tapped store to the front
                                    // does not change shopList, which the marker indexes rely on.
                                    final List<MapForStoreListEntity.StoreList> info = new ArrayList<>();
                                    info.addAll(shopList);
                                    // With a single store there is nothing to reorder, so the list
                                    // shows it as it is.
                                    if (info.size() > 1) {
                                        MapForStoreListEntity.StoreList storeListSelected = info.get(marker.getPeriod() - 2);
                                        // Removes only the tapped index, then reinserts that store
                                        // at the front; tapping C in [A, B, C] (period 4, index 2)
                                        // gives [C, A, B].
                                        for (int i = info.size() - 1; i >= 0; i--) {
                                            if (i == marker.getPeriod() - 2) {
                                                info.remove(i);
                                            }
                                        }
                                        info.add(0, storeListSelected);
                                    }
                                    //创建适配器
                                    NearCustomerListAdapter adapter = new NearCustomerListAdapter(getActivity(), info);
                                    near_customer_list_lv.setAdapter(adapter);
                                    // Position 0 is the tapped store after the reorder, so it is
                                    // the highlighted row.
                                    adapter.setCheckposition(0);
                                    adapter.notifyDataSetChanged();
                                    // Each row opens the edit-customer screen, keyed only by that
                                    // store's code.
                                    near_customer_list_lv.setOnItemClickListener((parent, view, position, id) -> {
                                        Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                                        intent.putExtra("key_title", "修改客户");
                                        intent.putExtra("key_class", AddCustomerFragment.class.getName());
                                        intent.putExtra("AddCustomerFragmentFROM_EDIT", "true");
                                        intent.putExtra("AddCustomerFragmentLSTORE_CODE", info.get(position).code);
                                        UiUtils.startActivity(getActivity(), intent);
                                    });
                                }
                                // Returning false leaves the map's default marker-click handling
                                // in place.
                                return false;
                            }
                        });
                    }
                } else {
                    UiUtils.showCrouton(getActivity(), getStoreListByDistanceEntity.message);
                }
            } else {
                UiUtils.updateAndLogin(getStoreListByDistanceEntity.code, getStoreListByDistanceEntity.message, getActivity());
            }
        }
    }

    /**
     * 刷新坐标点
     */
    private void refreshMarkers() {
        // Stores without coordinates get no marker, but the loop index i is still passed, so each
        // marker's period keeps pointing at its shopList position.
        for (int i = 0; i < shopList.size(); i++) {
            if (!TextUtils.isEmpty(shopList.get(i).latitude) && !TextUtils.isEmpty(shopList.get(i).longitude)) {
                aMap.addMarker(this.addMarkers(shopList.get(i), i));
            }
        }
    }

    /**
     * 添加坐标标记
     *
     * @param data   门店对象
     * @param number 当前列表位置
     */
    private MarkerOptions addMarkers(MapForStoreListEntity.StoreList data, int number) {
        LatLng latLng = data.getLatLng();
        BitmapDescriptor tempDescriptor = data.getBitmapDescriptor(getActivity());
        // Period is the list index plus 2, which the marker click handler reverses; markers are
        // also made draggable.
        return new MarkerOptions().period(number + 2).icon(tempDescriptor).position(latLng).draggable(true);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Only results for this activity's own query object are used.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    // The first entry is always the map centre, labelled "当前位置", with a snippet
                    // prefix that actionBarGoPressed checks for.
                    PoiItem item = new PoiItem(null, moveMapPoint, "当前位置", "当前经纬度：" + moveMapPoint.getLatitude() + "，" + moveMapPoint.getLongitude());
                    poiItems = new ArrayList<>();
                    poiItems.add(item);
                    if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
                        poiItems.addAll(poiResult.getPois());
                    }
                    if (poiItems != null && poiItems.size() > 0) {
                        adapter = new LocationAdapter(getActivity(), poiItems);
                        lv_poi.setAdapter(adapter);
                        // Selecting entry 0 by default means that submitting without tapping a row
                        // sends the map-centre coordinate with blank address fields.
                        adapter.setCheckposition(0);
                        longitudeUp = poiItems.get(0).getLatLonPoint().getLongitude();
                        latitudeUp = poiItems.get(0).getLatLonPoint().getLatitude();
                        addressUp = poiItems.get(0).getSnippet();
                        provinceUp = poiItems.get(0).getProvinceName();
                        cityUp = poiItems.get(0).getCityName();
                        adUp = poiItems.get(0).getAdName();
                        // Tapping a row moves the highlight and copies that POI's coordinates and
                        // address parts into the fields used on submit.
                        lv_poi.setOnItemClickListener((parent, view, position, id) -> {
                            adapter.setCheckposition(position);
                            adapter.notifyDataSetChanged();
                            longitudeUp = poiItems.get(position).getLatLonPoint().getLongitude();
                            latitudeUp = poiItems.get(position).getLatLonPoint().getLatitude();
                            addressUp = poiItems.get(position).getSnippet();
                            provinceUp = poiItems.get(position).getProvinceName();
                            cityUp = poiItems.get(position).getCityName();
                            adUp = poiItems.get(position).getAdName();
                            D.loge("选中的店铺===" + addressUp + "\n" + provinceUp + "," + cityUp + "," + adUp);
                        });
                        nearByLayout.setVisibility(View.VISIBLE);
                    } else {
                        nearByLayout.setVisibility(View.GONE);
                        UiUtils.showCrouton(getActivity(), "对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                // A null result or query hides the nearby list, but in new-customer mode the store
                // request below still runs.
                nearByLayout.setVisibility(View.GONE);
                UiUtils.showCrouton(getActivity(), "对不起，没有搜索到相关数据！");
            }
            // Each successful search refreshes the store markers around the latest map centre.
            if (!TextUtils.isEmpty(title) && title.contains("新增")) {
                requestNetworkGetStoreListByDistance(moveMapLat, moveMapLon);
            }
        } else {
            // On failure the raw AMap error code is shown, and no store request is made.
            UiUtils.showCrouton(getActivity(), String.valueOf(rCode));
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls passed on to it; these overrides do that.
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
