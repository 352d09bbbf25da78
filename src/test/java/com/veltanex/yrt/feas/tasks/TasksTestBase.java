package com.veltanex.yrt.feas.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.fragment.TaskCommandReceiveListFragment;

import java.time.Duration;

/** Helpers of the task tests: the received-task screen and its tabs, list rows, the camera. */
public abstract class TasksTestBase extends AppTestBase {
    protected static final String JOBS = "api/task/list";
    protected static final String UPLOAD = "api/fs/apiUpload";

    /** Logs in and opens the 任务管理 home tile: the received tasks, first tab loaded. */
    protected GeneralSubActivity openTasks() {
        View grid = login().findViewById(R.id.recyclerview1);
        awaitRequest("api/miniPrograms/yrtApp/getHomeData");
        tap(row((ViewGroup) grid, "任务管理"));
        GeneralSubActivity tasks = next(GeneralSubActivity.class);
        assertEquals(TaskCommandReceiveListFragment.class.getName(), tasks.getIntent().getStringExtra(GeneralSubActivity.KEY_CLASS_NAME));
        assertEquals("WAITEXEC", awaitRequest(JOBS).get("status"));
        return tasks;
    }

    /** The list of the tab fragment of this type. */
    protected static ListView tab(GeneralSubActivity tasks, Class<? extends Fragment> type) {
        Fragment host = tasks.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(android.R.id.list);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Taps the row that shows this text through the list's item-click listener. */
    protected static void tapItem(ListView list, String text) {
        View row = row(list, text);
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** Answers the camera the activity started: writes a JPEG where it asked, returns OK, waits for the upload. */
    protected static void shootPhoto(Activity activity) {
        int before = backend.requests(UPLOAD).size();
        answerCamera(activity);
        awaitNext(UPLOAD, before);
    }
}
