/*
 * Displays a reward list handed over by the launching screen in a four-column list, without any
 * network request, and shows the no-data layout when that list is empty.
 */
package com.veltanex.yrt.feas.activity.look_board;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpActivity;
import com.veltanex.yrt.feas.adapter.FourColumAdapter;
import com.veltanex.yrt.feas.network.response.CustomerBoardEntity;

import java.util.List;

public class RewardDetailsListActivty extends BaseHttpActivity {
    public List<CustomerBoardEntity.rewardListBean> mData;

    private ListView lvRewards;
    private FourColumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_details_list_activty);
        setActionBarTitle("奖励详情");

        // The whole list arrives as a Serializable extra under the key "entity" and is cast
        // unchecked to the bean list type.
        mData = (List<CustomerBoardEntity.rewardListBean>) getIntent().getSerializableExtra("entity");

        lvRewards = (ListView) findViewById(R.id.lv_rewards_list);
        adapter = new FourColumAdapter(getActivity(), R.layout.list_item_four_col, mData);
        lvRewards.setAdapter(adapter);
        // Visibility is set only once here, since nothing changes the list after creation.
        if (mData.size() == 0) {
            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.no_data_layout).setVisibility(View.GONE);
        }
    }
}
