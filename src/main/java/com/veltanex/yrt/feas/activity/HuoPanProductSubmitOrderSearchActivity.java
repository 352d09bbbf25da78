/*
 * Runs a goods search for one store and lets the user set a purchase quantity and changed price
 * per result, or photograph a product and submit that as a check task. A search starts from three
 * sources: a code passed in the intent, text typed into the search box (after a one-second pause),
 * or a barcode delivered over EventBus. Each search requests one page of goods, and the reply
 * fills the list. Quantities confirmed in the price/quantity dialog are mirrored into
 * selectedProducts, matched by id. That list is seeded from the intent, reapplied to every new
 * page, and posted back over EventBus when the screen is destroyed if any edit happened. Replies
 * from all four requests come back through onHttpSuccess/onHttpFailure and are told apart by
 * protocol type, with isdo and page recording whether a list reply replaces or extends the list.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.HuoPanProductSubmitOrderSearchAdapter;
import com.veltanex.yrt.feas.adapter.LiHuoTakePhotoAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderEntity;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderSearchEntity;
import com.veltanex.yrt.feas.network.response.HuoPanSubmitOrderEventBus;
import com.veltanex.yrt.feas.network.response.LiHuoDetailEventBus;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the SmartRefreshLayout refresh and load-more listeners so the list can be paged,
 * although initView switches both gestures off; onRefresh and onLoadMore run only if they are
 * enabled again.
 */
public class HuoPanProductSubmitOrderSearchActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.qrscan)
    ImageView qrscan;
    @BindView(R.id.search)
    EditText etSearch;
    /**
     * Intent extra key for a Serializable List of GoodsInfoBean holding goods already chosen;
     * initView copies it into selectedProducts.
     */
    public static final String DATA = "HuoPanProductSubmitOrderSearchActivity_DATA";
    /**
     * Intent extra key for a code that becomes goodsCode, is shown in the search box, and triggers
     * the first search when it is not empty.
     */
    public static final String KEY = "HuoPanProductSubmitOrderSearchActivity_KEY";
    /**
     * String event that closes this screen when it is posted on the default EventBus.
     */
    public static final String FINISH = "HuoPanProductSubmitOrderSearchActivity_FINISH";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.product_list_view)
    RecyclerView productListView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private HuoPanProductSubmitOrderSearchAdapter productAdapter;
    private List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> productList;
    /**
     * Holds "refresh" or "loadmore". onHttpSuccess uses it to decide whether a list reply replaces
     * productList or is appended to it. The failure paths use it to decide whether page must be
     * stepped back.
     */
    private String isdo = "refresh";

    /**
     * One-based page number sent as pageNum; it is reset to 1 for each new search, and onLoadMore
     * increments it.
     */
    public int page = 1;
    /**
     * Sent as pageSize, and also used as the end-of-data test: a reply with fewer items than this
     * marks that no more data exists.
     */
    public int pageSize = 20;
    /**
     * storeCode and storeName come from the caller's intent extras in initView; both are sent with
     * requests and passed on to the detail screen.
     */
    private String storeCode = "";
    private String storeName = "";
    /**
     * keyword and goodsCode are both sent with every search. Typing clears goodsCode and sets
     * keyword, while a scan sets goodsCode and clears keyword, so normally only one of them is
     * filled.
     */
    private String keyword = "";
    private String goodsCode = "";

    /**
     * Goods that currently have a positive quantity, matched to list rows by id. They are updated
     * by the dialog callbacks, copied back onto each fresh page of results, and posted to the
     * caller in onDestroy.
     */
    private List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> selectedProducts = new ArrayList<>();
    /**
     * Set to true whenever a price/quantity dialog callback runs, whatever values were entered;
     * onDestroy posts selectedProducts only when this is true.
     */
    private boolean isChange = false;

    //输入停止后延迟搜索
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message restarts the search from page 1. afterTextChanged removes any pending
            // message 1 before posting a new one 1000 ms later, so only a pause of a full second
            // after the last keystroke sends a request.
            isdo = "refresh";
            page = 1;
            requestProList();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huo_pan_product_submit_order_search);
        setActionBarTitle("搜索结果");
        // Registering for both @Subscribe methods here means any String posted on the default bus
        // reaches onEvent(String). That includes the refresh string this activity posts itself,
        // which the FINISH check ignores.
        EventBus.getDefault().register(this);
        // Binding has to happen before initView, because initView uses every @BindView field
        // straight away.
        ButterKnife.bind(this);
        initView();
    }

    @Subscribe
    public void onEvent(String event) {
        // Only the exact FINISH string closes the screen; every other String event is ignored.
        if (event.equals(FINISH)) {
            getActivity().finish();
        }
    }

    //扫码
    @Subscribe
    public void onEvent(LiHuoDetailEventBus event) {
        // A scan result switches the search to a goods-code search: keyword is cleared so only
        // goodsCode narrows the query. page and isdo keep their current values for this request.
        if (event != null) {
            goodsCode = event.getBarCode();
            keyword = "";
            requestProList();
        }
    }

    //退到页面时同步数据
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a delayed search that is still waiting, so requestProList does not run after the
        // activity is gone.
        mHandler.removeMessages(1);
        if (isChange) {
            // Sends the selection back only after at least one dialog edit. The posted list holds
            // the same objects that were edited here.
            EventBus.getDefault().post(new HuoPanSubmitOrderEventBus(selectedProducts));
        }
        EventBus.getDefault().unregister(this);
    }

    //商品搜索
    private void requestProList() {
        // All five parameters go out on every search, with empty strings for unused filters. Page
        // numbers are sent as strings, for example pageNum "1" and pageSize "20" for a fresh
        // search.
        Map<String, Object> params = new HashMap<>();
        params.put("storeCode", storeCode);
        params.put("keyword", keyword);
        params.put("goodsCode", goodsCode);
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        // The reply is parsed as HuoPanProductSubmitOrderSearchEntity and handled in the
        // HUO_PAN_PRODUCT_MANAGEMENT_GOODS_LIST branch of onHttpSuccess, or in onHttpFailure.
        BaseHttpActivity.RSAUploadTaskObject task = new BaseHttpActivity.RSAUploadTaskObject(Protocol.ProtocolType.HUO_PAN_PRODUCT_MANAGEMENT_GOODS_LIST, params, HuoPanProductSubmitOrderSearchEntity.class);
        setProgressShown(true);
        task.execute();
    }

    private void initView() {
        // Store code and name are read from extras set by the calling screen under these literal
        // keys.
        storeCode = getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_CODE");
        storeName = getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_NAME");
        goodsCode = getActivity().getIntent().getStringExtra(KEY);
        // The text is set before the TextWatcher is attached. As a result, this initial fill does
        // not clear goodsCode or schedule a delayed search; the code-based search is started at
        // the end of initView instead.
        etSearch.setText(goodsCode);
        // The selection starts from the caller's list when one was passed; without the DATA extra
        // it starts empty.
        selectedProducts.clear();
        if (getActivity().getIntent().getSerializableExtra(DATA) != null) {
            selectedProducts.addAll((List<HuoPanProductSubmitOrderEntity.GoodsInfoBean>) getActivity().getIntent().getSerializableExtra(DATA));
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
                // Cancels the search scheduled by the previous keystroke so only the latest text
                // is searched.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                // Typing always turns the search into a keyword search, discarding any code set by
                // the intent or a scan.
                goodsCode = "";
                keyword = etSearch.getText().toString();

                // For example, typing "ab" quickly fires this twice: the first scheduled message
                // is removed and one request for "ab" follows about a second later. Clearing the
                // box hides the list and schedules nothing.
                if (!TextUtils.isEmpty(keyword)) {
                    productListView.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    productListView.setVisibility(View.GONE);
                }
            }
        });
        qrscan.setOnClickListener(v -> {
            // From API 23 the camera permission is checked at runtime. If it is missing, it is
            // only requested, and the scanner opens on a later tap once it has been granted. Older
            // versions open the scanner directly with type "content".
            if (Build.VERSION.SDK_INT >= 23) {//判断大于6.0开始检查权限使用
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有权限
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);//申请权限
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
        });
        //商品列表
        productListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new HuoPanProductSubmitOrderSearchAdapter(getActivity());
        productListView.setAdapter(productAdapter);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh and load-more are both disabled, so paging happens only if these are
        // turned on elsewhere. The finishRefresh/finishLoadMore calls in the reply handlers still
        // run.
        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        final ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        smartRefreshLayout.setRefreshFooter(classicsFooter);

        // A click listener that does nothing, so taps on the photo panel do not fall through to
        // the list underneath it.
        lihuo_layout.setOnClickListener(v -> {
        });
        // Closing only hides the panel; the photos stay in photoList until the panel is opened
        // again for a row.
        lihuo_close.setOnClickListener(v -> lihuo_layout.setVisibility(View.GONE));
        //提交核查任务
        lihuo_submit.setOnClickListener(v -> {
            // addEmptyData always keeps a slot list that starts with a real photo once one has
            // been uploaded. For example, ["p",""] submits, while [""] shows the upload prompt.
            if (photoList != null && photoList.size() > 0) {
                if (TextUtils.isEmpty(photoList.get(0))) {
                    UiUtils.showCrouton(getActivity(), "请上传图片");
                } else {
                    requestSubmitPhotoTask();
                }
            }
        });

        // The first search runs only when the caller supplied a code; otherwise the screen waits
        // for typing or a scan.
        if (!TextUtils.isEmpty(goodsCode)) {
            requestProList();
        }

    }

    /*提交核查任务*/
    private void requestSubmitPhotoTask() {
        // Builds a single check item of type "5" for the row stored in lihuoPosition when its
        // photo panel was opened.
        LiHuoEntity.ResultBeanItems items = new LiHuoEntity.ResultBeanItems();
        items.checkType = "5";
        items.commodityCode = productList.get(lihuoPosition).commodityCode;
        items.commodityName = productList.get(lihuoPosition).spuName;
        // The photo slots are joined into one comma-separated string, skipping the empty
        // placeholder slot.
        items.photoUrl = imgPath(photoList);

        List<LiHuoEntity.ResultBeanItems> arr1 = new ArrayList();
        arr1.add(items);

        Map<String, Object> params = new HashMap<>();
        params.put("items", arr1);
        params.put("planId", productList.get(lihuoPosition).tallyPlanId);
        params.put("storeCode", storeCode);
        // The visit id is read from an extra under the calling board screen's key; the request is
        // sent whether or not that extra is present.
        params.put("visitLogId", getActivity().getIntent().getStringExtra("CustomerBoardActivity_VISIT_ID"));

        // The reply is handled in the HUO_PAN_PRODUCT_SUBMIT_PHOTO_TASK branch of onHttpSuccess,
        // which refreshes the list on success.
        BaseHttpActivity.RSAUploadTaskObject task = new BaseHttpActivity.RSAUploadTaskObject(Protocol.ProtocolType.HUO_PAN_PRODUCT_SUBMIT_PHOTO_TASK, params, HuoPanProductSubmitOrderEntity.class);
        task.execute();
    }

    /**
     * Joins the non-empty entries of list with commas. For example, ["a","","b"] builds "a,b," and
     * returns "a,b". An empty list, or one holding only empty strings, returns "".
     */
    private String imgPath(List<String> list) {
        String imgPathStr = "";
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                imgPathStr = imgPathStr + list.get(i) + ",";
            }
        }
        if (!TextUtils.isEmpty(imgPathStr)) {
            // Removes the single trailing comma left by the loop; this runs only when at least one
            // path was added.
            imgPathStr = imgPathStr.substring(0, imgPathStr.length() - 1);
        }
        D.loge("imgPathStr=" + imgPathStr);
        return imgPathStr;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isdo = "refresh";
        page = 1;
        requestProList();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // page is advanced before the request. If the load fails, the failure handlers subtract
        // one again, so the next attempt asks for the same page.
        isdo = "loadmore";
        page++;
        requestProList();
    }

    private void initProductAdapter() {
        // The adapter receives the whole accumulated productList, covering all pages loaded so
        // far, and the empty-state text follows its size.
        productAdapter.replaceData(productList);
        if (productList != null && productList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        // The listener is installed again on every reply. Each callback indexes productList by the
        // row position the adapter reports.
        productAdapter.setOnDetailListener(new HuoPanProductSubmitOrderSearchAdapter.OnToDetailListener() {
            @Override
            public void delOrAdd(int position) {
                // Sends this one row to the purchase-list endpoint; a successful reply reloads the
                // list from page 1.
                requestSubmit(position);
            }

            @Override
            public void detail(int position) {
                goToGoodDetail(productList.get(position));
            }

            @Override
            public void lihuo(int position) {
                // Records the row so requestSubmitPhotoTask knows which product to report, and
                // starts a new empty photo list, so photos from an earlier panel are dropped.
                lihuoPosition = position;
                lihuo_layout.setVisibility(View.VISIBLE);
                photoList = new ArrayList<>();
                lihuoAdapter = new LiHuoTakePhotoAdapter<>(getActivity(), photoList, false);
                lihuo_gv.setAdapter(lihuoAdapter);

                LiHuoTakePhotoAdapter.CallBack callBack = new LiHuoTakePhotoAdapter.CallBack() {
                    @Override
                    public void takePhotoClick(ImageView img, int position) {
                        if (photoList != null) {
                            // An empty slot is the add-photo tile: its index is stored in
                            // photoPosition and the camera is launched. A filled slot opens the
                            // full-size viewer instead.
                            if (TextUtils.isEmpty(photoList.get(position))) {//没有图片，添加图片
                                photoPosition = position;
                                takePhoto();
                            } else {//查看图片
                                UiUtils.showImgViewerSingle(getActivity(), img, UiUtils.picPath(getActivity(), photoList.get(position)));
                            }
                        }
                    }

                    @Override
                    public void delClick(int position) {
                        if (photoList != null) {
                            // Removes the stored path and its slot, then addEmptyData restores a
                            // placeholder. For example, deleting index 1 from ["a","b","c"] leaves
                            // ["a","c"], which becomes ["a","c",""].
                            UiUtils.delectpath(photoList.get(position));
                            photoList.remove(position);
                            addEmptyData();
                            lihuoAdapter.notifyDataSetChanged();
                        }
                    }
                };
                lihuoAdapter.setCallBack(callBack);
                // Puts one empty slot into the new list; that slot is the tile that starts the
                // camera.
                addEmptyData();
            }

            @Override
            public void jia(int position) {
                // Opens the shared price/quantity dialog filled with the row's minimum, current
                // and changed price and its current quantity. The lambda registered right after
                // receives the confirmed changePrice and inputNum strings.
                UiUtils.changePriceNum(getActivity(), productList.get(position).minPrice, productList.get(position).nowPrice, productList.get(position).changePrice, productList.get(position).num);
                UiUtils.setHuoPanCallback((changePrice, inputNum) -> {
                    isChange = true;
                    productList.get(position).changePrice = changePrice;
                    // An empty input, or a number of zero or less, clears the row's num and drops
                    // it from selectedProducts. A positive number is stored as its decimal string,
                    // so "007" becomes "7".
                    if (!TextUtils.isEmpty(inputNum)) {
                        int num = Integer.parseInt(inputNum);
                        if (num > 0) {
                            productList.get(position).num = String.valueOf(num);
                            productAdapter.notifyItemChanged(position);
                            boolean isContain = false;
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    // Every entry with a matching id gets the new num and changed
                                    // price. Without a match, the list item itself is added, so
                                    // later edits to it are shared.
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        selectedProducts.get(i).num = productList.get(position).num;
                                        selectedProducts.get(i).changePrice = productList.get(position).changePrice;
                                        isContain = true;
                                    }

                                }
                            }
                            if (!isContain) {
                                selectedProducts.add(productList.get(position));
                            }

                        } else {
                            productList.get(position).num = "";
                            productAdapter.notifyItemChanged(position);
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                // If several entries share the id, only the last match is removed.
                                // For example, ids [A,B,A] remove index 2 and keep index 0.
                                int tempRemove = -1;
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        tempRemove = i;
                                    }
                                }
                                if (tempRemove != -1) {
                                    selectedProducts.remove(tempRemove);
                                }
                            }
                        }
                    } else {
                        productList.get(position).num = "";
                        productAdapter.notifyItemChanged(position);
                        if (selectedProducts != null && selectedProducts.size() > 0) {
                            int tempRemove = -1;
                            for (int i = 0; i < selectedProducts.size(); i++) {
                                if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                    tempRemove = i;
                                }
                            }
                            if (tempRemove != -1) {
                                selectedProducts.remove(tempRemove);
                            }
                        }
                    }
                });
            }

            @Override
            public void jian(int position) {
                // Handled exactly like jia: the same dialog, and a callback with the same update
                // and removal rules.
                UiUtils.changePriceNum(getActivity(), productList.get(position).minPrice, productList.get(position).nowPrice, productList.get(position).changePrice, productList.get(position).num);
                UiUtils.setHuoPanCallback((changePrice, inputNum) -> {
                    isChange = true;
                    productList.get(position).changePrice = changePrice;
                    if (!TextUtils.isEmpty(inputNum)) {
                        int num = Integer.parseInt(inputNum);
                        if (num > 0) {
                            productList.get(position).num = String.valueOf(num);
                            productAdapter.notifyItemChanged(position);
                            boolean isContain = false;
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        selectedProducts.get(i).num = productList.get(position).num;
                                        selectedProducts.get(i).changePrice = productList.get(position).changePrice;
                                        isContain = true;
                                    }

                                }
                            }
                            if (!isContain) {
                                selectedProducts.add(productList.get(position));
                            }
                        } else {
                            productList.get(position).num = "";
                            productAdapter.notifyItemChanged(position);
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                int tempRemove = -1;
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        tempRemove = i;
                                    }
                                }
                                if (tempRemove != -1) {
                                    selectedProducts.remove(tempRemove);
                                }
                            }
                        }
                    } else {
                        productList.get(position).num = "";
                        productAdapter.notifyItemChanged(position);
                        if (selectedProducts != null && selectedProducts.size() > 0) {
                            int tempRemove = -1;
                            for (int i = 0; i < selectedProducts.size(); i++) {
                                if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                    tempRemove = i;
                                }
                            }
                            if (tempRemove != -1) {
                                selectedProducts.remove(tempRemove);
                            }
                        }
                    }
                });
            }

            @Override
            public void edit(int position) {
                //编辑改后价格和采购数量
                UiUtils.changePriceNum(getActivity(), productList.get(position).minPrice, productList.get(position).nowPrice, productList.get(position).changePrice, productList.get(position).num);
                UiUtils.setHuoPanCallback((changePrice, inputNum) -> {
                    isChange = true;
                    productList.get(position).changePrice = changePrice;
                    if (!TextUtils.isEmpty(inputNum)) {
                        int num = Integer.parseInt(inputNum);
                        if (num > 0) {
                            productList.get(position).num = String.valueOf(num);
                            productAdapter.notifyItemChanged(position);
                            boolean isContain = false;
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        selectedProducts.get(i).num = productList.get(position).num;
                                        selectedProducts.get(i).changePrice = productList.get(position).changePrice;
                                        isContain = true;
                                    }

                                }
                            }
                            if (!isContain) {
                                selectedProducts.add(productList.get(position));
                            }
                        } else {
                            productList.get(position).num = "";
                            productAdapter.notifyItemChanged(position);
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                int tempRemove = -1;
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        tempRemove = i;
                                    }
                                }
                                if (tempRemove != -1) {
                                    selectedProducts.remove(tempRemove);
                                }
                            }
                        }
                    } else {
                        productList.get(position).num = "";
                        productAdapter.notifyItemChanged(position);
                        if (selectedProducts != null && selectedProducts.size() > 0) {
                            int tempRemove = -1;
                            for (int i = 0; i < selectedProducts.size(); i++) {
                                if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                    tempRemove = i;
                                }
                            }
                            if (tempRemove != -1) {
                                selectedProducts.remove(tempRemove);
                            }
                        }
                    }
                });
            }

            @Override
            public void price(int position) {
                // Handled exactly like jia: the same dialog, and a callback with the same update
                // and removal rules.
                UiUtils.changePriceNum(getActivity(), productList.get(position).minPrice, productList.get(position).nowPrice, productList.get(position).changePrice, productList.get(position).num);
                UiUtils.setHuoPanCallback((changePrice, inputNum) -> {
                    isChange = true;
                    productList.get(position).changePrice = changePrice;
                    if (!TextUtils.isEmpty(inputNum)) {
                        int num = Integer.parseInt(inputNum);
                        if (num > 0) {
                            productList.get(position).num = String.valueOf(num);
                            productAdapter.notifyItemChanged(position);
                            boolean isContain = false;
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        selectedProducts.get(i).num = productList.get(position).num;
                                        selectedProducts.get(i).changePrice = productList.get(position).changePrice;
                                        isContain = true;
                                    }

                                }
                            }
                            if (!isContain) {
                                selectedProducts.add(productList.get(position));
                            }
                        } else {
                            productList.get(position).num = "";
                            productAdapter.notifyItemChanged(position);
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                int tempRemove = -1;
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        tempRemove = i;
                                    }
                                }
                                if (tempRemove != -1) {
                                    selectedProducts.remove(tempRemove);
                                }
                            }
                        }
                    } else {
                        productList.get(position).num = "";
                        productAdapter.notifyItemChanged(position);
                        if (selectedProducts != null && selectedProducts.size() > 0) {
                            int tempRemove = -1;
                            for (int i = 0; i < selectedProducts.size(); i++) {
                                if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                    tempRemove = i;
                                }
                            }
                            if (tempRemove != -1) {
                                selectedProducts.remove(tempRemove);
                            }
                        }
                    }
                });
            }

            @Override
            public void editJhjg(int position, String jhjg) {
                // The purchase price typed into the row is stored on the productList item only; it
                // is not copied into matching selectedProducts entries.
                productList.get(position).buyPrice = jhjg;
            }

            @Override
            public void editCgsl(int position, String cgsl) {
                // The purchase quantity text is stored on the productList item only, under buyNum,
                // separately from the dialog-controlled num.
                productList.get(position).buyNum = cgsl;
            }
        });
    }

    private void goToGoodDetail(HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) {
        // The detail screen receives only the image and id of the goods, together with the store
        // id and name and a look-only flag of "1".
        ProListEntity.ProductBean product = new ProListEntity.ProductBean();
        product.image = bean.image;
        product.id = bean.id;
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("ProductDetailActivity_GOODS_DATA", product);
        intent.putExtra("product_store_id", storeCode);
        intent.putExtra("product_is_only_look", "1");
        intent.putExtra("product_cus_name", storeName);
        UiUtils.startActivity(getActivity(), intent);
    }

    /**
     * 拍照相关
     */
    private List<String> photoList;
    /**
     * Path of the temporary camera file. takePhoto sets it before launching the camera,
     * onActivityResult reads the image from it, and the file is then deleted.
     */
    private String cameraPhtotPath;
    private LiHuoTakePhotoAdapter lihuoAdapter;
    /**
     * photoPosition is the slot an upload result is written into. lihuoPosition is the row whose
     * check task is submitted.
     */
    private int photoPosition, lihuoPosition;
    private File file;
    private String phtotPath;
    /**
     * Local path of the stamped jpg. It is deleted once the upload reply carries a server path.
     */
    private String filePath;
    @BindView(R.id.lihuo_layout)
    LinearLayout lihuo_layout;
    @BindView(R.id.lihuo_close)
    ImageView lihuo_close;
    @BindView(R.id.lihuo_gv)
    GridView lihuo_gv;
    @BindView(R.id.lihuo_submit)
    TextView lihuo_submit;

    private void takePhoto() {
        if (UiUtils.isClickEnable) {
            UiUtils.continuousClicks();
            if (Build.VERSION.SDK_INT >= 23) {//判断大于6.0开始检查权限使用
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有权限
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);//申请权限
                } else {
                    cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                    // Request code 1 launches the system camera, writing to the temporary file
                    // whose path was stored just before.
                    startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                }
            } else {
                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // A cancelled or failed capture returns here and leaves the chosen slot empty.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The captured image is decoded with UiUtils.IMAGE_MAX_SIZE as its size limit, then
        // stamped and saved at JPEG quality 60, and the temporary camera file is removed
        // afterwards.
        Bitmap bitmap = UiUtils.getBitmapFromCamer(cameraPhtotPath, UiUtils.IMAGE_MAX_SIZE);
        getWhichPic(bitmap, 60);
        UiUtils.deleteSingleFile(cameraPhtotPath);
    }

    private void getWhichPic(Bitmap bt, int bitmapImgQuality) {
        phtotPath = getActivity().getFilesDir() + "/";

        if (bt == null) {
            // A photo that could not be decoded shows a message, and nothing is uploaded.
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
        } else {
            // Each photo gets a unique name in the app's files directory built from "lihuo" and
            // the current time in milliseconds.
            filePath = phtotPath + "lihuo" + System.currentTimeMillis() + ".jpg";
            D.loge(DateUtils.sysTime());

            // The current time is drawn onto the image first, then a second line with the date and
            // weekday; each call returns the bitmap that the next one draws on.
            bt = ImageUtil.drawTextToCenterBottom(getActivity(), bt, DateUtils.sysTime(), 8, Color.WHITE, 0, 20);
            bt = ImageUtil.drawTextToCenterBottom(getActivity(), bt, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 0, 10);

            file = UiUtils.saveMyBitmap(filePath, bt, bitmapImgQuality);
            D.loge("保存照片路径===>" + filePath);
            D.loge("保存照片文件===>" + file);
            requestUpPicNetwork(file);
        }
    }

    private void requestUpPicNetwork(File file) {
        Map<String, String> params = new HashMap<String, String>();
        // The upload is tagged with the logged-in user id from preferences and the field name
        // "task"; the file itself is sent under the key "targetFieldName".
        params.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("targetFieldName", "task");

        Map<String, File> fileParams = new HashMap<String, File>();
        fileParams.put("targetFieldName", file);

        String protocal = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "");
        // The upload URL is the file-server base stored at login, a slash, and the APIUPLOAD
        // protocol name. The reply is handled in the APIUPLOAD branch of onHttpSuccess.
        String url = protocal + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
        BaseHttpActivity.UploadTask task = new BaseHttpActivity.UploadTask(url, params, fileParams, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Keeps at most three slots, with exactly one empty placeholder whenever fewer than three
     * photos are filled. For example, [] becomes [""], ["a","b"] becomes ["a","b",""], and
     * ["a","b","c"] stays full with no placeholder.
     */
    private void addEmptyData() {
        if (photoList == null) {
            photoList = new ArrayList<>();
        }

        if (photoList.isEmpty()) {
            photoList.add("");
        }

        boolean isHaveEmpty = false;//是否有空字符
        for (int i = 0; i < photoList.size(); i++) {
            if (TextUtils.isEmpty(photoList.get(i))) {
                isHaveEmpty = true;
            }
        }

        // A placeholder is added only when none is present, so calling this again never stacks
        // empty slots.
        if (!isHaveEmpty && photoList.size() < 3) {
            photoList.add("");
        }
    }


    /*加入采购单或者移入采购单*/
    private void requestSubmit(int position) {
        // Sends the single row as a one-element productList with isAdditional set to true. The
        // PALLET_CREATE branch of onHttpSuccess shows the message and reloads page 1.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("storeCode", storeCode);
        map.put("storeName", storeName);
        map.put("isAdditional", true);
        List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> list = new ArrayList<HuoPanProductSubmitOrderEntity.GoodsInfoBean>();
        list.add(productList.get(position));
        map.put("productList", list);
        BaseHttpActivity.RSAUploadTaskObject task = new BaseHttpActivity.RSAUploadTaskObject(Protocol.ProtocolType.PALLET_CREATE, map, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object data) {
        super.onHttpSuccess(type, data);
        if (type.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_MANAGEMENT_GOODS_LIST)) {
            HuoPanProductSubmitOrderSearchEntity entity = (HuoPanProductSubmitOrderSearchEntity) data;
            // The refresh indicator is stopped for every list reply, successful or not, before the
            // code is checked.
            smartRefreshLayout.finishRefresh();
            if (TextUtils.equals(entity.code, "0")) {
                // A successful reply without data returns before the adapter is rebound, so the
                // list keeps showing its previous rows.
                if (entity.data == null) {
                    return;
                }
                if (isdo.equals("refresh")) {
                    smartRefreshLayout.setNoMoreData(false);
                    smartRefreshLayout.finishRefresh();
                    // productList is created on the first refresh reply and is cleared, not
                    // replaced, on later ones, so the same list object stays in use.
                    if (productList == null) {
                        productList = new ArrayList<>();
                    }
                    productList.clear();
                    productList.addAll(entity.data);
                } else if (isdo.equals("loadmore")) {
                    smartRefreshLayout.finishLoadMore();
                    productList.addAll(entity.data);
                }
                // For example, a page of 20 items leaves load-more open, while a page of 7 marks
                // the end of the data.
                if (entity.data.size() < pageSize) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                // Reapplies earlier choices to the new rows. Every listed product whose id equals
                // a selected one takes that entry's num and changePrice, so quantities survive a
                // new search or page.
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    for (int i = 0; i < selectedProducts.size(); i++) {
                        if (productList != null && productList.size() > 0) {
                            for (int j = 0; j < productList.size(); j++) {
                                if (selectedProducts.get(i).id.equals(productList.get(j).id)) {
                                    productList.get(j).num = selectedProducts.get(i).num;
                                    productList.get(j).changePrice = selectedProducts.get(i).changePrice;
                                }
                            }
                        }
                    }
                }
                // Rebinding refreshes the adapter and the empty-state text, and installs the row
                // callbacks against the updated productList.
                initProductAdapter();
            } else {
                // On an error code, a failed load-more steps page back so the same page can be
                // requested again; the code and message are then passed to UiUtils.updateAndLogin.
                if (!TextUtils.isEmpty(isdo)) {
                    if (isdo.equals("refresh")) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                        page--;
                    }
                }
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        } else if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {//图片上传
            BaseEntity entity = (BaseEntity) data;
            // A non-empty server path means the upload worked. The local stamped file is deleted,
            // the slot chosen in takePhotoClick receives the server picture path, and a new
            // placeholder is added while fewer than three photos are filled.
            if (!TextUtils.isEmpty(entity.path)) {
                String tempPath = entity.path;
                UiUtils.delectpath(filePath);//删除本地路径
                photoList.set(photoPosition, UiUtils.picPath(getActivity(), tempPath));
                addEmptyData();
                lihuoAdapter.notifyDataSetChanged();
            } else {
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        } else if (type.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_SUBMIT_PHOTO_TASK)) {
            //提交照片核查
            BaseEntity entity = (BaseEntity) data;
            if (TextUtils.equals(entity.code, "0")) {
                UiUtils.showCrouton(getActivity(), entity.message);
                // After a successful check submission, other screens are told to refresh through
                // the string event, and this list reloads from page 1.
                EventBus.getDefault().post("HuoPanProductFragment_REFRESH");
                isdo = "refresh";
                page = 1;
                requestProList();
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        } else if (type.equals(Protocol.ProtocolType.PALLET_CREATE)) {
            //添加,移除采购单
            BaseEntity entity = (BaseEntity) data;
            if (TextUtils.equals(entity.code, "0")) {
                UiUtils.showCrouton(getActivity(), entity.message);
                // A successful add or remove is handled like a photo submission: the refresh
                // string is posted and the list reloads from page 1.
                EventBus.getDefault().post("HuoPanProductFragment_REFRESH");
                isdo = "refresh";
                page = 1;
                requestProList();
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
    }

    @Override
    protected void onHttpFailure(String uri, String result) {
        super.onHttpFailure(uri, result);
        // Only failures of the goods-list request are handled here, recognised by comparing uri
        // with that protocol's generated URL. The empty-state text is shown, and a failed
        // load-more steps page back.
        if (uri.equals(Protocol.generateUrl(Protocol.ProtocolType.HUO_PAN_PRODUCT_MANAGEMENT_GOODS_LIST))) {
            tvNoData.setVisibility(View.VISIBLE);
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(false);
            } else if (isdo.equals("loadmore")) {
                smartRefreshLayout.finishLoadMore();
                page--;
            }
        }
    }
}
