/*
 * Shows customer stores as markers on an AMap map, with a panel for the tapped store and a way to
 * hand its location to an external map app. onCreate builds the views and map listeners in
 * intiViews, then takes the store list from the sticky MapDataEvent and draws it through
 * refreshMarkers. Each marker's period is its list index plus 2, so the marker click listener can
 * find the tapped store in shopList and fill the panel through setShopInfoLayout. The MapView's
 * lifecycle calls are forwarded from the activity's own callbacks, and the EventBus registration
 * made in onCreate is removed in onDestroy.
 */
package com.veltanex.yrt.feas.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.MapDataEvent;
import com.veltanex.yrt.feas.network.response.VisitlistEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;
import com.veltanex.yrt.feas.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VisitMapActivity extends BaseHttpActivity {
    /**
     * Keys for the Intent extras. NEARBY_STORE and ALL_STORE are read as strings for the summary
     * line, and FROM_CUST_LIST chooses which store code the panel click passes on.
     */
    public static final String ALL_STORE = "VisitMapActivity_ALL_STORE";
    public static final String NEARBY_STORE = "VisitMapActivity_NEARBY_STORE";
    public static final String RUNNINGID = "VisitMapActivity_runningId";
    public static final String VISITID = "VisitMapActivity_visitId";
    public static final String RUNNINGMSG = "VisitMapActivity_runningMsg";
    public static final String LIST_DATA = "VisitMapActivity_LIST_DATA";
    public static final String FROM_CUST_LIST = "VisitMapActivity_FROM_CUST_LIST";

    private MapView mMapView;
    private List<VisitlistEntity.Visit> shopList;
    private View mRoot;
    private AMap aMap;
    private AlertDialog.Builder builder;
    private RelativeLayout rlShopInfo;
    private RelativeLayout rlSumInfo;
    private RelativeLayout rlRefreshLoc;
    /**
     * storeId of the store shown in the panel, set by setShopInfoLayout and used in onCreate to
     * find that store again after the list is replaced.
     */
    private String currentShowingShopId;
    /**
     * Set by a marker click so that the next map click only clears this flag and does not hide the
     * panels that the marker click just opened.
     */
    private boolean isShowShopInfo = false;
    private TextView tvSumInfo;
    private String storeId;
    /**
     * Zoom level used when the refresh-location button moves the camera back to the saved
     * position.
     */
    private int zoomLevel = 18;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_map);
        setActionBarTitle("客户地图");
        // Registered before the sticky event is read, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        //获取地图控件引用
        intiViews(savedInstanceState);
        // Both counts are passed in by the caller as strings and shown as they are, with no
        // parsing.
        tvSumInfo.setText("附近" + getIntent().getStringExtra(NEARBY_STORE) + "家客户，共" + getIntent().getStringExtra(ALL_STORE) + "家客户");

        // getStickyEvent only reads the last posted MapDataEvent and does not remove it, so it can
        // still be read again later; if none was posted, the list stays null and no markers are
        // drawn.
        MapDataEvent mapDataEvent = EventBus.getDefault().getStickyEvent(MapDataEvent.class);
        List<VisitlistEntity.Visit> customerList = mapDataEvent == null ? null : mapDataEvent.getCustomerList();
        D.loge("地图Mark点数据--->" + new Gson().toJson(customerList));
        // shopList is only replaced when the new list is non-empty and its size is different; two
        // lists of the same size are treated as the same data.
        if (customerList != null && customerList.size() != 0 && (shopList == null || shopList.size() != customerList.size())) {
            shopList = customerList;
            refreshMarkers();
            // If the store panel is open, it is filled again from the new list entry whose storeId
            // matches, so it shows the new data for that store.
            if(rlShopInfo.getVisibility() == View.VISIBLE){
                for (int i = 0; i < shopList.size(); i++) {
                    if(TextUtils.equals(shopList.get(i).storeId,currentShowingShopId)){
                        setShopInfoLayout(shopList.get(i));
                    }
                }

            }

        }
    }

    private void intiViews(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.mapview);
        // The MapView needs the saved state passed on here before getMap is called.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        //地图设置
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Stroke and fill use the transparent colour, so only the location dot is drawn, with no
        // accuracy circle around it.
        myLocationStyle.strokeColor(ContextCompat.getColor(getActivity(),R.color.transparent));
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getActivity(),R.color.transparent));
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        //地图控件
        rlShopInfo = (RelativeLayout) findViewById(R.id.rl_shop_info);
        rlSumInfo = (RelativeLayout) findViewById(R.id.rl_sum_info);
        rlRefreshLoc = (RelativeLayout) findViewById(R.id.rl_refresh_location);
        tvSumInfo = (TextView) findViewById(R.id.tv_sum_info);



        //地图触摸事件
        aMap.setOnMapClickListener(latLng -> {
            // A map click just after a marker click only resets the flag. Any other map click
            // hides both the store panel and the summary panel.
            if (isShowShopInfo) {
                isShowShopInfo = false;
            } else {
                rlShopInfo.setVisibility(View.GONE);
                rlSumInfo.setVisibility(View.GONE);
            }

        });

        //设置Marker点的监听
        aMap.setOnMarkerClickListener(marker -> {
            if (aMap != null) {
                //地图点的点击监听
                isShowShopInfo = true;
                // The marker's period minus 2 gives the index in shopList. Markers with no
                // coordinates are skipped but keep their index i, so this still finds the right
                // store. Returning false leaves the map's default marker click handling in place.
                D.loge("你点击的是" + (marker.getPeriod() - 2));
                rlShopInfo.setVisibility(View.VISIBLE);
                //因为我们Marker的period是从2开始的
                setShopInfoLayout(shopList.get(marker.getPeriod() - 2));
            }
            return false;
        });

        //重新定位事件
        rlRefreshLoc.setOnClickListener(v -> {

            // Moves the camera to the location UiUtils has saved, at zoomLevel.
            UiUtils.moveToSavedLocation(getActivity(), aMap, zoomLevel);

        });
    }

    /*
       * 重新加载Marke
       * */
    private void refreshMarkers() {
        // Draws a marker for each store whose latitude and longitude are both non-empty. For
        // example, if the store at index 1 has no coordinates, markers get periods 2 and 4, and
        // both still map back to indexes 0 and 2.
        for (int i = 0; i < shopList.size(); i++) {
            {
                if (!TextUtils.isEmpty(shopList.get(i).latitude) && !TextUtils.isEmpty(shopList.get(i).longitude)) {
                    aMap.addMarker(addMarkers(shopList.get(i), i));
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i("MapLifeCycle", "onResume");
        //在activity执行onResume时执行mMapView.onResume (),实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("MapLifeCycle", "onPause");
        //在activity执行onPause时执行mMapView.onPause (),实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState),实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Log.i("MapLifeCycle", "onDestroy");
        mMapView.onDestroy();
    }

    @Subscribe
    public void onEvent(String s) {

    }

    /**
     * 打开 GPS 来源开关的设置
     */
    private void openGPSDialog() {
        // A non-null builder blocks a second dialog. Only the cancel button clears it, so after
        // "设置" has been chosen, later calls show nothing.
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("请打开GPS连接")
                    .setMessage("为了提高定位的准确度，更好的为您服务，请打开GPS")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //设置GPS
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            builder = null;
                            dialogInterface.dismiss();
                        }
                    });
            // With setCancelable(false), back and outside taps do not close the dialog, so it can
            // only be left through one of its two buttons.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * 获取 每个点的位置，以及 点里面所需要的图片
     */
    private MarkerOptions addMarkers(VisitlistEntity.Visit shopEntity, int i) {
        // Position and icon both come from the Visit entity itself.
        LatLng latLng = shopEntity.getLatLng();
        //设置图标
        BitmapDescriptor bitmapDescriptor = shopEntity.getBitmapDescriptor(getActivity());
        // period is set to i + 2, which the marker click listener reverses. Draggable lets the
        // user move a marker, but the shown code never reads the moved position.
        return new MarkerOptions()
                .period(i + 2)//从2开始，点击时减2得到列表下标
                .icon(bitmapDescriptor)//设置图标
                //设置位置
                .position(latLng)
                .draggable(true);//设置可拖动
    }


    /**
     * 设置门店信息浮框的UI内容
     */

    private void setShopInfoLayout(VisitlistEntity.Visit listBean) {

        // Stored so that onCreate can find this store again when the list is refreshed.
        currentShowingShopId = listBean.storeId;
        CircleImageView imgUrl = (CircleImageView) rlShopInfo.findViewById(R.id.cus_store_img);
        TextView cusName = (TextView) rlShopInfo.findViewById(R.id.cus_store_name);
        TextView cusMsg = (TextView) rlShopInfo.findViewById(R.id.cus_store_msg);
        TextView cusAddress = (TextView) rlShopInfo.findViewById(R.id.cus_store_address);
        TextView distance = (TextView) rlShopInfo.findViewById(R.id.tv_distance);
        // 客户门店照片
        imgUrl.setImageResource(R.color.color_xia_dan);
        imgUrl.setBorderColor(Color.parseColor("#FFDBDB"));
        cusName.setText(listBean.customerName);
        cusAddress.setText(listBean.address);
        // A non-empty FROM_CUST_LIST extra shows the message line and also changes what a click on
        // the panel does.
        String  str = this.getIntent().getStringExtra(FROM_CUST_LIST);
        if(TextUtils.isEmpty(str)){
            cusMsg.setVisibility(View.GONE);
        } else{
            cusMsg.setVisibility(View.VISIBLE);
        }
        // Text is set even when the view is hidden. The spaces pad the value inside the label.
        if(TextUtils.isEmpty(listBean.distance)){
            distance.setVisibility(View.GONE);
        } else {
            distance.setVisibility(View.VISIBLE);
        }
        distance.setText(" "+listBean.distance+" ");

        //点击进入客户信息
        rlShopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From the customer list, the panel opens CustomerBoardActivity with colaNum and
                // without the repeat-click guard. Otherwise it passes storeCode, and only if
                // UiUtils.isClickEnable allows it.
                if(!TextUtils.isEmpty(VisitMapActivity.this.getIntent().getStringExtra(FROM_CUST_LIST))){
                    Intent intent = new Intent(BaseActivity1.mContext, CustomerBoardActivity.class);
                    intent.putExtra("CustomerBoardActivity_STORE_CODE", listBean.colaNum);
                    UiUtils.startActivity((Activity) BaseActivity1.mContext,intent);
                }else{
                    // continuousClicks is called before starting the activity so that quick
                    // repeated taps do not open it more than once.
                    if (UiUtils.isClickEnable) {
                        UiUtils.continuousClicks();
                        Intent intent = new Intent(BaseActivity1.mContext, CustomerBoardActivity.class);
                        intent.putExtra("CustomerBoardActivity_STORE_CODE", listBean.storeCode);
                        UiUtils.startActivity((Activity) BaseActivity1.mContext,intent);
                    }
                }

            }
        });
        distance.setOnClickListener(v -> {
            // openMaps gets the AMap latitude and longitude, and its result picks the branch
            // below: 0 when both map apps are present, 1 or 2 when only one is. Any other value
            // does nothing.
            int mapType = UiUtils.openMaps(mContext, listBean.latitude, listBean.longitude);//需要传递参数为高德地图经纬度
            switch (mapType) {
                case 0://两个地图都存在
                    D.logd("百度地图坐标：lat/lon=" + listBean.bdLatitude + "," + listBean.bdLongitude);
                    D.logd("地图坐标：lat/lon=" + listBean.latitude + "," + listBean.longitude);
                    List<String> data = new ArrayList<>();
                    data.add("高德地图");
                    data.add("百度地图");
                    SpinerPopWindow popWindow = new SpinerPopWindow(getActivity());
                    // The list position matches data: 0 passes AMap coordinates and the address, 1
                    // passes the bdLatitude and bdLongitude pair, which has no address.
                    popWindow.setItemListener((int position) -> {
                        switch (position) {
                            case 0:
                                UiUtils.invokingGD(getActivity(), listBean.latitude, listBean.longitude, listBean.address);
                                break;
                            case 1:
                                UiUtils.invokingBD(getActivity(), listBean.bdLatitude, listBean.bdLongitude);
                                break;
                        }
                    });
                    popWindow.refreshData(data, 0);//初始化名称
                    // Shows the two-item chooser anchored to the distance view, with its size
                    // taken from the list length.
                    UiUtils.showSpinWindow(popWindow, distance, distance, data.size());
                    break;
                case 1://只有高德地图
                    UiUtils.invokingGD(getActivity(), listBean.latitude, listBean.longitude, listBean.address);
                    break;
                case 2://只有百度地图
                    UiUtils.invokingBD(getActivity(), listBean.bdLatitude, listBean.bdLongitude);
                    break;
            }
        });
    }


}
