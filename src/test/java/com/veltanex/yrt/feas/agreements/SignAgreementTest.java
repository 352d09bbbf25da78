/*
 * Drives the agreement-signing screens under Robolectric against the recording test backend and
 * checks both the parameters each screen sends and what it then shows. One test walks from the
 * home tile through the signable list, its search and the paged customer list. One signs a photo
 * for each clause, reviews the materials and submits. One checks the review screen's rule on ID
 * sides and the licence, and one checks the server message for a customer with no agreement data.
 * Screens are reached either by tapping and then taking the started activity with next, or by
 * building the activity directly from the extras it reads after login.
 */
package com.veltanex.yrt.feas.agreements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AgreementDetailsActivity;
import com.veltanex.yrt.feas.activity.AgreementManagementActivity;
import com.veltanex.yrt.feas.activity.EditingProtocolActivity;
import com.veltanex.yrt.feas.activity.MyAgreementActivity;
import com.veltanex.yrt.feas.activity.MyAgreementClientActivity;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.AgreementDataBean;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Signable agreements, the customers who can sign one, signing and submitting it. */
public class SignAgreementTest extends AgreementTestBase {

    /**
     * Endpoint paths as the backend records them; LIST serves both the first load and every
     * search.
     */
    private static final String LIST = "api/miniPrograms/yrtApp/agreement/canSignAgreement";
    private static final String CLIENTS = "api/miniPrograms/yrtApp/agreement/canSignAgreementCustomer";
    private static final String INFO = "api/miniPrograms/yrtApp/agreement/agreementInfo";
    private static final String SUBMIT = "api/miniPrograms/yrtApp/agreement/submitCustomerAgreement";

    @Test
    public void homeTileListsAgreementsAndTheirCustomers() {
        openHomeTile("XYQS");
        MyAgreementActivity list = next(MyAgreementActivity.class);
        // The rows come from this response, so the count is only meaningful once the request has
        // been answered.
        awaitRequest(LIST);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertEquals(2, count(rv));
        assertTrue(texts(rows(rv).get(0)).contains("冰饮陈列协议"));

        // search returns the request it caused, so the typed text can be checked as the keyWord
        // parameter.
        assertEquals("调味", search(list.findViewById(R.id.search_text), "调味", LIST).get("keyWord"));
        assertEquals(1, count(rv));
        assertTrue(texts(rows(rv).get(0)).contains("味源调味"));

        // A term that matches nothing empties the list and shows empty_view; the empty search that
        // follows restores the full list, so row 0 is the first agreement again before it is
        // tapped.
        search(list.findViewById(R.id.search_text), "无此协议", LIST);
        assertEquals(0, count(rv));
        assertTrue(list.findViewById(R.id.empty_view).isShown());
        search(list.findViewById(R.id.search_text), "", LIST);
        tap(rows(rv).get(0));
        MyAgreementClientActivity clients = next(MyAgreementClientActivity.class);
        // The tapped agreement's id reaches the customer screen and is sent as contractId.
        assertEquals("101", awaitRequest(CLIENTS).get("contractId"));
        RecyclerView crv = clients.findViewById(R.id.rv_list);
        assertEquals(2, count(crv));
        assertTrue(texts(rows(crv).get(1)).contains("好又多超市"));
        // a failed load-more is asked again for the same page
        backend.failNext(CLIENTS);
        // This pull-up hits the forced failure. The next one must still ask for pageNo 2: page 1
        // is loaded, the failed request does not count, and the retry asks for page 2 again.
        after(CLIENTS, () -> pullUp(clients.findViewById(R.id.refreshLayout)));
        assertEquals("2", after(CLIENTS, () -> pullUp(clients.findViewById(R.id.refreshLayout))).get("pageNo"));
    }

    @Test
    public void signWithPhotoPerClauseThenSubmit() {
        login();
        // The customer screen is built directly from the contractId extra instead of being reached
        // through the home tile.
        Intent open = new Intent(app, MyAgreementClientActivity.class).putExtra("contractId", "101");
        MyAgreementClientActivity clients = Robolectric.buildActivity(MyAgreementClientActivity.class, open).setup().get();
        awaitRequest(CLIENTS);
        tap(rows(clients.findViewById(R.id.rv_list)).get(0));
        EditingProtocolActivity sign = next(EditingProtocolActivity.class);
        // The first customer row supplies the contractSignId and storeId sent with the agreement
        // info request.
        Backend.Request info = awaitRequest(INFO);
        assertEquals("5101", info.get("contractSignId"));
        assertEquals("1", info.get("storeId"));
        assertEquals("鑫源便利店  S330101", text(sign, R.id.tv_name_id));
        assertEquals("累计签约2项条款，共300元奖励", text(sign, R.id.activity_select_agreement_count_price));

        // Submitting before any clause photo is uploaded is refused with a toast and no new
        // screen.
        tap(sign.findViewById(R.id.activity_select_agreement_submit));
        assertEquals("尚有图片未完成上传", lastToast());
        RecyclerView clauses = sign.findViewById(R.id.activity_select_agreement_lv_left);
        // The clauses are visited from index 1 down to 0, so clause 1 gets the first upload (u1)
        // and clause 0 the second (u2). This order makes the following check meaningful:
        // reselecting clause 1 must show u1, not u2, which was taken last.
        for (int i = 1; i >= 0; i--) {
            tap(rows(clauses).get(i));
            tap(sign.findViewById(R.id.iv_pic));
            uploadPhoto(sign);
        }
        // clause 2 is selected again: its own photo shows, not the last one taken
        tap(rows(clauses).get(1));
        tap(sign.findViewById(R.id.iv_pic));
        assertTrue(sign.findViewById(R.id.fragment_big_pic_layout).isShown());
        // The full-size image URL is Protocol.PIC_URL followed by the uploaded file path.
        assertEquals(Protocol.PIC_URL + "files/u1.jpg", glideUrl(sign.findViewById(R.id.fragment_big_pic)));

        tap(sign.findViewById(R.id.activity_select_agreement_submit));
        AgreementDetailsActivity review = next(AgreementDetailsActivity.class);
        assertEquals("冰饮陈列协议", text(review, R.id.tv_protocol_name));
        RecyclerView materials = review.findViewById(R.id.rv_signing_photo);
        // The third material row gets the third upload, u3.
        tap(rows(materials).get(2).findViewById(R.id.iv_shop_group_photo));
        uploadPhoto(review);
        ((EditText) review.findViewById(R.id.et_remark)).setText("门店已确认");
        tap(review.findViewById(R.id.tv_submit));
        Backend.Request sent = awaitRequest(SUBMIT);
        assertEquals("101", sent.get("contractId"));
        assertEquals("1", sent.get("storeId"));
        assertEquals("门店已确认", sent.get("remark"));
        // Clause photos travel in agreementItemVoList and material photos in
        // agreementMaterialsVoList.
        assertTrue(sent.get("agreementItemVoList").contains("files/u2.jpg"));
        assertTrue(sent.get("agreementMaterialsVoList").contains("files/u3.jpg"));
        assertEquals("提交成功", lastToast());
        next(AgreementManagementActivity.class);
        // A successful submit opens the management screen and finishes all three screens of the
        // signing chain.
        assertTrue(review.isFinishing() && sign.isFinishing() && clients.isFinishing());
    }

    @Test
    public void reviewNeedsBothIdSidesOrTheLicence() {
        login();
        // Gson's fromJson reads this JSON leniently, so unquoted keys and single quotes are
        // accepted. The clause already has a photo, which leaves only the three materials (front
        // ID 21, back ID 22, licence 23) to decide whether submitting is allowed.
        AgreementDataBean.DataBean bean = new Gson().fromJson("{contractId: 101, storeId: '1', contractName: '冰饮陈列协议',"
                + " agreementItemVoList: [{id: 1, imgPath: 'x.jpg'}], agreementMaterialsVoList: [{id: 21, itemName: '身份证正面'},"
                + " {id: 22, itemName: '身份证反面'}, {id: 23, itemName: '营业执照'}]}", AgreementDataBean.DataBean.class);
        Intent open = new Intent(app, AgreementDetailsActivity.class).putExtra("bean", bean).putExtra("isSubmit", 1);
        AgreementDetailsActivity review = Robolectric.buildActivity(AgreementDetailsActivity.class, open).setup().get();
        RecyclerView materials = review.findViewById(R.id.rv_signing_photo);
        tap(review.findViewById(R.id.tv_submit));
        // With no material photo at all, the generic message asks for the ID card or the licence.
        assertEquals("请上传身份证或营业执照", lastToast());
        tap(rows(materials).get(0).findViewById(R.id.iv_shop_group_photo));
        uploadPhoto(review);
        tap(review.findViewById(R.id.tv_submit));
        // With only the front side uploaded, the message asks for the back side.
        assertEquals("请上传身份证反面", lastToast());
        // Deleting the front and uploading only the back makes the message ask for the front
        // instead.
        tap(rows(materials).get(0).findViewById(R.id.iv_delete_shop_group));
        tap(rows(materials).get(1).findViewById(R.id.iv_shop_group_photo));
        uploadPhoto(review);
        tap(review.findViewById(R.id.tv_submit));
        assertEquals("请上传身份证正面", lastToast());
        // None of the refused taps sent a submit request.
        assertNull(backend.last(SUBMIT));
        // This is the third upload in this test, u3, placed on the front side. With both ID sides
        // present the submit goes out and carries that path.
        tap(rows(materials).get(0).findViewById(R.id.iv_shop_group_photo));
        uploadPhoto(review);
        tap(review.findViewById(R.id.tv_submit));
        assertTrue(awaitRequest(SUBMIT).get("agreementMaterialsVoList").contains("files/u3.jpg"));
    }

    @Test
    public void customerWithoutAgreementDataShowsServerMessage() {
        login();
        // contractSignId 5102 with storeId 2 is a customer for which the backend answers the info
        // request with an error message, and that message is shown as a toast.
        Intent open = new Intent(app, EditingProtocolActivity.class).putExtra("contractId", "101")
                .putExtra("contractSignId", "5102").putExtra("storeId", "2");
        Robolectric.buildActivity(EditingProtocolActivity.class, open).setup();
        awaitRequest(INFO);
        assertEquals("协议不存在", lastToast());
    }

    /**
     * Reads the text of a TextView in the given activity by its view id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
