/*
 * Same single-fragment host as GeneralSubActivity, but with no right-hand action bar control and
 * with back navigation always allowed. onCreate reads the title and fragment class name from the
 * intent and adds the fragment only on first creation, so a fragment the manager restores after
 * recreation is kept rather than replaced.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veltanex.yrt.feas.R;
import com.umeng.analytics.MobclickAgent;

public class GeneralSubActivitySingleTop extends BaseFragmentActivity {
    public static final String KEY_CLASS_NAME = "key_class";
    public static final String KEY_ACTIVITY_TITLE = "key_title";

    public static final String KEY_VISIBLE_TYPE = "visible_type";

    public static final int REQ_LOGIN = 102;


    private String mTitle;
    private String mClassName;
    private String mRightTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_sub1);


        mTitle = getIntent().getStringExtra(KEY_ACTIVITY_TITLE);
        mClassName = getIntent().getStringExtra(KEY_CLASS_NAME);
        // A null savedInstanceState means first creation; on recreation the fragment manager has
        // already restored the previous fragment and its state.
        if (savedInstanceState == null) {
            changeFragment(getIntent().getExtras(), mClassName);
        }
        setActionBarTitle(mTitle);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Unlike GeneralSubActivity, no shared flag can block this.
        super.onBackPressed();
        overridePendingTransition(R.anim.back_from_left,
                R.anim.back_to_right);
    }


    /**
     * Creates the fragment by reflection with all intent extras as arguments; nothing is added
     * when the extras or class name are missing.
     */
    private void changeFragment(Bundle bundle, String className) {
        if (bundle == null || TextUtils.isEmpty(className)) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = Fragment.instantiate(this, className, bundle);
        if (!fragment.isAdded()) {
            ft.replace(R.id.content_fragment, fragment);
            ft.commitAllowingStateLoss();
        }
    }

}
