package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustomerBoardActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.MapForVisitListActivity;
import com.veltanex.yrt.feas.activity.VisitListActivity;
import com.veltanex.yrt.feas.activity.ZktCamActivity;
import com.veltanex.yrt.feas.fragment.CusListFragment;
import com.veltanex.yrt.feas.fragment.VisitDetailFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the visit tests: home tiles and laid-out lists. */
public abstract class VisitTestBase extends AppTestBase {
    static final String VISIT_MAP = "api/miniPrograms/yrtApp/store/map/store/visitPlanShow";

    /** Logs in, waits for the home grid and taps the tile with this name. */
    protected MainActivity openHomeTile(String name) {
        MainActivity main = login();
        awaitRequest("api/miniPrograms/yrtApp/getHomeData");
        ViewGroup grid = main.findViewById(R.id.recyclerview1);
        layout(grid);
        tap(find(grid, name));
        return main;
    }

    /** The texts of each adapter row of the list (header/footer rows skipped). */
    protected static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null || !(adapter instanceof HeaderViewListAdapter)) {
                out.add(texts(adapter.getView(i, null, list)));
            }
        }
        return out;
    }

    /** Answers the system camera the activity started: a placeholder JPEG at the path it asked for. */
    protected void answerSystemCamera(Activity activity) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565);
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), uri.getLastPathSegment()))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
    }

    /** Takes a picture with the app's camera screen the activity started and hands its result back. */
    protected void answerZktCamera(Activity activity) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        ZktCamActivity cam = Robolectric.buildActivity(ZktCamActivity.class, intent).setup().get();
        tap(cam.findViewById(R.id.zkt_cam_take));
        shadowOf(activity).receiveResult(intent, shadowOf(cam).getResultCode(), null);
    }

    /**
     * Opens the in-store page the way the enter-store page does after a started visit (its extras),
     * and waits for its task list and amounts.
     */
    protected GeneralSubActivity openInStorePage() {
        login();
        Intent intent = new Intent(app, GeneralSubActivity.class)
                .putExtra("key_title", "拜访列表").putExtra("key_class", VisitDetailFragment.class.getName())
                .putExtra("storeId", "1").putExtra("storeCode", "S330101").putExtra("storeName", "鑫源便利店")
                .putExtra("storeImage", "files/store.png").putExtra("storeAddress", "杭州市西湖区文三路88号").putExtra("storePhone", "13700000011")
                .putExtra("storeLastTime", "2024-05-06").putExtra("visitLogId", "V5001").putExtra("fromWhere", "0")
                .putExtra("checkChannel", "0").putExtra("platformChannelName", "便利店");
        GeneralSubActivity page = Robolectric.buildActivity(GeneralSubActivity.class, intent).setup().get();
        awaitRequest("api/miniPrograms/yrtApp/agreement/getOrderAmount");
        return page;
    }

    /** Opens the customer board from the first planned customer of the visit list. */
    protected CustomerBoardActivity openBoard() {
        openHomeTile("拜访");
        next(VisitListActivity.class);
        awaitRequest(VisitListTest.PLAN);
        ListView plan = ((PullToRefreshListView) VisitListTest.page(0).findViewById(R.id.pull_refresh_list)).getRefreshableView();
        tap(row(plan, 0).findViewById(R.id.list_item_visitlist_layout));
        CustomerBoardActivity board = next(CustomerBoardActivity.class);
        awaitRequest("api/miniPrograms/yrtApp/store/beforeEnterStore");
        return board;
    }

    /** Taps the marker with this period on the map: the app's marker listener gets such a marker. */
    protected static void tapMarker(MapView map, int period) {
        List<AMap.OnMarkerClickListener> found = new ArrayList<>();
        findListeners(map.getMap(), found, new IdentityHashMap<>(), 0);
        assertEquals(1, found.size());
        found.get(0).onMarkerClick(new Marker(null, new MarkerOptions().period(period), "m" + period));
        settle();
    }

    /** The map keeps its listeners deep inside its (obfuscated) delegate; walk its fields for them. */
    private static void findListeners(Object o, List<AMap.OnMarkerClickListener> found, Map<Object, Boolean> seen, int depth) {
        if (o == null || depth > 8 || seen.put(o, true) != null) {
            return;
        }
        if (o instanceof AMap.OnMarkerClickListener) {
            found.add((AMap.OnMarkerClickListener) o);
            return;
        }
        if (o instanceof Collection || o instanceof Map) {
            for (Object e : o instanceof Map ? ((Map<?, ?>) o).values() : (Collection<?>) o) {
                findListeners(e, found, seen, depth + 1);
            }
            return;
        }
        for (Class<?> c = o.getClass(); c != null && !c.getName().startsWith("java") && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                    try {
                        f.setAccessible(true);
                        findListeners(f.get(o), found, seen, depth + 1);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        // inaccessible field: not where the map keeps listeners
                    }
                }
            }
        }
    }

    /** Opens the visit map from the customers tab's menu ("拜访视图"). */
    protected MapForVisitListActivity openVisitMap() {
        MainActivity main = login();
        tap(main.findViewById(R.id.ll_tab2));
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CusListFragment) {
                tap(f.getView().findViewById(R.id.action_bar_right_img_layout));
            }
        }
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 2);
        MapForVisitListActivity map = next(MapForVisitListActivity.class);
        awaitRequest(VISIT_MAP);
        return map;
    }

    /** Sets the date picker the app opened last to the date and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps the in-store page's task row with this name and opens the screen it starts. */
    protected <T extends Activity> T openTask(GeneralSubActivity page, String name, Class<T> type) {
        ListView tasks = page.findViewById(R.id.fragment_visit_detail_lv);
        List<List<String>> names = rows(tasks);
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).contains(name)) {
                tasks.performItemClick(null, tasks.getHeaderViewsCount() + i, i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                return next(type);
            }
        }
        fail("no task " + name + " in " + names);
        return null;
    }

    /** The text fields of the dialog the app opened last. */
    protected static List<EditText> dialogFields() {
        List<EditText> out = new ArrayList<>();
        collectEdits(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collectEdits(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEdits(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps a button of the dialog the app opened last (android.R.id.button1 = positive). */
    protected static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** The list of a pull-to-refresh list screen. */
    protected static ListView pullList(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** Picks the item of the bottom wheel (a single-choice dialog) the app opened last. */
    protected static void pickWheel(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        settle();
    }

    /** The row view the list's adapter makes for the position. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
