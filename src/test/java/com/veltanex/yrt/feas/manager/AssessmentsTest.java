/*
 * Drives the store and employee assessment screens that a follow-up's detail page opens, and
 * checks what the finish request sends. assessStore answers every store question and submits,
 * which stores the answers as a draft in the STORE_ASSESS setting. The first test then rates the
 * employee and submits the detail page: the finish request carries both assessments as JSON
 * strings, and the draft setting ends up empty. The other tests show that a missing answer or star
 * blocks each submit without writing a draft, and that entering a different store discards a store
 * draft left from before.
 */
package com.veltanex.yrt.feas.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import java.util.List;

import org.junit.Test;

/** Job 3: the store and employee assessments of a follow-up, sent when it is finished. */
public class AssessmentsTest extends ManagerTestBase {
    /**
     * One answer button per store question. The yes or no chosen here sets the values asserted
     * after finishing: freight "yes" becomes isFreight "1", and expiry "no" becomes isExpiryGoods
     * "0".
     */
    static final int[] QUESTIONS = {R.id.fragment_suifang_store_assess_freight_yes, R.id.fragment_suifang_store_assess_display_yes,
            R.id.fragment_suifang_store_assess_expiry_no, R.id.fragment_suifang_store_assess_stock_yes,
            R.id.fragment_suifang_store_assess_price_yes};
    /**
     * The ten employee rating bars, in an order the tests depend on. Index 0 is plan visit, index
     * 1 is expiry handling, index 4 is stack management and the last is product knowledge.
     */
    static final int[] STARS = {R.id.fragment_suifang_employee_assess_plan_visit, R.id.fragment_suifang_employee_assess_expir_handle,
            R.id.fragment_suifang_employee_assess_sales_tools, R.id.fragment_suifang_employee_assess_price_mark,
            R.id.fragment_suifang_employee_assess_stack_manage, R.id.fragment_suifang_employee_assess_selling_point_execute,
            R.id.fragment_suifang_employee_assess_profit_story, R.id.fragment_suifang_employee_assess_gain_order,
            R.id.fragment_suifang_employee_assess_client_case, R.id.fragment_suifang_employee_assess_product_knowledge};

    /** Answers the five questions and "nothing to improve", then submits the store assessment. */
    void assessStore(GeneralSubActivity page) {
        // openTask taps the task row whose texts contain this name, and fails the test when no row
        // does.
        GeneralSubActivity store = openTask(page, "终端评估", GeneralSubActivity.class);
        for (int id : QUESTIONS) {
            tap(store.findViewById(id));
        }
        // Choosing "nothing to improve" means no suggestion or photo is needed, and it is sent as
        // isPerfect "0".
        tap(store.findViewById(R.id.fragment_suifang_store_assess_perfect_no));
        tap(store.findViewById(R.id.fragment_suifang_store_assess_submit));
        // A success toast followed by the screen closing is the sign that the answers were
        // accepted and saved as a draft.
        assertEquals("您的信息已成功提交！", lastToast());
        assertTrue(store.isFinishing());
    }

    @Test
    public void assessBothThenFinishSendsThem() {
        loginManager();
        // The visit id is passed as the visitLogId extra and comes back as followVisitId in the
        // finish request.
        GeneralSubActivity page = openDetail("SF03");
        assessStore(page);

        GeneralSubActivity employee = openTask(page, "员工评估", GeneralSubActivity.class);
        // The header combines the employee name and line number taken from the detail page's
        // extras.
        assertEquals("王建国 XH01", text(employee, R.id.fragment_suifang_employee_assess_name));
        // Rates i % 5 + 1, so the bars get 1,2,3,4,5,1,2,3,4,5. Plan visit (index 0) gets 1 and
        // stack management (index 4) gets 5, as asserted below.
        for (int i = 0; i < STARS.length; i++) {
            ((RatingBar) employee.findViewById(STARS[i])).setRating(i % 5 + 1);
        }
        ((EditText) employee.findViewById(R.id.fragment_suifang_employee_assess_remark)).setText("陈列维护及时");
        tap(employee.findViewById(R.id.fragment_suifang_employee_assess_submit));
        assertTrue(employee.isFinishing());

        // The detail submit builds the finish request from the two assessments saved earlier.
        tap(page.findViewById(R.id.fragment_suifang_detail_submit));
        awaitRequest(FINISH);
        assertEquals("SF03", backend.last(FINISH).get("followVisitId"));
        // storeAssess arrives as a JSON string inside the form, so it is parsed on its own. Its
        // storeId "1" comes from the detail page's extras.
        JsonObject store = JsonParser.parseString(backend.last(FINISH).get("storeAssess")).getAsJsonObject();
        assertEquals("1", store.get("storeId").getAsString());
        assertEquals("鑫源便利店", store.get("storeName").getAsString());
        assertEquals("1", store.get("isFreight").getAsString());
        assertEquals("0", store.get("isExpiryGoods").getAsString());
        assertEquals("0", store.get("isPerfect").getAsString());
        JsonObject staff = JsonParser.parseString(backend.last(FINISH).get("employeeAssess")).getAsJsonObject();
        assertEquals("E1001", staff.get("employeeId").getAsString());
        assertEquals("1", staff.get("planVisit").getAsString());
        assertEquals("5", staff.get("stackManage").getAsString());
        assertEquals("陈列维护及时", staff.get("otherSuggest").getAsString());
        // No goods check was done, so the finish request has no storeFreightList field.
        assertNull(backend.last(FINISH).get("storeFreightList"));
        assertEquals("随访完成", lastToast());
        assertTrue(page.isFinishing());
        // A successful finish clears the store draft.
        assertEquals("", setting(SettingsField.STORE_ASSESS));
    }

    /** Every answer is required, and improving needs its suggestion and photos; every star is required, plan visits too. */
    @Test
    public void unansweredItemsBlockTheSubmit() {
        loginManager();
        GeneralSubActivity page = openDetail("SF03");
        GeneralSubActivity store = openTask(page, "终端评估", GeneralSubActivity.class);
        // The header shows the logged-in manager with their code, and the store tag from the
        // extras.
        assertTrue(texts(store).containsAll(List.of("李秀梅YD1002", "HCS")));
        tap(store.findViewById(R.id.fragment_suifang_store_assess_submit));
        assertEquals("请补充完列表的必填项再进行提交", lastToast());
        for (int id : QUESTIONS) {
            tap(store.findViewById(id));
        }
        // Choosing "improve" requires a suggestion and photos. Only the texts are filled and no
        // photo is taken, so the next submit is still refused.
        tap(store.findViewById(R.id.fragment_suifang_store_assess_perfect_yes));
        ((EditText) store.findViewById(R.id.fragment_suifang_store_assess_suggest)).setText("补充冰柜陈列");
        ((EditText) store.findViewById(R.id.goods_survey_submit_remark)).setText("待整改");
        tap(store.findViewById(R.id.fragment_suifang_store_assess_submit));
        assertEquals("请补充完列表的必填项再进行提交", lastToast());
        // A refused submit writes no draft.
        assertEquals("", setting(SettingsField.STORE_ASSESS));

        GeneralSubActivity employee = openTask(page, "员工评估", GeneralSubActivity.class);
        tap(employee.findViewById(R.id.fragment_suifang_employee_assess_submit));
        // The stars are checked starting at expiry handling, and plan visit is checked last. With
        // nothing rated, expiry handling is reported. With indices 1–8 rated, product knowledge is
        // reported. With only index 0 unrated, plan visit is reported.
        assertEquals("请评估临过期产品处理星级", lastToast());
        // Rates indices 1 to 8, leaving plan visit and product knowledge empty.
        for (int i = 1; i < STARS.length - 1; i++) {
            ((RatingBar) employee.findViewById(STARS[i])).setRating(4);
        }
        tap(employee.findViewById(R.id.fragment_suifang_employee_assess_submit));
        assertEquals("请评估产品知识星级", lastToast());
        ((RatingBar) employee.findViewById(STARS[STARS.length - 1])).setRating(4);
        tap(employee.findViewById(R.id.fragment_suifang_employee_assess_submit));
        assertEquals("请评估计划拜访星级", lastToast());
        assertEquals("", setting(SettingsField.EMPLOYEE_ASSESS));

        // Without a saved store assessment the detail page refuses to finish and sends no request.
        tap(page.findViewById(R.id.fragment_suifang_detail_submit));
        assertEquals("请进行终端评估", lastToast());
        assertNull(backend.last(FINISH));
    }

    /** A draft left at one store is not submitted with the next store's follow-up. */
    @Test
    public void draftOfAnEarlierStoreIsDropped() {
        loginManager();
        assessStore(openDetail("SF03"));
        // The draft is stored as JSON text that includes the id of the store it belongs to.
        assertTrue(setting(SettingsField.STORE_ASSESS).contains("\"storeId\":\"1\""));

        // The enter page is built for the other store (id "2") on the same line.
        SuiFangMentouActivty enter = openEnterPage();
        takePhotos(enter);
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_submit));
        awaitRequest(INTO);
        // Entering a store opens that store's detail page.
        GeneralSubActivity next = next(GeneralSubActivity.class);
        assertEquals("好又多超市", next.getIntent().getStringExtra("storeName"));
        // Entering store "2" clears the draft left for store "1", so finishing there asks for a
        // new store assessment.
        assertEquals("", setting(SettingsField.STORE_ASSESS));
        tap(next.findViewById(R.id.fragment_suifang_detail_submit));
        assertEquals("请进行终端评估", lastToast());
        assertNull(backend.last(FINISH));
    }
}
