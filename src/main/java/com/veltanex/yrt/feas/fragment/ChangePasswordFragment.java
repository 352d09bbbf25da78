/*
 * Change-password screen with two modes, picked from the host activity's intent. In the normal
 * mode the user types the old password. When a non-empty phone extra is present (the
 * forgot-password path), the old-password row is hidden and the phone number and captcha are sent
 * instead. Submitting reads the fields, passes a click throttle in UiUtils, checks the new
 * password locally, builds a parameter map and sends it through an RSAUploadTask. The HTTP
 * callbacks either finish the activity or hand the server result to UiUtils.updateAndLogin.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.ForgetPwdActivity;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ChangePasswordFragment extends BaseHttpFragment implements View.OnClickListener {

	/**
	 * Overwritten with the new-password field's text on every submit tap, before validation runs.
	 */
	private String newPwd;
	private TextView hintPwd, hintPwd1, btnChange;
	private EditText editor, editor1;
	private boolean isShowPwd;
	private boolean isShowPwd1;
	private String phone;
	private TextView tvForgetOldPwd;
	private String captcha;
	/**
	 * Defaults to the normal mode; initView sets it false only when the phone extra is non-empty.
	 * requestNetwork uses it to choose the request keys.
	 */
	private boolean isShowOldPwd = true;
	public static String FORGET_PHONE_NUM = "forget_phonenum";
	public static String FORGET_CAPTCHA = "forget_captcha";
	private View llOldPwd;
	private TextView tvPhone;
	private View llPhone;

	/**
	 * Request code used to open ForgetPwdActivity; onActivityResult does nothing beyond the
	 * superclass call.
	 */
	public static int FORGET_PWD_REQUEST_CODE = 1111;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are looked up only while the fragment is attached, so a detached fragment returns
		// an unwired layout.
		final View v = inflater.inflate(R.layout.fragment_change_pwd, null);
		if (isAdded() && getActivity() != null) {
			initView(v);
		}

		return v;
	}
	private void initView(final View v) {
		llOldPwd = v.findViewById(R.id.ll_old_pwd);
		llPhone = v.findViewById(R.id.ll_phonenum);
		tvPhone = (TextView) v.findViewById(R.id.tv_phone_num);
		// The phone row starts hidden and is shown again only in the forgot-password branch below.
		llPhone.setVisibility(View.GONE);

		editor = (EditText) v.findViewById(R.id.new_pwd_et);
		hintPwd = (TextView) v.findViewById(R.id.change_pwd_hint_pwd);
		hintPwd.setOnClickListener(this);
		editor1 = (EditText) v.findViewById(R.id.confirm_pwd_et);
		hintPwd1 = (TextView) v.findViewById(R.id.change_pwd_hint_pwd1);
		hintPwd1.setOnClickListener(this);
		btnChange = (TextView) v.findViewById(R.id.btn_change_pwd);
		btnChange.setOnClickListener(new View.OnClickListener() {

			/** 提交 */
			@Override
			public void onClick(View view) {
				if (isAdded() && getActivity() != null) {
					String oldPwd = ((EditText) v.findViewById(R.id.old_pwd_et)).getText()
							.toString();
					newPwd = editor.getText().toString();
					String reNewPwd = editor1.getText().toString();
					// 防止连续点击
					if (UiUtils.isClickEnable){
						UiUtils.continuousClicks();
						requestNetwork(oldPwd,newPwd, reNewPwd);
					}
				}
			}
		});
		tvForgetOldPwd = (TextView) v.findViewById(R.id.tv_forget_old_pwd);
		tvForgetOldPwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isAdded() && getActivity() != null) {
					Intent intent = new Intent(getContext(), ForgetPwdActivity.class);
					ChangePasswordFragment.this.startActivityForResult(intent, FORGET_PWD_REQUEST_CODE);
				}
			}
		});

		// 如果是忘记密码跳转过来的
		phone = getActivity().getIntent().getStringExtra(FORGET_PHONE_NUM);
		// captcha is read only in this branch, so in the normal mode it stays null and is never
		// sent.
		if (!TextUtils.isEmpty(phone)) {
			isShowOldPwd = false;
			llPhone.setVisibility(View.VISIBLE);
			llOldPwd.setVisibility(View.GONE);
			tvForgetOldPwd.setVisibility(View.GONE);
			captcha = getActivity().getIntent().getStringExtra(FORGET_CAPTCHA);
			tvPhone.setText(phone);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 携带参数请求网络
	 *
	 * @param oldPwd 旧密码
	 * @param newPwd 新密码
	 * @param reNewPwd 确认新密码
	 */
	private void requestNetwork(String oldPwd,String newPwd, String reNewPwd) {

		// 检测新密码
		if (isAdded() && getActivity() != null) {

			// Checks run in a fixed order, and only the first failure is shown. The empty and
			// mismatch failures re-enable the button.
			if (TextUtils.isEmpty(newPwd)) {
				UiUtils.showCrouton(getActivity(), R.string.new_pwd_empty_hint);
				btnChange.setEnabled(true);
				return;
			}
			if (TextUtils.isEmpty(reNewPwd)) {
				UiUtils.showCrouton(getActivity(), R.string.new_pwd_empty_hint);
				btnChange.setEnabled(true);
				return;
			}
			if (TextUtils.equals(reNewPwd, newPwd)) {

			} else {
				UiUtils.showCrouton(getActivity(), R.string.new_pwd_unequal_hint);
				btnChange.setEnabled(true);
				return;
			}
			// Accepted lengths are 6 to 12 inclusive. For example, "abc12" (5 chars) shows error1,
			// and a 12-char password passes.
			if (newPwd.length() < 6) {
				UiUtils.showCrouton(getActivity(),
						fragmentGetString(R.string.user_findpwd_pwd_error1));
				return;
			} else if (newPwd.length() > 12) {
				UiUtils.showCrouton(getActivity(),
						fragmentGetString(R.string.user_findpwd_pwd_error2));
				return;
			}

			if (reNewPwd.length() < 6) {
				UiUtils.showCrouton(getActivity(),
						fragmentGetString(R.string.user_findpwd_pwd_error1));
				return;
			} else if (reNewPwd.length() > 12) {
				UiUtils.showCrouton(getActivity(),
						fragmentGetString(R.string.user_findpwd_pwd_error2));
				return;
			}

			Map<String, String> map = new HashMap<>();

			// Both modes send newPassword and reNewPassword with the same newPwd value. The forgot
			// mode adds mobile and code.
			if (isShowOldPwd) {
				map.put("newpwd", newPwd);
				map.put("newPassword", newPwd);
				map.put("reNewPassword", newPwd);
			} else {
				map.put("mobile",phone);
				map.put("code", captcha);
				map.put("newPassword", newPwd);
				map.put("reNewPassword", newPwd);
			}
			// Sent in both modes; in the forgot mode the old-password field is hidden, so this is
			// whatever it holds, usually empty.
			map.put("oldPassword", oldPwd);

			// The reply is parsed as a BaseEntity and delivered to onHttpSuccess or onHttpFailure.
			// The progress indicator is shown before the task starts.
			RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.CHANGE_PASSWORD, map, BaseEntity.class);
			setProgressShown(true);
			task.execute();
		}
	}

	@Override
	protected void onHttpSuccess(Protocol.ProtocolType reqType, Object entity) {
		super.onHttpSuccess(reqType, entity);
		if (isAdded() && getActivity() != null) {
			BaseEntity changePwdEntity = (BaseEntity) entity;
			// Success is the exact string "1". Any other code, including null, goes to
			// updateAndLogin with the server message.
			if (TextUtils.equals(changePwdEntity.success, "1")) {
				UiUtils.showCrouton(getActivity(), changePwdEntity.message);
				getActivity().finish();
				
			} else {
				if (getActivity() != null && isAdded()) {
					UiUtils.updateAndLogin(changePwdEntity.success, changePwdEntity.message,getActivity());
				}
			}
		}
	}

	@Override
	protected void onHttpFailure(int statusCode, Throwable error) {
		super.onHttpFailure(statusCode, error);
		// Lets the user retry after a transport failure.
		btnChange.setEnabled(true);
	}

	@Override
	public void onClick(final View v) {
		// Each eye icon toggles its own field independently. The flags start false, so fields
		// begin masked and the first tap reveals the text.
		switch (v.getId()) {
		case R.id.change_pwd_hint_pwd:// 第一个密码框
			if (isShowPwd) {
				isShowPwd = false;
				hintPwd.setBackgroundResource(R.drawable.hint_pwd);
				editor.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				// Moves the cursor back to the end after the transformation change, for both the
				// masked and visible states.
				editor.setSelection(editor.getText().toString().length());
			} else {
				isShowPwd = true;
				hintPwd.setBackgroundResource(R.drawable.hint_no_pwd);
				editor.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				editor.setSelection(editor.getText().toString().length());
			}
			break;
		case R.id.change_pwd_hint_pwd1:// 第二个密码框
			if (isShowPwd1) {
				isShowPwd1 = false;
				hintPwd1.setBackgroundResource(R.drawable.hint_pwd);
				editor1.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				editor1.setSelection(editor1.getText().toString().length());
			} else {
				isShowPwd1 = true;
				hintPwd1.setBackgroundResource(R.drawable.hint_no_pwd);
				editor1.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				editor1.setSelection(editor1.getText().toString().length());
			}
			break;
		}
	}
}
