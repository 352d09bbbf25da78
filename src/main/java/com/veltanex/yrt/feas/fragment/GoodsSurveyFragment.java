/*
 * Shows a two-pane questionnaire picker. The left list holds survey groups fetched by the
 * GOODS_SURVEY_LIST request, and the right list shows the categories of the selected group.
 * onCreateView registers on the default EventBus, finds both lists and then fires the request.
 * onHttpSuccess fills leftList, and initData wires both adapters and their click listeners.
 * Tapping a category opens GeneralSubActivity hosting GoodsSurveySubmitFragment, and a FINISH
 * string posted on the bus closes this activity.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.adapter.GoodsSurveyLeftListAdapter;
import com.veltanex.yrt.feas.adapter.GoodsSurveyRightListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.GoodsSurveyEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品调研
 */
public class GoodsSurveyFragment extends BaseHttpFragment {

    /**
     * Event payload that makes onEvent finish the host activity when it is posted as a String on
     * the default EventBus. GoodsSurveySubmitFragment posts it after a successful save.
     */
    public static final String FINISH = "GoodsSurveyFragment_FINISH";

    /**
     * Intent extra key read from this activity's intent and copied unchanged onto the intent that
     * opens the submit screen.
     */
    public static final String CUSTOMER_ID = "GoodsSurveyFragment_CUSTOMER_ID";

    private View view;
    private ListView lvLeft;
    private ListView lvRight;
    private GoodsSurveyLeftListAdapter leftAdapter;
    private GoodsSurveyRightListAdapter rightAdapter;
    /**
     * Both lists are handed to their adapters by reference, so changing them and then calling
     * notifyDataSetChanged refreshes the views. rightList holds the list of whichever group is
     * currently selected.
     */
    private List<GoodsSurveyEntity.GoodsSurvey> leftList = new ArrayList<>();
    private List<GoodsSurveyEntity.Category> rightList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_goods_survey, null);
        // The isRegistered check keeps a repeated onCreateView, for example after the view is
        // rebuilt, from registering twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        initView();
        // The request is sent after initView, so lvLeft and lvRight already exist by the time
        // onHttpSuccess calls initData.
        requestNetWork();
        return view;
    }

    /**
     * Receives every String posted on the default bus, and any value other than FINISH is ignored.
     */
    @Subscribe
    public void onEvent(String finish) {
        if (isAdded() && getActivity() != null) {
            if (TextUtils.equals(finish, FINISH)) {
                getActivity().finish();
            }
        }
    }

    private void initView() {
        if (isAdded() && getActivity() != null) {
            lvLeft = (ListView) view.findViewById(R.id.goods_survey_left_list);
            lvRight = (ListView) view.findViewById(R.id.goods_survey_right_list);
        }
    }

    /**
     * Sends GOODS_SURVEY_LIST with no parameters, and the parsed GoodsSurveyEntity comes back
     * through onHttpSuccess.
     */
    public void requestNetWork() {
        Map<String, String> parames = new HashMap<>();
        RSAUploadTask request = new RSAUploadTask(Protocol.ProtocolType.GOODS_SURVEY_LIST, parames, GoodsSurveyEntity.class);
        setProgressShown(true);
        request.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType reqType, Object object) {
        super.onHttpSuccess(reqType, object);
        if (isAdded() && getActivity() != null) {
            if (reqType.equals(Protocol.ProtocolType.GOODS_SURVEY_LIST)) {
                GoodsSurveyEntity response = (GoodsSurveyEntity) object;
                // Code "0" marks success. Any other code goes to UiUtils.updateAndLogin together
                // with the server message.
                if (TextUtils.equals(response.code, "0")) {
                    // addAll appends to whatever leftList already holds rather than replacing it.
                    leftList.addAll(response.data);
                    initData();
                } else {
                    UiUtils.updateAndLogin(response.code, response.message, getActivity());
                }
            }
        }
    }

    /**
     * Runs only when at least one group arrived, so an empty response leaves both adapters unset
     * and both lists blank. The first group is preselected and its categories fill the right pane.
     */
    private void initData() {
        if (leftList != null && leftList.size() > 0) {
            leftList.get(0).isSelected = true;
            leftAdapter = new GoodsSurveyLeftListAdapter(getActivity(), R.layout.list_item_goods_survey_list, leftList);
            lvLeft.setAdapter(leftAdapter);

            rightList.addAll(leftList.get(0).list);
            rightAdapter = new GoodsSurveyRightListAdapter(getActivity(), R.layout.list_item_goods_survey_list, rightList);
            lvRight.setAdapter(rightAdapter);

            // Selecting a group clears every other isSelected flag so that exactly one row is
            // marked, then swaps rightList's contents. For example, tapping position 2 with three
            // groups leaves the flags false, false, true and loads group 2's list.
            lvLeft.setOnItemClickListener((view, adapterView, i, l) -> {
                for (int j = 0; j < leftList.size(); j++) {
                    if (j == i) {
                        leftList.get(j).isSelected = true;
                    } else {
                        leftList.get(j).isSelected = false;
                    }
                }
                // Clearing and refilling the same list object keeps rightAdapter pointed at
                // current data without building a new adapter.
                rightList.clear();
                rightList.addAll(leftList.get(i).list);

                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();

            });
            // Opens the submit screen for the tapped category. It passes the category's id and
            // description under the keys GoodsSurveySubmitFragment reads back, plus the customer
            // and visit ids taken from this activity's intent.
            lvRight.setOnItemClickListener((view, adapterView, i, l) -> {
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "商品调研");
                intent.putExtra("key_class", GoodsSurveySubmitFragment.class.getName());
                intent.putExtra(CUSTOMER_ID, getActivity().getIntent().getStringExtra(CUSTOMER_ID));
                intent.putExtra(GoodsSurveySubmitFragment.ID, rightList.get(i).id);
                intent.putExtra(GoodsSurveySubmitFragment.NAME, rightList.get(i).description);
                intent.putExtra("visitLogId",getActivity().getIntent().getStringExtra("visitLogId"));
                UiUtils.startActivity(getActivity(), intent);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the destroyed fragment stops receiving
        // FINISH events.
        EventBus.getDefault().unregister(this);
    }

}
