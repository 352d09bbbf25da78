/*
 * Base Retrofit callback that converts every outcome into exactly one call to onApiSuccess or
 * onApiError. HTTP 200 responses are further split on BaseEntity.isSuccess(), while transport
 * failures are mapped to messages by ExceptionEngine.
 */
package com.veltanex.yrt.feas.network.retrofit;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.tools.D;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe 对于retrofit请求返回结果的处理
 * <p>
 */
public abstract class MyRetrfitCallback<T> implements Callback<T> {


    /**
     * Used to drop results for screens that are already gone, and passed to ExceptionEngine so it
     * can show a re-login dialog.
     */
    private Activity activity;

    /**
     * Called only for HTTP 200 with a non-null body whose isSuccess() is true.
     */
    public abstract void onApiSuccess(T data);

    /**
     * Receives either the server's business message or a fixed text, which may include the status
     * code.
     */
    public abstract void onApiError(String msg);

    public MyRetrfitCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * 注意：这里已经处理了业务的状态【也就是当前实体extent BaseEntity的isSuccess和message字段】
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        //如果请求时间太久已经把acticity 销毁了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // This check runs only on API 17+, where isDestroyed exists; on older devices even a
            // null activity passes straight through.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // The body is cast to BaseEntity here, so T must be a BaseEntity subtype.
        if (response.raw().code() == 200) {
            //http 状态码为成功
            if (response.isSuccess()) {
                //对于返回结果为空的判断
                BaseEntity info = (BaseEntity) response.body();
                // A null body still counts as failure even though the HTTP status was 200.
                if (info == null) {
                    onApiError("解析错误");
                    return;
                }
                //对于业务状态code的判定进行调用接口自己方法体处理
                if (info.isSuccess()) {
                    // The body is logged as JSON only after the subclass has handled it.
                    onApiSuccess(response.body());
                    D.loge(new Gson().toJson(response.body()));
                } else {
                    onApiError(info.message);
                }
            } else {
                Log.i("Retrofit", "onResponse but failed" + response.code());
                // A non-success status here gives, for example, "服务器内部错误500".
                onApiError("服务器内部错误" + response.code());
            }

        } else if (response.raw().code() == 401) {
            BaseEntity info = (BaseEntity) response.body();
            // Any 401 response reports a fixed parameter error, whatever the body holds.
            onApiError("参数错误");

        } else {
            //http 状态码为失败
            Log.i("Retrofit", "http status failed" + response.raw().code());
            // Any other status becomes "网络通讯错误" followed by the code, such as "网络通讯错误404".
            onApiError("网络通讯错误" + response.raw().code());
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.i("Retrofit", "onFailure" + t.toString());
        // This may show the re-login dialog when the server reported session status "3".
        ExceptionEngine.ApiException apiException = ExceptionEngine.handleException(activity, t);
        String errorMsg = apiException.message;
        // Only a DataResultException can carry an empty message; every other mapped case has fixed
        // text.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "服务器内部错误";
        }
        onApiError(errorMsg);
    }

}
