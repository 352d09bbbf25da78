/*
 * Walks the goods survey flow from the in-store page. A category list on the left filters the
 * questionnaire list on the right, and picking a questionnaire opens a second screen hosting the
 * submit fragment. Submitting answers, an uploaded photo and a remark saves the survey and closes
 * both screens. A first, empty submit checks that required answers are enforced.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.fragment.GoodsSurveySubmitFragment;

import java.util.List;

import backend.Backend;

import org.junit.Test;

/** Job 8: goods survey: pick a questionnaire, answer it with a photo and a remark, submit. */
public class GoodsSurveyTest extends VisitTestBase {
    static final String SAVE = "api/visit/saveSurvey";

    @Test
    public void pickAnswerAndSubmitSurvey() {
        GeneralSubActivity surveys = openTask(openInStorePage(), "商品调研", GeneralSubActivity.class);
        awaitRequest("api/visit/goodsSurveyList");
        ListView left = surveys.findViewById(R.id.goods_survey_left_list);
        ListView right = surveys.findViewById(R.id.goods_survey_right_list);
        assertEquals(List.of(List.of("饮料"), List.of("零食")), rows(left));
        // performItemClick at position 1 selects the second category, which narrows the right list
        // to its single questionnaire. Switching back to position 0 and then clicking the right
        // list opens the first category's first questionnaire, which is expected to be Q1.
        left.performItemClick(null, 1, 1);
        assertEquals(List.of(List.of("膨化食品调研")), rows(right));
        left.performItemClick(null, 0, 0);
        right.performItemClick(null, 0, 0);

        GeneralSubActivity survey = next(GeneralSubActivity.class);
        assertEquals(GoodsSurveySubmitFragment.class.getName(), survey.getIntent().getStringExtra("key_class"));
        awaitRequest("api/visit/goodsSurveyDetail");
        assertEquals("Q1", backend.last("api/visit/goodsSurveyDetail").get("questionnaireId"));
        tap(survey.findViewById(R.id.goods_survey_submit_sub_btn));
        assertEquals("有必填项未填写", lastToast());

        ListView questions = survey.findViewById(R.id.goods_survey_submit_list);
        EditText answer = row(questions, 0).findViewById(R.id.list_item_goods_survey_detail_content);
        // Sends the focus event that a real tap would give before typing into the answer row.
        answer.getOnFocusChangeListener().onFocusChange(answer, true);
        answer.setText("冰红茶");
        GridView photos = survey.findViewById(R.id.goods_survey_take_photo);
        // The photo grid's first cell is built directly from the adapter rather than taken from a
        // laid-out child, and its take-picture view is tapped.
        tap(photos.getAdapter().getView(0, null, photos).findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic));
        answerSystemCamera(survey);
        awaitRequest("api/fs/apiUpload");
        ((EditText) survey.findViewById(R.id.goods_survey_submit_remark)).setText("夏季备货充足");
        tap(survey.findViewById(R.id.goods_survey_submit_sub_btn));
        awaitRequest(SAVE);
        Backend.Request sent = backend.last(SAVE);
        assertEquals("S330101", sent.get("customerId"));
        assertEquals("V5001", sent.get("visitId"));
        assertEquals("夏季备货充足", sent.get("remark"));
        // The saved picture must equal the path the recorded upload returned. The answers travel
        // as a JSON string and are checked by fragment.
        assertEquals(backend.last("api/fs/apiUpload").files.get(0), sent.get("picture"));
        assertTrue(sent.get("questionnaire"), sent.get("questionnaire").contains("\"content\":\"冰红茶\""));
        assertEquals("提交成功", lastToast());
        assertTrue(survey.isFinishing());
        // Both the questionnaire screen and the survey list screen finish after a successful save.
        assertTrue(surveys.isFinishing());
    }
}
