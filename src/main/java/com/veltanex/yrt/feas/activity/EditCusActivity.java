/*
 * Shows the customer list for the site whose id arrives in the launching intent, filters it by a
 * search keyword and lets rows be deleted with a swipe. Each keystroke restarts a one-second
 * delayed message, and when it fires the trimmed keyword is read and the list request is sent
 * again. A successful list response replaces the list and the adapter, then wires a delete
 * callback into the adapter. A successful delete removes the row locally and posts refresh events,
 * and this activity receives its own refresh event and reloads the list.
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
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.EditCusAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.EditCusEntity;
import com.veltanex.yrt.feas.tools.SwipeListLayout;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditCusActivity extends BaseHttpActivity {
    /**
     * Intent extra keys, also forwarded to the add screen; REFRESH is additionally the EventBus
     * event string that triggers a reload.
     */
    public static final String YDID = "EditCusActivity_ydId";
    public static final String YDNAME = "EditCusActivity_ydName";
    public static final String YDMOBILE = "EditCusActivity_YDMOBILE";
    public static final String REFRESH = "EditCusActivity_REFRESH";
    private ListView listView;
    private TextView tvNoData;
    private List<EditCusEntity.EditCus> list;
    private EditCusAdapter adapter;
    private EditText etSearch;
    private String keyWord = "";


    /**
     * Row layouts currently swiped open, shared with the adapter; the scroll listener closes every
     * one and empties the set once a drag starts.
     */
    private Set<SwipeListLayout> sets = new HashSet();
    private int removePosition;
    /**
     * Remembers the row whose delete request is in flight so the success handler knows what to
     * drop; only one pending deletion is tracked at a time.
     */
    private EditCusEntity.EditCus removeCus;

    /**
     * Debounce target: it runs only for the last message that survives the removal in
     * afterTextChanged, and it reads the text at firing time, not at the moment of the edit.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 延时 1000毫秒，防止用户编辑过快
            keyWord = etSearch.getText().toString().trim();
            requestNetWork();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cus);
        setActionBarTitle("维护客户");
        // Registered here and unregistered in onDestroy, so refresh events arrive for the whole
        // life of the screen, including those this activity posts itself.
        EventBus.getDefault().register(this);
        setActionBarRightBtnImg(R.drawable.sbsq_jia);
        this.initView();
        this.requestNetWork();
    }

    @Override
    protected void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();
        Intent intent = new Intent(getActivity(), AddCusActivity.class);
        intent.putExtra(YDID, this.getIntent().getStringExtra(EditCusActivity.YDID));
        intent.putExtra(YDNAME, this.getIntent().getStringExtra(EditCusActivity.YDNAME));
        intent.putExtra(YDMOBILE, this.getIntent().getStringExtra(EditCusActivity.YDMOBILE));
        UiUtils.startActivity(getActivity(), intent);
    }

    private void initView() {
        this.listView = (ListView) this.findViewById(R.id.activity_edit_cus_list);
        this.tvNoData = (TextView) this.findViewById(R.id.activity_edit_cus_nodata);
        this.etSearch = (EditText) this.findViewById(R.id.activity_edit_cus_search_edit);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 移除之前的消息
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                // Example: typing "a" and then "b" 300 ms later cancels the first message, so a
                // single request with keyword "ab" goes out at about 1300 ms.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string event is ignored.
        if (REFRESH.equals(event)) {
            requestNetWork();
        }
    }


    private void requestNetWork() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        map.put("ydId", this.getActivity().getIntent().getStringExtra(EditCusActivity.YDID));
        // Empty until the first debounced edit, so the first load sends an empty customerInfo.
        map.put("customerInfo", this.keyWord);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.TERMINAL_CUSTOMER_LIST, map, EditCusEntity.class);
        this.setProgressShown(true);
        task.execute();
    }

    /**
     * 删除
     */
    private void requestNetWorkRemove(String customerId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ydId", this.getActivity().getIntent().getStringExtra(EditCusActivity.YDID));
        map.put("customerId", customerId);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.REMOVE_CUSTOMER_LIST, map, BaseEntity.class);
        this.setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object object, String msg) {
        super.onHttpSuccess(type, object, msg);
        if (type == Protocol.ProtocolType.TERMINAL_CUSTOMER_LIST) {
            EditCusEntity entity = (EditCusEntity) object;
            // Any other success code is passed to updateAndLogin together with the message.
            if (TextUtils.equals(entity.success, "1")) {
                list = entity.data;
                if ((list != null) && (list.size() > 0)) {
                    this.listView.setVisibility(View.VISIBLE);
                    this.tvNoData.setVisibility(View.GONE);
                } else {
                    this.listView.setVisibility(View.GONE);
                    this.tvNoData.setVisibility(View.VISIBLE);
                }

                // A fresh adapter is built on every successful load, so the delete callback and
                // the scroll listener are attached again each time.
                adapter = new EditCusAdapter(this.getActivity(), this.list, sets);
                listView.setAdapter(adapter);
                // The position indexes into the current list. The chosen entry is stored before
                // the request is sent so the success branch can remove that same object.
                adapter.setCallBack(position -> {
                    removePosition = position;
                    removeCus = list.get(removePosition);
                    requestNetWorkRemove(removeCus.customerId);
                });

                // 当拉动listview时返回时，将侧滑的item关闭
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // A value of 1 is SCROLL_STATE_TOUCH_SCROLL, meaning the finger has
                        // started dragging the list.
                        if (scrollState == 1 && sets.size() > 0) {
                            for (SwipeListLayout layout : sets) {
                                layout.setStatus(SwipeListLayout.Status.Close, true);
                                sets.remove(layout);
                            }
                        }
                    }

                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, this.getActivity());
            }
        }

        if (type == Protocol.ProtocolType.REMOVE_CUSTOMER_LIST) {
            BaseEntity entity = (BaseEntity) object;
            if (TextUtils.equals(entity.success, "1")) {
                // Removes the entry by object rather than by the stored position. The list is then
                // refreshed through notifyDataSetChanged and later reloaded by the REFRESH event.
                list.remove(removeCus);
                adapter.notifyDataSetChanged();
                UiUtils.showCrouton(getActivity(), entity.message);
                // This activity's own onEvent receives this event and fetches the list again from
                // the server. The second post uses the event string that the partner fragment
                // listens for.
                EventBus.getDefault().post(REFRESH);
                EventBus.getDefault().post("YdPartnerFragment_REFRESH");
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, this.getActivity());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending debounce message so no search request fires after the screen is gone.
        mHandler.removeMessages(1);
        sets.clear();
        EventBus.getDefault().unregister(this);
    }
}
