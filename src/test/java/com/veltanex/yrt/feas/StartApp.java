package com.veltanex.yrt.feas;

import android.app.Activity;
import android.view.View;

import com.veltanex.yrt.feas.activity.LicenseAggrementActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.SplashActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the stand-in backend and the app from its launcher, under Robolectric,
 * printing each screen that comes up and the texts it shows. With -Dmobile=.. -Dpassword=.. it also
 * logs in. Not part of the test suite (its name doesn't end in Test).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("stand-in backend: " + baseUrl);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        LicenseAggrementActivity license = next(LicenseAggrementActivity.class);
        show(license);
        tap(license.findViewById(R.id.bt_agree));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        show(next(SplashActivity.class));
        UserLoginActivity login = next(UserLoginActivity.class);
        show(login);
        String mobile = System.getProperty("mobile");
        if (mobile != null) {
            typeLogin(login, mobile, System.getProperty("password", ""));
            awaitRequest("api/miniPrograms/yrtApp/login");
            MainActivity main = next(MainActivity.class);
            awaitRequest("api/miniPrograms/yrtApp/getHomeData");
            View screen = main.getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            show(main);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts(activity)));
    }
}
