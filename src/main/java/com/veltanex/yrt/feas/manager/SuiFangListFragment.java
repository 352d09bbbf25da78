/*
 * Shows a paged, pull-to-refresh list of stores on one route, using the route's lineId and
 * employeeId from the entity argument, and loads it from one of two endpoints chosen by the type
 * argument. requestData builds each query from the saved user id, the route, currentPage and the
 * stored keyword. Its callback replaces or appends rows in dataList, turns pull-up loading on or
 * off, and rebuilds the adapter through refreshListView. SuiFangListAdapter draws every row from
 * that same dataList and passes taps back to the fragment, which opens a start screen or a detail
 * screen, or shows a message, depending on the response's runningId. A pull-down, or the REFRESH
 * string posted on EventBus, reloads page one and asks the host activity to refresh its counts.
 */
package com.veltanex.yrt.feas.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.fragment.BaseRefreshListFragment;
import com.veltanex.yrt.feas.network.response.SuiFangLinesListRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangStoreListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * currentPage, pageSize, listView and pullRefreshListView used below are inherited from
 * BaseRefreshListFragment, which also calls requestRefresh and requestLoadMore on pull gestures.
 */
public class SuiFangListFragment extends BaseRefreshListFragment {
    /**
     * Chooses the endpoint in requestData: TYPE_PLAN_TODAY uses ApiSuiFangTodayDss, and any other
     * value, including null, uses ApiSuiFangAllDss.
     */
    private String mType;
    /**
     * Footer view inflated once and kept, so that addFooterView can remove the same instance
     * before adding it again.
     */
    private View mView;
    /**
     * Event text that makes every registered instance reload page one; onEvent compares against
     * the same literal text.
     */
    public static final String REFRESH = "SuiFangListFragment_REFRESH";
    public static final String TYPE_PLAN_TODAY = "SuiFangListFragment_TYPE_PLAN_TODAY";
    public static final String TYPE_CUS_LIST_ALL = "SuiFangListFragment_TYPE_CUS_LIST_ALL";

    private String runningIdStr;
    private String visitLogId;
    private String runningMsg;

    /**
     * Last search key passed to requestData, reused by pull-down and load-more and sent as
     * searchKey; it is null until a caller passes one.
     */
    private String keyword;

    /**
     * Route taken from the arguments; its lineId and employeeId go into every request, and its
     * lineNum and employeeName go into the screens opened from a row.
     */
    private SuiFangLinesListRespEntity.DataBean entity;

    /**
     * Rows gathered across pages. The adapter is built on this same list object, so clearing or
     * appending here changes what the rows show.
     */
    private List<SuiFangStoreListRespEntity.DataBean.StoreListBean> dataList = new ArrayList<>();

    public SuiFangListFragment() {

    }

    /**
     * Packs the type and the route entity into the arguments, which onCreate reads back, so both
     * survive the fragment being recreated.
     */
    public static SuiFangListFragment newInstance(String type, SuiFangLinesListRespEntity.DataBean entity) {
        SuiFangListFragment fragment = new SuiFangListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mType and entity stay null, and requestData then reads entity.lineId.
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            entity = (SuiFangLinesListRespEntity.DataBean) getArguments().getSerializable("entity");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips setup when the fragment is no longer attached, because the inflater and the
        // request callback both need the activity.
        if (!isAdded() || getActivity() == null) return;
        this.hideActionBar();
        // Registration lets onEvent receive REFRESH; onDestroy removes it.
        EventBus.getDefault().register(this);
        // Inflated without a parent because it is only ever attached later as a list footer.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        // First load uses the keyword field (null at this point) and keeps the page the base class
        // starts with.
        requestData(keyword, false);
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, "SuiFangListFragment_REFRESH")) {
            requestData(keyword, true);
            // Tells the host activity to reload its counts after the list reload starts.
            EventBus.getDefault().post("ManagerSuiFangListActivity_REFRESH_COUNT");
        }
    }

    public void requestData(String keyword, boolean isRefresh) {
        // Resetting to page 1 makes onApiSuccess clear dataList instead of appending to it.
        if (isRefresh) currentPage = 1;
        setProgressShown(true);
        this.keyword = keyword;

        MyRetrfitCallback<SuiFangStoreListRespEntity> callback = new MyRetrfitCallback<SuiFangStoreListRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(SuiFangStoreListRespEntity suiFangStoreListRespEntity) {
                setProgressShown(false);
                pullRefreshListView.onRefreshComplete();

                // With no data the spinner and pull state are still cleared, but the list and
                // no-data hint are not rebuilt.
                if (suiFangStoreListRespEntity.data == null) return;
                int lastPos = 0;
                if (suiFangStoreListRespEntity.data.storeList != null) {
                    // Page 1 replaces the old rows. Any later page is appended after them.
                    if (currentPage == 1) dataList.clear();
                    // Row count before appending; it becomes the first new row to scroll to.
                    lastPos = dataList.size();
                    dataList.addAll(suiFangStoreListRespEntity.data.storeList);
                    // A page shorter than pageSize means there is nothing more to load. If
                    // pageSize were 20 and page 2 brought 7 rows after 20, then lastPos is 20,
                    // dataList holds 27, the footer is shown and pull-up is turned off.
                    if (suiFangStoreListRespEntity.data.storeList.size() < pageSize) {
                        // The end footer is added only when at least one row sits above it.
                        if (dataList.size() > 0) {
                            addFooterView();
                        }
                        pullFromEndEnable(false);
                    } else {
                        pullFromEndEnable(true);
                    }
                }

                SuiFangStoreListRespEntity.DataBean dataBean = suiFangStoreListRespEntity.data;
                // Runs even when storeList is null, so the no-data hint and click handling reflect
                // this response.
                refreshListView(dataBean);
                // Only appended pages scroll. A new adapter puts the list back at the top, so the
                // user is moved to the first new row.
                if (lastPos > 0) {
                    setListSelection(lastPos);
                }
            }

            @Override
            public void onApiError(String error) {
                // Undoes the increment from requestLoadMore: if loading page 3 fails, currentPage
                // goes back to 2 and the next pull-up asks for page 3 again. A failed refresh
                // keeps page 1.
                if (!isRefresh && currentPage > 1) currentPage--;
                setProgressShown(false);
                pullRefreshListView.onRefreshComplete();
                UiUtils.showCrouton(getActivity(), error);
            }
        };

        // The two branches send identical query maps; only the API interface differs.
        if (TextUtils.equals(mType, TYPE_PLAN_TODAY)) {
            Map<String, String> map = new HashMap<>();
            // The logged-in user id is read from saved settings, with an empty string when none is
            // stored.
            map.put("userId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
            map.put("lineId", entity.lineId);
            map.put("lineEmployeeId", entity.employeeId);
            map.put("pageNo", String.valueOf(currentPage));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("searchKey", keyword);
            RetrfitUtil.getRetrfitInstance(getActivity())
                    .create(API.ApiSuiFangTodayDss.class)
                    .getCall(map)
                    .enqueue(callback);
        } else {
            // Used for TYPE_CUS_LIST_ALL and for every other type value.
            Map<String, String> map = new HashMap<>();
            map.put("userId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
            map.put("lineId", entity.lineId);
            map.put("lineEmployeeId", entity.employeeId);
            map.put("pageNo", String.valueOf(currentPage));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("searchKey", keyword);
            RetrfitUtil.getRetrfitInstance(getActivity())
                    .create(API.ApiSuiFangAllDss.class)
                    .getCall(map)
                    .enqueue(callback);
        }

    }

    private void addFooterView() {
        // Removing first means repeated short pages do not stack several copies of the footer.
        listView.removeFooterView(mView);
        // After the removal, the footer is added only when at most one other footer remains. It is
        // added as not selectable, so tapping it does nothing.
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    @Override
    protected void requestRefresh() {
        // Pull-down reloads page one with the current keyword, and the count refresh is posted
        // just as in onEvent.
        requestData(keyword, true);
        EventBus.getDefault().post("ManagerSuiFangListActivity_REFRESH_COUNT");
    }

    @Override
    protected void requestLoadMore() {
        // currentPage advances before the request, and onApiError steps it back on failure.
        currentPage++;
        requestData(keyword, false);
    }


    private void refreshListView(SuiFangStoreListRespEntity.DataBean dataBean) {
        // Runs before the attachment check, so the empty hint updates even if the adapter is then
        // skipped.
        showNoDataHint();
        if (!isAdded() || getActivity() == null) return;
        // A new adapter is made for each response, but it wraps the shared dataList, so earlier
        // pages stay visible.
        SuiFangListAdapter adapter = new SuiFangListAdapter<>(getActivity(), R.layout.manager_suifang_list_item, dataList);
        listView.setAdapter(adapter);
        // The listener captures the dataBean of this response, so runningId and visitId come from
        // the latest page loaded.
        // A tap outside the row layout acts as a tap on it (the list counts its header rows).
        listView.setOnItemClickListener((adapterView, view1, i, l) -> adapter.listener.onItemClick(i - listView.getHeaderViewsCount()));
        adapter.setOnActionClickListener(new SuiFangClickListener() {
            @Override
            public void onItemClick(int position) {
                // When the response carries no runningId, any tapped store opens
                // SuiFangMentouActivty with the store's data and the response's visitId.
                if (TextUtils.isEmpty(dataBean.runningId)) {
                    Intent intent = new Intent(getActivity(), SuiFangMentouActivty.class);
                    // position is an index into dataList, so it must match the row order the
                    // adapter shows.
                    intent.putExtra("storeId", dataList.get(position).storeId);// 门店id
                    intent.putExtra("storeCode", dataList.get(position).colaNum);// 门店编号
                    intent.putExtra("storeImage", dataList.get(position).doorImage);
                    intent.putExtra("storeName", dataList.get(position).storeName);
                    intent.putExtra("storeAddress", dataList.get(position).storeAddress);
                    intent.putExtra("linkName", dataList.get(position).linkMan);
                    intent.putExtra("linkMobile", dataList.get(position).linkPhone);
                    intent.putExtra("lineId", entity.lineId);
                    intent.putExtra("lastVisitTime", dataList.get(position).lastVisitTime);
                    intent.putExtra("firstVisitDate", dataList.get(position).firstVisitDate);
                    intent.putExtra("visitInterval", dataList.get(position).visitInterval);
                    intent.putExtra("tag", dataList.get(position).tag);
                    intent.putExtra("visitLogId", dataBean.visitId);
                    intent.putExtra("lineNum", entity.lineNum);
                    intent.putExtra("employeeId", entity.employeeId);
                    intent.putExtra("employeeName", entity.employeeName);
                    intent.putExtra("customerUserId", dataList.get(position).customerId);
                    intent.putExtra("HISTORYORDERMONEY", dataList.get(position).historyOrderMoney);
                    intent.putExtra("LASTMONTHAMOUNT", dataList.get(position).lastMonthAmount);
                    intent.putExtra("NOWMONTHAMOUNT", dataList.get(position).nowMonthAmount);
                    startActivity(intent);
                } else {
                    // When runningId is present, only the store whose storeId equals it opens the
                    // detail screen.
                    if (TextUtils.equals(dataBean.runningId, dataList.get(position).storeId)) {
                        Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                        // GeneralSubActivity reads key_title and key_class to show
                        // SuiFangDetailFragment under that title.
                        intent.putExtra("key_title", "终端门店随访");
                        intent.putExtra("key_class", SuiFangDetailFragment.class.getName());
                        intent.putExtra("storeId", dataList.get(position).storeId);// 门店id
                        intent.putExtra("storeCode", dataList.get(position).colaNum);// 门店编号
                        intent.putExtra("storeImage", dataList.get(position).doorImage);
                        intent.putExtra("storeName", dataList.get(position).storeName);
                        intent.putExtra("storeAddress", dataList.get(position).storeAddress);
                        // This branch uses storePhone and storeLastTime for values the other
                        // branch sends as linkMobile and lastVisitTime, because each target screen
                        // reads its own key names.
                        intent.putExtra("storePhone", dataList.get(position).linkPhone);
                        intent.putExtra("storeLastTime", dataList.get(position).lastVisitTime);
                        intent.putExtra("firstVisitDate", dataList.get(position).firstVisitDate);
                        intent.putExtra("visitInterval", dataList.get(position).visitInterval);
                        intent.putExtra("tag", dataList.get(position).tag);
                        intent.putExtra("visitLogId", dataBean.visitId);
                        intent.putExtra("lineNum", entity.lineNum);
                        intent.putExtra("employeeName", entity.employeeName);
                        intent.putExtra("employeeId", entity.employeeId);
                        intent.putExtra("customerUserId", dataList.get(position).customerId);

                        intent.putExtra("HISTORYORDERMONEY", dataList.get(position).historyOrderMoney);
                        intent.putExtra("LASTMONTHAMOUNT", dataList.get(position).lastMonthAmount);
                        intent.putExtra("NOWMONTHAMOUNT", dataList.get(position).nowMonthAmount);
                        UiUtils.startActivity(getActivity(), intent);
                    } else {
                        // Tapping any other store shows the response's runningMsg and opens
                        // nothing.
                        UiUtils.showCrouton(getActivity(), dataBean.runningMsg);
                    }
                }
            }

            @Override
            public void onMapRoad(int position) {

            }
        });

    }

    /**
     * Rows are bound by casting each element to StoreListBean, so T is in effect always that bean
     * type.
     */
    public class SuiFangListAdapter<T> extends BaseCommonAdapter<T> {
        /**
         * Holds the same list object passed in (dataList), not a copy.
         */
        private final List<T> result;
        /**
         * Row and map taps call this listener without a null check. refreshListView sets it right
         * after setAdapter, before any row can be tapped.
         */
        private SuiFangClickListener listener;
        private final DisplayImageOptions imageOptions;

        public SuiFangListAdapter(Context context, int layoutId,
                                  List<T> data) {
            super(context, layoutId, data);
            result = data;
            // One placeholder stands in while an image loads, for an empty URI and on failure.
            // RGB_565 stores 2 bytes per pixel instead of 4, and images are cached in memory and
            // on disk.
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_picture)
                    .showImageForEmptyUri(R.drawable.default_picture)
                    .showImageOnFail(R.drawable.default_picture)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true).cacheInMemory(true).build();
        }

        /**
         * Holds the row's views so that bindView skips repeated findViewById lookups.
         */
        private class ViewHolder {

            public LinearLayout layout;// 点击图片里面所有内容跳转页面
            public ImageView imgCustPic;// 客户图片
            public TextView tvCustName;// 客户名称
            public TextView tvCustCode;// 客户id
            public TextView tvCustAddress;// 客户地址
            public TextView tvPurchaseStatus;// 进货状态
            public ImageView imgBank;
            public TextView tvCustPhone;// 手机号
            public ImageView imgCustIn;
            public ImageView imgCustKlg;
            public ImageView imgCustDsdOrDss;// 标记dsd或是dss
            public ImageView imgCustType;// 门店类型
            public ImageView imgCustAgreement;// 门店合同
            public ImageView imgCustNfc;// nfc机器
            public ImageView imgCustFridge;// 冰柜
            public ImageView imgXylx;
            public ImageView imgXyrw;
            public ImageView imgJs;
            public TextView tvCustLastTime;// 上次访问时间
            public TextView tvCustStatus;
            public LinearLayout llOpenMap;// 打开地图定位
            public TextView tvCustDistance;// 客户距离
        }

        public void setOnActionClickListener(SuiFangClickListener listener) {
            this.listener = listener;
        }

        @Override
        protected Object createViewHolder(View view, Object holder) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.layout = view.findViewById(R.id.list_item_visitlist_layout);
            viewHolder.imgCustPic = view.findViewById(R.id.list_item_visitlist_layout_cus_img);
            viewHolder.tvCustName = view.findViewById(R.id.list_item_visitlist_layout_cus_name);
            viewHolder.tvCustCode = view.findViewById(R.id.list_item_visitlist_layout_cus_id);
            viewHolder.tvCustAddress = view.findViewById(R.id.list_item_visitlist_layout_cus_address);
            viewHolder.tvPurchaseStatus = view.findViewById(R.id.list_item_visitlist_layout_purchase_status);
            viewHolder.imgBank = view.findViewById(R.id.list_item_visitlist_layout_bank);
            viewHolder.tvCustPhone = view.findViewById(R.id.list_item_visitlist_layout_cus_phone);
            viewHolder.imgCustIn = view.findViewById(R.id.list_item_visitlist_layout_cus_in);
            viewHolder.imgCustKlg = view.findViewById(R.id.list_item_visitlist_layout_cus_klg);
            viewHolder.imgCustDsdOrDss = view.findViewById(R.id.list_item_visitlist_layout_cus_dsd_or_dss);
            viewHolder.imgCustType = view.findViewById(R.id.list_item_visitlist_layout_cus_type);
            viewHolder.imgCustAgreement = view.findViewById(R.id.list_item_visitlist_layout_cus_agreement);
            viewHolder.imgCustNfc = view.findViewById(R.id.list_item_visitlist_layout_cus_nfc);
            viewHolder.imgCustFridge = view.findViewById(R.id.list_item_visitlist_layout_cus_fridge);
            viewHolder.imgXylx = view.findViewById(R.id.list_item_visitlist_layout_cus_xylx);
            viewHolder.imgXyrw = view.findViewById(R.id.list_item_visitlist_layout_cus_xyrw);
            viewHolder.imgJs = view.findViewById(R.id.list_item_visitlist_layout_cus_js);
            viewHolder.tvCustLastTime = view.findViewById(R.id.list_item_visitlist_layout_cus_last_time);
            viewHolder.tvCustStatus = view.findViewById(R.id.list_item_visitlist_layout_cus_status);
            viewHolder.llOpenMap = view.findViewById(R.id.list_item_visitlist_layout_cus_open_map);
            viewHolder.tvCustDistance = view.findViewById(R.id.list_item_visitlist_layout_cus_distance);
            return viewHolder;
        }

        @Override
        protected void bindView(Object holder, final int position, View contentView) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Rows are read from result, which is dataList, so a change to dataList shows up on
            // the next bind.
            final SuiFangStoreListRespEntity.DataBean.StoreListBean bean = (SuiFangStoreListRespEntity.DataBean.StoreListBean) result.get(position);
            // Row views are reused, so a missing image also clears the click listener a previous
            // store may have set.
            if (TextUtils.isEmpty(bean.doorImage)) {
                viewHolder.imgCustPic.setImageResource(R.drawable.default_picture);
                viewHolder.imgCustPic.setOnClickListener(null);
                viewHolder.imgCustPic.setClickable(false);
            } else {
                ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext, bean.doorImage), viewHolder.imgCustPic, imageOptions);
                // Setting a listener makes the image clickable again after an earlier bind turned
                // that off.
                viewHolder.imgCustPic.setOnClickListener(view -> UiUtils.showImgViewerSingle(mContext, viewHolder.imgCustPic, bean.doorImage));
            }

            // 门店昵称
            viewHolder.tvCustName.setText(bean.storeName);
            viewHolder.tvCustCode.setText(bean.colaNum);
            viewHolder.tvCustAddress.setText(bean.storeAddress);
            // A missing stockFlag hides the purchase badge. Values 0 to 3 each set their own text,
            // background and text colour.
            if (TextUtils.isEmpty(bean.stockFlag)) {
                viewHolder.tvPurchaseStatus.setVisibility(View.GONE);
            } else {
                viewHolder.tvPurchaseStatus.setVisibility(View.VISIBLE);
                switch (bean.stockFlag) {
                    case "0":
                        viewHolder.tvPurchaseStatus.setText("六个月未进货");
                        viewHolder.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.lywjh_bg));
                        viewHolder.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.lywjh_tv));
                        break;
                    case "1":
                        viewHolder.tvPurchaseStatus.setText("三个月未进货");
                        viewHolder.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.sywjh_bg));
                        viewHolder.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.sywjh_tv));
                        break;
                    case "2":
                        viewHolder.tvPurchaseStatus.setText("当月未进货");
                        viewHolder.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dywjh_bg));
                        viewHolder.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dywjh_tv));
                        break;
                    case "3":
                        viewHolder.tvPurchaseStatus.setText("当月已进货");
                        viewHolder.tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dyyjh_bg));
                        viewHolder.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dyyjh_tv));
                        break;
                    default:
                        break;
                }
            }
            // isOpenCard "2" and "1" each show their own icon. Any other value, null included,
            // hides it.
            if (TextUtils.equals("2", bean.isOpenCard)) {
                viewHolder.imgBank.setVisibility(View.VISIBLE);
                viewHolder.imgBank.setImageResource(R.drawable.ybk);
            } else if (TextUtils.equals("1", bean.isOpenCard)) {
                viewHolder.imgBank.setVisibility(View.VISIBLE);
                viewHolder.imgBank.setImageResource(R.drawable.ykh);
            } else {
                viewHolder.imgBank.setVisibility(View.GONE);
            }
            viewHolder.tvCustPhone.setText(bean.linkPhone);
            // The prefix is added only when a last visit time exists, so an empty value leaves the
            // line blank.
            viewHolder.tvCustLastTime.setText(TextUtils.isEmpty(bean.lastVisitTime) ? "" : "最近随访：" + bean.lastVisitTime);
            // isVisit "0" is shown red and bold. The other cases set the typeface back to normal,
            // because a reused row may still be bold.
            if (TextUtils.equals("0", bean.isVisit)) {
                viewHolder.tvCustStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
                viewHolder.tvCustStatus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewHolder.tvCustStatus.setText("随访中");
            } else if (TextUtils.equals("1", bean.isVisit)) {
                viewHolder.tvCustStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));
                viewHolder.tvCustStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewHolder.tvCustStatus.setText("已随访");
            } else {
                viewHolder.tvCustStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_grey_color));
                viewHolder.tvCustStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewHolder.tvCustStatus.setText("未随访");
            }

            viewHolder.tvCustDistance.setText(bean.distance);

            viewHolder.llOpenMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is fixed when the row is bound, so the listener receives the index
                    // of the row as bound.
                    SuiFangListAdapter.this.listener.onMapRoad(position);
                }
            });

            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reaches the same handler as the list's own item click, which subtracts the
                    // header count to get the same index.
                    listener.onItemClick(position);
                }
            });

            // Dss和Dsd门店由后台返回
            if (TextUtils.isEmpty(bean.dssicon)) {
                viewHolder.imgCustDsdOrDss.setVisibility(View.GONE);
            } else {
                switch (bean.dssicon) {
                    case "DSS":
                        viewHolder.imgCustDsdOrDss.setImageResource(R.drawable.dss);
                        viewHolder.imgCustDsdOrDss.setVisibility(View.VISIBLE);
                        break;
                    case "DSD":
                        viewHolder.imgCustDsdOrDss.setImageResource(R.drawable.dsd);
                        viewHolder.imgCustDsdOrDss.setVisibility(View.VISIBLE);
                        break;
                    case "DTC":
                        viewHolder.imgCustDsdOrDss.setImageResource(R.drawable.dtc);
                        viewHolder.imgCustDsdOrDss.setVisibility(View.VISIBLE);
                        break;
                    case "ODP":
                        viewHolder.imgCustDsdOrDss.setImageResource(R.drawable.odp);
                        viewHolder.imgCustDsdOrDss.setVisibility(View.VISIBLE);
                        break;
                    default:
                        viewHolder.imgCustDsdOrDss.setVisibility(View.GONE);
                        break;
                }
            }

        }
    }

    /**
     * Called after every successful response, so the no-data view follows the current row count.
     */
    private void showNoDataHint() {
        if (dataList != null && dataList.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated, so no events reach this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
