package com.veltanex.yrt.feas.agreements;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Helpers of the agreement tests: home tiles, list rows and the system camera. */
public abstract class AgreementTestBase extends AppTestBase {

    /** Logs in and taps the home tile whose menu code is the view tag. */
    protected void openHomeTile(String code) {
        MainActivity main = login();
        waitUntil("home tiles", () -> findTagged(main.findViewById(R.id.recyclerview1), code) != null);
        tap(findTagged(main.findViewById(R.id.recyclerview1), code));
    }

    private static View findTagged(View list, String tag) {
        for (View row : rows(list)) {
            if (tag.equals(row.getTag())) {
                return row;
            }
        }
        return null;
    }

    /** The laid-out rows of a RecyclerView or ListView. */
    protected static List<View> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            out.add(group.getChildAt(i));
        }
        return out;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps row i of a ListView through its item click listener. */
    protected static void tapListRow(ListView list, int i) {
        View row = rows(list).get(i);
        list.performItemClick(row, i, list.getItemIdAtPosition(i));
    }

    /** The address Glide was asked to load into the view, "" if none. */
    protected static String glideUrl(View view) {
        String request = String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        int at = request.indexOf("[model=");
        return at < 0 ? "" : request.substring(at + 7, request.indexOf(", transcodeClass=", at));
    }

    /** Types into a search box, lets its one-second debounce run out and returns the search sent to path. */
    protected static Backend.Request search(View box, String text, String path) {
        int before = backend.requests(path).size();
        ((EditText) box).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitUntil(path, () -> backend.requests(path).size() > before);
        settle();
        return backend.last(path);
    }

    /** Takes a photo with the camera the activity started and waits until its upload is handled. */
    protected static void uploadPhoto(Activity activity) {
        int before = backend.requests("api/fs/apiUpload").size();
        answerCamera(activity);
        waitUntil("upload", () -> backend.requests("api/fs/apiUpload").size() > before);
        settle();
    }
}
