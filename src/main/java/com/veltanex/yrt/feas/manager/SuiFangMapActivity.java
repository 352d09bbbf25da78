/*
 * Shows the stores of a follow-up visit line on an AMap map and opens the matching visit screen
 * when a store's info panel is tapped. The store list arrives as a sticky EventBus event, and
 * onEvent keeps it in shopList. intiViews then sets up the map, draws a marker for each store that
 * has coordinates through refreshMarkers and addMarkers, and wires the map, marker and relocate
 * listeners. A marker click finds its store from the marker's period and fills the panel through
 * setShopInfoLayout. The lifecycle overrides forward each callback to the MapView.
 */
package com.veltanex.yrt.feas.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.network.bean.ShopListEventWrapper;
import com.veltanex.yrt.feas.network.response.MapStoreListRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangLinesListRespEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.view.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuiFangMapActivity extends BaseHttpActivity {

    private MapView mMapView;//地图视图 view
    private AMap aMap;//地图的总控制器

    /**
     * Latest event received. The panel's click handler reads runningId, runningMsg and visitId
     * from it, so an event must have arrived before that click.
     */
    private ShopListEventWrapper event;
    /**
     * Stores in marker order: a marker's period minus 2 is its index in this list.
     */
    private List<MapStoreListRespEntity.DataBean.StoreListBean> shopList;
    private RelativeLayout rlShopInfo;
    private RelativeLayout rlSumInfo;

    private TextView tvSumInfo;
    private TextView tvSumMoneyInfo;
    /**
     * storeId of the store last put in the info panel, used to refill the panel after the markers
     * are drawn.
     */
    private String currentShowingShopId;
    private RelativeLayout rlRefreshLoc;
    /**
     * Zoom used when the relocate button moves the camera to the saved location.
     */
    private int zoomLevel = 18;//地图缩放级别
    /**
     * Line data from the "entity" extra; it supplies lineId, lineNum and the employee fields
     * passed on to the visit screens.
     */
    private SuiFangLinesListRespEntity.DataBean entity;
    private View mRoot;
    private String storeId;
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suifang_map);
        setActionBarTitle("客户地图");
        // Registering before intiViews matters: a sticky ShopListEventWrapper that was already
        // posted is delivered during register, so shopList is filled by the time refreshMarkers
        // runs.
        EventBus.getDefault().register(this);
        entity = (SuiFangLinesListRespEntity.DataBean) getIntent().getSerializableExtra("entity");
        mMapView = findViewById(R.id.mapview);
        // The MapView gets onCreate with the saved state before intiViews calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        intiViews(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Unregistering stops sticky and later events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShopListEventWrapper event) {
        // The event is kept even when its list is empty, so runningId and visitId stay current.
        this.event = event;
        List<MapStoreListRespEntity.DataBean.StoreListBean> shopList = event.shopList;
        if (shopList == null || shopList.size() == 0)
            return;
        // The list is replaced only when none is held yet or its size changed. For example,
        // holding 5 stores and receiving 5 keeps the old list.
        if (this.shopList == null)
            this.shopList = shopList;
        else if (this.shopList.size() != shopList.size())
            this.shopList = shopList;
        else
            return;
    }

    private void intiViews(Bundle savedInstanceState) {
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 普通地图模式
        MyLocationStyle locationStyle = new MyLocationStyle();
        // A transparent stroke and fill hide the accuracy circle around the user's location
        // marker.
        locationStyle.strokeColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        locationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);

        rlShopInfo = (RelativeLayout) findViewById(R.id.rl_shop_info);
        rlSumInfo = (RelativeLayout) findViewById(R.id.rl_sum_info);
        tvSumMoneyInfo = (TextView) findViewById(R.id.tv_sum_money_info);
        rlRefreshLoc = (RelativeLayout) findViewById(R.id.rl_refresh_location);
        tvSumInfo = (TextView) findViewById(R.id.tv_sum_info);

        //设置地图监听点击事件
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map hides both panels.
                rlShopInfo.setVisibility(View.GONE);
                rlSumInfo.setVisibility(View.GONE);
            }
        });
        //设置地图监听锚点点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker1) {
                if (aMap != null) {
                    // period holds the index plus 2, set in addMarkers, so subtracting 2 gives the
                    // shopList index; for example, period 5 selects shopList.get(3).
                    D.loge("你点击的是" + (marker1.getPeriod() - 2));
                    rlShopInfo.setVisibility(View.VISIBLE);
                    setShopInfoLayout(shopList.get(marker1.getPeriod() - 2));
                }

                // Returning false does not consume the click, so the map's default marker handling
                // still runs.
                return false;
            }
        });
        //设置地图中重新定位按钮的点击及显示事件
        rlRefreshLoc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens until both coordinates have been saved as numeric strings.
                UiUtils.moveToSavedLocation(getActivity(), aMap, zoomLevel);
            }
        });

        // Draws markers from whatever shopList holds now. If the info panel is showing, it then
        // refills the panel from the store whose id matches currentShowingShopId.
        refreshMarkers();
        if (rlShopInfo.getVisibility() == View.VISIBLE && shopList != null)
            for (int i = 0; i < shopList.size(); i++) {
                if (TextUtils.equals(shopList.get(i).storeId, currentShowingShopId))
                    setShopInfoLayout(shopList.get(i));
            }
    }

    private void refreshMarkers() {
        // With no list yet, no markers are drawn.
        if (shopList == null)
            return;
        for (int i = 0; i < shopList.size(); i++) {
            // Stores with an empty lat or lng get no marker, but i is still the list index, so
            // later markers keep matching shopList positions. For example, if store 1 has no
            // coordinates, store 2 still gets period 4.
            if (!TextUtils.isEmpty(shopList.get(i).lat) && !TextUtils.isEmpty(shopList.get(i).lng)) {
                aMap.addMarker(addMarkers(shopList.get(i), i));
            }
        }
    }

    private void setShopInfoLayout(MapStoreListRespEntity.DataBean.StoreListBean shop) {
        // Recorded so intiViews can refill the panel for the same store.
        currentShowingShopId = shop.storeId;
        CircleImageView ivShopImg = (CircleImageView) rlShopInfo.findViewById(R.id.cus_store_img);
        TextView tvShopName = (TextView) rlShopInfo.findViewById(R.id.cus_store_name);
        // This view is given the store address.
        TextView tvShopTel = (TextView) rlShopInfo.findViewById(R.id.cus_store_address);
        TextView tvDistance = (TextView) rlShopInfo.findViewById(R.id.tv_distance);

        tvShopName.setText(shop.storeName);
        tvShopTel.setText(shop.storeAddress);
        tvDistance.setText(PriceTool.formatDistance(shop.distance) + "km");

        // The listener is replaced on each call, so it always acts on the shop shown last.
        rlShopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routing depends on the event's runningId. If it is empty, the entry screen
                // opens; if it equals this store's id, the detail screen opens; for any other
                // store, runningMsg is shown.
                if (TextUtils.isEmpty(event.runningId)) {
                    Intent intent = new Intent(getActivity(), SuiFangMentouActivty.class);
                    intent.putExtra("storeId", shop.storeId);
                    intent.putExtra("storeCode", shop.colaNum);
                    intent.putExtra("storeImage", shop.doorImage);
                    intent.putExtra("storeName", shop.storeName);
                    intent.putExtra("storeAddress", shop.storeAddress);
                    intent.putExtra("linkName", shop.linkMan);
                    intent.putExtra("linkMobile", shop.linkPhone);
                    intent.putExtra("lineId", entity.lineId);
                    intent.putExtra("lastVisitTime", shop.lastVisitTime);
                    intent.putExtra("firstVisitDate", shop.firstVisitDate);
                    intent.putExtra("visitInterval", shop.visitInterval);
                    intent.putExtra("tag", shop.tag);
                    intent.putExtra("visitLogId", event.visitId);
                    intent.putExtra("lineNum", entity.lineNum);
                    intent.putExtra("employeeId", entity.employeeId);
                    startActivity(intent);
                } else if (TextUtils.equals(event.runningId, shop.storeId)) {
                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    intent.putExtra("key_title", "终端门店随访");
                    intent.putExtra("key_class", SuiFangDetailFragment.class.getName());
                    intent.putExtra("storeId", shop.storeId);
                    intent.putExtra("storeCode", shop.colaNum);
                    intent.putExtra("storeImage", shop.doorImage);
                    intent.putExtra("storeName", shop.storeName);
                    intent.putExtra("storeAddress", shop.storeAddress);
                    intent.putExtra("storePhone", shop.linkPhone);
                    intent.putExtra("storeLastTime", shop.lastVisitTime);
                    intent.putExtra("firstVisitDate", shop.firstVisitDate);
                    intent.putExtra("visitInterval", shop.visitInterval);
                    intent.putExtra("tag", shop.tag);
                    intent.putExtra("visitLogId", event.visitId);
                    intent.putExtra("lineNum", entity.lineNum);
                    intent.putExtra("employeeName", entity.employeeName);
                    intent.putExtra("employeeId", entity.employeeId);
                    intent.putExtra("customerUserId", shop.customerId);
                    UiUtils.startActivity(getActivity(), intent);
                } else
                    UiUtils.showCrouton(getActivity(), event.runningMsg);
            }
        });
    }


    /**
     * Builds the options for one store. key is the store's shopList index, stored as period key +
     * 2 so the click listener can recover it. Position and icon come from the store bean.
     */
    private MarkerOptions addMarkers(MapStoreListRespEntity.DataBean.StoreListBean shop, int key) {
        LatLng latLng = shop.getLatLng();
        BitmapDescriptor bitmapDescriptor = shop.getBitmapDescriptor();
        return new MarkerOptions().period(key + 2).icon(bitmapDescriptor).position(latLng).draggable(true);
    }


}
