/*
 * Response for the store map, holding customer counts by type, sales lines and business areas with
 * their point lists, and the stores themselves. Each StoreList turns its own text coordinates into
 * an AMap LatLng. It also picks its marker icon from its lineCode and customerLevel, so map code
 * needs only the store object and a Context.
 */
package com.veltanex.yrt.feas.network.response;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.veltanex.yrt.feas.R;

import java.io.Serializable;
import java.util.List;

public class MapForStoreListEntity extends BaseEntity {

    public ResultBean data;

    public class ResultBean {
        public UserNumMap userNumMap;       //各类型客户数量
        public List<LineInfoList> lineInfoList;
        public List<BusinessInfoList> businessInfoList;  //区列表
        public List<StoreList> storeList;
    }

    public class LineInfoList {
        /**
         * Starts false unless the received data sets it.
         */
        public boolean isSelected;
        public String code;
        public String name;
        public List<LonAndLat> lonAndLatist;   //一条线路里的所有客户点
    }

    public class BusinessInfoList {
        public String code;
        public String name;
        public List<LonAndLat> lonAndLatist;
    }

    public class LonAndLat {
        public double bdLongitude;
        public double bdLatitude;
    }

    /**
     * Counts per customer-type code, held as strings. The codes FWKH, JYKH, HYKH and HCS are the
     * same values that getBitmapDescriptor checks in customerLevel.
     */
    public class UserNumMap {
        public String ALL;
        public String FWKH;
        public String JYKH;
        public String HYKH;
        public String HCS;
        public String UNLINE;
    }

    /**
     * Serializable, so each field it holds must be serializable too. LatLng and Context appear
     * only as a return value and a parameter, not as fields.
     */
    public static class StoreList implements Serializable {
        public String id;
        public String storeId;
        public String storeName;
        public String detailAddress;    //详细地址
        public String linkName;
        public String phone;
        public String lastVisitTime;
        /**
         * Two coordinate pairs are kept: the bd-prefixed pair and the plain latitude and
         * longitude. getLatLng reads only the plain pair.
         */
        public String bdLatitude;
        public String bdLongitude;
        public String latitude;
        public String longitude;
        public String lastMonthAmount;
        public String nowMonthAmount;
        public String platformChannel;
        public String platformChannelName;
        public String customerLevel;
        public String customerUserId;
        public String visitStatus;
        public String isVisit;
        public String color;
        public String salesLine;
        public String lineCode;
        public String visitOrder;
        public String zzRoutecode;
        public String code;
        public String distanceStr;
        public String distance;
        public String rewradIcon;
        public String doorImage;
        public String fridgeCount;
        public String hasFridge;
        public String hasProtocol;
        public String hasInstall;
        public String hasBlue;
        public String hasNFC;
        public String nfclocation;
        public String colaNum;
        public String CEAscore;
        public String dssicon;
        public String historyOrderMoney;
        public boolean isPlanVisit;  //是否定拜

        /**
         * A null or empty string becomes 0, so a store without coordinates lands at 0,0 instead of
         * failing. Any other non-numeric text throws NumberFormatException. For example, latitude
         * "31.2" with longitude "" gives LatLng(31.2, 0).
         */
        public LatLng getLatLng() {
            return new LatLng(TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude), TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude));
        }

        /**
         * Checks run in order and the first match wins. A null or empty lineCode gives map_empty
         * whatever the level. Otherwise HCS, HYKH, JYKH and FWKH each get their own icon, and any
         * other level, null included, gets mark_grey. For example, lineCode "L1" with level "JYKH"
         * gives map_jykh, but lineCode "" with level "JYKH" gives map_empty.
         */
        public BitmapDescriptor getBitmapDescriptor(Context context) {
            if (TextUtils.isEmpty(lineCode)) {
                // Decodes the drawable into a new Bitmap on every call, once per store.
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_empty));
            }
            if (TextUtils.equals("HCS", customerLevel)) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_hcs));
            }
            if (TextUtils.equals("HYKH", customerLevel)) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_hykh));
            }
            if (TextUtils.equals("JYKH", customerLevel)) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_jykh));
            }
            if (TextUtils.equals("FWKH", customerLevel)) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_fwkh));
            }
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.mark_grey));
        }

    }
}
