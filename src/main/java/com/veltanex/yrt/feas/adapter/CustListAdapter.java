/*
 * Renders customer store rows from CusListEntity.ResultBean items and handles taps on them.
 * createViewHolder finds each row's child views once, and bindView fills them for a position. The
 * store name is built as HTML, with inline icons given as drawable resource ids that an
 * ImageGetter turns back into drawables. Row and star taps go to the CallBack set through
 * setCallBack. A map tap either launches a map app directly or shows the static SpinerPopWindow,
 * whose item listener reads coordinates that the tap stored in the temp fields.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.CusListEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.spinner.AbstractSpinerAdapter;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表adapter
 */
public class CustListAdapter<T> extends BaseCommonAdapter<T> {

    /**
     * The same list that is handed to the base adapter. bindView casts each element to
     * CusListEntity.ResultBean, so T has to be that type or the cast throws ClassCastException.
     */
    private List<T> result;
    private Activity mContext;
    /**
     * Static, so every instance of this adapter uses one popup, and each constructor call replaces
     * it.
     */
    public static SpinerPopWindow mSpinerPopWindow;

    public CustListAdapter(Activity context, int itemLayoutId, List<T> data) {
        super(context, itemLayoutId, data);
        this.result = data;
        mContext = context;
        // Creating a second adapter replaces the popup that the first adapter's map taps will
        // show.
        mSpinerPopWindow = new SpinerPopWindow(mContext);
    }

    /**
     * Stores the row's child views in a ViewHolder, and bindView casts that holder back. Each id
     * has to exist in the item layout passed to the constructor.
     */
    @Override
    protected Object createViewHolder(View view, Object object) {
        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.list_item_cust_list_layout);
        holder.imageView = (ImageView) view.findViewById(R.id.cus_store_img);
        holder.tvStoreName = (TextView) view.findViewById(R.id.cus_store_name);
        holder.imgStar = (ImageView) view.findViewById(R.id.img_star);
        holder.tvPurchaseStatus = (TextView) view.findViewById(R.id.cus_store_purchase_status);
        holder.ivVoucherFlag = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_voucher_flag);
        holder.cus_store_type = (TextView) view.findViewById(R.id.cus_store_type);
        holder.tvMobile = (TextView) view.findViewById(R.id.cus_store_mobile);
        holder.layout_open_map = (LinearLayout) view.findViewById(R.id.layout_open_map);
        holder.tvStoreAddress = (TextView) view.findViewById((R.id.cus_store_address));
        holder.tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        return holder;
    }

    /**
     * Fills one row from the bean at position. It also sets listeners that capture this position
     * and bean, so taps report the row that was bound most recently.
     */
    @Override
    protected void bindView(Object holder, final int position, View view) {
        ViewHolder vh = (ViewHolder) holder;
        final CusListEntity.ResultBean bean = (CusListEntity.ResultBean) result.get(position);

        // Each tag's src is the decimal form of a drawable resource id, and the ImageGetter parses
        // it back. An empty or unknown dssicon leaves this empty, so no type icon is shown.
        String choiceImg = "";
        if (!TextUtils.isEmpty(bean.dssicon)) {
            switch (bean.dssicon) {
                case "DSS":
                    choiceImg = "<img src='" + R.drawable.dss + "'>  ";
                    break;
                case "DSD":
                    choiceImg = "<img src='" + R.drawable.dsd + "'>  ";
                    break;
                case "DTC":
                    choiceImg = "<img src='" + R.drawable.dtc + "'>  ";
                    break;
                case "ODP":
                    choiceImg = "<img src='" + R.drawable.odp + "'>  ";
                    break;
            }
        }
        String xl = "";
        // The name is encoded for HTML before it is mixed with the img tags. A null storeName
        // becomes the text "null" through String.valueOf.
        String storeName = TextUtils.htmlEncode(String.valueOf(bean.storeName));
        // Only ifNew "1" adds the circle_4_you icon. For example, dssicon "DSD" with ifNew "1"
        // gives the dsd tag, then the circle tag, then the name. Empty, "0" or any other value
        // gives the type icon and the name only.
        if (TextUtils.isEmpty(bean.ifNew)) {
            xl = choiceImg + storeName;
        } else {
            // 是否是新增：0：否；1：是
            if (TextUtils.equals("0", bean.ifNew)) {
                xl = choiceImg + storeName;
            } else if (TextUtils.equals("1", bean.ifNew)) {
                xl = choiceImg + "<img src='" + R.drawable.circle_4_you + "'>  " + storeName;
            } else {
                xl = choiceImg + storeName;
            }
        }
        // storeName is HTML-encoded before being parsed with the img tags, so '<' or '&' in a name
        // shows as text.
        Spanned spanned = Html.fromHtml(xl, new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                // source is the id string written into the img tag above, so parseInt returns the
                // original resource id.
                int id = Integer.parseInt(source);
                Drawable drawable = ContextCompat.getDrawable(mContext, id);
                // The bounds are 5 px wider and taller than the drawable's intrinsic size, so each
                // icon is drawn slightly enlarged next to the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight() + 5);
                return drawable;
            }
        }, null);
        vh.tvStoreName.setText(spanned);
        // The thumbnail loads from the path built by UiUtils.picPath, but the viewer opened on tap
        // is given the raw storeImage value.
        PicassoUtils.loadImg(UiUtils.picPath(mContext, bean.storeImage), vh.imageView);
        vh.imageView.setOnClickListener(v -> {
            UiUtils.showImgViewerSingle(mContext, vh.imageView, bean.storeImage);
        });
        vh.tvMobile.setText(bean.linkPhone);
        vh.tvStoreAddress.setText(bean.detailAddress);

        // 订货状态flag 0：六个月未进货、1：三个月未进货、2：当月未进货、3：当月已进货
        if (TextUtils.isEmpty(bean.stockFlag)) {
            vh.tvPurchaseStatus.setVisibility(View.GONE);
        } else {
            vh.tvPurchaseStatus.setVisibility(View.VISIBLE);
            // A non-empty value other than "0" to "3" makes the badge visible but does not change
            // its text, background or colour.
            switch (bean.stockFlag) {
                case "0":
                    vh.tvPurchaseStatus.setText("六个月未进货");
                    vh.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.lywjh_bg));
                    vh.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.lywjh_tv));
                    break;
                case "1":
                    vh.tvPurchaseStatus.setText("三个月未进货");
                    vh.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.sywjh_bg));
                    vh.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.sywjh_tv));
                    break;
                case "2":
                    vh.tvPurchaseStatus.setText("当月未进货");
                    vh.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dywjh_bg));
                    vh.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dywjh_tv));
                    break;
                case "3":
                    vh.tvPurchaseStatus.setText("当月已进货");
                    vh.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dyyjh_bg));
                    vh.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dyyjh_tv));
                    break;
            }
        }
        vh.tvDistance.setText(bean.distance);//距离
        // An empty isCollected hides the star. "1" shows the filled star, and any other value
        // shows star_false.
        if (TextUtils.isEmpty(bean.isCollected)) {
            vh.imgStar.setVisibility(View.GONE);
        } else {
            vh.imgStar.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", bean.isCollected)) {
                vh.imgStar.setImageResource(R.drawable.star_true);
            } else {
                vh.imgStar.setImageResource(R.drawable.star_false);
            }
        }
        // The voucher flag is shown only for exactly "1"; null, empty and any other value hide it.
        if (TextUtils.equals("1", bean.voucherFlag)) {
            vh.ivVoucherFlag.setVisibility(View.VISIBLE);
        } else {
            vh.ivVoucherFlag.setVisibility(View.GONE);
        }
        // Each known code shows its label. Unknown codes are hidden by the default branch, and
        // empty values are hidden here.
        if (TextUtils.isEmpty(bean.activeStatus)) {
            vh.cus_store_type.setVisibility(View.GONE);
        } else {
//            客户类型（活跃状态）：HCS为HCS客户，FCS为FCS客户，FWKH为服务客户，HYKH为活跃客户，
//            BLKH为堡垒客户，JYKH为交易客户
            switch (bean.activeStatus) {
                case "HCS":
                    vh.cus_store_type.setVisibility(View.VISIBLE);
                    vh.cus_store_type.setText("HCS客户");
                    break;
                case "FCS":
                    vh.cus_store_type.setVisibility(View.VISIBLE);
                    vh.cus_store_type.setText("FCS客户");
                    break;
                case "FWKH":
                    vh.cus_store_type.setVisibility(View.VISIBLE);
                    vh.cus_store_type.setText("服务客户");
                    break;
                case "HYKH":
                    vh.cus_store_type.setVisibility(View.VISIBLE);
                    vh.cus_store_type.setText("活跃客户");
                    break;
                case "BLKH":
                    vh.cus_store_type.setVisibility(View.VISIBLE);
                    vh.cus_store_type.setText("堡垒客户");
                    break;
                case "JYKH":
                    vh.cus_store_type.setVisibility(View.VISIBLE);
                    vh.cus_store_type.setText("交易客户");
                    break;
                default:
                    vh.cus_store_type.setVisibility(View.GONE);
            }
        }
        //点击客户
        vh.layout.setOnClickListener(v -> mCallBack.detail(position));
        //点击加关注
        vh.imgStar.setOnClickListener(v -> mCallBack.star(position));
        //点击经纬度
        vh.layout_open_map.setOnClickListener(v -> {
            // 1 (only Gaode installed) opens invokingGD with the plain coordinates and the
            // address. 2 (only Baidu) opens invokingBD with the bd coordinates. 0 lets the user
            // pick one. Any other result does nothing.
            int type = UiUtils.openMaps(mContext, bean.latitude, bean.longitude);
            switch (type) {
                case 1:
                    UiUtils.invokingGD(mContext, bean.latitude, bean.longitude, bean.detailAddress);
                    break;
                case 2:
                    UiUtils.invokingBD(mContext, bean.bdLatitude, bean.bdLongitude);
                    break;
                case 0:
                    // The coordinates are stored in fields because the popup's listener runs later
                    // and is not tied to a row. Each tap overwrites them, so a choice always uses
                    // the last row tapped.
                    tempLat = bean.latitude;
                    tempLon = bean.longitude;
                    tempBDLat = bean.bdLatitude;
                    tempBDLon = bean.bdLongitude;
                    tempAddress = bean.detailAddress;
                    D.logd("百度地图坐标：lat/lon=" + bean.bdLatitude + "," + bean.bdLongitude);
                    D.logd("地图坐标：lat/lon=" + bean.latitude + "," + bean.longitude);
                    // The list order has to match itemSelectListener: index 0 opens Gaode with
                    // plain coordinates, and index 1 opens Baidu with bd coordinates.
                    List<String> lists = new ArrayList<String>();
                    lists.add("高德地图");
                    lists.add("百度地图");
                    mSpinerPopWindow.setItemListener(itemSelectListener);
                    mSpinerPopWindow.refreshData(lists, 0);
                    UiUtils.showSpinWindow(mSpinerPopWindow, vh.tvDistance, vh.tvDistance, lists.size());
                    break;
            }
        });
    }

    /**
     * Written only in the choice branch of the map tap and read by itemSelectListener. Until a
     * row's map area is tapped, all five fields are null.
     */
    private String tempLat;//地图经纬度 高德
    private String tempLon;
    private String tempBDLat;//百度经纬度
    private String tempBDLon;
    private String tempAddress;//地址

    /**
     * Set on the shared popup on every choice tap. pos is the index into the two-item list built
     * in bindView, and any other index does nothing.
     */
    AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener = new AbstractSpinerAdapter.IOnItemSelectListener() {
        @Override
        public void onItemClick(int pos) {
            switch (pos) {
                case 0:
                    UiUtils.invokingGD(mContext, tempLat, tempLon, tempAddress);
                    break;

                case 1:
                    UiUtils.invokingBD(mContext, tempBDLat, tempBDLon);
                    break;
            }
        }
    };

    /**
     * 绑定ui控件
     */
    private class ViewHolder {
        public LinearLayout layout;
        public ImageView imageView;
        public TextView tvMobile;
        public TextView tvStoreAddress;
        public TextView tvStoreName;
        public TextView tvPurchaseStatus;
        public TextView tvDistance;
        public ImageView imgStar;
        public ImageView ivVoucherFlag;
        public TextView cus_store_type;
        public LinearLayout layout_open_map;
    }


    /**
     * null until setCallBack runs. The row and star listeners call it directly, so it has to be
     * set before the user can tap.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Both methods get the adapter position bound to the tapped row. They do not get the bean, so
     * the receiver looks the item up in its own list.
     */
    public interface CallBack {
        void detail(int position);

        void star(int position);
    }
}
