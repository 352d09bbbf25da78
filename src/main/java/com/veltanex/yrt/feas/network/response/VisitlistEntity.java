/*
 * Models a visit list response in which Visitlist holds running and visit ids, a total, and the
 * customerList of Visit entries. Each Visit describes a store with contact, equipment, sales and
 * coordinate fields. getLatLng returns the store's AMap position, and getBitmapDescriptor chooses
 * a marker by color. isPlanVisit and visitOrder add a drawn order number to red markers.
 */
package com.veltanex.yrt.feas.network.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.SpuuPriApplication;
import com.veltanex.yrt.feas.tools.ImageUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Suppresses the serial warning for this class; the Serializable type here is the inner Visit.
 */
@SuppressWarnings("serial")
public class VisitlistEntity extends BaseEntity {

    public Visitlist data;

    public class Visitlist {
        public String runningId;
        public String runningMsg;
        public String visitId;
        public String total;

        public List<Visit> customerList;
    }

    /**
     * A non-static inner class, so each Visit holds a reference to its enclosing VisitlistEntity.
     */
    public class Visit implements Serializable {
        /**
         * Starts as false, and red markers get the visitOrder number only when it is set to true.
         */
        public boolean isPlanVisit;
        public String id;
        public String code;
        public String storeId;
        public String storeCode;
        public String customerName;
        public String address;
        public String customerUserId;
        public String linkMan;
        public String phone;
        public String latitude;
        public String longitude;
        public String color;
        /**
         * The text drawn on a planned red marker; if it is empty, the marker stays plain.
         */
        public String visitOrder;
        public String visitStatus;
        public String isVisit;
        public String isOpenCard;
        public String dssicon;
        public String distance;
        public String stockFlag;
        public String CEAscore;
        public String colaNum;
        public String doorImage;
        public String lastVisitTime;
        public String purchaseStatus;
        public String lastMonthAmount;
        public String nowMonthAmount;
        public String historyOrderMoney;
        public String salesLine;
        public String renewalStatus;
        public String ifNew;
        public String hasFridge;
        public String fridgeCount;
        public String hasBlue;
        public String hasNFC;
        public String hasInstall;
        public String hasProtocol;
        public String nfclocation;
        public String rewradIcon;
        public String voucherFlag;
        public String platformChannel;
        public String platformChannelName;
        public String bdLatitude;
        public String bdLongitude;
        public String zzRoutecode;

        public LatLng getLatLng() {
            // Empty or null coordinates fall back to 0, so latitude "" and longitude "121.5" give
            // LatLng(0, 121.5). Non-numeric text throws NumberFormatException.
            double Latitude = TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
            double Longitude = TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);
            return new LatLng(Latitude, Longitude);
        }

        public BitmapDescriptor getBitmapDescriptor(Context context) {
            BitmapDescriptor descriptor = null;
            // color "0" maps to green and "1" maps to red. Null or any other value, such as "2",
            // lands on grey.
            if (TextUtils.equals("0", color)) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mark_green);
                descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            } else if (TextUtils.equals("1", color)) {
                if (isPlanVisit) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mark_red);
                    if (!TextUtils.isEmpty(visitOrder)) {
                        // Passes the application context from SpuuPriApplication rather than the
                        // given context, along with visitOrder, 10 and the common_black color
                        // resource. The returned bitmap replaces the plain red one.
                        bitmap = ImageUtil.drawTextToCenter(SpuuPriApplication.getContext(), bitmap, visitOrder, 10, R.color.common_black);
                    }
                    descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                } else {
                    // Unplanned red markers skip the number even when visitOrder is set.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mark_red);
                    descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                }

            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mark_grey);
                descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            }
            return descriptor;
        }
    }
}
