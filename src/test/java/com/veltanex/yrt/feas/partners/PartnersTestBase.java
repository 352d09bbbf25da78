package com.veltanex.yrt.feas.partners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.AppTestBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.fragment.CdpDetailFragment;
import com.veltanex.yrt.feas.fragment.CdpPartnerFragment;

import org.robolectric.Robolectric;

/** Helpers of the partner and CDP tests: home tiles, laid-out lists, the camera. */
public abstract class PartnersTestBase extends AppTestBase {
    protected static final String HOME = "api/miniPrograms/yrtApp/getHomeData";
    protected static final String UPLOAD = "api/fs/apiUpload";

    /** Logs in as another user of the stand-in. */
    protected MainActivity login(String mobile, String password) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        typeLogin(login, mobile, password);
        awaitRequest("api/miniPrograms/yrtApp/login");
        return next(MainActivity.class);
    }

    /** Taps the home tile with this name once the grid has arrived. */
    protected static void tile(MainActivity main, String name) {
        awaitRequest(HOME);
        tap(row(main.findViewById(R.id.recyclerview1), name));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Home tile CDP盘库, then the partner's row in the list it opens: the partner's detail. */
    protected GeneralSubActivity openPartner(MainActivity main, String name) {
        tile(main, "CDP盘库");
        GeneralSubActivity list = next(GeneralSubActivity.class);
        assertEquals(CdpPartnerFragment.class.getName(), list.getIntent().getStringExtra(GeneralSubActivity.KEY_CLASS_NAME));
        awaitRequest("api/miniPrograms/yrtApp/userEmployee/listTDPDtos");
        tap(row(list.findViewById(android.R.id.list), name));
        GeneralSubActivity detail = next(GeneralSubActivity.class);
        assertEquals(CdpDetailFragment.class.getName(), detail.getIntent().getStringExtra(GeneralSubActivity.KEY_CLASS_NAME));
        return detail;
    }

    /** Answers the camera the activity started: writes a JPEG where it asked, returns OK, waits for the upload. */
    protected static void shootPhoto(Activity activity) {
        int before = backend.requests(UPLOAD).size();
        answerCamera(activity);
        awaitNext(UPLOAD, before);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
