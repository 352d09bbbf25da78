/*
 * Shows a single location on an AMap map: a title and the coordinates arrive as string extras on
 * the launching Intent, the camera is centered there at zoom 18 and a marker is placed. onCreate
 * runs initView before initMap, because initMap uses aMap, which only exists after the MapView is
 * created. The MapView lifecycle calls are forwarded from the activity's own callbacks. A button
 * turns on the location layer and moves the camera to a saved position.
 */
package com.veltanex.yrt.feas.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.UiUtils;

/**
 * 查看位置
 */
public class CustomerLocationActivity extends BaseHttpActivity {

    /**
     * Intent extra keys. The coordinates are read with getStringExtra and parsed, so callers must
     * put decimal text; a double put under the same key reads as null and skips the marker.
     */
    public static final String LAT = "CustomerLocationActivityLAT";
    public static final String LON = "CustomerLocationActivityLON";
    public static final String TITLE = "CustomerLocationActivityTitle";

    private String title;

    /**
     * Zoom 18 is used both for the initial marker view and for the recenter button.
     */
    private int zoomLevel = 18;

    private MapView mMapView;
    private AMap aMap;

    private Button mRequestLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_location);
        // A missing TITLE extra yields null, which is passed straight to setActionBarTitle.
        title = getIntent().getStringExtra(TITLE);
        setActionBarTitle(title);
        initView(savedInstanceState);
        initMap();
    }

    /**
     * 初始化视图内容
     */
    private void initView(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.mapview);
        // The saved state must reach the MapView before getMap is called on the next line.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        //设置普通地图模式
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // 定位蓝点样式：透明边框与填充，只显示一次定位
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        // Type 0 with the transparent stroke and fill is the same style that the button below
        // applies again.
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        mRequestLocation = (Button) findViewById(R.id.activity_customer_location_request);
        // Each tap rebuilds and reapplies the same style and re-enables the location layer before
        // moving the camera.
        mRequestLocation.setOnClickListener(view -> {
            MyLocationStyle myLocationStyle1;
            myLocationStyle1 = new MyLocationStyle();
            myLocationStyle1.strokeColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            myLocationStyle1.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            myLocationStyle1.myLocationType(0);
            aMap.setMyLocationStyle(myLocationStyle1);
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

            // The recenter button reads the last saved coordinates from preferences. It does not
            // take a fresh fix from the location layer enabled just above it.
            // 尚无保存的定位时不移动视角
            UiUtils.moveToSavedLocation(getActivity(), aMap, zoomLevel);
        });
    }


    /**
     * 初始化地图
     */
    private void initMap() {

        // An empty or missing value for either coordinate leaves the map at its default view with
        // no marker; a non-numeric string would make parseDouble throw.
        if (TextUtils.isEmpty(getIntent().getStringExtra(LAT)) || TextUtils.isEmpty(getIntent().getStringExtra(LON)))
            return;

        // For LAT "30.5" and LON "114.3", the camera centers on (30.5, 114.3) at zoom 18 and the
        // marker is placed at that point.
        double lat=Double.parseDouble(getIntent().getStringExtra(LAT));
        double lon=Double.parseDouble(getIntent().getStringExtra(LON));

        LatLng latLng = new LatLng(lat, lon);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));

        MarkerOptions markerOption = addMarkers(latLng);// 添加点
        aMap.addMarker(markerOption);
    }


    /**
     * 在地图上添加marker
     */
    private MarkerOptions addMarkers(LatLng latLng) {
        // The icon is decoded from the map_empty drawable on every call. The marker is draggable,
        // but this class sets no drag listener, so moving it changes nothing it stores.
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.map_empty));
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(des)
                .position(latLng)
                .draggable(true);
        return markerOptions;
    }

    /**
     * Each lifecycle callback calls super and then forwards to the MapView, which needs these
     * calls to pause, resume and release its rendering.
     */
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
        // Writes the map's own state into the same Bundle that onCreate later hands to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map after super.onDestroy; mMapView must not be used after this call.
        mMapView.onDestroy();
    }

}
