/*
 * Lets the user pick customer tags from a list passed in as JSON, then returns that list over
 * EventBus. init builds the title from the TITLE and TYPE extras and decodes the DATA extra into
 * subTagList. Each tap toggles selectVal: single choice when TYPE is "1", multiple otherwise. The
 * submit button posts a CustomerTagChoiceEvent carrying the whole list with its flags, then
 * finishes the activity.
 */
package com.veltanex.yrt.feas.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.CustomerTagChoiceAdapter;
import com.veltanex.yrt.feas.network.response.GetAllTagsEntity;
import com.veltanex.yrt.feas.tools.CustomerTagChoiceEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：客户标签选择
 */

public class CustomerTagChoiceFragment extends BaseHttpFragment implements View.OnClickListener {
    // view
    private TextView tvTitle;
    private GridView gridView;
    private Button btnSubmit;
    private View view;
    // 数据
    private List<GetAllTagsEntity.SubTag> subTagList;
    // 固定常量
    public static final String TITLE = "CustomerTagChoiceFragment_TITLE";
    /**
     * Extra carrying a JSON array of SubTag objects; their selectVal flags are edited in place.
     */
    public static final String DATA = "CustomerTagChoiceFragment_DATA";
    /**
     * Extra where "1" selects single choice; any other value, including null, selects multiple
     * choice.
     */
    public static final String TYPE = "CustomerTagChoiceFragment_TYPE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customer_tag_choice, null);
        // init reads the intent extras, so it only runs while an activity is attached.
        if (isAdded() && getActivity() != null) {
            init();
        }
        return view;
    }

    private void init() {
        tvTitle = (TextView) view.findViewById(R.id.fragment_customer_tag_choice_title);
        gridView = (GridView) view.findViewById(R.id.fragment_customer_tag_choice_gv);
        btnSubmit = (Button) view.findViewById(R.id.fragment_customer_tag_choice_submit);
        btnSubmit.setOnClickListener(this);
        // fragment title
        String rTitle = getActivity().getIntent().getStringExtra(TITLE);
        // type
        String type = getActivity().getIntent().getStringExtra(TYPE);
        // html内容
        String htmlContent = TextUtils.equals("1", type)
                ? rTitle + "（选择更想哪种<font color='#666666'>" + rTitle + "</font>，单选）"
                : rTitle + "（选择更想哪种<font color='#666666'>" + rTitle + "</font>，多选）";
        // set title
        tvTitle.setText(Html.fromHtml(htmlContent));
        // set grid view data
        Gson gson = new Gson();
        // The decoded list is the same object the adapter shows and the submit event sends, so
        // toggles made in the click handler are seen by both.
        subTagList = gson.fromJson(getActivity().getIntent().getStringExtra(DATA),
                new TypeToken<List<GetAllTagsEntity.SubTag>>() {}.getType());
        final CustomerTagChoiceAdapter<GetAllTagsEntity.SubTag> adapter = new CustomerTagChoiceAdapter<GetAllTagsEntity.SubTag>(getActivity(),
                R.layout.list_item_customer_detail_show_tag, subTagList);
        gridView.setAdapter(adapter);
        adapter.setItemClickListener((int position) -> {
            // 选择类型
            if (TextUtils.equals("1", type)) {// 单选
                // Tapping the selected item clears it, so zero selections is possible. With A, B,
                // C and B selected, tapping C leaves only C selected; tapping C again clears all
                // three.
                for (int i = 0; i < subTagList.size(); i++) {
                    if (i == position) {
                        subTagList.get(i).selectVal = !subTagList.get(i).selectVal;
                    } else {
                        subTagList.get(i).selectVal = false;
                    }
                }
            } else {// 多选
                // Multiple choice toggles only the tapped item and leaves the others unchanged.
                subTagList.get(position).selectVal = !subTagList.get(position).selectVal;
            }
            // The flags change in place, so the grid must be told to redraw.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The event carries every tag, selected or not, under the fixed key
            // CustomerTagFragment_GET_DATA.
            case R.id.fragment_customer_tag_choice_submit:
                // EventBus
                EventBus.getDefault().post(new CustomerTagChoiceEvent("CustomerTagFragment_GET_DATA", subTagList));
                // 销毁当前Activity
                getActivity().finish();
                break;
        }
    }
}
