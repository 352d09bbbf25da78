/*
 * Shows a role list screen bound with ButterKnife and handles the back key. When isFirst is set,
 * leaving takes two back presses within 1500 ms. The first press shows a toast and sets a flag
 * that a delayed handler message clears, and the second press finishes every activity in
 * ActivityCollector.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.ActivityCollector;

public class RoleChooseActivity extends BaseActivity1 implements View.OnClickListener {


  @BindView(R.id.lv_role_bind)
  ListView lvRoleList;
  @BindView(R.id.bt_sbumit)
  Button btSubmit;
  public static final String TAG = "UserLoginActivity";
  private View llBack;

  public static final String EVENT_FINISH = "event_exit";

  private Toast mExitToast;
  /**
   * Set by the first back press and cleared by mCancelExitHandler 1500 ms later.
   */
  private boolean mToExitYcard = false;
  private boolean isFirst;
  private String selectedSalesline;

  public static final String ROLE_LIST = "role_list";


  /**
   * Bound to the looper of the thread that constructs the activity. A message with what == 1
   * clears the exit flag.
   */
  private Handler mCancelExitHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg != null) {
        if (msg.what == 1) {
          mToExitYcard = false;
        }
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route_bind);
    ButterKnife.bind(this);
    setActionBarTitle(getString(R.string.title_role_choose));
  }

  private void initView() {

  }
  @Override
  public void onBackPressed() {
    if (isFirst) {
      // Cancels any pending reset, so a repeated press starts a fresh 1500 ms window instead of
      // being cut short by an older message.
      mCancelExitHandler.removeMessages(1);
      if (mToExitYcard) {
        super.onBackPressed();
        ActivityCollector.finishAll();
      } else {
        mToExitYcard = true;
        mCancelExitHandler.sendEmptyMessageDelayed(1, 1500);
        // The toast is created once and reused on later presses.
        if (mExitToast == null) {
          mExitToast = Toast.makeText(this, R.string.press_back_to_exit, Toast.LENGTH_SHORT);
        }
        mExitToast.show();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      default:
        break;
    }
  }


}
