/*
 * Shows an employee assessment made of ten star ratings and a free-text suggestion, in one of two
 * modes chosen from the hosting activity's intent. If the intent carries a follow-visit id, the
 * fragment fetches the recorded assessment over the network and shows it read-only. Otherwise it
 * builds an editable form from a JSON draft kept in preferences, or from a fresh object seeded
 * with intent extras. In editable mode the rating listeners write into the shared employeeAssess
 * object. The submit button checks that every rating is set, stores the object back into
 * preferences as JSON and closes the activity.
 */
package com.veltanex.yrt.feas.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.fragment.BaseHttpFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.SuiFangEmployeeAssessRecordEntity;
import com.veltanex.yrt.feas.network.response.SuiFangFinishSubmitEntity;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class SuiFangEmployeeAssessFragment extends BaseHttpFragment {
    private View view;

    /**
     * Used both as the intent extra key and as the request parameter name, so the id read from the
     * intent is sent under the same key.
     */
    public final static String FOLLOW_VISIT_ID = "followVisitId";
    private EditText etOtherSuggest;
    private TextView tvName;

    private RatingBar rbPlanVisit;
    private RatingBar rbExpireHandle;
    private RatingBar rbSalesTools;
    private RatingBar rbPriceMark;
    private RatingBar rbStackManage;
    private RatingBar rbSellingPointExecute;
    private RatingBar rbProfitStory;
    private RatingBar rbGainOrder;
    private RatingBar rbClientCase;
    private RatingBar rbProductKnowledge;

    private Button btnSubmit;

    /**
     * The editable draft shared by the rating listeners and the submit handler. Only the editable
     * branch of initData assigns it; in read-only mode it stays unassigned and the submit button
     * is hidden.
     */
    private SuiFangFinishSubmitEntity.EmployeeAssess employeeAssess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout params declared in the XML are not
        // applied against the container.
        view = inflater.inflate(R.layout.fragment_suifang_employee_assess, null);
        initView();

        // initView must run before this point because both branches end in initData, which writes
        // to the views. The network branch reaches initData later, through onHttpSuccess.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(FOLLOW_VISIT_ID)))
            requestNetWork();
        else
            initData(null);
        return view;
    }

    /**
     * 组件初始化
     */
    private void initView() {
        // If the fragment is not attached, this returns before any lookup, and every view field
        // stays null.
        if (!isAdded() || getActivity() == null)
            return;
        tvName = (TextView) view.findViewById(R.id.fragment_suifang_employee_assess_name);
        rbPlanVisit = (RatingBar) view.findViewById(R.id.fragment_suifang_employee_assess_plan_visit);
        rbExpireHandle = (RatingBar) view.findViewById(R.id.fragment_suifang_employee_assess_expir_handle);
        rbSalesTools = (RatingBar) view.findViewById(R.id.fragment_suifang_employee_assess_sales_tools);
        rbPriceMark = (RatingBar) view.findViewById(R.id.fragment_suifang_employee_assess_price_mark);
        rbStackManage = (RatingBar) view.findViewById(R.id.fragment_suifang_employee_assess_stack_manage);
        rbSellingPointExecute = (RatingBar) view.findViewById(R.id.fragment_suifang_employee_assess_selling_point_execute);
        rbProfitStory = (RatingBar) view.findViewById(R.id.fragment_suifang_employee_assess_profit_story);
        rbGainOrder = (RatingBar) view.findViewById(R.id.fragment_suifang_employee_assess_gain_order);
        rbClientCase = (RatingBar) view.findViewById(R.id.fragment_suifang_employee_assess_client_case);
        rbProductKnowledge = (RatingBar) view.findViewById(R.id.fragment_suifang_employee_assess_product_knowledge);
        etOtherSuggest = (EditText) view.findViewById(R.id.fragment_suifang_employee_assess_remark);
        btnSubmit = (Button) view.findViewById(R.id.fragment_suifang_employee_assess_submit);
    }

    /**
     * 请求网络数据
     */
    public void requestNetWork() {
        Map<String, String> param = new HashMap<>();
        param.put(FOLLOW_VISIT_ID, getActivity().getIntent().getStringExtra(FOLLOW_VISIT_ID));

        // The task queries EMPLOYEE_ASSESS_DETAIL and parses the reply into the record entity
        // class; the result comes back through onHttpSuccess.
        RSAUploadTaskObject object =
                new RSAUploadTaskObject(Protocol.ProtocolType.EMPLOYEE_ASSESS_DETAIL, param,
                        SuiFangEmployeeAssessRecordEntity.class);
        setProgressShown(true);
        object.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object obj) {
        super.onHttpSuccess(type, obj);
        // Replies of any other protocol type are ignored here, after the base class has handled
        // them.
        if (type.equals(Protocol.ProtocolType.EMPLOYEE_ASSESS_DETAIL)) {
            SuiFangEmployeeAssessRecordEntity entity = (SuiFangEmployeeAssessRecordEntity) obj;
            // Code "0" is treated as success. A success with no data swaps the scroll view for the
            // no-data layout and leaves the form empty. Any other code is handed with its message
            // to UiUtils.updateAndLogin.
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data == null) {
                    view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.scv_all).setVisibility(View.GONE);
                    return;
                }

                initData(entity.data);
            } else
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
        }

    }

    /**
     * 数据设置
     */
    private void initData(SuiFangEmployeeAssessRecordEntity.SuiFangEmployeeAssessRecord data) {
        // A null record means editable mode; a non-null one means the read-only display of a saved
        // assessment.
        if (data == null) {
            // Joins the "employeeName" and "lineNum" extras with a space. A missing extra is
            // printed as "null" by string concatenation.
            tvName.setText(getActivity().getIntent().getStringExtra("employeeName") + " " + getActivity().getIntent()
                    .getStringExtra("lineNum"));

            // An empty default means "no draft", which leads to a fresh object rather than a Gson
            // parse.
            String object = PreferenceSettings
                    .getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEE_ASSESS, "");
            if (TextUtils.isEmpty(object)) {
                // A fresh draft carries only the store and employee ids from the intent; every
                // rating stays empty until its bar is moved.
                employeeAssess = new SuiFangFinishSubmitEntity.EmployeeAssess();
                employeeAssess.storeId = getActivity().getIntent().getStringExtra("storeId");
                employeeAssess.employeeId = getActivity().getIntent().getStringExtra("employeeId");
            } else
                employeeAssess = new Gson().fromJson(object, new TypeToken<SuiFangFinishSubmitEntity.EmployeeAssess>() {
                }.getType());

            ////////////////////////////////////////////////设置员工评估//////////////////////////////////////
            if (!TextUtils.isEmpty(employeeAssess.planVisit))
                rbPlanVisit.setRating(Float.parseFloat(employeeAssess.planVisit));
            // The same pattern repeats for all ten bars. The stored string is parsed to restore
            // the bar, and a non-numeric value would throw NumberFormatException. The rating is
            // set before the listener is attached, so restoring does not rewrite the field. Each
            // change is truncated to an int string; for example, 3.5 becomes "3".
            rbPlanVisit.setOnRatingBarChangeListener((ratingBar, v, b) -> employeeAssess.planVisit = "" + (int) v);

            if (!TextUtils.isEmpty(employeeAssess.expireHandle))
                rbExpireHandle.setRating(Float.parseFloat(employeeAssess.expireHandle));
            rbExpireHandle.setOnRatingBarChangeListener((ratingBar, v, b) -> employeeAssess.expireHandle = "" + (int) v);

            if (!TextUtils.isEmpty(employeeAssess.salesTools))
                rbSalesTools.setRating(Float.parseFloat(employeeAssess.salesTools));
            rbSalesTools.setOnRatingBarChangeListener((ratingBar, v, b) -> employeeAssess.salesTools = "" + (int) v);

            if (!TextUtils.isEmpty(employeeAssess.priceMark))
                rbPriceMark.setRating(Float.parseFloat(employeeAssess.priceMark));
            rbPriceMark.setOnRatingBarChangeListener((ratingBar, v, b) -> employeeAssess.priceMark = "" + (int) v);

            if (!TextUtils.isEmpty(employeeAssess.stackManage))
                rbStackManage.setRating(Float.parseFloat(employeeAssess.stackManage));
            rbStackManage.setOnRatingBarChangeListener((ratingBar, v, b) -> employeeAssess.stackManage = "" + (int) v);

            if (!TextUtils.isEmpty(employeeAssess.sellingPointExecute))
                rbSellingPointExecute.setRating(Float.parseFloat(employeeAssess.sellingPointExecute));
            rbSellingPointExecute
                    .setOnRatingBarChangeListener((ratingBar, v, b) -> employeeAssess.sellingPointExecute = "" + (int) v);

            if (!TextUtils.isEmpty(employeeAssess.profitStory))
                rbProfitStory.setRating(Float.parseFloat(employeeAssess.profitStory));
            rbProfitStory.setOnRatingBarChangeListener((ratingBar, v, b) -> employeeAssess.profitStory = "" + (int) v);

            if (!TextUtils.isEmpty(employeeAssess.gainOrder))
                rbGainOrder.setRating(Float.parseFloat(employeeAssess.gainOrder));
            rbGainOrder.setOnRatingBarChangeListener((ratingBar, v, b) -> employeeAssess.gainOrder = "" + (int) v);

            if (!TextUtils.isEmpty(employeeAssess.clientCase))
                rbClientCase.setRating(Float.parseFloat(employeeAssess.clientCase));
            rbClientCase.setOnRatingBarChangeListener((ratingBar, v, b) -> employeeAssess.clientCase = "" + (int) v);

            if (!TextUtils.isEmpty(employeeAssess.productKnowledge))
                rbProductKnowledge.setRating(Float.parseFloat(employeeAssess.productKnowledge));
            rbProductKnowledge
                    .setOnRatingBarChangeListener((ratingBar, v, b) -> employeeAssess.productKnowledge = "" + (int) v);

            // The suggestion text is only read back into the draft at submit time.
            etOtherSuggest.setText(employeeAssess.otherSuggest);
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            // Read-only mode shows the server record. setIsIndicator(true) turns each bar into a
            // display that the user cannot change.
            tvName.setText(data.employeeName + " " + data.lineNum);
            ///////////////////////////////////////员工评估//////////////////////////////////////
            if (!TextUtils.isEmpty(data.planVisit))
                rbPlanVisit.setRating(Float.parseFloat(data.planVisit));
            rbPlanVisit.setIsIndicator(true);

            if (!TextUtils.isEmpty(data.expireHandle))
                rbExpireHandle.setRating(Float.parseFloat(data.expireHandle));
            rbExpireHandle.setIsIndicator(true);

            if (!TextUtils.isEmpty(data.salesTools))
                rbSalesTools.setRating(Float.parseFloat(data.salesTools));
            rbSalesTools.setIsIndicator(true);

            if (!TextUtils.isEmpty(data.priceMark))
                rbPriceMark.setRating(Float.parseFloat(data.priceMark));
            rbPriceMark.setIsIndicator(true);

            if (!TextUtils.isEmpty(data.stackManage))
                rbStackManage.setRating(Float.parseFloat(data.stackManage));
            rbStackManage.setIsIndicator(true);

            if (!TextUtils.isEmpty(data.sellingPointExecute))
                rbSellingPointExecute.setRating(Float.parseFloat(data.sellingPointExecute));
            rbSellingPointExecute.setIsIndicator(true);

            if (!TextUtils.isEmpty(data.profitStory))
                rbProfitStory.setRating(Float.parseFloat(data.profitStory));
            rbProfitStory.setIsIndicator(true);

            if (!TextUtils.isEmpty(data.gainOrder))
                rbGainOrder.setRating(Float.parseFloat(data.gainOrder));
            rbGainOrder.setIsIndicator(true);

            if (!TextUtils.isEmpty(data.clientCase))
                rbClientCase.setRating(Float.parseFloat(data.clientCase));
            rbClientCase.setIsIndicator(true);

            if (!TextUtils.isEmpty(data.productKnowledge))
                rbProductKnowledge.setRating(Float.parseFloat(data.productKnowledge));
            rbProductKnowledge.setIsIndicator(true);

            etOtherSuggest.setText(data.otherSuggest);
            // Disabling the field and hiding the submit button keeps this mode from editing or
            // saving anything.
            etOtherSuggest.setEnabled(false);

            btnSubmit.setVisibility(View.GONE);
        }

        // The listener is attached in both modes but can only be clicked in editable mode. The ten
        // fields are checked in a fixed order, and the handler stops at the first empty one with a
        // message naming that item. A bar dragged to zero stores "0", which is not empty and
        // passes.
        btnSubmit.setOnClickListener(view -> {
            if (TextUtils.isEmpty(employeeAssess.expireHandle)) {
                UiUtils.showCrouton(getActivity(), "请评估临过期产品处理星级");
                return;
            }

            if (TextUtils.isEmpty(employeeAssess.salesTools)) {
                UiUtils.showCrouton(getActivity(), "请评估销售工具星级");
                return;
            }

            if (TextUtils.isEmpty(employeeAssess.priceMark)) {
                UiUtils.showCrouton(getActivity(), "请评估价格标识星级");
                return;
            }

            if (TextUtils.isEmpty(employeeAssess.stackManage)) {
                UiUtils.showCrouton(getActivity(), "请评估库存管理星级");
                return;
            }

            if (TextUtils.isEmpty(employeeAssess.sellingPointExecute)) {
                UiUtils.showCrouton(getActivity(), "请评估售点执行星级");
                return;
            }

            if (TextUtils.isEmpty(employeeAssess.profitStory)) {
                UiUtils.showCrouton(getActivity(), "请评估利润故事星级");
                return;
            }

            if (TextUtils.isEmpty(employeeAssess.gainOrder)) {
                UiUtils.showCrouton(getActivity(), "请评估获取订单星级");
                return;
            }


            if (TextUtils.isEmpty(employeeAssess.clientCase)) {
                UiUtils.showCrouton(getActivity(), "请评估客户客情星级");
                return;
            }

            if (TextUtils.isEmpty(employeeAssess.productKnowledge)) {
                UiUtils.showCrouton(getActivity(), "请评估产品知识星级");
                return;
            }

            if (TextUtils.isEmpty(employeeAssess.planVisit)) {
                UiUtils.showCrouton(getActivity(), "请评估计划拜访星级");
                return;
            }

            // Until this point, edits exist only in memory. Leaving without submitting stores
            // nothing, so the next visit restores the previous draft.
            employeeAssess.otherSuggest = etOtherSuggest.getText().toString();
            // Writes under the same EMPLOYEE_ASSESS key that the editable branch reads, so the
            // next editable open restores these values. No network request is made here.
            PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEE_ASSESS,
                    new Gson().toJson(employeeAssess));
            UiUtils.showCrouton(getActivity(), "您的信息已成功提交！");
            // The activity is finished right after the confirmation is shown.
            getActivity().finish();

        });
    }
}
