package com.veltanex.yrt.feas.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
}
