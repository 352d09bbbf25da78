/*
 * Lets the user pick customers to add for the record whose ydId comes from the launching intent.
 * It loads a customer list from the server, filters that list by a debounced search keyword and an
 * optional category chosen from a wheel, lets rows be toggled or all ticked, and submits the
 * ticked rows as JSON. Each request runs through RSAUploadTask, and replies arrive in
 * onHttpSuccess, which branches on the protocol type. Every reload reads the shared keyWord and
 * cdpId fields and refills list in place, and a successful add posts two refresh events and closes
 * the screen.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.AddCusAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.CdpListEntity;
import com.veltanex.yrt.feas.network.response.EditCusEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加客户
 */
public class AddCusActivity extends BaseHttpActivity {

    private EditText etSearch;
    private TextView tvType, tvAll, tvSubmit, tvNoData;
    private ListView listView;

    /**
     * Starts empty, so the first load sends an empty customerInfo; only the debounce handler
     * changes it later.
     */
    private String keyWord = "";
    /**
     * Backing list handed to the adapter, so reloads must clear and refill this same instance
     * rather than replace it, or the adapter would keep showing the old rows.
     */
    private List<EditCusEntity.EditCus> list = new ArrayList<>();
    private AddCusAdapter adapter;

    /**
     * Rebuilt from the ticked rows on each submit and serialized with Gson as the customerList
     * parameter.
     */
    List<EditCusEntity.EditCus> selectList = new ArrayList<>();
    /**
     * Null until a category is picked, so the first request puts null for cdpId; picking the first
     * wheel entry sets it to an empty string.
     */
    private String cdpId;

    /**
     * Wheel labels: index 0 is the extra "all customers" entry, so index i above 0 maps to
     * entity.data[i - 1].
     */
    private List<String> cdpNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cus);
        setActionBarTitle("添加客户");
        initView();
        requestNetWork();
    }

    private void initView() {
        etSearch = findViewById(R.id.activity_add_cus_search_edit);
        tvType = findViewById(R.id.activity_add_cus_type);
        tvAll = findViewById(R.id.activity_add_cus_select_all);
        listView = findViewById(R.id.activity_add_cus_list);
        tvSubmit = findViewById(R.id.activity_add_cus_sbumit);
        tvNoData = findViewById(R.id.activity_add_cus_nodata);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending message and restarts a 1000 ms delay, so
                // typing "a" then "b" 300 ms apart fires one search, 1000 ms after "b".
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        // Only fetches the categories; the wheel itself opens in the CDP_LIST branch of
        // onHttpSuccess.
        tvType.setOnClickListener(v -> {
            requestNetWorkGetCdp();
        });
        // Ticks every row and offers no untick. The list is only non-empty after a successful
        // load, and that load creates the adapter, so adapter is set whenever this loop runs.
        tvAll.setOnClickListener(v -> {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isAdd = true;
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Does nothing while the list is empty; otherwise gathers the ticked rows and asks for
        // confirmation, or shows a prompt when none are ticked.
        tvSubmit.setOnClickListener(v -> {
            if (list != null && list.size() > 0) {
                selectList.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isAdd) {
                        selectList.add(list.get(i));
                    }
                }
                if (selectList.size() > 0) {

                    UiUtils.showDialogCallBack(getActivity(), "确认", "取消", "添加确认",
                            "您将添加" + selectList.size() + "家终端", selectList.size() + "");
                    // The callback is registered after the dialog is shown, and only the left
                    // button sends the selection.
                    UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                        @Override
                        public void leftClickListener() {
                            requestNetWorkAdd(new Gson().toJson(selectList));
                        }

                        @Override
                        public void rightClickListener() {

                        }

                        @Override
                        public void rightClickListener(String inputStr) {

                        }
                    });
                } else {
                    UiUtils.showCrouton(getActivity(), "请选择客户");
                }
            }
        });
    }

    private void requestNetWork() {
        // Query for the list: type is fixed at "2", and ydId comes from the intent extra, along
        // with the current keyWord and cdpId.
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("ydId", getActivity().getIntent().getStringExtra("EditCusActivity_ydId"));
        map.put("customerInfo", keyWord);
        map.put("cdpId", cdpId);

        final RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.TERMINAL_CUSTOMER_LIST, map
                , EditCusEntity.class);
        setProgressShown(true);
        uploadTask.execute();
    }

    private void requestNetWorkGetCdp() {
        HashMap<String, String> map = new HashMap<>();
        final RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.CDP_LIST, map
                , CdpListEntity.class);
        setProgressShown(true);
        uploadTask.execute();
    }

    /**
     * 添加数据提交
     */
    final void requestNetWorkAdd(String ids) {
        // ids is the JSON array of ticked rows, sent together with the yd id, name and mobile
        // taken from the intent extras.
        Map<String, String> map = new HashMap<>();
        map.put("ydId", getActivity().getIntent().getStringExtra("EditCusActivity_ydId"));
        map.put("ydName", getActivity().getIntent().getStringExtra("EditCusActivity_ydName"));
        map.put("ydMobile", getActivity().getIntent().getStringExtra("EditCusActivity_YDMOBILE"));
        map.put("customerList", ids);

        final RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.ADD_CUSTOMER_LIST, map
                , BaseEntity.class);
        setProgressShown(true);
        uploadTask.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object object, String message) {
        super.onHttpSuccess(type, object, message);

        if (type == Protocol.ProtocolType.TERMINAL_CUSTOMER_LIST) {
            EditCusEntity entity = (EditCusEntity) object;
            if (TextUtils.equals(entity.success, "1")) {
                // Refills the shared list in place; see the list field for why.
                list.clear();
                list.addAll(entity.data);
                if (list != null && list.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);

                    // Clears isAdd on every load, so each reload, for example after changing the
                    // keyword, starts with nothing ticked.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isAdd = false;
                    }

                    // The adapter is built on the first non-empty load and only notified
                    // afterwards, so the toggle callback is attached once.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new AddCusAdapter(getActivity(), list);
                        listView.setAdapter(adapter);
                        // Flips the tick of the row at the position the adapter reports, then
                        // redraws.
                        AddCusAdapter.CallBack back = id -> {
                            if (list.get(id).isAdd) {
                                list.get(id).isAdd = false;
                            } else {
                                list.get(id).isAdd = true;
                            }
                            adapter.notifyDataSetChanged();
                        };
                        adapter.setCallBack(back);
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            } else {
                // Any success value other than "1" is handed to updateAndLogin with the server
                // message.
                UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
            }
        }

        if (type == Protocol.ProtocolType.CDP_LIST) {
            CdpListEntity entity = (CdpListEntity) object;
            if (TextUtils.equals(entity.success, "1")) {
                // The wheel opens only when at least one category is returned.
                if (entity.data != null && entity.data.size() > 0) {
                    cdpNameList.clear();
                    cdpNameList.add("全部客户");
                    for (int i = 0; i < entity.data.size(); i++) {
                        cdpNameList.add(entity.data.get(i).cdpName);
                    }
                    DateUtils.alertBottomWheelOption(getActivity(), (ArrayList) cdpNameList, (v, position) -> {
                        tvType.setText(cdpNameList.get(position));
                        // Worked example: position 0 sets cdpId to "", and position 2 sets it to
                        // entity.data.get(1).cdpId; either way the list reloads with the new
                        // filter.
                        if (position == 0) {
                            cdpId = "";
                        } else {
                            cdpId = entity.data.get(position - 1).cdpId;
                        }
                        requestNetWork();
                    }, 0);
                }
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
            }
        }

        if (type == Protocol.ProtocolType.ADD_CUSTOMER_LIST) {
            BaseEntity entity = (BaseEntity) object;
            if (TextUtils.equals(entity.success, "1")) {
                UiUtils.showCrouton(getActivity(), entity.message);
                // Posts two string events for other screens to refresh, then closes this one.
                EventBus.getDefault().post("EditCusActivity_REFRESH");
                EventBus.getDefault().post("YdPartnerFragment_REFRESH");
                finish();
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
            }
        }
    }

    /**
     * Message 1 is the only message sent; it reads the trimmed search text into keyWord and
     * reloads the list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            keyWord = etSearch.getText().toString().trim();
            requestNetWork();
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending debounced search so no request starts after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
