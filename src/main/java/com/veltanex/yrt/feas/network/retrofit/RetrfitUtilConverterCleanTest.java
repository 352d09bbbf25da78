/*
 * Builds a shared Retrofit instance much like RetrfitUtil, but it adds common parameters only to
 * non-form POST bodies, and it builds them itself from stored preferences and device information.
 * GET requests and the upload endpoint are left unchanged apart from the JSON Accept header. The
 * merged map is posted as JSON, while the logged copy leaves out the password and token. The Gson
 * converter is created with its default Gson rather than a custom one.
 */
package com.veltanex.yrt.feas.network.retrofit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.retrofit.converter.MyGsonConverterFactory;
import com.veltanex.yrt.feas.network.retrofit.converter.NullOnEmptyConverterFactory;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.SystemInfo;
import com.veltanex.yrt.feas.tools.SystemUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrfitUtilConverterCleanTest {

    /**
     * Built once on first use; the context from that first call stays captured in the interceptor
     * for reading preferences.
     */
    private static Retrofit retrofit;


    public static Retrofit getRetrfitInstance(final Context context) {

        if (retrofit == null) {

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // Routes HTTP log lines through D.logi instead of android.util.Log, still with
                    // password and token masked.
                    D.logi("retrofit = " + maskSecrets(message));
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


            Interceptor addParamInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder()
                            .addHeader("Accept", "application/json;charset=utf-8");

                    HttpUrl httpUrl = requestBuilder.build().url();
                    Log.i("intercept", "intercept==>" + httpUrl.encodedPath());
                    HttpUrl httpUrl_new = httpUrl.newBuilder()
                            .build();

                    Request requestOld = chain.request();
                    //增加参数重组请求增加默认参数
                    Request requestNew = requestBuilder.url(httpUrl_new).build();
                    // The upload endpoint is found by comparing the full URL with Protocol's
                    // APIUPLOAD address.
                    if (TextUtils.equals(httpUrl.url().toString(), Protocol.generateUrl(Protocol.ProtocolType.APIUPLOAD))) {
                        return chain.proceed(requestNew);//上传图片不需要加参数
                    }
                    //GET请求不追加参数
                    if ("GET".equals(requestNew.method())) {

                    } else if ("POST".equals(requestNew.method())) {
                        // Only a body that is not a FormBody and serializes to non-empty text is
                        // rewritten.
                        RequestBody body = requestNew.body();
                        Map<String, String> map = new HashMap<>();
                        //调用了.addField 方法的方式
                        if (body instanceof FormBody) {
                        } else {
                            //对于Payload方式提交的添加额外的字段
                            Buffer buffer = new Buffer();
                            body.writeTo(buffer);
                            String oldParamsJson = buffer.readUtf8();
                            if (!TextUtils.isEmpty(oldParamsJson)) {
                                // The context passed here is the one captured on the first
                                // getRetrfitInstance call.
                                requestNew = makeRequestOld(httpUrl, requestNew, parseParams(oldParamsJson), context);
                            }
                        }
                    }
                    return chain.proceed(requestNew);
                }
            };


            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(loggingInterceptor)
                    .addInterceptor(addParamInterceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(25, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();

            retrofit = new Retrofit.Builder()
                    .addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(MyGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .baseUrl(Protocol.generateUrl(""))
                    .build();

        }
        return retrofit;
    }

    /**
     * Changes the parsed map in place and returns a new POST request with the same URL and headers
     * and a JSON body built from the map.
     */
    private static Request makeRequestOld(final HttpUrl httpUrl, Request oldRequest, Map<String, Object> oldParam, Context context) {
        /**
         * 补充公共参数
         */
        boolean isContainsPwd = oldParam.containsKey("password");
        // A password already in the payload is kept; otherwise the stored one is added, but only
        // when it is not empty.
        if (!isContainsPwd) {
            String pwd = PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.USER_PSWD, "");
            if (!TextUtils.isEmpty(pwd)) {
                oldParam.put("password", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.USER_PSWD, ""));
            }
        }
        boolean containsMobile = oldParam.containsKey("mobile");
        // Mobile follows the same rule as password: it is filled from preferences only when
        // missing and non-empty.
        if (!containsMobile) {
            String mobile = PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.MOBILE, "");
            if (!TextUtils.isEmpty(mobile)) {
                oldParam.put("mobile", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.MOBILE, ""));
            }
        }
        //添加名字
        boolean isContainsName = oldParam.containsKey("userName");
        // Unlike password and mobile, userName is added even when the stored value is empty. Every
        // field from userId to filesDir is then set unconditionally, replacing any value the
        // caller sent.
        if (!isContainsName) {
            oldParam.put("userName", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.NAME, ""));
        }
        //添加用户ID
        oldParam.put("userId", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.USER_ID, ""));
        //userNum
        oldParam.put("userNum", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.USER_NUM, ""));
        //员工码
        oldParam.put("employeeCode", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.EMPLOYEECODE, ""));
        //token
        oldParam.put("token", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.TOKEN, ""));
        //imei
        oldParam.put("imei", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.IMEI, ""));
        //版本
        oldParam.put("version", SystemInfo.currentVersion(context));
        //手机类型
        oldParam.put("phoneType", "android");
        //设备型号
        oldParam.put("phoneModel", SystemUtil.getSystemModel());
        //网络
        oldParam.put("network", "" + SystemUtil.getNetWorkTyp(context));
        // The string concatenation turns the File into its path text.
        oldParam.put("filesDir", "" + context.getFilesDir());


        // The JSON body is serialized before the log copy is made, so removing fields from the
        // copy does not change what is sent.
        String json = new Gson().toJson(oldParam);
        //日志中不输出密码和token
        Map<String, Object> logParam = new HashMap<>(oldParam);
        // Password and token are left out of the log line, but both are still in the request body.
        logParam.remove("password");
        logParam.remove("token");
        // "{a=1, b=2}" becomes "{a=1&b=2}"; the substring then strips the braces to give
        // "a=1&b=2".
        String logQuery = logParam.toString().replace(", ", "&");
        D.loge("---接口---" + httpUrl.url() + "?" + logQuery.substring(1, logQuery.length() - 1));
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        return oldRequest.newBuilder().post(body).build();
    }

    /**
     * The JSON must be an object, or getAsJsonObject throws. Values are kept as JsonElement and
     * sit next to the plain strings added later; Gson serializes both kinds.
     */
    private static Map<String, Object> parseParams(String json) {
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    private static String maskSecrets(String text) {
        if (text == null) {
            return null;
        }
        // Masks quoted JSON values and key=value pairs for password and token, such as
        // "password":"x" to "password":"***".
        return text.replaceAll("(\"(?:password|token)\"\\s*:\\s*\")[^\"]*(\")", "$1***$2")
                .replaceAll("((?:password|token)=)[^&\\s,}]*", "$1***");
    }


}
