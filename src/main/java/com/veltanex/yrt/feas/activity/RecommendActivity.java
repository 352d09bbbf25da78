/*
 * Feedback screen whose send action checks only that some text was entered. After one second of
 * progress it reports success and closes. isClick blocks repeat sends until then, and the HTTP
 * callbacks set it again.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

/**
 * 意见反馈
 */
public class RecommendActivity extends BaseHttpActivity {
  /**
   * Guard against repeat sends: cleared when a send starts and set again on an HTTP failure or an
   * unsuccessful reply.
   */
  boolean isClick;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.recommend_layout);
    isClick = true;
    setActionBarTitle("意见反馈");
    setActionBarRightText("发送");
  }

  @Override
  protected void actionBarGoPressed() {
    super.actionBarGoPressed();
    if (isClick) {
      // Empty text shows a prompt and leaves isClick set, so the user can try again.
      if (!TextUtils.isEmpty(((EditText) findViewById(R.id.edit_content)).getText().toString())) {
        isClick = false;
        setProgressShown(true);
        // 延时显示发送成功
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            setProgressShown(false);
            UiUtils.showCrouton(getActivity(), "发送成功！");
            finish();
          }
        }, 1000);
      } else {
        UiUtils.showCrouton(getActivity(), "请输入反馈内容");
      }
    }
  }

  private void requestNetwork(String result) {
  }

  @Override
  protected void onHttpSuccess(Protocol.ProtocolType type, Object response, String extra) {
    super.onHttpSuccess(type, response, extra);
    BaseEntity result = (BaseEntity) response;
    // A success value of "1" shows the message and finishes after it. Other values allow sending
    // again and go to updateAndLogin while the activity is still attached.
    if (TextUtils.equals(result.success, "1")) {
      UiUtils.showCrouton(getActivity(), result.message);
      finishAfterCrouton();
    } else if(getActivity() != null) {
      isClick = true;
      UiUtils.updateAndLogin(result.success, result.message, getActivity());
    }
  }

  @Override
  protected void onHttpFailure(String code, String message) {
    super.onHttpFailure(code, message);
    isClick = true;
  }
}
