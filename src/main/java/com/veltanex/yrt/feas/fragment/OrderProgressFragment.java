/*
 * Shows an order's progress steps in a list, requesting them as soon as the view is built.
 * requestProgress sends the order id through RSAUploadTask, and onHttpSuccess checks the reply and
 * passes its data list to initView. initView either binds an OrderProgressAdapter or hides the
 * list when there are no steps.
 */
package com.veltanex.yrt.feas.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.OrderProgressAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.OrderProgressEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderProgressFragment extends BaseHttpFragment {

    private ListView listView;
    private List<OrderProgressEntity.ResultBean.DataBean> orderStatusList;

    private String klgoOrderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_jd, null);
        listView = (ListView) view.findViewById(R.id.list_status);

        requestProgress();
        return view;
    }

    private void requestProgress() {
        Map<String, Object> map = new HashMap<>();
        // klgoOrderId is sent under the key "orderId".
        map.put("orderId", klgoOrderId);

        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.ORDER_PROGRESS, map, OrderProgressEntity.class);
        // The progress indicator is switched on before the task starts.
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object result) {
        super.onHttpSuccess(protocolType, result);

        // A reply can arrive after the fragment is detached, so nothing is touched then.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (protocolType == Protocol.ProtocolType.ORDER_PROGRESS) {
            OrderProgressEntity data = (OrderProgressEntity) result;

            // Only a success value of "1" shows data. Any other value, with its message, goes to
            // UiUtils.updateAndLogin.
            if (TextUtils.equals(data.success, "1")) {
                initView(data.result.data);
            } else {
                if (getActivity() != null && isAdded()) {
                    UiUtils.updateAndLogin(data.success, data.message, getActivity());
                }
            }
        }
    }

    private void initView(List<OrderProgressEntity.ResultBean.DataBean> orderStatusList) {
        // A null or empty list hides the ListView instead of binding an empty adapter.
        if (orderStatusList == null || orderStatusList.size() <= 0) {
            listView.setVisibility(View.GONE);
            return;
        }

        if (!isAdded() || getActivity() == null) {
            return;
        }

        OrderProgressAdapter adapter = new OrderProgressAdapter(getActivity(), orderStatusList);
        listView.setAdapter(adapter);
    }
}
