package com.veltanex.yrt.feas.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the account tests: the mine tab, typing, dialogs and laid-out grids. */
public abstract class AccountTestBase extends AppTestBase {
    protected static final String SUMMARY = "api/miniPrograms/yrtApp/user/summaryData";

    /** Logs in and opens the mine tab once its figures have arrived. */
    protected MainActivity openMine() {
        MainActivity main = login();
        tap(main.findViewById(R.id.ll_tab4));
        awaitRequest(SUMMARY);
        return main;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the positive button of the dialog shown last. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the app started last (not opened), or fails. */
    protected Intent started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        return intent;
    }

    /** Lays the view out on a phone-sized screen so list rows exist. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The child of root that shows this text. */
    protected static View find(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (texts(root.getChildAt(i)).contains(text)) {
                return root.getChildAt(i);
            }
        }
        fail("no " + text + " in " + texts(root));
        return null;
    }
}
