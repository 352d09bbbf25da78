package com.veltanex.yrt.feas.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.stock_manage.StockManageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Stock screens: opening them from the home tile, laying out lists, pull-up gestures. */
public abstract class StockTestBase extends AppTestBase {
    static final String SM = "api/miniPrograms/yrtApp/stockManage/";
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Logs in, taps the home tile 库存管理 and waits for the overview of the first TDP. */
    protected ActivityController<StockManageActivity> openStockManage() {
        MainActivity main = login();
        awaitRequest("api/miniPrograms/yrtApp/getHomeData");
        RecyclerView grid = main.findViewById(R.id.recyclerview1);
        layout(grid);
        tap(grid.findViewWithTag("KCGL"));
        ActivityController<StockManageActivity> stock = nextController(StockManageActivity.class);
        awaitRequest(SM + "overview");
        layout(stock.get().getWindow().getDecorView());
        return stock;
    }

    /** Like next(Class), keeping the controller so that the screen is destroyed after the test. */
    protected <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    protected <T extends Activity> T open(Class<T> type) {
        return nextController(type).get();
    }

    /** Screens unregister from EventBus and empty the static cart only when destroyed. */
    @After
    public void destroyOpened() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        settle();
    }

    /** The view of the pager's page at pos (FragmentPagerAdapter tags its fragments so). */
    protected static View page(FragmentActivity activity, int pos) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos).getView();
    }

    /** The laid-out rows of a list, each as its texts. */
    protected static List<List<String>> rows(ViewGroup list) {
        layout(list);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    /** Types into a search box and pauses for its one-second debounce. */
    protected static void typeAndPause(View field, String text) {
        ((EditText) field).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types into the latest dialog's input and confirms it. */
    protected static void enterInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        tap(dialog.findViewById(android.R.id.button1));
    }

    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
