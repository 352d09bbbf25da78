package com.veltanex.yrt.feas.reports;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Report screens: opening them from the home grid, pickers, list rows. */
public abstract class ReportsTestBase extends AppTestBase {

    /** Logs in and taps the data-query tile with this menu code. */
    protected MainActivity openTile(String code) {
        MainActivity main = login();
        tile(main, code);
        return main;
    }

    /** Waits for the home grid and taps its data-query tile with this menu code. */
    protected static void tile(MainActivity main, String code) {
        awaitRequest("api/miniPrograms/yrtApp/getHomeData");
        RecyclerView grid = main.findViewById(R.id.recyclerview2);
        layout(grid);
        tap(grid.findViewWithTag(code));
    }

    /** Logs in as this user and opens the main screen. */
    protected MainActivity loginAs(String mobile, String password) {
        typeLogin(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), mobile, password);
        awaitRequest("api/miniPrograms/yrtApp/login");
        return next(MainActivity.class);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Each row of the list as its texts, bound by the list's adapter. */
    protected static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /** The bound row view at position, for tapping its children. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Picks the entry with this text in the single-choice dialog shown last. */
    protected static void pick(String text) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no " + text + " in the dialog");
    }

    /** Picks the row with this text in the drop-down list the owner keeps in the field (shown by a tap). */
    protected static void popupPick(Object owner, String field, String text) {
        ListPopupWindow popup;
        try {
            Field f = owner.getClass().getDeclaredField(field);
            f.setAccessible(true);
            popup = (ListPopupWindow) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue(popup.isShowing());
        ListAdapter adapter = popup.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                popup.performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no " + text + " in the drop-down");
    }

    /** Sets the date picker shown last to the date (month 1-12) and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
