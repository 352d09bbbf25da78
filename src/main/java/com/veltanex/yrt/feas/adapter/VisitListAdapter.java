/*
 * Fills each visit-list row from a VisitlistEntity.Visit and wires the row's click targets. A tap
 * on the row opens the customer board. The enter-store icon compares runningIdStr with the row's
 * storeId and then either warns with runningMsg, resumes the running visit through
 * VisitDetailFragment, or opens a new visit screen. The map area asks UiUtils.openMaps which map
 * apps can open. When both can, it saves the row's coordinates in the temp fields and shows the
 * shared static popup; itemSelectListener later reads those fields back when an entry is picked.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import com.veltanex.yrt.feas.activity.CustomerBoardActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.VisitDetailInVisitActivity;
import com.veltanex.yrt.feas.fragment.VisitDetailFragment;
import com.veltanex.yrt.feas.network.response.VisitlistEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.spinner.AbstractSpinerAdapter;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * T must be VisitlistEntity.Visit in practice, because bindView casts every list element to that
 * type and would throw ClassCastException otherwise.
 */
public class VisitListAdapter<T> extends BaseCommonAdapter<T> {


    /**
     * Static, so one popup is shared by every instance. Each seven-argument construction replaces
     * it, and the map chooser uses whichever popup was stored last, including from a
     * three-argument instance that never sets it.
     */
    public static  SpinerPopWindow mSpinerPopWindow;

    private Context mContext;
    private List<T> result;
    private DisplayImageOptions imageOptions;


    /**
     * When empty, the enter-store icon opens a new visit. When equal to a row's storeId, that
     * row's running visit is resumed. Any other value blocks entry to every other store.
     */
    private String runningIdStr;
    /**
     * Only sent when resuming a running visit, as the "visitLogId" extra.
     */
    private String visitLogId;
    /**
     * Message shown when the user tries to enter a store other than the one in runningIdStr.
     */
    private String runningMsg;
    /**
     * Coordinates and address of the row whose map area was tapped last, kept for
     * itemSelectListener, which runs later when the popup item is chosen. The seven-argument
     * constructor starts them as empty strings; the three-argument one leaves them null.
     */
    private String tempLat,tempLon,tempBDLat, tempBDLon,tempAddress;
    /**
     * Decides the "fromWhere" extra: true sends "0", false sends "1".
     */
    private boolean isPlan;

    /**
     * Keeps the same list it hands to the base class, so index lookups in bindView see the same
     * data the base adapter counts.
     */
    public VisitListAdapter(Context ctx, List<T> datas, String runningIdStr, String visitLogId, String runningMsg, SpinerPopWindow mSpinerPopWindow,boolean isPlan) {
        super(ctx, R.layout.list_item_visitlist, datas);

        this.result = datas;
        mContext = ctx;
        this.mSpinerPopWindow = mSpinerPopWindow;

        tempLat = "";
        tempLon = "";
        tempBDLat = "";
        tempBDLon = "";
        tempAddress = "";

        this.isPlan = isPlan;

        this.runningIdStr = runningIdStr;
        this.visitLogId = visitLogId;
        this.runningMsg = runningMsg;

        // The default picture is shown while loading, for an empty URI and on failure. RGB_565 and
        // IN_SAMPLE_INT reduce bitmap memory, and results are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture)
                .showImageOnFail(R.drawable.default_picture)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
    }


    /**
     * Leaves visitLogId, runningMsg and the temp fields null, isPlan false and the static popup
     * unchanged. Rows built from it therefore send fromWhere "1".
     */
    public VisitListAdapter(Context ctx, List<T> datas, String runningIdStr) {
        super(ctx, R.layout.list_item_visitlist, datas);

        this.result = datas;
        mContext = ctx;
        this.runningIdStr = runningIdStr;

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture)
                .showImageOnFail(R.drawable.default_picture)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
    }

    /**
     * Looks up every row view once per inflated layout, so bindView only sets values. Several of
     * the image views looked up here are not touched in bindView.
     */
    @Override
    protected Object createViewHolder(View view, Object ext) {
        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.list_item_visitlist_layout);
        holder.imgCustPic = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_img);
        holder.tvCustName = (TextView) view.findViewById(R.id.list_item_visitlist_layout_cus_name);
        holder.tvCustCode = (TextView) view.findViewById(R.id.list_item_visitlist_layout_cus_id);
        holder.tvCustAddress = (TextView) view.findViewById(R.id.list_item_visitlist_layout_cus_address);
        holder.tvCustPhone = (TextView) view.findViewById(R.id.list_item_visitlist_layout_cus_phone);
        holder.tvPurchaseStatus = (TextView) view.findViewById(R.id.list_item_visitlist_layout_purchase_status);
        holder.tvRenewalStatus = (TextView) view.findViewById(R.id.list_item_visitlist_layout_renewal_status);

        holder.imgBank = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_bank);
        holder.imgCustIn = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_in);
        holder.imgCustKlg = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_klg);
        holder.imgCustType = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_type);
        holder.imgCustAgreement = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_agreement);
        holder.imgCustNfc = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_nfc);
        holder.imgCustFridge = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_fridge);
        holder.imgXylx = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_xylx);
        holder.imgXyrw = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_xyrw);
        holder.imgJs = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_js);

        holder.tvCustLastTime = (TextView) view.findViewById(R.id.list_item_visitlist_layout_cus_last_time);
        holder.tvCustStatus = (TextView) view.findViewById(R.id.list_item_visitlist_layout_cus_status);

        holder.llOpenMap = (LinearLayout) view.findViewById(R.id.list_item_visitlist_layout_cus_open_map);
        holder.tvCustDistance = (TextView) view.findViewById(R.id.list_item_visitlist_layout_cus_distance);


        holder.ivVoucherFlag = (ImageView) view.findViewById(R.id.list_item_visitlist_layout_cus_voucher_flag);


        return holder;
    }

    @Override
    protected void bindView(Object viewholder, final int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewholder;
        // The position is assumed to be within the list; an out-of-range index throws from
        // List.get.
        final VisitlistEntity.Visit visit = (VisitlistEntity.Visit) result.get(position);

        // An empty or null doorImage skips the image loader and sets the default picture directly.
        if (TextUtils.isEmpty(visit.doorImage)) {
            holder.imgCustPic.setImageResource(R.drawable.default_picture);
        } else {
            ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext,visit.doorImage), holder.imgCustPic, imageOptions);
        }

        String dssIconStr = "";
        String name = "";
        // Each of the four known codes becomes an img tag whose src is a numeric drawable resource
        // id, followed by two spaces. An unknown or empty code adds no icon.
        if (!TextUtils.isEmpty(visit.dssicon)) {
            switch (visit.dssicon) {
                case "DTC":
                    dssIconStr = "<img src='2131230958'>  ";
                    break;
                case "DSS":
                    dssIconStr = "<img src='2131230957'>  ";
                    break;
                case "DSD":
                    dssIconStr = "<img src='2131230952'>  ";
                    break;
                case "ODP":
                    dssIconStr = "<img src='2131231308'>  ";
                    break;
            }
        }

        // htmlEncode stops characters such as < or & in the name from being read as markup by
        // Html.fromHtml. A null name becomes the text "null" through String.valueOf.
        String customerName = TextUtils.htmlEncode(String.valueOf(visit.customerName));
        // Only ifNew "1" inserts the extra icon after the type icon. Empty, "0" and any other
        // value give the same text as no flag.
        if (TextUtils.isEmpty(visit.ifNew)) {
            name = dssIconStr + customerName;
        } else if (TextUtils.equals("0", visit.ifNew)) {
            name = dssIconStr + customerName;
        } else if (TextUtils.equals("1", visit.ifNew)) {
            name = dssIconStr + "<img src='2131231631'>  " + customerName;
        } else {
            name = dssIconStr + customerName;
        }

        // The image getter parses each src as an int and loads that drawable, so every src placed
        // in name must be numeric. The bounds grow the drawable by 5 pixels: for example, a 40x40
        // icon is drawn at 45x45.
        Spanned spn = Html.fromHtml(name, source -> {
            int id = Integer.parseInt(source);
            Drawable d = ContextCompat.getDrawable(mContext,id);
            d.setBounds(0, 0, d.getIntrinsicWidth() + 5, d.getIntrinsicHeight() + 5);
            return d;
        }, null);
        holder.tvCustName.setText(spn);

        holder.tvCustCode.setText(visit.colaNum);
        holder.tvCustAddress.setText(visit.address);
        holder.tvCustPhone.setText(visit.phone);
        //进货状态
        if (TextUtils.isEmpty(visit.stockFlag)) {
            // With no stockFlag the purchase badge is hidden, and the renewal badge below is not
            // updated at all.
            holder.tvPurchaseStatus.setVisibility(View.GONE);
        } else {
            holder.tvPurchaseStatus.setVisibility(View.VISIBLE);
            // Codes "0" to "3" each set text, background and text colour. Any other non-empty
            // value shows the badge without setting any of the three.
            switch (visit.stockFlag) {
                case "0":
                    holder.tvPurchaseStatus.setText("六个月未进货");
                    holder.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext,R.drawable.lywjh_bg));
                    holder.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext,R.color.lywjh_tv));
                    break;
                case "1":
                    holder.tvPurchaseStatus.setText("三个月未进货");
                    holder.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext,R.drawable.sywjh_bg));
                    holder.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext,R.color.sywjh_tv));
                    break;
                case "2":
                    holder.tvPurchaseStatus.setText("当月未进货");
                    holder.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext,R.drawable.dywjh_bg));
                    holder.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext,R.color.dywjh_tv));
                    break;
                case "3":
                    holder.tvPurchaseStatus.setText("当月已进货");
                    holder.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext,R.drawable.dyyjh_bg));
                    holder.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext,R.color.dyyjh_tv));
                    break;
            }

            //续签状态
            if (TextUtils.isEmpty(visit.renewalStatus)) {
                holder.tvRenewalStatus.setVisibility(View.GONE);
            } else {
                switch (visit.renewalStatus) {
                    case "0":
                        holder.tvRenewalStatus.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.tvRenewalStatus.setVisibility(View.VISIBLE);
                        holder.tvRenewalStatus.setText("未续签");
                        holder.tvRenewalStatus.setBackgroundColor(ContextCompat.getColor(mContext,R.color.lywjh_bg));
                        holder.tvRenewalStatus.setTextColor(ContextCompat.getColor(mContext,R.color.lywjh_tv));
                        break;
                    case "2":
                        holder.tvRenewalStatus.setVisibility(View.VISIBLE);
                        holder.tvRenewalStatus.setText("已续签");
                        holder.tvRenewalStatus.setBackgroundColor(ContextCompat.getColor(mContext,R.color.dywjh_bg));
                        holder.tvRenewalStatus.setTextColor(ContextCompat.getColor(mContext,R.color.dywjh_tv));
                        break;
                    default:
                        holder.tvRenewalStatus.setVisibility(View.GONE);
                }
            }
        }

        //开户
        if (TextUtils.equals("2", visit.isOpenCard)) {
            holder.imgBank.setVisibility(View.VISIBLE);
            holder.imgBank.setImageResource(R.drawable.ybk);
        } else if (TextUtils.equals("1", visit.isOpenCard)) {
            holder.imgBank.setVisibility(View.VISIBLE);
            holder.imgBank.setImageResource(R.drawable.ykh);
        } else {
            holder.imgBank.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(visit.lastVisitTime)) {
            // INVISIBLE rather than GONE keeps the view's space in the layout when there is no
            // last visit time.
            holder.tvCustLastTime.setVisibility(View.INVISIBLE);
        } else {
            holder.tvCustLastTime.setVisibility(View.VISIBLE);
        }

        holder.tvCustLastTime.setText(TextUtils.isEmpty(visit.lastVisitTime) ? "" : "最近拜访：" + visit.lastVisitTime);

        // Every branch sets colour, typeface and text together, so the status view's look depends
        // only on isVisit. "2" gives bold red, "3" gives green, and anything else falls back to
        // grey "not visited".
        if (TextUtils.equals("2", visit.isVisit)) {
            holder.tvCustStatus.setTextColor(ContextCompat.getColor(mContext,R.color.common_red));
            holder.tvCustStatus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tvCustStatus.setText("拜访中");
        } else if (TextUtils.equals("3", visit.isVisit)) {
            holder.tvCustStatus.setTextColor(ContextCompat.getColor(mContext,R.color.common_green));
            holder.tvCustStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tvCustStatus.setText("已拜访");
        } else {
            holder.tvCustStatus.setTextColor(ContextCompat.getColor(mContext,R.color.common_text_grey_color));
            holder.tvCustStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tvCustStatus.setText("未拜访");
        }

        holder.tvCustDistance.setText(visit.distance);

        //电子券
        if (TextUtils.equals("1", visit.voucherFlag)) {
            holder.ivVoucherFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ivVoucherFlag.setVisibility(View.GONE);
        }


        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while UiUtils.isClickEnable is true, and calls
                // UiUtils.continuousClicks() before starting the activity.
                if(UiUtils.isClickEnable){
                    UiUtils.continuousClicks();


                    Intent intent = new Intent(mContext, CustomerBoardActivity.class);
                    intent.putExtra("CustomerBoardActivity_STORE_CODE", visit.colaNum);
                    // The cast requires the adapter to have been built with an Activity context;
                    // any other Context throws ClassCastException on click.
                    UiUtils.startActivity((Activity) mContext, intent);
                }
            }
        });

        // 进店：无拜访中门店时进入进店页；正在拜访本店时回到拜访详情；否则提示正在拜访的门店
        holder.imgCustIn.setOnClickListener(v -> {
            // Example: if runningIdStr is "A" and this row's storeId is "B", only the crouton
            // appears. If it is "A" for row "A", the code falls through to resume that visit.
            if (!TextUtils.isEmpty(runningIdStr) && !TextUtils.equals(runningIdStr, visit.storeId)) {
                UiUtils.showCrouton(mContext, runningMsg);
                return;
            }
            Intent intent = new Intent(mContext, VisitDetailInVisitActivity.class);
            // Reaching here with a non-empty runningIdStr means it equals this row's storeId. The
            // intent is then retargeted to GeneralSubActivity hosting VisitDetailFragment, with
            // visitLogId added. The store extras below are sent in both cases.
            if (!TextUtils.isEmpty(runningIdStr)) {
                intent.setClass(mContext, GeneralSubActivity.class);
                intent.putExtra("key_title", mContext.getString(R.string.homepage_visit_list));
                intent.putExtra("key_class", VisitDetailFragment.class.getName());
                intent.putExtra("visitLogId", visitLogId);
            }
            intent.putExtra("storeId", visit.storeId);
            intent.putExtra("storeCode", visit.colaNum);
            intent.putExtra("storeName", visit.customerName);
            intent.putExtra("storeImage", visit.doorImage);
            intent.putExtra("storeAddress", visit.address);
            intent.putExtra("storePhone", visit.phone);
            intent.putExtra("storeLastTime", visit.lastVisitTime);
            intent.putExtra("customerUserId", visit.customerUserId);
            intent.putExtra("CustomerTagFragment_LINK_MAN", visit.linkMan);
            intent.putExtra("fromWhere", isPlan ? "0" : "1");
            intent.putExtra(VisitDetailInVisitActivity.HISTORYORDERMONEY, visit.historyOrderMoney);
            intent.putExtra(VisitDetailInVisitActivity.LASTMONTHAMOUNT, visit.lastMonthAmount);
            intent.putExtra(VisitDetailInVisitActivity.NOWMONTHAMOUNT, visit.nowMonthAmount);
            UiUtils.startActivity((Activity) mContext, intent);
        });

        holder.llOpenMap.setOnClickListener(v -> {


            // openMaps receives only the plain coordinates. Return values other than 0, 1 and 2 do
            // nothing.
            switch (UiUtils.openMaps(mContext, visit.latitude,visit.longitude)){
                case 0://百度和高德地图都可以打开
                    // Saved on the adapter because the popup's selection callback receives only an
                    // index. A later map tap on another row overwrites them.
                    tempLat = visit.latitude;
                    tempLon = visit.longitude;
                    tempBDLat = visit.bdLatitude;
                    tempBDLon = visit.bdLongitude;
                    tempAddress = visit.address;
                    D.logd("百度地图坐标：lat/lon="+visit.bdLatitude+","+visit.bdLongitude);
                    D.logd("地图坐标：lat/lon="+visit.latitude+","+visit.longitude);

                    List<String> list = new ArrayList<>();
                    list.add("高德地图");
                    list.add("百度地图");
                    // The listener is reattached on each show, so the shared static popup calls
                    // back into this adapter's temp fields.
                    mSpinerPopWindow.setItemListener(itemSelectListener);
                    mSpinerPopWindow.refreshData(list, 0);
                    // The popup is anchored using the row's distance text and map layout, sized
                    // for the two entries.
                    UiUtils.showSpinWindow(mSpinerPopWindow, holder.tvCustDistance,holder.llOpenMap, list.size());

                    break;


                case 2://只能打开百度地图
                    UiUtils.invokingBD(mContext, visit.bdLatitude,visit.bdLongitude);
                    break;
                case 1://只能打开高德地图
                    UiUtils.invokingGD(mContext, visit.latitude,visit.longitude, visit.address);

                    break;
            }
        });

        // Opens the viewer with the picPath result even when doorImage is empty.
        holder.imgCustPic.setOnClickListener(v -> UiUtils.showImgViewerSingle(mContext, holder.imgCustPic,UiUtils.picPath(mContext, visit.doorImage)));

    }

    /**
     * Caches row views for createViewHolder and bindView.
     */
    private class ViewHolder {
        private LinearLayout layout;
        public ImageView imgCustPic;
        public TextView tvCustName;
        public TextView tvCustCode;
        public TextView tvCustAddress;
        public TextView tvCustPhone;
        public TextView tvPurchaseStatus;
        public TextView tvRenewalStatus;
        public ImageView imgBank;
        public ImageView imgCustIn;
        public ImageView imgCustKlg;
        public ImageView imgCustType;
        public ImageView imgCustAgreement;
        public ImageView imgCustNfc;
        public ImageView imgCustFridge;
        public ImageView imgXylx;
        public ImageView imgXyrw;
        public ImageView imgJs;
        public TextView tvCustLastTime;
        public TextView tvCustStatus;

        public LinearLayout llOpenMap;
        public TextView tvCustDistance;
        public ImageView ivVoucherFlag;
    }

    /*用于选择地图的监听器*/
    AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener = new AbstractSpinerAdapter.IOnItemSelectListener() {
        @Override
        public void onItemClick(int index) {
            // Index 0 calls UiUtils.invokingGD with the plain coordinates and address, and index 1
            // calls invokingBD with the bd coordinates. This matches the order of the two labels
            // added in the map click. Any other index does nothing.
            switch (index){
                case 0:
                    UiUtils.invokingGD(mContext, tempLat, tempLon, tempAddress);
                    break;
                case 1:
                    UiUtils.invokingBD(mContext, tempBDLat, tempBDLon);
                    break;
            }
        }
    };






}
