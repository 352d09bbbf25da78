/*
 * Shows one partner's details and lets the user view or assign its tags. On creation it asks the
 * server for the partner's tag-and-visit data, keyed by the storeId taken from the hosting
 * activity's intent. The header is filled from intent extras, and existing tags are drawn as
 * chips. When the partner has no tags, tapping the set-tag text loads the available tags into a
 * grid, where taps toggle selections that are mirrored as chips, and the save button sends the
 * chosen names. All three requests report back through onHttpSuccess, which branches on the
 * protocol type; after a successful save, the collect text opens the product list for the same
 * partner.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.adapter.CustomerDetailSelectTagAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.GetCustomerTagEntity;
import com.veltanex.yrt.feas.network.response.GetTagAndVisitEntity;
import com.veltanex.yrt.feas.tools.FlowLayout;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把选中的标签传给服务器
 */
public class CdpDetailFragment extends BaseHttpFragment implements View.OnClickListener{
    private View view;
    private TextView tvCustId;
    private TextView tvLinkMan;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvSetTag;
    private FlowLayout gvShowTag;
    private GridView gvSelectTag;
    private TextView tvCollect;
    private Button btnSaveTag;

    /**
     * Tags offered by the GET_CDP_TAG_LIST response, each with a selection flag that the grid
     * adapter reads; it is rebuilt, all unselected, on every successful response.
     */
    private List<GetCustomerTagEntity.GetCustomerTag> getCustomerTagList = new ArrayList<>();
    /**
     * Names chosen by the user, in tap order; this list drives both the chip row and the payload
     * sent on save.
     */
    private List<String> showTagList = new ArrayList<>();

    /**
     * Intent extra key for the contact name; CdpPartnerFragment sets it when opening this screen,
     * and initData reads it.
     */
    public static final String LINK_MAN = "CdpDetailFragment_LINK_MAN";

    public CdpDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cdp_detail, null);
        // Views are bound and the first request fired only while attached, since both read from
        // getActivity().
        if(getActivity() != null && isAdded()){
            initView();
            requestNetwork();
        }
        return view;
    }

    private void initView() {
        tvCustId = (TextView) view.findViewById(R.id.fragment_cdp_detail_cust_id);
        tvLinkMan = (TextView) view.findViewById(R.id.fragment_cdp_detail_linkman);
        tvPhone = (TextView) view.findViewById(R.id.fragment_cdp_detail_phone);
        tvAddress = (TextView) view.findViewById(R.id.fragment_cdp_detail_address);
        tvSetTag = (TextView) view.findViewById(R.id.fragment_cdp_detail_set_tag);
        gvShowTag = (FlowLayout) view.findViewById(R.id.fragment_cdp_detail_show_tag);
        tvCollect = (TextView) view.findViewById(R.id.fragment_cdp_detail_collect);
        // Only the collect and save handlers are attached here; the set-tag handler is attached
        // later in initData, and only when the partner has no tags.
        tvCollect.setOnClickListener(this);
        gvSelectTag = (GridView) view.findViewById(R.id.fragment_cdp_detail_select_tag);
        btnSaveTag = (Button) view.findViewById(R.id.fragment_cdp_detail_save_tag);
        btnSaveTag.setOnClickListener(this);

    }

    /**
     * Fetches the partner's current tags; the response arrives in onHttpSuccess as
     * GET_TAG_AND_VISIT and is passed to initData.
     */
    private void requestNetwork(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("storeId", getActivity().getIntent().getStringExtra(ProductListFragment.CUSTOMER_ID));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.GET_TAG_AND_VISIT, map, GetTagAndVisitEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Called from the set-tag click; loads the tag names the user may choose from.
     */
    private void requestNetworkGetCdpTag(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("storeId", getActivity().getIntent().getStringExtra(ProductListFragment.CUSTOMER_ID));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.GET_CDP_TAG_LIST, map, GetCustomerTagEntity.class);
        setProgressShown(true);
        task.execute();
    }

    private void requestNetworkSaveTag(String tagNames){
        Map<String, String> map = new HashMap<String, String>();
        map.put("storeId", getActivity().getIntent().getStringExtra(ProductListFragment.CUSTOMER_ID));
        // tagNames arrives from onClick as names joined by comma and space, and any "&" is turned
        // into a comma; e.g. "A&B, C" becomes "A,B, C".
        map.put("tagNames", tagNames.replace("&", ","));
        // The reply is handled as a BaseEntity in onHttpSuccess, which reads only its success flag
        // and message.
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.SAVE_CUSTOMER_TAG, map, GetCustomerTagEntity.class);
        setProgressShown(true);
        task.execute();
    }


    @SuppressWarnings("deprecation")
	@Override
    protected void onHttpSuccess(final Protocol.ProtocolType type, final Object response) {
        super.onHttpSuccess(type, response);
        // Responses that arrive after the fragment is detached are dropped; in each branch, a
        // success flag other than "1" is passed with its message to UiUtils.updateAndLogin.
        if(getActivity() != null && isAdded()){
            if(type == Protocol.ProtocolType.GET_TAG_AND_VISIT){
                GetTagAndVisitEntity arr = (GetTagAndVisitEntity) response;
                if (TextUtils.equals(arr.success, "1")) {
                    // A success without data leaves the header and tag row unfilled.
                    if(arr.data == null){
                        return;
                    }
                    initData(arr);
                } else {
                    if(getActivity() == null || !isAdded()){
                        return;
                    }
                    UiUtils.updateAndLogin(arr.success, arr.message, getActivity());
                }
            }
            if(type == Protocol.ProtocolType.SAVE_CUSTOMER_TAG){
                BaseEntity arr = (BaseEntity) response;
                if (TextUtils.equals(arr.success, "1")) {
                    UiUtils.showCrouton(getActivity(), arr.message);
                    // On success, the selection grid and save button are hidden and the collect
                    // text is shown in their place.
                    tvCollect.setVisibility(View.VISIBLE);
                    gvSelectTag.setVisibility(View.GONE);
                    btnSaveTag.setVisibility(View.GONE);
                } else {
                    if(getActivity() == null || !isAdded()){
                        return;
                    }
                    UiUtils.updateAndLogin(arr.success, arr.message, getActivity());
                }
            }
            if(type == Protocol.ProtocolType.GET_CDP_TAG_LIST){
                GetCustomerTagEntity arr = (GetCustomerTagEntity) response;
                if (TextUtils.equals(arr.success, "1")) {
                    // A null or empty list leaves the screen as it was, with the set-tag text
                    // still showing.
                    if(arr.data != null && arr.data.size() > 0){
                        getCustomerTagList.clear();
                        for (int i = 0; i < arr.data.size(); i++) {
                            // Each returned name becomes a fresh, unselected entry.
                            GetCustomerTagEntity.GetCustomerTag gct = new GetCustomerTagEntity.GetCustomerTag();
                            gct.isSelect = false;
                            gct.strTag = arr.data.get(i);
                            getCustomerTagList.add(gct);
                        }

                        final CustomerDetailSelectTagAdapter adapter = new CustomerDetailSelectTagAdapter<>(
                                getActivity(), R.layout.list_item_customer_detail_show_tag, getCustomerTagList);
                        gvSelectTag.setAdapter(adapter);

                        // A tap toggles the entry's flag and adds or removes its name in
                        // showTagList, then rebuilds the whole chip row from showTagList and
                        // refreshes the grid so the item shows its new flag.
                        adapter.setItemClickListener(position -> {
                            if (getCustomerTagList.get(position).isSelect == false) {
                                getCustomerTagList.get(position).isSelect = true;
                                showTagList.add(getCustomerTagList.get(position).strTag);
                            } else {
                                getCustomerTagList.get(position).isSelect = false;
                                // On deselect, the index removed is the last one whose text equals
                                // the tapped tag; e.g. with showTagList [A, B], tapping B removes
                                // index 1.
                                int n = 0;
                                if (showTagList != null && showTagList.size() > 0) {
                                    for (int i = 0; i < showTagList.size(); i++) {
                                        if (TextUtils.equals(getCustomerTagList.get(position).strTag, showTagList.get(i))) {
                                            n = i;
                                        }
                                    }
                                    showTagList.remove(n);
                                }
                            }

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Margins and padding are in pixels, while text size 10 is in scaled
                            // pixels; every chip shares this one params object.
                            params.setMargins(10, 5, 10, 5);
                            if(gvShowTag != null){
                                gvShowTag.removeAllViews();
                            }
                            for (int i = 0; i < showTagList.size(); i++) {
                                TextView textView = new TextView(getActivity());
                                textView.setPadding(20, 8, 20, 8);
                                textView.setText(showTagList.get(i));
                                textView.setSingleLine();
                                textView.setTextSize(10);
                                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
                                textView.setBackgroundResource(R.drawable.tv_red_rounder_border);
                                textView.setLayoutParams(params);
                                gvShowTag.addView(textView, params);
                            }
                            adapter.notifyDataSetChanged();
                        });

                        // The chip row is made visible even while empty so that selections appear
                        // as they are made; the set-tag and collect texts give way to the grid and
                        // the save button.
                        gvShowTag.setVisibility(View.VISIBLE);
                        tvSetTag.setVisibility(View.GONE);
                        tvCollect.setVisibility(View.GONE);
                        gvSelectTag.setVisibility(View.VISIBLE);
                        btnSaveTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(getActivity() == null || !isAdded()){
                        return;
                    }
                    UiUtils.updateAndLogin(arr.success, arr.message, getActivity());
                }
            }

        }
    }

    private void initData(GetTagAndVisitEntity arr) {
        // Header labels come from the intent extras, not from the response; only tagArr is read
        // from the response.
        tvCustId.setText("伙伴编号：" + getActivity().getIntent().getStringExtra(ProductListFragment.CDP_NUM));
        tvLinkMan.setText("联系人：" + getActivity().getIntent().getStringExtra(LINK_MAN));
        tvPhone.setText("电话：" + getActivity().getIntent().getStringExtra(ProductListFragment.CDP_MOBILE));
        // A missing or empty address extra is shown as nothing after the label, not as "null".
        tvAddress.setText("地址：" + (TextUtils.isEmpty(getActivity().getIntent().getStringExtra(ProductListFragment.CDP_ADDRESS))
                ? "" : getActivity().getIntent().getStringExtra(ProductListFragment.CDP_ADDRESS)));

        // With at least one tag, each tag becomes a red-bordered chip and the set-tag text is
        // hidden; otherwise the chip row is hidden and the set-tag text becomes clickable.
        if (arr.data.tagArr != null && arr.data.tagArr.size() > 0) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(10, 5, 10, 5);

            if (gvShowTag != null) {
                gvShowTag.removeAllViews();
            }

            for (int i = 0; i < arr.data.tagArr.size(); i++) {
                TextView textView = new TextView(getActivity());
                textView.setPadding(20, 8, 20, 8);
                textView.setText(arr.data.tagArr.get(i));
                textView.setSingleLine();
                textView.setTextSize(10);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
                textView.setBackgroundResource(R.drawable.tv_red_rounder_border);
                textView.setLayoutParams(params);
                gvShowTag.addView(textView, params);
            }
            tvSetTag.setVisibility(View.GONE);
            gvShowTag.setVisibility(View.VISIBLE);
        } else {
            tvSetTag.setVisibility(View.VISIBLE);
            gvShowTag.setVisibility(View.GONE);
            tvSetTag.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_cdp_detail_set_tag:
                requestNetworkGetCdpTag();
                break;
            case R.id.fragment_cdp_detail_collect:
                // Opens GeneralSubActivity hosting ProductListFragment for this partner, titled
                // with the partner name and forwarding the same identifying extras this screen
                // received.
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", getActivity().getIntent().getStringExtra(ProductListFragment.CDP_NAME));
                intent.putExtra("key_class", ProductListFragment.class.getName());
                intent.putExtra(ProductListFragment.CDP_NAME, getActivity().getIntent().getStringExtra(ProductListFragment.CDP_NAME));
                intent.putExtra(ProductListFragment.CDP_MOBILE, getActivity().getIntent().getStringExtra(ProductListFragment.CDP_MOBILE));
                intent.putExtra(ProductListFragment.CDP_ADDRESS, getActivity().getIntent().getStringExtra(ProductListFragment.CDP_ADDRESS));
                intent.putExtra(ProductListFragment.CUSTOMER_ID, getActivity().getIntent().getStringExtra(ProductListFragment.CUSTOMER_ID));
                intent.putExtra(ProductListFragment.CDP_NUM, getActivity().getIntent().getStringExtra(ProductListFragment.CDP_NUM));
                UiUtils.startActivity(getActivity(), intent);
                break;
            case R.id.fragment_cdp_detail_save_tag:
                if(showTagList != null && showTagList.size() > 0){
                    // showTagList.toString() gives "[A, B]"; dropping the first and last
                    // characters sends "A, B". An empty selection shows a prompt instead of
                    // sending.
                    requestNetworkSaveTag(showTagList.toString().substring(1, showTagList.toString().length() - 1));
                }else{
                    UiUtils.showCrouton(getActivity(), "请选择标签");
                }
                break;
            default:
                break;
        }

    }
}
