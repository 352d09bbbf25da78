/*
 * Covers three tasks reached from the in-store page: the in-store photo, problem feedback with
 * captioned photos, and reasons for not renewing. Photos follow the same path each time: tap a
 * photo view, answer the system camera, wait for the upload request, then expect the returned file
 * path in the later save request. Pointing the file upload setting at a failing path shows how an
 * upload error is reported.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.StorePhotoActivity;
import com.veltanex.yrt.feas.activity.VisitSdwtfkActivity;
import com.veltanex.yrt.feas.activity.WeiXuQianYuanYinActivity;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import backend.Backend;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 7: store photo, point-of-sale problem feedback with captioned photos, reasons for not renewing. */
public class StoreTasksTest extends VisitTestBase {
    static final String UPLOAD = "api/fs/apiUpload";

    @Test
    public void storePhotoIsUploadedThenSubmitted() {
        StorePhotoActivity photo = openTask(openInStorePage(), "店内拍照", StorePhotoActivity.class);
        // Submitting before any photo is taken is refused with a prompt.
        tap(photo.findViewById(R.id.activity_store_photo_submit));
        assertEquals("请拍摄店内照片", lastToast());

        tap(photo.findViewById(R.id.activity_store_photo_pic));
        answerSystemCamera(photo);
        awaitRequest(UPLOAD);
        // The upload names the target field clpz, and the submitted image URL must be exactly the
        // file path that upload returned.
        assertEquals("clpz", backend.last(UPLOAD).get("targetFieldName"));
        tap(photo.findViewById(R.id.activity_store_photo_submit));
        awaitRequest("api/visit/inStoreImage");
        assertEquals(backend.last(UPLOAD).files.get(0), backend.last("api/visit/inStoreImage").get("imageUrl"));
        assertEquals("V5001", backend.last("api/visit/inStoreImage").get("visitId"));
        assertEquals("提交成功", lastToast());
        assertTrue(photo.isFinishing());
    }

    @Test
    public void failedUploadSaysSo() {
        StorePhotoActivity photo = openTask(openInStorePage(), "店内拍照", StorePhotoActivity.class);
        // Replaces the stored file server base with a path under the test backend that fails. The
        // upload then goes to that path, and the screen reports the failure by toast.
        PreferenceSettings.setSettingString(app, SettingsField.LOGIN_FILE_URL, baseUrl + "down");
        tap(photo.findViewById(R.id.activity_store_photo_pic));
        answerSystemCamera(photo);
        awaitRequest("down/api/fs/apiUpload");
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("图片上传失败"));
    }

    @Test
    public void feedbackWithTypeDescriptionAndCaptionedPhoto() {
        VisitSdwtfkActivity feedback = openTask(openInStorePage(), "售点问题反馈", VisitSdwtfkActivity.class);
        // An empty description blocks the submit with a prompt.
        tap(feedback.findViewById(R.id.bt_sbumit));
        assertEquals("请填写问题描述", lastToast());

        tap(feedback.findViewById(R.id.tv_visit_sdwtfk_type));
        // The second wheel entry sets the problem type that is sent as 2.
        pickWheel(1);
        ((EditText) feedback.findViewById(R.id.et_visit_sdwtfk_des)).setText("竞品降价促销");
        RecyclerView photos = feedback.findViewById(R.id.rv_visit_sdwtfk_photo);
        // The photo grid is laid out both before and after the upload: first to get the add cell,
        // then to get the cell that now holds the photo and its caption field.
        layout(feedback.getWindow().getDecorView());
        tap(photos.getChildAt(0).findViewById(R.id.iv_mentou_pic));
        answerSystemCamera(feedback);
        awaitRequest(UPLOAD);
        layout(feedback.getWindow().getDecorView());
        EditText caption = photos.getChildAt(0).findViewById(R.id.et_photo_des);
        // Sends the focus event a real tap would give before typing the caption.
        caption.getOnFocusChangeListener().onFocusChange(caption, true);
        caption.setText("竞品堆头");
        tap(feedback.findViewById(R.id.bt_sbumit));
        awaitRequest("api/problemFeedback/saveMessage");
        Backend.Request sent = backend.last("api/problemFeedback/saveMessage");
        assertEquals("2", sent.get("type"));
        assertEquals("竞品降价促销", sent.get("message"));
        assertEquals("S330101", sent.get("colaNum"));
        assertEquals("1", sent.get("storeId"));
        // Photos and captions travel together as a JSON string, and the checks look for the
        // caption and the uploaded path in it. The store code is sent in colaNum and the store id
        // in storeId.
        assertTrue(sent.get("imgText"), sent.get("imgText").contains("\"imageDesc\":\"竞品堆头\""));
        assertTrue(sent.get("imgText").contains(backend.last(UPLOAD).files.get(0)));
        assertEquals("反馈成功", lastToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void reasonsForNotRenewingAddAndDelete() {
        WeiXuQianYuanYinActivity reasons = openTask(openInStorePage(), "未续约原因", WeiXuQianYuanYinActivity.class);
        String list = "api/visit/getUnSignedReasonList";
        awaitRequest(list);
        assertEquals("V5001", backend.last(list).get("visitId"));
        ListView rows = pullList(reasons);
        assertTrue(rows(rows).get(0).contains("价格原因 返利偏低"));

        int lists = backend.requests(list).size();
        // The add dialog has two fields, type and then reason, and saving reloads the list.
        tap(reasons.findViewById(R.id.action_bar_right_img_layout));
        dialogFields().get(0).setText("竞品原因");
        dialogFields().get(1).setText("竞品返利更高");
        dialogButton(android.R.id.button1);
        awaitNext(list, lists);
        Backend.Request saved = backend.last("api/visit/updateUnSignedReason");
        assertEquals(List.of("V5001", "竞品原因", "竞品返利更高"),
                List.of(saved.get("visitId"), saved.get("unSignedType"), saved.get("unSignedReason")));
        assertEquals(2, rows(rows).size());

        lists = backend.requests(list).size();
        tap(row(rows, 0).findViewById(R.id.tv_delete));
        dialogButton(android.R.id.button1);
        awaitNext(list, lists);
        // Deleting the first row sends its record id, 62, in visitId, leaving only the reason just
        // added.
        assertEquals("62", backend.last("api/visit/delUnSignedReason").get("visitId"));
        assertEquals(1, rows(rows).size());
        assertTrue(rows(rows).get(0).contains("竞品返利更高"));
    }
}
