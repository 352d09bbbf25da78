/*
 * Shows a paged, searchable list of customer records fetched from a Retrofit endpoint, and opens a
 * detail screen for a tapped record. Page 1 is loaded in three ways: the first load in initView, a
 * debounced edit in the search box (through mHandler), and an EventBus string event. Load-more
 * increments currentPage before it requests. requestNetwork remembers the page it asked for, and
 * its callback ignores any reply whose page no longer equals currentPage. Replies are appended to
 * storeLists, which the inner adapter reads directly to bind rows.
 */
package com.veltanex.yrt.feas.manager.logs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseRefreshListActivity;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.network.response.SuiFangLogsStoreListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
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
 * 随访记录 -- 客户列表
 */
public class SuiFangLogsListActivity extends BaseRefreshListActivity {

    /**
     * Posting exactly this string on the default EventBus makes onEvent reload page 1 with the
     * current search text.
     */
    public static final String REFRESH = "NewCustomerActivity_REFRESH";

    /**
     * The adapter gets this same list reference as its result field, so changing it and then
     * calling notifyDataSetChanged updates the rows. It is cleared only when a page-1 reply
     * arrives.
     */
    private List<SuiFangLogsStoreListRespEntity.DataBean> storeLists = new ArrayList<>();
    private SuiFangLogsListAdapter adapter;
    /**
     * The footer is inflated once and added after a short (last) page. Every path that resets to
     * page 1 removes it first, so a fresh search never starts with it showing.
     */
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("随访记录列表");
        // Registered here and unregistered in onDestroy; the two calls must stay paired or events
        // keep arriving at a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending debounced search so handleMessage cannot start a request after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onEvent(String str) {
        if (TextUtils.equals(REFRESH, str)) {
            listView.removeFooterView(mView);
            currentPage = 1;
            requestNetwork(searchEt.getText().toString().trim());
        }
    }

    private void initView() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        // 设置PULL刷新模式
        setRefreshListMode(PullToRefreshBase.Mode.DISABLED);
        serachLayout.setVisibility(View.VISIBLE);
        searchEt.setHint("请输入终端客资名称/客资编号/客资手机号");
        searchEt.addTextChangedListener(textWatcher);
        listView.setVisibility(View.VISIBLE);
        listView.removeFooterView(mView);
        currentPage = 1;
        adapter = new SuiFangLogsListAdapter<>(getActivity(), R.layout.manager_suifang_list_item, storeLists);
        listView.setAdapter(adapter);
        // The data index is taken as position - 1, which counts one row ahead of the data. A tap
        // at position 3 opens storeLists entry 2.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (UiUtils.isClickEnable) {
                UiUtils.continuousClicks();
                Intent intent = new Intent(getActivity(), SuiFangDetailActivity.class);
                // putExtra with a bean only compiles if DataBean is Serializable or Parcelable.
                intent.putExtra("entity", storeLists.get(position - 1));
                UiUtils.startActivity(getActivity(), intent);
            }
        });
        // The first load runs with no search text on page 1.
        requestNetwork("");
    }

    @Override
    protected void requestRefresh() {
        listView.removeFooterView(mView);
        currentPage = 1;
        requestNetwork(searchEt.getText().toString().trim());
    }

    @Override
    protected void requestLoadMore() {
        // If this page fails, onApiError rolls it back. For example, a failed page 3 puts
        // currentPage back to 2, so the next load-more asks for page 3 again.
        currentPage++;
        requestNetwork(searchEt.getText().toString().trim());
    }

    /**
     * 请求连接网络service
     */
    private void requestNetwork(String content) {
        setProgressShown(true);
        // Captured so the callback can tell whether currentPage moved while the request was in
        // flight.
        final int requestPage = currentPage;
        Map<String, String> params = new HashMap<>();
        params.put("customerInfo", content);
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiSuiFangLogsStoreList.class).getCall(params).enqueue(new MyRetrfitCallback<SuiFangLogsStoreListRespEntity>(this) {
            @Override
            public void onApiSuccess(SuiFangLogsStoreListRespEntity data) {
                // The refresh indicator and progress are stopped before the stale check, so they
                // end even when the reply is discarded.
                pullRefreshListView.onRefreshComplete();
                setProgressShown(false);
                // Example: load-more asks for page 2, then the user types and currentPage resets
                // to 1. The page-2 reply has requestPage 2, which is not 1, so it is dropped.
                if (requestPage != currentPage) {
                    return;
                }
                // A null data field leaves the list, footer, pull mode and no-data hint unchanged.
                if (data.data != null) {
                    int startIndex = 0;
                    if (data.data != null) {
                        if (currentPage == 1) {
                            storeLists.clear();
                        }
                        // This is the size before the append. On page 1 it is 0 after the clear,
                        // so the list does not scroll.
                        startIndex = storeLists.size();
                        storeLists.addAll(data.data);

                        // A page shorter than pageSize counts as the last one. With pageSize 20
                        // and 7 rows returned, the footer is added and pull-from-end is turned
                        // off. With 20 rows it stays on, and the following request may come back
                        // shorter or empty.
                        if (data.data.size() < pageSize) {
                            if (storeLists.size() > 0) {
                                addFooterView();
                            }
                            pullFromEndEnable(false);
                        } else {
                            pullFromEndEnable(true);
                        }
                    }
                    refreshListView();
                    if (startIndex > 0) {
                        // After load-more, this moves the list to the first newly appended row.
                        setListSelection(startIndex);
                    }
                }
            }

            @Override
            public void onApiError(String error) {
                setProgressShown(false);
                // A failed page-1 request leaves currentPage at 1. A failure for a page that is no
                // longer current is not rolled back, because a newer request already set
                // currentPage.
                if (requestPage > 1 && requestPage == currentPage) {
                    currentPage--;
                }
                pullRefreshListView.onRefreshComplete();
                UiUtils.showCrouton(getActivity(), error);
            }
        });
    }

    private void addFooterView() {
        // mView is removed first. It is re-added only when at most one other footer is attached,
        // so repeated short pages leave a single copy.
        listView.removeFooterView(mView);
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    @Override
    protected void onHttpFailure(String url, String reason) {
        super.onHttpFailure(url, reason);
        showNoDataHint();
    }

    private void refreshListView() {
        showNoDataHint();
        adapter.notifyDataSetChanged();
    }

    private void showNoDataHint() {
        // Shows the placeholder when the list is null or empty, and hides it otherwise.
        if (storeLists != null && storeLists.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    /**
     * Debounces the search. Each edit cancels the pending what=1 message and schedules a new one
     * 1000 ms later, so typing "abc" quickly sends one request about a second after the last key.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * Created as a field while the activity is built, so it uses that thread's Looper and
     * handleMessage runs there. It ignores msg.what and reads the search text when the message
     * fires, not when the key was typed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String key = searchEt.getText().toString().trim();
            listView.setVisibility(View.VISIBLE);
            listView.removeFooterView(mView);
            currentPage = 1;
            requestNetwork(key);
        }
    };

    /**
     * The type parameter is nominal: bindView casts every element of result to DataBean.
     */
    private class SuiFangLogsListAdapter<T> extends BaseCommonAdapter<T> {

        private final DisplayImageOptions imageOptions;
        private final List<T> result;

        public SuiFangLogsListAdapter(Context context, int layoutResId, List<T> data) {
            super(context, layoutResId, data);
            this.result = data;
            // Built once per adapter. default_picture covers the loading, empty-URI and failure
            // cases. RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and images are cached in
            // both memory and disk.
            imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.default_picture)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.default_picture) // 设置图片加载或解码过程中发生错误显示的图片
                    .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true) // 启用硬盘缓存
                    .cacheInMemory(true) // 启用内存缓存
                    .build();
        }

        @Override
        protected Object createViewHolder(final View convertView, Object t) {
            ViewHolder holder = new ViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.list_item_visitlist_layout);
            holder.imgCustPic = (ImageView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_img);
            holder.tvCustName = (TextView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_name);
            holder.tvCustCode = (TextView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_id);
            holder.tvCustAddress = (TextView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_address);
            holder.tvCustPhone = (TextView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_phone);
            holder.imgCustIn = (ImageView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_in);
            holder.imgCustKlg = (ImageView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_klg);
            holder.imgCustDsdOrDss = (ImageView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_dsd_or_dss);
            holder.imgCustType = (ImageView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_type);
            holder.imgCustAgreement = (ImageView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_agreement);
            holder.imgCustNfc = (ImageView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_nfc);
            holder.imgCustFridge = (ImageView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_fridge);
            holder.tvCustLastTime = (TextView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_last_time);
            holder.tvCustStatus = (TextView) convertView.findViewById(R.id.list_item_visitlist_layout_cus_status);
            holder.llOpenMap = (LinearLayout) convertView.findViewById(R.id.list_item_visitlist_layout_cus_open_map);
            return holder;
        }

        @Override
        protected void bindView(Object holder, int position, View convertView) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Here position indexes result directly, without the one-row offset used by the click
            // handler.
            SuiFangLogsStoreListRespEntity.DataBean entity = (SuiFangLogsStoreListRespEntity.DataBean) this.result.get(position);
            // An empty doorImage sets the drawable directly without ImageLoader. Otherwise
            // UiUtils.picPath builds the address passed to ImageLoader.
            if (TextUtils.isEmpty(entity.doorImage)) { // 设置图片--门店形象照
                viewHolder.imgCustPic.setImageResource(R.drawable.default_picture);
            } else {
                ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext, entity.doorImage), viewHolder.imgCustPic, imageOptions);
            }
            viewHolder.tvCustName.setText(entity.customerName); // 设置客资名称
            viewHolder.tvCustCode.setText(entity.colaNum); // 设置客资编号
            viewHolder.tvCustAddress.setText(entity.address); // 地址
            viewHolder.tvCustPhone.setText(entity.phone); // 客资手机号
            // With no last time, the label is left blank instead of showing the prefix without a
            // value.
            viewHolder.tvCustLastTime.setText(TextUtils.isEmpty(entity.lastFollowVisitTime) ? "" : "最近随访：" + entity.lastFollowVisitTime); // 最近随访时间
            // 客户状态
            viewHolder.tvCustStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));
            // Colour and typeface are set again on every bind because recycled rows keep the state
            // of the record they showed before.
            viewHolder.tvCustStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.tvCustStatus.setText(entity.status);
            // 隐藏地图入口
            viewHolder.llOpenMap.setVisibility(View.GONE);
        }

        private class ViewHolder {
            public LinearLayout layout; // 条目布局
            public ImageView imgCustPic; // 客户图片
            public TextView tvCustName; // 客户名称
            public TextView tvCustCode; // 客户编号
            public TextView tvCustAddress; // 客户地址
            public TextView tvCustPhone; // 手机号
            public ImageView imgCustIn; // 客户签到
            public ImageView imgCustKlg; // 客户动销
            public ImageView imgCustDsdOrDss; // 是否是dsd或dss
            public ImageView imgCustType; // 客资类型
            public ImageView imgCustAgreement; // 是否签约
            public ImageView imgCustNfc; // NFC
            public ImageView imgCustFridge; // 冰柜
            public TextView tvCustLastTime; // 最近随访时间
            public TextView tvCustStatus; // 客资目前状态
            public LinearLayout llOpenMap; // 开启地图
        }
    }

    /**
     * 界面跳转之前先检查GPS是否已经开启,GPS是否有权限
     *
     * @param intent
     */
    private void startActivityBeforeGpsCheck(Intent intent) {
        if (UiUtils.checkGPSIsOpen(getActivity())) { // 当前手机GPS已开启
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    //申请ACCESS_FINE_LOCATION权限
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                } else {
                    UiUtils.startActivity(getActivity(), intent);
                }
            } else {
                UiUtils.startActivity(getActivity(), intent);
            }
        } else {
            UiUtils.intentGPSSettings(getActivity());
        }
    }
}
