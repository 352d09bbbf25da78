package com.veltanex.yrt.feas.orders;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the order tests: home tiles, pager tabs, list rows and dialogs. */
public abstract class OrdersTestBase extends AppTestBase {
    protected static final String API = "api/miniPrograms/yrtApp/";

    /** Logs in as the given user. */
    protected MainActivity loginAs(String mobile, String password) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        typeLogin(login, mobile, password);
        awaitRequest(API + "login");
        return next(MainActivity.class);
    }

    /** Opens 订单记录 from its home tile once the unpaid tab has loaded. */
    protected GeneralSubActivity openRecords() {
        tapTile(login(), "DDJL");
        GeneralSubActivity host = next(GeneralSubActivity.class);
        awaitRequest(API + "order/pendingOrderList");
        return host;
    }

    /** Shows page of 订单记录 (status page+1) once its list has loaded. */
    protected ListView showTab(GeneralSubActivity host, int page, String type) {
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(page);
        awaitWith(API + "order/orderList", "status", String.valueOf(page + 1));
        return list(tab(host, "type", type));
    }

    /** Waits for a request to path whose field has this value, and for its reply to be handled. */
    protected static Backend.Request awaitWith(String path, String field, String value) {
        waitUntil(path + " " + field + "=" + value, () -> with(path, field, value) != null);
        settle();
        return with(path, field, value);
    }

    private static Backend.Request with(String path, String field, String value) {
        Backend.Request hit = null;
        for (Backend.Request r : backend.requests(path)) {
            if (value.equals(r.get(field))) {
                hit = r;
            }
        }
        return hit;
    }

    /** Taps the home tile whose menu code is the view tag. */
    protected static void tapTile(MainActivity main, String code) {
        waitUntil("tile " + code, () -> tagged(main, code) != null);
        tap(tagged(main, code));
    }

    private static View tagged(MainActivity main, String code) {
        for (int id : new int[]{R.id.recyclerview1, R.id.recyclerview2}) {
            for (View row : rows(main.findViewById(id))) {
                if (code.equals(row.getTag())) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Lays the list out and returns its child views (a ListView's header frame included). */
    protected static java.util.List<View> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        java.util.List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            out.add(((ViewGroup) list).getChildAt(i));
        }
        return out;
    }

    /** The laid-out row of a ListView that shows this text. */
    protected static View row(ListView list, String text) {
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        fail("no row " + text + " in " + texts(list));
        return null;
    }

    /** Taps the row through the list's item click, at its position (header included). */
    protected static void tapRow(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The fragment of the host (or of its fragments) whose argument key has this value. */
    protected static Fragment tab(FragmentActivity host, String key, String value) {
        java.util.List<Fragment> all = new java.util.ArrayList<>(host.getSupportFragmentManager().getFragments());
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        for (Fragment f : all) {
            if (f.getArguments() != null && value.equals(String.valueOf(f.getArguments().get(key)))) {
                return f;
            }
        }
        fail("no tab " + key + "=" + value);
        return null;
    }

    protected static ListView list(Fragment fragment) {
        return fragment.getView().findViewById(android.R.id.list);
    }

    /** The view under root that shows exactly this text. */
    protected static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = withText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Types into the first EditText of the latest dialog. */
    protected static void typeInDialog(String text) {
        ((EditText) first(dialogView(), EditText.class)).setText(text);
    }

    protected static void dialogButton(int which) {
        ShadowDialog.getLatestDialog().findViewById(which).performClick();
        settle();
    }

    /** Picks item i of the list in the latest dialog. */
    protected static void pickInDialog(int i) {
        ((ListView) first(dialogView(), ListView.class)).performItemClick(null, i, i);
        settle();
    }

    private static View first(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = first(((ViewGroup) root).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
