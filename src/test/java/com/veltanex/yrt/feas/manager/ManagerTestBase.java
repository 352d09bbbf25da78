package com.veltanex.yrt.feas.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.activity.ZktCamActivity;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the manager follow-up tests: the manager's login, home tiles, lists, cameras, the map. */
public abstract class ManagerTestBase extends AppTestBase {
    static final String API = "api/miniPrograms/yrtApp/";
    static final String INTO = API + "follow/visit/store/into";
    static final String FINISH = API + "follow/visit/finish";
    static final String UPLOAD = "api/fs/apiUpload";
    static final String LINES = API + "follow/visit/line/list";
    static final String TODAY = API + "follow/visit/today/list";
    static final String ALL = API + "follow/visit/line/store/list";

    /** Logs in as the manager 李秀梅 (role 2), with a location fix, and opens the main screen. */
    protected MainActivity loginManager() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        typeLogin(login, "13900000002", "abc12345");
        awaitRequest(API + "login");
        PreferenceSettings.setSettingString(app, SettingsField.LAT, "30.2741");
        PreferenceSettings.setSettingString(app, SettingsField.LON, "120.1305");
        return next(MainActivity.class);
    }

    /** Logs in as the manager and taps the home tile with this name. */
    protected void openHomeTile(String name) {
        MainActivity main = loginManager();
        awaitRequest(API + "getHomeData");
        ViewGroup grid = main.findViewById(R.id.recyclerview1);
        layout(grid);
        tap(find(grid, name));
    }

    ManagerSelectSuiFangLineActivity openLines() {
        openHomeTile("指定随访");
        ManagerSelectSuiFangLineActivity lines = next(ManagerSelectSuiFangLineActivity.class);
        awaitRequest(LINES);
        awaitRequest(API + "follow/visit/finish/count");
        return lines;
    }

    /** Picks the first line (王建国 XH01 西湖一线) and waits for both store lists. */
    ManagerSuiFangListActivity openStores() {
        ManagerSelectSuiFangLineActivity lines = openLines();
        tap(row(pullList(lines.getWindow().getDecorView()), 0).findViewById(R.id.tv_go_to_visit));
        ManagerSuiFangListActivity stores = next(ManagerSuiFangListActivity.class);
        awaitRequest(TODAY);
        awaitRequest(ALL);
        return stores;
    }

    /** The enter page as the store list's row opens it for 好又多超市 of line L01 (no visit running). */
    protected SuiFangMentouActivty openEnterPage() {
        Intent intent = new Intent(app, SuiFangMentouActivty.class)
                .putExtra("storeId", "2").putExtra("storeCode", "S330102").putExtra("storeName", "好又多超市")
                .putExtra("storeImage", "files/store.png").putExtra("storeAddress", "杭州市拱墅区莫干山路120号")
                .putExtra("linkName", "刘芳").putExtra("linkMobile", "13700000012").putExtra("lineId", "L01")
                .putExtra("firstVisitDate", "2024-03-08").putExtra("visitInterval", "14").putExtra("tag", "FWKH")
                .putExtra("lineNum", "XH01").putExtra("employeeId", "E1001").putExtra("employeeName", "王建国")
                .putExtra("customerUserId", "C2");
        SuiFangMentouActivty enter = Robolectric.buildActivity(SuiFangMentouActivty.class, intent).setup().get();
        awaitRequest(API + "agreement/getOrderAmount");
        return enter;
    }

    /** Takes the door photo (system camera) and the inside photo (the app's camera) of the enter page. */
    protected void takePhotos(SuiFangMentouActivty enter) {
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_take_photo_door));
        answerSystemCamera(enter);
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_take_photo_head));
        answerZktCamera(enter);
    }

    /** Picks the item of the bottom wheel (a single-choice dialog) the app opened last. */
    protected static void pickWheel(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        settle();
    }

    /** The follow-up detail page as the store list opens it for the running store 鑫源便利店 of line L01. */
    protected GeneralSubActivity openDetail(String visitId) {
        Intent intent = new Intent(app, GeneralSubActivity.class)
                .putExtra("key_title", "终端门店随访").putExtra("key_class", SuiFangDetailFragment.class.getName())
                .putExtra("storeId", "1").putExtra("storeCode", "S330101").putExtra("storeName", "鑫源便利店")
                .putExtra("storeImage", "files/store.png").putExtra("storeAddress", "杭州市西湖区文三路88号")
                .putExtra("storePhone", "13700000011").putExtra("storeLastTime", "2024-05-02 15:30")
                .putExtra("firstVisitDate", "2024-03-01").putExtra("visitInterval", "7").putExtra("tag", "HCS")
                .putExtra("visitLogId", visitId).putExtra("lineNum", "XH01").putExtra("employeeName", "王建国")
                .putExtra("employeeId", "E1001").putExtra("customerUserId", "C1");
        GeneralSubActivity page = Robolectric.buildActivity(GeneralSubActivity.class, intent).setup().get();
        awaitRequest(API + "agreement/getOrderAmount");
        return page;
    }

    /** Taps the detail page's task row with this name and opens the screen it starts. */
    protected <T extends Activity> T openTask(GeneralSubActivity page, String name, Class<T> type) {
        ListView tasks = page.findViewById(R.id.fragment_suifang_detail_lv);
        List<List<String>> names = rows(tasks);
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).contains(name)) {
                tasks.performItemClick(null, tasks.getHeaderViewsCount() + i, i);
                settle();
                return next(type);
            }
        }
        fail("no task " + name + " in " + names);
        return null;
    }

    /** The texts of each adapter row of the list (header and footer rows skipped). */
    protected static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (!(adapter instanceof HeaderViewListAdapter) || adapter.getItem(i) != null) {
                out.add(texts(adapter.getView(i, null, list)));
            }
        }
        return out;
    }

    /** The row view the list's adapter makes for the data position. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    protected static ListView pullList(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** Drags the pull list down past its start and lets go, as a user refreshes it. */
    protected static void pullDown(PullToRefreshListView pull) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            pull.onTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Answers the system camera the activity started: a JPEG at the path it asked for; waits for its upload. */
    protected void answerSystemCamera(Activity activity) {
        int before = backend.requests(UPLOAD).size();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), uri.getLastPathSegment()))) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        awaitNext(UPLOAD, before);
    }

    /** Takes a picture with the app's camera screen the activity started; waits for its upload. */
    protected void answerZktCamera(Activity activity) {
        int before = backend.requests(UPLOAD).size();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ZktCamActivity cam = Robolectric.buildActivity(ZktCamActivity.class, intent).setup().get();
        tap(cam.findViewById(R.id.zkt_cam_take));
        shadowOf(activity).receiveResult(intent, shadowOf(cam).getResultCode(), null);
        awaitNext(UPLOAD, before);
    }

    /** The map reports a tap on the marker drawn with this period (listeners kept in the SDK's delegate). */
    @SuppressWarnings("unchecked")
    protected static void tapMarker(Activity activity, int period) throws ReflectiveOperationException {
        AMap map = ((MapView) activity.findViewById(R.id.mapview)).getMap();
        Object delegate = get(map, AMap.class.getDeclaredField("mapDelegate"));
        Marker marker = new Marker(null, new MarkerOptions().period(period), "m" + period);
        for (Class<?> c = delegate.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Object manager = f.getType().isPrimitive() ? null : get(delegate, f);
                for (Field m : manager == null ? new Field[0] : manager.getClass().getDeclaredFields()) {
                    Object holder = Map.class.isAssignableFrom(m.getType())
                            ? ((Map<?, ?>) get(manager, m)).get(AMap.OnMarkerClickListener.class.hashCode()) : null;
                    for (Field h : holder == null ? new Field[0] : holder.getClass().getDeclaredFields()) {
                        if (List.class.isAssignableFrom(h.getType())) {
                            for (Object l : new ArrayList<>((List<Object>) get(holder, h))) {
                                ((AMap.OnMarkerClickListener) l).onMarkerClick(marker);
                            }
                            shadowOf(Looper.getMainLooper()).idle();
                            return;
                        }
                    }
                }
            }
        }
        fail("no marker listener");
    }

    private static Object get(Object owner, Field field) throws IllegalAccessException {
        field.setAccessible(true);
        return field.get(owner);
    }
}
