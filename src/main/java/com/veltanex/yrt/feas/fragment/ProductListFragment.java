/*
 * Runs a stock-count screen for one customer. A brand list sits on one side, and beside it the
 * products of the selected brand, where the user types box and loose stock, long-age and broken
 * counts. Loading starts with a menu request whose reply fills the brands and the values already
 * collected. Refreshing the brands then requests products for the remembered or first brand, and
 * each product reply is seeded from the collected values. Every edit is mirrored into
 * stockUpDataEntityList by skuId, so values survive brand switches. Submitting validates that
 * list, drops rows without stock and hands the rest as JSON to StockCollectionActivity; posting
 * FINISH on EventBus closes the host activity.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.StockCollectionActivity;
import com.veltanex.yrt.feas.adapter.KccjAdapter;
import com.veltanex.yrt.feas.adapter.ProductNameListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.ProductNameEntity;
import com.veltanex.yrt.feas.network.response.StockUpDataEntity;
import com.veltanex.yrt.feas.tools.SoftKeyBoardListener;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Relies on BaseHttpFragment for RSAUploadTask, setProgressShown and the onHttpSuccess and
 * onHttpFailure callbacks; customer data comes only from the host activity's intent extras.
 */
public class ProductListFragment extends BaseHttpFragment{


    /**
     * Brand rows from the menu reply. The list is cleared and refilled in place, never reassigned,
     * so the list given to ppAdapter when it was built is the one later notified.
     */
    private List<ProductNameEntity.BrandList> proMenuList = new ArrayList<>();
    /**
     * Product rows of the selected brand, refilled in place on each PROLIST reply and written
     * directly by the count callbacks.
     */
    private List<ProductNameEntity.GoodsList> productList = new ArrayList<>();
    private RecyclerView ppListView;
    private RecyclerView spListView;
    private ProductNameListAdapter ppAdapter;
    /**
     * brandId of the selected brand. It is empty until the first brand refresh, which defaults it
     * to the first brand; tapping this brand again skips the product request.
     */
    private String lastClickId;
    private KccjAdapter spAdapter;
    private View view;
    private LinearLayout llSearch;
    private LinearLayout llHover;
    private TextView etSearch;
    /**
     * Sent as storeId. initView overwrites this default with the CUSTOMER_ID extra, and
     * getStringExtra gives null when that extra is absent.
     */
    private String storeCodeStr = "";
    /**
     * Intent extra keys read from the host activity's intent; CUSTOMER_ID, CDP_NUM and CDP_NAME
     * are also forwarded to StockCollectionActivity on submit.
     */
    public static String CUSTOMER_ID = "cus_id";
    public static String CDP_NUM = "ProductListFragment_CDP_NUM";
    public static String CDP_NAME = "ProductListFragment_NAME";
    public static String CDP_MOBILE = "ProductListFragment_MOBILE";
    public static String CDP_ADDRESS = "ProductListFragment_ADDRESS";
    /**
     * Every value entered this session, plus the collectList of each menu reply. It outlives brand
     * switches, refreshList seeds product rows from it, and it is the only data submitted.
     */
    private List<StockUpDataEntity> stockUpDataEntityList = new ArrayList<>();

    private SoftKeyBoardListener softKeyBoardListener;
    private TextView tvSubmit;

    /**
     * String posted on EventBus to make onEvent finish the host activity.
     */
    public static final String FINISH = "ProductListFragmentFinish";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.normal_product_list, null);
        // Views are only wired while attached, since initView reads the activity's intent;
        // otherwise the bare inflated view is returned.
        if (isAdded() && getActivity() != null) {
            // The isRegistered check matters because onCreateView can run again for the same
            // instance, and EventBus throws when a subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            initView();
        }
        return view;
    }

    private LinearLayout halfTransparentLayout;
    private LinearLayout selectedProductLayout;


    private void initView(){
        ((TextView)view.findViewById(R.id.normal_product_list_name)).setText(getActivity().getIntent().getStringExtra(CDP_NAME));
        ((TextView)view.findViewById(R.id.normal_product_list_id)).setText(getActivity().getIntent().getStringExtra(CDP_NUM));
        ((TextView)view.findViewById(R.id.normal_product_list_mobile)).setText(getActivity().getIntent().getStringExtra(CDP_MOBILE));
        // The address row is shown only for a non-empty address; otherwise it keeps the visibility
        // set in the layout.
        if(!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(CDP_ADDRESS))){
            view.findViewById(R.id.normal_product_list_address).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.normal_product_list_address)).setText(getActivity().getIntent().getStringExtra(CDP_ADDRESS));
        }

        storeCodeStr = getActivity().getIntent().getStringExtra(CUSTOMER_ID);
        llSearch = view.findViewById(R.id.product_name_list_search_layout);
        llHover = view.findViewById(R.id.ll_trans_hover);
        etSearch = view.findViewById(R.id.product_name_list_search_et);
        ppListView = (RecyclerView) view.findViewById(R.id.product_name_list);
        ppListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        llPackage = view.findViewById(R.id.ll_package);
        // While the keyboard is up, the hover layer llHover is shown and the product adapter's
        // clearSelection is called; hiding the keyboard reverses both. spAdapter stays null until
        // the first product reply, hence the checks.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                llHover.setVisibility(View.VISIBLE);
                if (spAdapter != null) {
                    spAdapter.clearSelection();
                }
            }

            @Override
            public void keyBoardHide(int height) {
                llHover.setVisibility(View.GONE);
                if (spAdapter != null) {
                    spAdapter.setSelection();
                }
            }
        });

        llPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击
            }
        });

        spListView = view.findViewById(R.id.product_list_view);
        spListView.setLayoutManager(new LinearLayoutManager(getActivity()));


        halfTransparentLayout = view.findViewById(R.id.selected_product_half_transparent_layout);
        selectedProductLayout = view.findViewById(R.id.selected_product_layout);
        // tv_kccj_next runs checkAndSubmit; onHttpFailure re-enables this button after a failed
        // request.
        tvSubmit = view.findViewById(R.id.tv_kccj_next);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSubmit();
            }
        });
        // An empty listener still makes the layer clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        halfTransparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // Reloads the brands each time the fragment becomes selected, and through refreshListView
        // the products as well.
        requestMenu(false);
    }

    /**
     * Makes two passes over stockUpDataEntityList: one to validate, then one to prune and submit.
     * Values are treated as integer strings, with empty or null meaning 0; Integer.parseInt throws
     * NumberFormatException on any other text.
     */
    private void checkAndSubmit() {
        boolean canNext = true;

        if (stockUpDataEntityList != null && stockUpDataEntityList.size() > 0) {
            // A row fails when box and loose stock are both 0 but any broken or long-age value,
            // box or loose, is above 0. Example: stockAmt "", looseStockAmt "0" and brokenAmt "2"
            // give 0, 0 and 2 > 0, so the row fails. Every failing row opens its own dialog,
            // because the loop does not stop at the first.
            for (int i = 0; i < stockUpDataEntityList.size(); i++) {
                // 没有库存却填写了残次或长库龄时不能提交
                if (Integer.parseInt(TextUtils.isEmpty(stockUpDataEntityList.get(i).stockAmt) ? "0" : stockUpDataEntityList.get(i).stockAmt) == 0
                        && Integer.parseInt(TextUtils.isEmpty(stockUpDataEntityList.get(i).looseStockAmt) ? "0" : stockUpDataEntityList.get(i).looseStockAmt) == 0
                        && (Integer.parseInt(TextUtils.isEmpty(stockUpDataEntityList.get(i).brokenAmt) ? "0" : stockUpDataEntityList.get(i).brokenAmt) > 0
                        || Integer.parseInt(TextUtils.isEmpty(stockUpDataEntityList.get(i).looseBrokenAmt) ? "0" : stockUpDataEntityList.get(i).looseBrokenAmt) > 0
                        || Integer.parseInt(TextUtils.isEmpty(stockUpDataEntityList.get(i).longCargoAge) ? "0" : stockUpDataEntityList.get(i).longCargoAge) > 0
                        || Integer.parseInt(TextUtils.isEmpty(stockUpDataEntityList.get(i).looseLongCargoAge) ? "0" : stockUpDataEntityList.get(i).looseLongCargoAge) > 0)) {
                    canNext = false;

                    UiUtils.showDialogNew(getContext(), stockUpDataEntityList.get(i).skuName + "\r\n\r\n库存不能为空", null);

                }
            }
        } else {
            // An empty list blocks submission with a notice rather than sending nothing.
            canNext = false;
            UiUtils.showCrouton(getActivity(), "请至少填写一个商品的库存");
        }

        if (canNext) {
            // Rows whose box and loose stock are both 0 are removed from the field list itself, so
            // they stay gone after this call. i-- keeps the index on the element that slid into
            // the freed slot. For [A(0,0), B(0,0), C(5)], i=0 removes A, B is then checked at
            // index 0 and removed, and C is kept.
            for (int i = 0; i < stockUpDataEntityList.size(); i++) {
                if(Integer.parseInt(TextUtils.isEmpty(stockUpDataEntityList.get(i).stockAmt) ? "0" : stockUpDataEntityList.get(i).stockAmt) == 0
                        && Integer.parseInt(TextUtils.isEmpty(stockUpDataEntityList.get(i).looseStockAmt) ? "0" : stockUpDataEntityList.get(i).looseStockAmt) == 0){
                    stockUpDataEntityList.remove(i);
                    i--;
                }
            }

            UiUtils.showCrouton(getActivity(), "保存成功");
            Intent intent = new Intent(getContext(), StockCollectionActivity.class);
            intent.putExtra(CUSTOMER_ID, getActivity().getIntent().getStringExtra(CUSTOMER_ID));
            intent.putExtra(CDP_NUM, getActivity().getIntent().getStringExtra(CDP_NUM));
            intent.putExtra(CDP_NAME, getActivity().getIntent().getStringExtra(CDP_NAME));
            // Only the pruned list is passed, serialized with Gson. Rows with all values 0 pass
            // validation, so if every row had zero stock this is "[]".
            intent.putExtra(StockCollectionActivity.PRODUCT_DATA, new Gson().toJson(stockUpDataEntityList));
            UiUtils.startActivity(getActivity(), intent);
        }
    }


    @Subscribe
    public void onEvent(String name) {
        // Only the FINISH string closes the activity; any other String posted on the bus is
        // ignored, as are events that arrive while the fragment is detached.
        if (isAdded() && getActivity() != null && name.equals(FINISH)) {
            getActivity().finish();
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first menu load once the view exists, without a progress indicator.
        if(isAdded() && getActivity() != null)
            requestMenu(false);
    }

    /**
     * showProgress turns the progress indicator on or off; the request carries storeId and cdpNum.
     */
    private void requestMenu(boolean showProgress) {
        // The reply comes back to onHttpSuccess as a ProductNameEntity under KLT_PRO_MENU.
        // Progress visibility is set before the task starts.
        Map map = new HashMap<>();
        map.put("storeId", storeCodeStr);
        map.put("cdpNum", getActivity().getIntent().getStringExtra(CDP_NUM));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.KLT_PRO_MENU, map, ProductNameEntity.class);
        setProgressShown(showProgress);
        task.execute();
    }

    /**
     * brandId is the brand id sent with the request.
     */
    private void requestSpList(boolean showProgress, String brandId) {
        // The reply comes back to onHttpSuccess under PROLIST. refreshListView and each tap on a
        // new brand call this with showProgress true.
        Map map = new HashMap<>();
        map.put("brandId", brandId);
        map.put("storeId", storeCodeStr);
        map.put("cdpNum", getActivity().getIntent().getStringExtra(CDP_NUM));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.PROLIST, map, ProductNameEntity.class);
        setProgressShown(showProgress);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object obj) {
        super.onHttpSuccess(type, obj);
        // Replies are told apart by type. Both are ProductNameEntity and treat success "1" as OK;
        // any other code goes to UiUtils.updateAndLogin with the message.
        if (type == Protocol.ProtocolType.KLT_PRO_MENU) {
            ProductNameEntity bean = (ProductNameEntity) obj;
            if (TextUtils.equals(bean.success, "1")) {
                // A success without data is dropped silently, leaving the previous brands on
                // screen.
                if (bean.data == null) return;
                if (proMenuList.size() > 0)
                    proMenuList.clear();
                proMenuList.addAll(bean.data.brandList);
                // collectList is appended rather than replacing earlier entries, so values typed
                // earlier in the session remain. The edit callbacks update every entry that
                // matches a skuId.
                stockUpDataEntityList.addAll(bean.data.collectList);
                // refreshListView then requests products, so a menu reply that has brands always
                // leads to a PROLIST request.
                refreshListView();

            } else {
                if (getActivity() != null && isAdded())
                    UiUtils.updateAndLogin(bean.success, bean.message, getActivity());
            }
        }
        if (type == Protocol.ProtocolType.PROLIST) {
            ProductNameEntity bean = (ProductNameEntity) obj;
            if (TextUtils.equals(bean.success, "1")) {
                if (isAdded() && getActivity() != null) {
                    if (productList.size() > 0)
                        productList.clear();
                    // Refilled in place, not reassigned. refreshList then seeds these rows from
                    // stockUpDataEntityList before they are shown.
                    productList.addAll(bean.data.goodsList);
                    refreshList();
                }
            } else {
                //异常
                if (getActivity() != null && isAdded())
                    UiUtils.updateAndLogin(bean.success, bean.message, getActivity());
            }
        }
    }

    @Override
    protected void onHttpFailure(String type, String detail) {
        super.onHttpFailure(type, detail);
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 1000);
        // Re-enables the submit button two seconds after a failed request.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                tvSubmit.setEnabled(true);
            }
        }, 2000);
    }

    /**
     * Overlay container from ll_package. Its click listener swallows taps, and hideHalfTrans makes
     * it non-clickable so taps pass through.
     */
    private View llPackage;

    /**
     * Builds the brand adapter on the first call and only notifies it afterwards. When brands
     * exist, it installs the tap callback, picks the brand to show, requests that brand's products
     * and sets the highlight.
     */
    public void refreshListView() {
        if (isAdded() && getActivity() != null) {
            if (ppAdapter != null) {
                ppAdapter.notifyDataSetChanged();
            } else {
                ppAdapter = new ProductNameListAdapter(getActivity(), proMenuList);
                ppListView.setAdapter(ppAdapter);
            }

            if (getActivity() == null || !isAdded()) {
                return;
            }
            if (proMenuList.size() > 0) {
                ProductNameListAdapter.CallBack callBack = new ProductNameListAdapter.CallBack() {
                    @Override
                    public void nameOnClick(int pos) {
                        // Tapping the brand already shown only moves the highlight; a different
                        // brand also records its id and loads its products. Values typed under the
                        // old brand are already in stockUpDataEntityList and come back through
                        // refreshList.
                        if (TextUtils.equals(lastClickId, proMenuList.get(pos).brandId)) {
                            lastClickId = proMenuList.get(pos).brandId;
                            ppAdapter.setSelectedPosition(pos);
                            ppAdapter.notifyDataSetChanged();
                        } else {
                            lastClickId = proMenuList.get(pos).brandId;
                            ppAdapter.setSelectedPosition(pos);
                            ppAdapter.notifyDataSetChanged(); //左列表刷新
                            requestSpList(true, lastClickId);
                        }

                    }

                };
                // The callback is replaced on every refresh and reads proMenuList at tap time, so
                // it indexes the current brands.
                ppAdapter.setCallBack(callBack);
                // lastClickId survives menu reloads, so the user's brand stays selected; only an
                // empty id falls back to the first brand.
                if (TextUtils.isEmpty(lastClickId)) {
                    lastClickId = proMenuList.get(0).brandId;
                }
                requestSpList(true, lastClickId);

                // Finds the index of lastClickId for the highlight, keeping the last match, or 0
                // when none matches. Example: brands b1, b2, b3 with lastClickId b2 give selected
                // 1.
                int selected = 0;
                for (int i = 0; i < proMenuList.size(); i++) {
                    if (TextUtils.equals(lastClickId, proMenuList.get(i).brandId)) {
                        selected = i;
                    }
                }
                ppAdapter.setSelectedPosition(selected);
            }
        }
    }

    /**
     * 隐藏半透明
     */
    private void hideHalfTrans(){
        // Does nothing before initView has found llPackage.
        if(llPackage != null) {
            llPackage.setClickable(false);

            if(getActivity() != null)
                llPackage.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

        }
    }

    /**
     * 库存采集刷新列表
     */
    private void refreshList() {

        // The keyboard is hidden even when the fragment is detached; only the list work below
        // needs the activity.
        UiUtils.hideKeyboard(spListView);
        if (isAdded() && getActivity() != null) {

            if (stockUpDataEntityList != null && stockUpDataEntityList.size() > 0 && productList != null && productList.size() > 0) {
                // Seeds rows with values saved earlier, from collectList or from edits under
                // another brand, matched by skuId. Box and loose stock, long-age and broken values
                // are copied here.
                for (int i = 0; i < productList.size(); i++) {
                    // Each product is compared with every saved entry, so the cost is products
                    // times entries. When several entries share a skuId, the last one's values
                    // win, and rows with no match keep the values from the reply.
                    for (int k = 0; k < stockUpDataEntityList.size(); k++) {
                        if (TextUtils.equals(productList.get(i).skuId, stockUpDataEntityList.get(k).skuId)) {
                            productList.get(i).stockAmt = stockUpDataEntityList.get(k).stockAmt; //保存的库存
                            productList.get(i).longCargoAge = stockUpDataEntityList.get(k).longCargoAge;//保存的长库龄
                            productList.get(i).brokenAmt = stockUpDataEntityList.get(k).brokenAmt;//保存的残次
                            productList.get(i).looseStockAmt = stockUpDataEntityList.get(k).looseStockAmt;
                            productList.get(i).looseLongCargoAge = stockUpDataEntityList.get(k).looseLongCargoAge;
                            productList.get(i).looseBrokenAmt = stockUpDataEntityList.get(k).looseBrokenAmt;
                        }
                    }
                }
            }

            // The adapter and its listener are created once, with the first product reply. Later
            // replies only notify, since productList is refilled in place.
            if (spAdapter == null) {
                spAdapter = new KccjAdapter(getContext(), productList, false);
                spListView.setAdapter(spAdapter);
                // Each onChange callback mirrors one field into stockUpDataEntityList. Every entry
                // whose skuId equals id gets the new value; if none does, a new entry is built
                // from the row at position with only that field set. position must index
                // productList, and id is expected to be that row's skuId, because the new entry
                // copies the row's skuId, not id.
                KccjAdapter.CountChangeListener countChangeListener = new KccjAdapter.CountChangeListener() {
                    @Override
                    public void onItemCountChange(int position) {

                    }

                    @Override
                    public void onChangeLooseStoreAmount(int position, String storeAmount, String id) {

                        // Example: typing 3 loose units for sku S with no saved entry adds one
                        // entry with skuId S and looseStockAmt "3", other amounts unset. A later
                        // edit for S finds and updates that entry instead of adding another.
                        boolean byId = false;

                        for (int l = 0; l < stockUpDataEntityList.size(); l++) {
                            if (TextUtils.equals(stockUpDataEntityList.get(l).skuId, id)) {
                                stockUpDataEntityList.get(l).looseStockAmt = storeAmount; //散装库存
                                byId = true;
                            }
                        }


                        if (!byId) {
                            StockUpDataEntity stockUpDataEntity = new StockUpDataEntity();
                            stockUpDataEntity.nybGoodsId = productList.get(position).nybGoodsId;
                            stockUpDataEntity.picture = productList.get(position).picture;
                            stockUpDataEntity.skuName = productList.get(position).skuName;
                            stockUpDataEntity.skuId = productList.get(position).skuId;
                            stockUpDataEntity.skuCode = productList.get(position).skuCode;
                            stockUpDataEntity.onlyCoding = productList.get(position).onlyCoding;
                            stockUpDataEntity.spec = productList.get(position).spec;
                            stockUpDataEntity.unitName = productList.get(position).unitName;
                            stockUpDataEntity.looseStockAmt = storeAmount; //散装库存

                            stockUpDataEntityList.add(stockUpDataEntity);
                        }


                        // Written back to the row so a rebind of this position, or a later seeding
                        // pass, shows the typed value.
                        productList.get(position).looseStockAmt = storeAmount;

                    }


                    @Override
                    public void onChangeLooseLongStoreAge(int position, String storeAge, String id) {
                        // Same matching and entry creation as onChangeLooseStoreAmount, for the
                        // loose long-age value.
                        boolean byId = false;

                        for (int l = 0; l < stockUpDataEntityList.size(); l++) {
                            if (TextUtils.equals(stockUpDataEntityList.get(l).skuId, id)) {
                                stockUpDataEntityList.get(l).looseLongCargoAge = storeAge;
                                byId = true;
                            }
                        }

                        if (!byId) {
                            StockUpDataEntity stockUpDataEntity = new StockUpDataEntity();
                            stockUpDataEntity.nybGoodsId = productList.get(position).nybGoodsId;
                            stockUpDataEntity.picture = productList.get(position).picture;
                            stockUpDataEntity.skuName = productList.get(position).skuName;
                            stockUpDataEntity.skuId = productList.get(position).skuId;
                            stockUpDataEntity.skuCode = productList.get(position).skuCode;
                            stockUpDataEntity.onlyCoding = productList.get(position).onlyCoding;
                            stockUpDataEntity.spec = productList.get(position).spec;
                            stockUpDataEntity.unitName = productList.get(position).unitName;
                            stockUpDataEntity.looseLongCargoAge = storeAge;

                            stockUpDataEntityList.add(stockUpDataEntity);
                        }

                        productList.get(position).looseLongCargoAge = storeAge;



                    }

                    @Override
                    public void onChangeLongStoreAge(int position, String storeAge, String id) {
                        // Same pattern, for the box long-age value.
                        boolean byId = false;

                        for (int l = 0; l < stockUpDataEntityList.size(); l++) {
                            if (TextUtils.equals(stockUpDataEntityList.get(l).skuId, id)) {
                                stockUpDataEntityList.get(l).longCargoAge = storeAge;
                                byId = true;
                            }
                        }

                        if (!byId) {
                            StockUpDataEntity stockUpDataEntity = new StockUpDataEntity();
                            stockUpDataEntity.nybGoodsId = productList.get(position).nybGoodsId;
                            stockUpDataEntity.picture = productList.get(position).picture;
                            stockUpDataEntity.skuName = productList.get(position).skuName;
                            stockUpDataEntity.skuId = productList.get(position).skuId;
                            stockUpDataEntity.skuCode = productList.get(position).skuCode;
                            stockUpDataEntity.onlyCoding = productList.get(position).onlyCoding;
                            stockUpDataEntity.spec = productList.get(position).spec;
                            stockUpDataEntity.unitName = productList.get(position).unitName;
                            stockUpDataEntity.longCargoAge = storeAge;

                            stockUpDataEntityList.add(stockUpDataEntity);
                        }

                        productList.get(position).longCargoAge = storeAge;
                    }

                    @Override
                    public void onChangeLooseBrokenAmount(int position, String brokenAmt, String id) {

                        // Same pattern, for the loose broken count.
                        boolean byId = false;

                        for (int l = 0; l < stockUpDataEntityList.size(); l++) {
                            if (TextUtils.equals(stockUpDataEntityList.get(l).skuId, id)) {
                                stockUpDataEntityList.get(l).looseBrokenAmt = brokenAmt;
                                byId = true;
                            }
                        }

                        if (!byId) {
                            StockUpDataEntity stockUpDataEntity = new StockUpDataEntity();
                            stockUpDataEntity.nybGoodsId = productList.get(position).nybGoodsId;
                            stockUpDataEntity.picture = productList.get(position).picture;
                            stockUpDataEntity.skuName = productList.get(position).skuName;
                            stockUpDataEntity.skuId = productList.get(position).skuId;
                            stockUpDataEntity.skuCode = productList.get(position).skuCode;
                            stockUpDataEntity.onlyCoding = productList.get(position).onlyCoding;
                            stockUpDataEntity.spec = productList.get(position).spec;
                            stockUpDataEntity.unitName = productList.get(position).unitName;
                            stockUpDataEntity.looseBrokenAmt = brokenAmt;

                            stockUpDataEntityList.add(stockUpDataEntity);
                        }

                        productList.get(position).looseBrokenAmt = brokenAmt;
                    }

                    @Override
                    public void onChangeBrokenAmount(int position, String brokenAmt, String id) {

                        // Same pattern, for the box broken count.
                        boolean byId = false;
                        for (int l = 0; l < stockUpDataEntityList.size(); l++) {
                            if (TextUtils.equals(stockUpDataEntityList.get(l).skuId, id)) {
                                stockUpDataEntityList.get(l).brokenAmt = brokenAmt; //箱次品
                                byId = true;
                            }
                        }
                        if (!byId) {

                            StockUpDataEntity stockUpDataEntity = new StockUpDataEntity();
                            stockUpDataEntity.nybGoodsId = productList.get(position).nybGoodsId;
                            stockUpDataEntity.picture = productList.get(position).picture;
                            stockUpDataEntity.skuName = productList.get(position).skuName;
                            stockUpDataEntity.skuId = productList.get(position).skuId;
                            stockUpDataEntity.skuCode = productList.get(position).skuCode;
                            stockUpDataEntity.onlyCoding = productList.get(position).onlyCoding;
                            stockUpDataEntity.spec = productList.get(position).spec;
                            stockUpDataEntity.unitName = productList.get(position).unitName;
                            stockUpDataEntity.brokenAmt = brokenAmt; //箱次品

                            stockUpDataEntityList.add(stockUpDataEntity);

                        }

                        productList.get(position).brokenAmt = brokenAmt;


                    }

                    @Override
                    public void onEtFocus(boolean focus) {
                    }

                    @Override
                    public void onChangeStoreAmount(int position, String storeAmount, String id) {

                        // Same pattern, for box stock. checkAndSubmit later removes entries whose
                        // box and loose stock are both 0.
                        boolean byId = false;
                        for (int l = 0; l < stockUpDataEntityList.size(); l++) {
                            if (TextUtils.equals(stockUpDataEntityList.get(l).skuId, id)) {
                                stockUpDataEntityList.get(l).stockAmt = storeAmount;
                                byId = true;
                            }
                        }
                        if (!byId) {
                            StockUpDataEntity stockUpDataEntity = new StockUpDataEntity();
                            stockUpDataEntity.nybGoodsId = productList.get(position).nybGoodsId;
                            stockUpDataEntity.picture = productList.get(position).picture;
                            stockUpDataEntity.skuName = productList.get(position).skuName;
                            stockUpDataEntity.skuId = productList.get(position).skuId;
                            stockUpDataEntity.skuCode = productList.get(position).skuCode;
                            stockUpDataEntity.onlyCoding = productList.get(position).onlyCoding;
                            stockUpDataEntity.spec = productList.get(position).spec;
                            stockUpDataEntity.unitName = productList.get(position).unitName;
                            stockUpDataEntity.stockAmt = storeAmount; //箱库存

                            stockUpDataEntityList.add(stockUpDataEntity);
                        }

                        productList.get(position).stockAmt = storeAmount;


                    }
                };
                spAdapter.setOnCountChangeListener(countChangeListener);
            } else {
                spAdapter.notifyDataSetChanged();
            }
        }

    }
}
