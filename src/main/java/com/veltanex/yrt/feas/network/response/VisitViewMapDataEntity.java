/*
 * Models map data for store visits and turns each store into a map position and a marker icon.
 * DataDTO carries per-status counts, the store list, and business and line info reused from
 * MapForStoreListEntity. For each StoreListDTO, getLatLng gives the AMap position, and
 * getBitmapDescriptor picks a marker by visitStatus. JHW and YBF get a numbered marker rendered
 * from a layout, WBF gets a plain drawable, and anything else gets grey. Set visitIndex before
 * asking for a numbered marker, or -1 is drawn.
 */
package com.veltanex.yrt.feas.network.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.veltanex.yrt.feas.R;

import java.util.List;

public class VisitViewMapDataEntity extends BaseEntity {

    public String id;
    public DataDTO data;

    public static class DataDTO {

        public UserNumMapDTO userNumMap;
        public List<StoreListDTO> storeList;
        public List<MapForStoreListEntity.BusinessInfoList> businessInfoList;
        public List<MapForStoreListEntity.LineInfoList> lineInfoList;

        public static class UserNumMapDTO {

            /**
             * These counters are named after the same codes that getBitmapDescriptor tests in
             * visitStatus, with ALL alongside, and as ints they default to 0.
             */
            public int JHW;
            public int YBF;
            public int ALL;
            public int WBF;
        }

        public static class StoreListDTO {

            public String id;
            public String code;
            public String storeName;
            public String visitStatus;
            public String visitLogId;
            public String linkName;
            public String linkPhone;
            public String latitude;
            public String longitude;
            public String detailAddress;
            public String bdLatitude;
            public String bdLongitude;
            public String customerLevel;
            public String platformChannel;
            public String platformChannelName;
            public String distance;
            public String distanceStr;
            public String visitTime;
            public int canShowDetail;
            public String lineCode;
            /**
             * This is the number printed on JHW and YBF markers. It stays -1 unless a caller
             * assigns an index, and -1 is then drawn as text.
             */
            public int visitIndex = -1;

            public LatLng getLatLng() {
                // An empty or null latitude becomes 0, while non-numeric text throws
                // NumberFormatException. For example, "31.2" and "" give LatLng(31.2, 0).
                double Latitude = TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
                double Longitude = TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);
                return new LatLng(Latitude, Longitude);
            }

            /**
             * Builds a new bitmap on every call with no caching; the context supplies the inflater
             * and the resources.
             */
            public BitmapDescriptor getBitmapDescriptor(Context context) {
                BitmapDescriptor descriptor = null;
                // TextUtils.equals accepts a null visitStatus, which then falls through to the
                // grey marker.
                if (TextUtils.equals("JHW", visitStatus)) {
                    // The view is inflated with a null parent, so it is detached and has no size
                    // until it is measured and laid out below.
                    View view = LayoutInflater.from(context).inflate(R.layout.custom_marker_layout, null);
                    TextView textView = (TextView) view.findViewById(R.id.marker_text);
                    textView.setBackgroundResource(R.drawable.map_hcs);
                    textView.setText(String.valueOf(visitIndex));
                    // measure and then layout must run before draw. The measured width and height
                    // size both the view bounds and the bitmap, and a zero size would make
                    // Bitmap.createBitmap throw IllegalArgumentException.
                    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    // ARGB_8888 keeps an alpha channel, so any area the view leaves undrawn stays
                    // transparent.
                    Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    view.draw(canvas);
                    descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                } else if (TextUtils.equals("YBF", visitStatus)) {
                    // Renders the same way as the JHW branch; only the background drawable
                    // differs.
                    View view = LayoutInflater.from(context).inflate(R.layout.custom_marker_layout, null);
                    TextView textView = (TextView) view.findViewById(R.id.marker_text);
                    textView.setBackgroundResource(R.drawable.map_hykh);
                    textView.setText(String.valueOf(visitIndex));
                    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    view.draw(canvas);
                    descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                } else if (TextUtils.equals("WBF", visitStatus)) {
                    // WBF markers use the drawable as it is, with no index text.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_jykh);
                    descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                } else {
                    // Any other status, including null or empty, gets the grey marker.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mark_grey);
                    descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                }
                return descriptor;
            }


        }
    }
}
