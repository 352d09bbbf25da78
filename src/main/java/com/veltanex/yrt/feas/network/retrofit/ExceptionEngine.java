/*
 * Turns a failed request's Throwable into an ApiException that carries one of the ERROR codes and
 * a user-facing message. Exception types are checked in a fixed order and the first match wins. A
 * DataResultException whose success flag is "3" also forces a re-login: the cart is cleared and a
 * non-cancelable dialog appears, and its button wipes stored settings, finishes the activity and
 * opens UserLoginActivity. The static builder field remembers the last such dialog, so a burst of
 * failing requests shows only one dialog over a live activity.
 */
package com.veltanex.yrt.feas.network.retrofit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.network.retrofit.converter.DataResultException;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * @describe 自己处理异常结构信息
 */
public class ExceptionEngine {


    /**
     * Last re-login dialog created; reloginAction reads it to decide whether a dialog is already
     * showing over an activity that is still alive.
     */
    private static AlertDialog builder;

    /**
     * 错误码
     */
    public class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * api错误
         */
        public static final int API_ERROR = 1004;
    }

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Never returns null, and every branch sets ex.message to a fixed text except the
     * DataResultException branch, which uses the server's own message. The activity is used only
     * when a re-login is triggered.
     */
    public static ApiException handleException(final Activity activity, Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {
            // Comes from the RxJava call adapter when the HTTP status is not a success; every such
            // status maps to HTTP_ERROR.
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            // The listed statuses all fall through to default, so 401, 404 and 500 alike get the
            // same network message.
            switch (code) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.message = "网络错误，请检查网络";  //均视为网络错误
                    break;
            }
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败，请检查网络";
            return ex;
        } else if (e instanceof DataResultException) {
            // DataResultException carries the server's business status and message, so its text is
            // passed on unchanged.
            DataResultException dataResultException = (DataResultException) e;
            ex = new ApiException(dataResultException, ERROR.API_ERROR);
            ex.message = dataResultException.getMsg();

            // A success value of exactly "3" means the session is no longer valid; any other value
            // only returns the API error.
            if (TextUtils.equals(dataResultException.getSuccess(), "3")) {//重新登录
                reloginAction(activity, ex.message);
            }
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Covers Gson, org.json and java.text parse failures alike; all three become
            // PARSE_ERROR with one generic message.
            ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
            return ex;
        } else if (e instanceof ConnectException) {
            // ConnectException and SocketTimeoutException share NETWORD_ERROR with
            // UnknownHostException and differ only in message text.
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.message = "连接超时";
            return ex;
        } else {
            // Any other Throwable, including unchecked ones, falls through to UNKNOWN.
            ex = new ApiException(e, ERROR.UNKNOWN);
            ex.message = "未知错误";
            return ex;
        }
    }


    /**
     * 重新登录
     *
     * @param activity
     * @param message
     */
    private static void reloginAction(final Activity activity, String message) {
        //清除购物车
        UiUtils.clearCartData(activity);
        // The cart is cleared before this check, so it is emptied even when no dialog is shown.
        // The method returns early when the activity can no longer host a dialog, or when an
        // earlier dialog is still showing on a live owner.
        if (activity.isFinishing() || activity.isDestroyed()
                || (builder != null && builder.isShowing() && builder.getOwnerActivity() != null
                && !builder.getOwnerActivity().isDestroyed())) {
            return;
        }
        // The transparent theme wrapper lets the custom layout set below supply the whole visible
        // dialog.
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_Transparent)).create();
        dialog.setOwnerActivity(activity);
        // Stored before showing so that a failure arriving right after sees this dialog in the
        // guard above.
        builder = dialog;
        if (!dialog.isShowing()) {
            dialog.show();
            // The custom layout is set after show(), since AlertDialog builds its default content
            // when first shown; the findViewById calls below depend on this layout being in place.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setContentView(R.layout.alert_dialog);
            }
            // Despite its name, tv_cancel is the confirm button (sure_btn); it is the only way out
            // of the dialog.
            TextView tv_cancel = (TextView) dialog.findViewById(R.id.sure_btn);
            tv_cancel.setText(activity.getString(R.string.again_login));
            TextView tv_title = (TextView) dialog.findViewById(R.id.type_text);
            tv_title.setText("注意");
            TextView tv_msg = (TextView) dialog.findViewById(R.id.txt_show);
            tv_msg.setText(message);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清除登录信息
                    PreferenceSettings.clearAll(activity);
                    // Stored settings are cleared before the dialog closes. The button is disabled
                    // so a second tap cannot start a second login screen.
                    dialog.dismiss();
                    tv_cancel.setEnabled(false);
                    activity.finish();
                    Intent intent = new Intent(activity, UserLoginActivity.class);
                    // The extra uses the login class's simple name as both key and value.
                    intent.putExtra(UserLoginActivity.class.getSimpleName(),UserLoginActivity.class.getSimpleName());
                    UiUtils.startActivity(activity, intent);

                }
            });
            // Back and outside touches cannot close the dialog, so the user must go through the
            // re-login button.
            dialog.setCancelable(false);
        }
    }

    /**
     * 包装自己定义ApiException
     */
    public static class ApiException extends Exception {
        /**
         * One of the ERROR constants; it is set only through the constructor.
         */
        public int errorCode;   //自己定义错误码
        /**
         * A separate public field. getMessage() still returns the text Throwable derives from the
         * wrapped cause, so callers must read this field directly.
         */
        public String message;  //自己定义message信息

        public ApiException(Throwable throwable, int errorCode) {
            // Wrapping keeps the original exception reachable through getCause().
            super(throwable);
            this.errorCode = errorCode;
        }

    }
}
