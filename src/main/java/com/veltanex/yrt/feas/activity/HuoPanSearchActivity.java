/*
 * Searches one store's products by keyword and lets the user pick items, then hands the picks back
 * to the caller when Back is pressed. A typed keyword, or a barcode from an EventBus event, passes
 * through a TextWatcher that waits one second before asking for page 1. Pages come back in
 * onHttpSuccess, where the shared fields isdo and page decide whether the results replace or
 * extend productList. The picks in palletBeanList are kept across searches and matched by
 * commodityId, so a later search shows them as selected again with their edited quantity and
 * price.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.HuoPanProductAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.HuoPanEntity;
import com.veltanex.yrt.feas.network.response.HuoPanProductEntity;
import com.veltanex.yrt.feas.network.response.LiHuoDetailEventBus;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HuoPanSearchActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * A String posted on EventBus with this value makes onEvent(String) close the activity.
     */
    public static final String FINISH = "HuoPanSearchFragment_FINISH";
    /**
     * Extra key used twice: the caller passes in the earlier picks under it, and onBackPressed
     * returns the picks under the same key.
     */
    public static final String DATA = "HuoPanSearchFragment_DATA";
    @BindView(R.id.search)
    EditText etSearch;
    @BindView(R.id.qrscan)
    ImageView qrscan;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.product_list_view)
    RecyclerView productListView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Either "refresh" (replace the list starting at page 1) or "loadmore" (append the next page);
     * the callbacks use it to choose how to merge the results and when to step page back.
     */
    private String isdo = "refresh";
    /**
     * A 1-based page number. onLoadMore adds one before the request, and the callbacks subtract it
     * again when a load-more returns null data, a non-zero code or a failure, so the next attempt
     * asks for the same page.
     */
    public int page = 1;
    /**
     * A response with fewer items than this means the last page: with 20, a reply of 13 items
     * shows the footer's no-more-data state.
     */
    public int pageSize = 20;
    private String storeCode = "";
    private String storeName = "";
    private String keyword = "";
    private int updateNum;
    private HuoPanProductAdapter productAdapter;
    /**
     * The rows now on screen and the list the adapter callbacks index by position; it stays null
     * until the first successful response.
     */
    private List<HuoPanEntity.PalletBean> productList;
    /**
     * The user's picks, which outlive each new search. It is seeded from the caller's DATA extra
     * and returned in onBackPressed; it always holds an ArrayList, which makes the Serializable
     * cast there valid.
     */
    private List<HuoPanEntity.PalletBean> palletBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huo_pan_search);
        setActionBarTitle("搜索结果");
        // Registered here and unregistered in onDestroy, so events reach only a live activity.
        EventBus.getDefault().register(this);
        // Binding has to come before initView, because initView uses the bound views at once.
        ButterKnife.bind(this);
        initView();
        // Opened with the extra "HuoPanFragment" set to that same string, the activity goes
        // straight to the scanner. On Android 6 and later without camera permission, it only
        // requests the permission (request code 100) and does not open the scanner here.
        if (TextUtils.equals("HuoPanFragment", getIntent().getStringExtra("HuoPanFragment"))){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    Intent intent = new Intent(getActivity(), QRscanActivity.class);
                    intent.putExtra("type", "content");
                    UiUtils.startActivity(getActivity(), intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), QRscanActivity.class);
                intent.putExtra("type", "content");
                UiUtils.startActivity(getActivity(), intent);
            }
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set with RESULT_OK on every Back press, so the caller always gets the
        // current picks, even an empty list.
        intent.putExtra(HuoPanSearchActivity.DATA, (Serializable) palletBeanList);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Subscribe
    public void onEvent(String event) {
        // Called for every String posted on the default bus; any value other than FINISH is
        // ignored.
        if (event.equals(FINISH)) {
            getActivity().finish();
        }

    }

    @Subscribe
    public void onEvent(LiHuoDetailEventBus event) {
        if (event != null) {
            // Setting the text fires the TextWatcher, so a scanned barcode goes through the same
            // one-second wait and page-1 search as typed text.
            keyword = event.getBarCode();
            etSearch.setText(keyword);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes any pending wait so the Handler cannot start a request after the activity is
        // destroyed.
        mHandler.removeMessages(1);
    }

    /**
     * Sends storeCode, keyword and page for the HUO_PAN_PRODUCT_LIST protocol, with the page
     * numbers as strings. The reply comes back in onHttpSuccess or onHttpFailure and is read
     * through isdo and page.
     */
    private void requestProList() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeCode", storeCode);
        params.put("keyword", keyword);
        params.put("pageNum", page + "");
        params.put("pageSize", pageSize + "");
        RSAUploadTaskObject request =
                new RSAUploadTaskObject(Protocol.ProtocolType.HUO_PAN_PRODUCT_LIST,
                        params, HuoPanProductEntity.class);
        setProgressShown(true);
        request.execute();
    }

    private void initView() {
        // getStringExtra returns null when the extra is missing, and that null then goes into the
        // request parameters.
        storeCode = getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_CODE");
        palletBeanList.clear();
        // Seeds the picks with what the caller passed, so matching rows show as selected after the
        // first search.
        if (getActivity().getIntent().getSerializableExtra(HuoPanSearchActivity.DATA) != null) {
            palletBeanList.addAll((List<HuoPanEntity.PalletBean>) getActivity().getIntent().getSerializableExtra(HuoPanSearchActivity.DATA));
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change cancels the pending message, so a request runs only after 1000 ms
                // with no edits. Typing "abc" quickly, for example, sends one request for "abc"
                // and none for "a" or "ab".
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                keyword = etSearch.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    productListView.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // Clearing the box hides the list and sends nothing, because the pending
                    // message was already removed above.
                    productListView.setVisibility(View.GONE);
                }
            }
        });
        qrscan.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), QRscanActivity.class);
            intent.putExtra("type", "content");
            UiUtils.startActivity(getActivity(), intent);
        });
        productListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new HuoPanProductAdapter(getActivity(), false);
        productListView.setAdapter(productAdapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off, so requests come only from the delayed search and the load-more
        // footer.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isdo = "refresh";
        page = 1;
        requestProList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isdo = "loadmore";
        // The page is moved forward before the request; the callbacks move it back if that page
        // cannot be loaded.
        page = page + 1;
        requestProList();
    }

    /**
     * Pushes productList into the adapter, switches the no-data text, and attaches the row
     * callbacks. Each callback reads productList by adapter position, so the adapter must show
     * this same list in the same order.
     */
    private void initProductAdapter() {
        productAdapter.replaceData(productList);
        if (productList == null || productList.size() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }

        productAdapter.setOnDetailListener(new HuoPanProductAdapter.OnToDetailListener() {

            @Override
            public void delOrAdd(int position) {
                // Flips the row's selected flag, then adds or removes the row in palletBeanList by
                // whether an entry with the same commodityId exists there, not by the flag. If
                // several entries match, only the last one found is removed.
                boolean selected = productList.get(position).selected;
                productList.get(position).selected = !selected;
                productAdapter.notifyItemChanged(position);
                if (palletBeanList != null && palletBeanList.size() > 0) {
                    int positionEquals = -1;
                    for (int i = 0; i < palletBeanList.size(); i++) {
                        if (palletBeanList.get(i).commodityId.equals(productList.get(position).commodityId)) {
                            positionEquals = i;
                        }
                    }
                    if (positionEquals != -1) {
                        palletBeanList.remove(positionEquals);
                    } else {
                        palletBeanList.add(productList.get(position));
                    }
                    D.loge("palletBeanList:"+new Gson().toJson(palletBeanList));
                } else {
                    // With no picks yet, a new list is started that holds only this row.
                    palletBeanList = new ArrayList<>();
                    palletBeanList.add(productList.get(position));
                }
            }

            @Override
            public void editCgsl(int position, String cgsl) {
                // After a new search, a pick and its row can be separate objects, so the quantity
                // is written to the row and to every pick with the same commodityId.
                productList.get(position).buyNum = cgsl;
                if (palletBeanList != null && palletBeanList.size() > 0) {
                    for (int i = 0; i < palletBeanList.size(); i++) {
                        if (palletBeanList.get(i).commodityId.equals(productList.get(position).commodityId)) {
                            palletBeanList.get(i).buyNum = cgsl;
                        }
                    }
                }
            }

            @Override
            public void editJhjg(int position, String jhjg) {
                // The purchase price is kept in step the same way as the quantity in editCgsl.
                productList.get(position).buyPrice = jhjg;
                if (palletBeanList != null && palletBeanList.size() > 0) {
                    for (int i = 0; i < palletBeanList.size(); i++) {
                        if (palletBeanList.get(i).commodityId.equals(productList.get(position).commodityId)) {
                            palletBeanList.get(i).buyPrice = jhjg;
                        }
                    }
                }
            }

            @Override
            public void detail(int position) {
                goToGoodDetail(productList.get(position));
            }
        });
    }

    /**
     * Builds a minimal ProductBean that carries only the image and goodsId, and passes the store
     * code and storeName with it to the product detail screen.
     */
    private void goToGoodDetail(HuoPanEntity.PalletBean goods) {
        ProListEntity.ProductBean pb = new ProListEntity.ProductBean();
        pb.image = goods.productImg;
        pb.id = goods.goodsId;
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("ProductDetailActivity_GOODS_DATA", pb);
        intent.putExtra("product_store_id", storeCode);
        intent.putExtra("product_is_only_look", "1");
        intent.putExtra("product_cus_name", storeName);
        UiUtils.startActivity(getActivity(), intent);
    }

    // 处理网络回调结果
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        if (type.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_LIST)) {
            HuoPanProductEntity entity = (HuoPanProductEntity) result;
            // The refresh state is ended at once for any reply to this request, before the code is
            // checked.
            smartRefreshLayout.finishRefresh();
            if (TextUtils.equals(entity.code, "0")) {
                // Null data leaves the list unchanged; for a load-more it also moves the page back
                // so the same page is asked for again.
                if (entity.data == null) {
                    if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                        page = page - 1;
                    }
                    return;
                }
                // A refresh empties productList and refills it, and also resets the no-more-data
                // flag; a load-more adds the new page to the end.
                if (isdo.equals("refresh")) {
                    smartRefreshLayout.setNoMoreData(false);
                    smartRefreshLayout.finishRefresh();
                    if (productList == null) {
                        productList = new ArrayList<>();
                    }
                    productList.clear();
                    productList.addAll(entity.data);
                } else if (isdo.equals("loadmore")) {
                    smartRefreshLayout.finishLoadMore();
                    if (productList == null) {
                        productList = new ArrayList<>();
                    }
                    productList.addAll(entity.data);
                }
                // Applies to refresh and load-more alike. A full page of 20 leaves load-more
                // enabled, and 7 items mark the end.
                if (entity.data.size() < pageSize) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                // Marks as selected every result that shares a commodityId with a pick, copying
                // over the pick's quantity and price, so earlier edits survive a new keyword. This
                // checks every pick against every row.
                if (palletBeanList != null && palletBeanList.size() > 0) {
                    for (int i = 0; i < palletBeanList.size(); i++) {
                        if (productList != null && productList.size() > 0) {
                            for (int j = 0; j < productList.size(); j++) {
                                if (palletBeanList.get(i).commodityId.equals(productList.get(j).commodityId)) {
                                    productList.get(j).selected = true;
                                    productList.get(j).buyNum = palletBeanList.get(i).buyNum;
                                    productList.get(j).buyPrice = palletBeanList.get(i).buyPrice;
                                }
                            }
                        }
                    }
                }

                initProductAdapter();
            } else {
                // On a non-zero code the footer state is closed and a load-more's page step is
                // undone; the code and message then go to UiUtils.updateAndLogin.
                if (!TextUtils.isEmpty(isdo)) {
                    if (isdo.equals("refresh")) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                        page = page - 1;
                    }
                }
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
    }

    @Override
    protected void onHttpFailure(String type, String error) {
        super.onHttpFailure(type, error);
        // Failures come back keyed by request URL rather than by protocol type, so the URL is
        // rebuilt here to tell which request failed.
        if (type.equals(Protocol.generateUrl(Protocol.ProtocolType.HUO_PAN_PRODUCT_LIST))) {
            // Shows the no-data text but keeps productList and the adapter's rows as they were.
            tvNoData.setVisibility(View.VISIBLE);
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(false);
            } else if (isdo.equals("loadmore")) {
                smartRefreshLayout.finishLoadMore();
                page = page - 1;
            }
        }
    }

    // 输入停止1秒后从第一页重新搜索
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is ever sent. keyword was already set by the TextWatcher, so the
            // search starts again from page 1 with the new text.
            isdo = "refresh";
            page = 1;
            requestProList();
        }
    };
}
