/*
 * Response for managers viewing nearby customers, holding run and visit ids, a total and a store
 * list. Each store parses its lat and lng strings into an AMap LatLng. It picks a green, red or
 * grey marker from its color code.
 */
package com.veltanex.yrt.feas.network.response;

import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.veltanex.yrt.feas.R;

import java.io.Serializable;
import java.util.List;

/**
 * 各级经理查看附近客户返回实体
 *
 */
public class MapStoreListRespEntity extends BaseEntity {

    public DataBean data;   //返回的所有数据

    public static class DataBean implements Serializable {
        public String runningId;
        public String runningMsg;
        public String visitId;
        public String total;
        public List<StoreListBean> storeList;
        /**
         * Serializable like its holder DataBean, so the data and its whole store list can be
         * serialized together.
         */
        public static class StoreListBean implements Serializable {
            public String tag;  // 0：未拜访 1 ：拜访中 2：禁止拜访（此字段拜访记录列表没有 只有地图显示）
            /**
             * The only int field here, so an absent value reads 0.
             */
            public int sort;  //排序
            public String storeId;
            public String storeName;
            public String customerId;
            public String customerName;
            public String visitInterval;
            public String color;    //0 绿色，1红色，2：禁止拜访
            public String firstVisitDate;    //首次拜访时间
            public String lastVisitTime;  //上次拜访时间
            public String lastVisitStayedTime;//上次拜访停留时长
            public String linkMan;
            public String linkPhone;
            public String lat;
            public String lng;
            public String lastMonthAmount;
            public String nowMonthAmount;
            public String colaNum;
            public String storeAddress;
            public String doorImage;
            public String isVisit;  //是否拜访过
            public String distance;
            public String historyOrderMoney;

            /**
             * A null or empty lat or lng becomes 0; any other non-numeric text throws
             * NumberFormatException. For example, lat "30.5" with lng null gives LatLng(30.5, 0).
             */
            public LatLng getLatLng() {
                return new LatLng(TextUtils.isEmpty(lat) ? 0 : Double.parseDouble(lat), TextUtils.isEmpty(lng) ? 0 : Double.parseDouble(lng));
            }

            /**
             * Reads only color, never tag. "0" gives mark_green and "1" gives mark_red. "2", null
             * or any other value gives mark_grey. It loads by resource id, so no Context is
             * needed.
             */
            public BitmapDescriptor getBitmapDescriptor() {
                if (TextUtils.equals("0", color)){
                    return BitmapDescriptorFactory.fromResource(R.drawable.mark_green);
                }
                if (TextUtils.equals("1", color)){
                    return BitmapDescriptorFactory.fromResource(R.drawable.mark_red);
                }
                return BitmapDescriptorFactory.fromResource(R.drawable.mark_grey);
            }
        }
    }
}
