package com.veltanex.yrt.feas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.network.AsyncHttpWraper;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtilConverterCleanTest;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtilNoPreJudgeResponse;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import androidx.core.content.FileProvider;

import backend.Backend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app against the stand-in backend: one server for the whole run (Protocol reads its address
 * once per process from the debug setting), its data reloaded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String MOBILE = "13900000001";
    public static final String PASSWORD = "123456";
    protected static Backend backend;
    protected static String baseUrl;
    protected Application app;

    @Before
    public void setUpBackend() throws Exception {
        if (backend == null) {
            backend = new Backend();
            baseUrl = backend.start(0);
        }
        backend.reset();
        // the anti-double-tap guard is static; a reset looper drops its pending re-enable
        UiUtils.isClickEnable = true;
        app = RuntimeEnvironment.getApplication();
        forgetPreviousApplication(app);
        app.getSharedPreferences("debugsp", Context.MODE_PRIVATE).edit().putString("debugprotocol", baseUrl).commit();
        // the image host has no setting of its own; the field is public for this
        Protocol.PIC_URL = baseUrl;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Screens a test leaves open stay on the app's static EventBus; they must not hear the next test. */
    @After
    public void dropSubscribers() throws Exception {
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Robolectric gives each test a new Application, but the app keeps the first one it saw in static
     * fields (one process, one Application, on a device): point them at this test's.
     */
    private static void forgetPreviousApplication(Application app) throws Exception {
        setStatic(AsyncHttpWraper.class, "context", app);
        setStatic(RetrfitUtil.class, "retrofit", null);
        setStatic(RetrfitUtilNoPreJudgeResponse.class, "retrofit", null);
        setStatic(RetrfitUtilConverterCleanTest.class, "retrofit", null);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Idles the main looper until the condition holds (replies come from background threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Taps the view, then lets the app's anti-double-tap guard expire as a user's pause would. */
    protected static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Waits for the request to reach the stand-in and for its reply to be handled. */
    protected static Backend.Request awaitRequest(String path) {
        waitUntil(path, () -> backend.last(path) != null);
        settle();
        return backend.last(path);
    }

    /** Waits for a request to the path beyond the count seen before, and for its reply. */
    protected static Backend.Request awaitNext(String path, int before) {
        waitUntil(path + " #" + (before + 1), () -> backend.requests(path).size() > before);
        settle();
        return backend.last(path);
    }

    /** Answers the system camera the activity started: writes a JPEG where it asked and returns OK. */
    protected static void answerCamera(Activity activity) {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                    new File(activity.getFilesDir(), out.getLastPathSegment()));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Runs the action and waits until one more request to path has been answered and handled. */
    protected static Backend.Request after(String path, Runnable action) {
        int before = backend.requests(path).size();
        action.run();
        return awaitNext(path, before);
    }

    /** Lets pending replies arrive and be handled. */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag upwards over a refresh layout: asks for the next page. */
    protected static void pullUp(View refresh) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(refresh.getRootView());
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        settle();
    }

    /** Opens the activity that the app started last, with the intent it used. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started, expected " + type.getSimpleName(), intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through the login screen and opens the main screen it starts. */
    protected MainActivity login() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        typeLogin(login, MOBILE, PASSWORD);
        awaitRequest("api/miniPrograms/yrtApp/login");
        return next(MainActivity.class);
    }

    protected static void typeLogin(UserLoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.user_tel)).setText(mobile);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.iv_aggrement).performClick();
        tap(login.findViewById(R.id.user_btn_login));
    }

    protected static String setting(PreferenceSettings.SettingsField field) {
        return PreferenceSettings.getSettingString(RuntimeEnvironment.getApplication(), field, "");
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible text views under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Lays the view out on a phone-sized screen so list rows exist. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first laid-out child of the list that shows this text. */
    protected static View row(ViewGroup list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join(" | ", texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        fail("no row with " + text + " in " + texts(list));
        return null;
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

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
