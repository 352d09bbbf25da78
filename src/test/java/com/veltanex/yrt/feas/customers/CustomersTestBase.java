package com.veltanex.yrt.feas.customers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.poisearch.PoiSearch;
import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.fragment.PartnerFragment;

import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the customer tests: lists laid out, other users, and the map SDK's side of a map
 * screen (its marker taps and camera moves, which need a rendered map).
 */
public abstract class CustomersTestBase extends AppTestBase {
    protected static final String CUS_LIST = "api/miniPrograms/yrtApp/store/queryStoreList";

    /** Logs in as another user of the stand-in. */
    protected MainActivity login(String mobile, String password) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        typeLogin(login, mobile, password);
        awaitRequest("api/miniPrograms/yrtApp/login");
        return next(MainActivity.class);
    }

    /** The position the location SDK reports to MainActivity. */
    protected void located(String lat, String lon) {
        PreferenceSettings.setSettingString(app, SettingsField.LAT, lat);
        PreferenceSettings.setSettingString(app, SettingsField.LON, lon);
        PreferenceSettings.setSettingString(app, SettingsField.LOCATION_CITY, "杭州市");
    }

    /** The view of the partners tab, opened. */
    protected static View partners(MainActivity main) {
        tap(main.findViewById(R.id.ll_tab3));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PartnerFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no partners tab");
    }

    /** The texts of each data row of the list, joined by " | " (header and footer rows skipped). */
    protected static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (!(adapter instanceof HeaderViewListAdapter) || adapter.getItem(i) != null) {
                out.add(String.join(" | ", texts(adapter.getView(i, null, list))));
            }
        }
        return out;
    }

    /** Taps the item that shows this text through the list's item-click listener. */
    protected static void tapItem(AdapterView<?> list, String text) {
        View row = row(list, text);
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    /** Picks the entry with this text in the single-choice dialog shown last. */
    protected static void pick(String text) {
        tapItem(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), text);
    }

    /** Answers the camera the activity started: writes a JPEG where it asked, returns OK, waits for the upload. */
    protected static void shootPhoto(Activity activity) {
        int before = count("api/fs/apiUpload");
        answerCamera(activity);
        awaitNext("api/fs/apiUpload", before);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static int count(String path) {
        return backend.requests(path).size();
    }

    protected static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.mapview)).getMap();
    }

    /** The map reports a tap on the marker drawn with this period. */
    protected static void tapMarker(Activity activity, int period) {
        Marker marker = new Marker(null, new MarkerOptions().period(period), "m" + period);
        for (AMap.OnMarkerClickListener l : listeners(map(activity), AMap.OnMarkerClickListener.class)) {
            l.onMarkerClick(marker);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The map reports that its camera settled on this point (after a drag or a move). */
    protected static void cameraSettled(Activity activity, double lat, double lon) {
        CameraPosition position = new CameraPosition(new LatLng(lat, lon), 18, 0, 0);
        for (AMap.OnCameraChangeListener l : listeners(map(activity), AMap.OnCameraChangeListener.class)) {
            l.onCameraChangeFinish(position);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The query the screen gave the place search, which the search's answer carries back. */
    protected static PoiSearch.Query placeQuery(Activity activity) {
        try {
            return (PoiSearch.Query) get(activity, activity.getClass().getDeclaredField("query"));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The markers the app added to the map (the SDK keeps them in a map inside its delegate). */
    protected static List<Marker> markers(Activity activity) {
        List<Marker> out = new ArrayList<>();
        try {
            collect(get(map(activity), AMap.class.getDeclaredField("mapDelegate")), out, 0,
                    java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>()));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return out;
    }

    private static void collect(Object o, List<Marker> out, int depth, java.util.Set<Object> seen)
            throws IllegalAccessException {
        if (o == null || depth > 6 || !seen.add(o)) {
            return;
        }
        String name = o.getClass().getName();
        if (o instanceof Marker) {
            out.add((Marker) o);
        } else if (o instanceof Map) {
            for (Object v : ((Map<?, ?>) o).values()) {
                collect(v, out, depth + 1, seen);
            }
        } else if (name.startsWith("com.amap.") || name.startsWith("com.autonavi.")) {
            // SDK classes only (one extends Thread)
            for (Class<?> c = o.getClass(); c.getName().startsWith("com.a"); c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                        collect(get(o, f), out, depth + 1, seen);
                    }
                }
            }
        }
    }

    /** Whether the app showed this toast (later toasts may come from the map SDK). */
    protected static boolean toasted(String text) {
        return org.robolectric.shadows.ShadowToast.showedToast(text);
    }

    /**
     * The listeners the app set on the map. The SDK keeps them in its listener manager, a map from
     * the listener type's hash to a holder with a list.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> listeners(AMap map, Class<T> type) {
        try {
            Object delegate = get(map, AMap.class.getDeclaredField("mapDelegate"));
            for (Field f : fields(delegate.getClass())) {
                Object manager = get(delegate, f);
                if (manager == null) {
                    continue;
                }
                for (Field m : manager.getClass().getDeclaredFields()) {
                    if (Map.class.isAssignableFrom(m.getType())) {
                        Object holder = ((Map<?, ?>) get(manager, m)).get(type.hashCode());
                        for (Field h : holder == null ? new Field[0] : holder.getClass().getDeclaredFields()) {
                            if (List.class.isAssignableFrom(h.getType())) {
                                return new ArrayList<>((List<T>) get(holder, h));
                            }
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        fail("no " + type.getSimpleName() + " on the map");
        return null;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.getType().isPrimitive() && !f.getType().getName().startsWith("java.")
                        && !f.getType().getName().startsWith("android.")) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    private static Object get(Object o, Field f) throws IllegalAccessException {
        f.setAccessible(true);
        return f.get(o);
    }
}
