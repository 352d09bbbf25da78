/*
 * Screen for binding lines (线路) to the store whose id arrives in the STORE_ID intent extra. The
 * left list shows brands from BINDI_LIST. Tapping a brand selects only that brand and loads its
 * lines through BRANDLINEBYNAME, filtered by the search text. Tapping a line on the right toggles
 * it, and its id is kept in selectedLines, which persists across brand switches. Submit sends the
 * ids through BATCH_BINGING, then clears them and reloads. Typing is debounced through Handler
 * message 1. Responses are dispatched by protocol type, and failures are matched by URL.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.BindLinesLAdapter;
import com.veltanex.yrt.feas.adapter.BindLinesRAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.BrandLineByNameEntity;
import com.veltanex.yrt.feas.network.response.BrandLineListEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindLinesActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_lines;
    }

    /**
     * Intent extra key; its value is read again on every request and sent as storeId.
     */
    public final static String STORE_ID = "storeId";

    @BindView(R.id.activity_bind_lines_search)
    EditText searchEditView;

    @BindView(R.id.activity_bind_lines_lv1)
    RecyclerView recyclerViewL;

    @BindView(R.id.activity_bind_lines_lv2)
    RecyclerView recyclerViewR;

    @BindView(R.id.no_data_layout)
    LinearLayout llNoData;

    @BindView(R.id.activity_bind_lines_num)
    TextView tvNum;

    @BindView(R.id.activity_bind_lines_submit)
    TextView tvSubmit;

    private BindLinesLAdapter adapterL;
    private BindLinesRAdapter adapterR;
    /**
     * Latest search text, sent as brandLineName with each line request.
     */
    private String queryKey;
    /**
     * Id of the brand highlighted on the left; the debounced search reuses it.
     */
    private String selectBrandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("线路列表");

        initView();
        requestDataL();
    }

    /**
     * Backing lists for the two adapters; the tap callbacks index these lists by adapter position,
     * so they must hold the same items in the same order as the adapters.
     */
    List<BrandLineListEntity.BrandLineList> brandLineLists = new ArrayList<>();
    List<BrandLineByNameEntity.LineDTOList> lineDTOLists = new ArrayList<>();

    private void initView() {

        searchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                queryKey = s.toString();
                // Debounce: each keystroke cancels the pending message and schedules a new one.
                // Typing "abc" quickly sends a single request with "abc" about 1000 ms after the
                // last key.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                //发送延迟消息
                mHandler.sendEmptyMessageDelayed(1, 1000);

            }
        });

        recyclerViewL.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerViewL.setItemAnimator(new DefaultItemAnimator());
        recyclerViewR.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerViewR.setItemAnimator(new DefaultItemAnimator());

        adapterL = new BindLinesLAdapter(this, R.layout.list_item_bind_lines_l);
        recyclerViewL.setAdapter(adapterL);
        // Tapping the brand that is already selected does nothing. Otherwise only the tapped brand
        // is marked and its lines are requested, while selectedLines is kept as is.
        BindLinesLAdapter.CallBack brandCallBack = position -> {
            if (!brandLineLists.get(position).selected) {
                for (int i = 0; i < brandLineLists.size(); i++) {
                    if (i == position) {
                        brandLineLists.get(i).selected = true;
                    } else {
                        brandLineLists.get(i).selected = false;
                    }
                }
                adapterL.notifyDataSetChanged();
                selectBrandId = brandLineLists.get(position).id;
                requestDataR(selectBrandId, queryKey);
            }
        };
        adapterL.setCallBack(brandCallBack);

        adapterR = new BindLinesRAdapter(this, R.layout.list_item_bind_lines_r);
        recyclerViewR.setAdapter(adapterR);
        // Line taps keep at most one selected line from the current right list in selectedLines,
        // and ids chosen under other brands are left untouched.
        BindLinesRAdapter.CallBack lineCallBack = position -> {

            if (lineDTOLists.get(position).selected) {
                //之前为选中状态，若要切换为未选中
                lineDTOLists.get(position).selected = false;
                // Unselecting removes the first entry in selectedLines equal to the tapped id.
                for (int i = 0;i < selectedLines.size();i++) {
                    if (lineDTOLists.get(position).id == selectedLines.get(i)) {
                        selectedLines.remove(i);
                        break;
                    }
                }
            } else {
                //之前未未选中，现将之设为选中.判断selectedLines是否有值
                if (selectedLines != null && selectedLines.size() > 0) {
                    // If any id already in selectedLines belongs to the current right list, that
                    // id is removed and the tapped line is selected in its place.
                    for (int i=0;i<selectedLines.size();i++) {
                        // Scans the current right list for each stored id. When a match is
                        // removed, i-- makes the outer loop re-check the element that shifted into
                        // index i. With [5, 8] both in this list: 5 is removed, giving [8], and
                        // since i goes back to 0, 8 is checked and removed too.
                        for (int j=0;j<lineDTOLists.size();j++) {
                            //若当前id和已经选中的条目id同，则直接移除，并返回
                            if (lineDTOLists.get(j).id == selectedLines.get(i)) {
                                selectedLines.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
                for (int i = 0; i < lineDTOLists.size(); i++) {
                    if (i == position) {
                        lineDTOLists.get(i).selected = true;
                    } else {
                        lineDTOLists.get(i).selected = false;
                    }
                }

                if (selectedLines == null) {
                    selectedLines = new ArrayList<>();
                }
                selectedLines.add(lineDTOLists.get(position).id);

            }

            // 刷新R 和 已选择个数
            adapterR.notifyDataSetChanged();
            // The counter shows the total across all brands, not only the visible list.
            if (selectedLines != null && selectedLines.size() > 0) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText("已选择" + selectedLines.size() + "条线路");
            } else {
                tvNum.setVisibility(View.INVISIBLE);
            }
        };

        adapterR.setCallBack(lineCallBack);

        tvSubmit.setOnClickListener(this);
    }

    /**
     * Makes the first successful brand load also request the lines of the first brand; it is set
     * true again after a successful submit.
     */
    private boolean isFirst = true;


    private void requestDataL() {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", getIntent().getStringExtra(STORE_ID));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.BINDI_LIST, params, BrandLineListEntity.class);
        setProgressShown(true);
        task.execute();
    }

    private void requestDataR(String brandId, String brandLineName) {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", getIntent().getStringExtra(STORE_ID));
        params.put("brandId", brandId);
        // The search text is sent as brandLineName.
        params.put("brandLineName", brandLineName);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.BRANDLINEBYNAME, params, BrandLineByNameEntity.class);
        setProgressShown(true);
        task.execute();
    }

    private void requestDataSubmit() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", getIntent().getStringExtra(STORE_ID));
        // The value is a list of Long rather than a string, which is why this request uses a
        // Map<String, Object> and RSAUploadTaskObject.
        params.put("brandLineIds", selectedLines);
        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.BATCH_BINGING, params, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object tag) {
        super.onHttpSuccess(type, tag);

        if (type.equals(Protocol.ProtocolType.BINDI_LIST)) {
            BrandLineListEntity entity = (BrandLineListEntity) tag;
            // Only the string "1" counts as success; any other code goes to UiUtils.updateAndLogin
            // together with the server message.
            if (TextUtils.equals(entity.success, "1")) {
                if (entity.data != null && entity.data.size() > 0) {
                    recyclerViewL.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    brandLineLists.clear();
                    brandLineLists.addAll(entity.data);
                    // Each brand load preselects the first brand and clears the flag on the
                    // others.
                    for (int i = 0; i < brandLineLists.size(); i++) {
                        if (i == 0) {
                            brandLineLists.get(i).selected = true;
                        } else {
                            brandLineLists.get(i).selected = false;
                        }
                    }
                    adapterL.replaceData(brandLineLists);
                    //自动请求第一个品牌的数据
                    if (isFirst) {
                        isFirst = false;
                        // Sets selectBrandId here so that a later debounced search has a brand to
                        // query.
                        selectBrandId = brandLineLists.get(0).id;
                        // The first right-hand request uses the text in the search box.
                        queryKey = searchEditView.getText().toString();
                        requestDataR(selectBrandId, queryKey);
                    }
                } else {
                    recyclerViewL.setVisibility(View.GONE);
                    recyclerViewR.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
            }
        }

        if (type.equals(Protocol.ProtocolType.BRANDLINEBYNAME)) {
            BrandLineByNameEntity entity = (BrandLineByNameEntity) tag;
            if (TextUtils.equals(entity.success, "1")) {
                if (entity.data != null && entity.data.lineDTOList != null && entity.data.lineDTOList.size() > 0) {
                    recyclerViewR.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    lineDTOLists.clear();
                    lineDTOLists.addAll(entity.data.lineDTOList);
                    for (int i = 0; i < lineDTOLists.size(); i++) {
                        // Copies the list-level status onto every row.
                        lineDTOLists.get(i).status = entity.data.status;
                        // Marks rows whose ids were chosen earlier, so returning to a brand shows
                        // its previous pick.
                        if (selectedLines != null && selectedLines.size() > 0) {
                            for (int j=0;j<selectedLines.size();j++) {
                                if (lineDTOLists.get(i).id == selectedLines.get(j)) {
                                    lineDTOLists.get(i).selected = true;
                                }
                            }
                        }
                    }
                    adapterR.replaceData(lineDTOLists);
                } else {
                    // An empty line list hides only the right list; the brand list stays visible
                    // next to the shared no-data view.
                    recyclerViewR.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
            }
        }

        if (type.equals(Protocol.ProtocolType.BATCH_BINGING)) {
            BaseEntity entity = (BaseEntity) tag;
            if (TextUtils.equals(entity.success, "1")) {
                UiUtils.showCrouton(getActivity(),entity.message);
                // After a successful bind, the selections and the counter are reset and the whole
                // screen reloads, starting from the brand list.
                selectedLines.clear();
                tvNum.setVisibility(View.INVISIBLE);
                isFirst = true;
                requestDataL();
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
            }
        }
    }

    @Override
    protected void onHttpFailure(String url, String error) {
        super.onHttpFailure(url, error);
        // Failures carry only the URL, so it is compared against the generated URL of each request
        // type.
        if (url.equals(Protocol.generateUrl(Protocol.ProtocolType.BINDI_LIST))) {
            recyclerViewL.setVisibility(View.GONE);
            recyclerViewR.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
        if (url.equals(Protocol.generateUrl(Protocol.ProtocolType.BRANDLINEBYNAME))) {
            recyclerViewR.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ids of chosen lines across all brands; the tap callback, the success handler and submit all
     * read and change this list.
     */
    private List<Long> selectedLines = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bind_lines_submit:
                // With nothing selected, a 请选择线路 prompt is shown and no request is sent.
                if (selectedLines != null && selectedLines.size() > 0) {
                    D.loge(new Gson().toJson(selectedLines));
                    requestDataSubmit();
                } else {
                    UiUtils.showCrouton(getActivity(),"请选择线路");
                }
                break;
        }
    }

    /**
     * The only message posted is 1 from the debounce. Its handler ignores the message and requests
     * lines for the current selectBrandId and queryKey.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestDataR(selectBrandId, queryKey);
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a pending debounce message so no request fires after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
