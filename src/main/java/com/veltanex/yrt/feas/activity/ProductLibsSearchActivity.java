/*
 * Lets the user search the product library by goods name and shows paged results in a
 * pull-to-refresh list. Typing schedules a delayed handler message. That handler, a pull to
 * refresh, a load-more and a REFRESH string on EventBus all end in requestProList, which posts the
 * keyword and page to the search endpoint. The shared fields page and isdo tell onHttpSuccess and
 * onHttpFailure whether to replace or append results and whether to roll the page back. Results
 * build up in productList, which initProductAdapter pushes to the adapter and which row clicks
 * index into.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.ProLibsProductAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.ProLibsProListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static com.veltanex.yrt.feas.network.Protocol.ProtocolType.PRO_LIBS_SEARCHGOODSBYNAME;

public class ProductLibsSearchActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * EventBus string that, posted from anywhere, reloads the first page with the current keyword.
     */
    public static final String REFRESH = "ProductLibsSearchActivity_REFRESH";
    private String tempStoreCode = "";
    @BindView(R.id.edittext)
    EditText editText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.product_list_view)
    RecyclerView spListView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private ProLibsProductAdapter spAdapter;
    private List<ProLibsProListEntity.ProductBean> productList;
    private String businessCode;
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_libs_search);
        setActionBarTitle("商品库");
        // 绑定黄油刀
        ButterKnife.bind(this);
        // Registration is undone in onDestroy; without that the bus would keep the destroyed
        // activity referenced and deliver events to it.
        EventBus.getDefault().register(this);

        tempStoreCode = Objects.requireNonNull(getActivity()).getIntent().getStringExtra("ProductLibsFragment_PRODUCT_STORE_ID");
        // The business code comes from the launching intent and is sent with every search and
        // passed on to the detail screen.
        businessCode = Objects.requireNonNull(getActivity()).getIntent().getStringExtra("ProductLibsActivity_BUSINESS_CODE");
        // Runs after ButterKnife.bind, since it touches the bound views.
        initView();
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(REFRESH, event)) {
            isdo = "refresh";
            page = 1;
            requestProList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending debounced search so handleMessage cannot run against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending search and restarts the one-second timer, so only
                // a 1000 ms pause sends a request: edits at 0 and 300 ms give one search at 1300
                // ms.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        spListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        spAdapter = new ProLibsProductAdapter(getActivity());
        spListView.setAdapter(spAdapter);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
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
        // The page is advanced before the request; both error paths subtract it again, so a failed
        // load-more from page 2 returns to 2 and the next try asks for page 3 again.
        page = page + 1;
        requestProList();
    }

    /**
     * pageSize also serves as the end test: a page with fewer items marks the list as complete.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Either "refresh" or "loadmore"; records which kind of request is in flight for the response
     * handlers.
     */
    private String isdo = "refresh";

    private void requestProList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page + "");
        params.put("pageSize", pageSize + "");
        params.put("businessCode", businessCode);
        // keyWord stays null until the first debounced edit, so a refresh before any typing sends
        // a null goodsName.
        params.put("goodsName", keyWord);
        RSAUploadTaskObject rsaUploadTaskObject = new RSAUploadTaskObject(PRO_LIBS_SEARCHGOODSBYNAME, params, ProLibsProListEntity.class);
        setProgressShown(true);
        rsaUploadTaskObject.execute();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message triggers a search; the text is trimmed and the search always restarts
            // from page one.
            keyWord = editText.getText().toString().trim();
            isdo = "refresh";
            page = 1;
            requestProList();
        }
    };

    @Override
    protected void onHttpSuccess(ProtocolType requestBean, Object result) {
        super.onHttpSuccess(requestBean, result);
        if (requestBean.equals(PRO_LIBS_SEARCHGOODSBYNAME)) {
            ProLibsProListEntity entity = (ProLibsProListEntity) result;
            // The refresh indicator is stopped on every response to this request, whatever its
            // code.
            smartRefreshLayout.finishRefresh();
            if (TextUtils.equals(entity.code, "0")) {
                // A success without data leaves the list and the no-more-data state as they were.
                if (entity.data == null) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                // A refresh replaces the list and re-enables load-more; a load-more appends to the
                // existing list.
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
                // With pageSize 20, a page of 13 items marks no more data, while a full page of 20
                // leaves load-more on even if it was the last page.
                if (entity.data.size() < pageSize) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                initProductAdapter();
            } else {
                // A non-zero code rolls back the same way as a network failure, then hands code
                // and message to UiUtils.updateAndLogin.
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

    private void initProductAdapter() {
        spAdapter.replaceData(productList);
        // Shows the no-data text when the list is null or empty, and hides it otherwise.
        if (productList != null && productList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }


        // The listener is reset on every update and reads productList at click time, so position
        // indexes the current results.
        spAdapter.setOnDetailListener(position -> {
            Intent intent=new Intent(getActivity(), ProLibsGoodsDetailActivity.class);
            intent.putExtra("ProLibsGoodsDetailActivity_GOODS_ID",productList.get(position).id);
            intent.putExtra("ProductLibsActivity_BUSINESS_CODE",businessCode);
            UiUtils.startActivity(getActivity(),intent);
        });
    }

    @Override
    protected void onHttpFailure(String requestBean, String result) {
        super.onHttpFailure(requestBean, result);
        // Failures identify the request by URL string, so the protocol type is turned into its URL
        // with Protocol.generateUrl before matching.
        if (requestBean.equals(Protocol.generateUrl(PRO_LIBS_SEARCHGOODSBYNAME))) {
            // The no-data text is shown on any failure of this request, before the refresh or
            // load-more state is rolled back.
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
}
