/*
 * Builds one shared Retrofit instance whose OkHttp client adds common parameters to every request.
 * An application interceptor runs first and rewrites the request: GET requests get the common
 * parameters as query parameters, and non-form POST bodies are parsed as JSON, merged with them
 * and re-sent as JSON. A network interceptor then logs the rewritten request and the response at
 * body level, with password and token values masked. Responses pass through
 * NullOnEmptyConverterFactory, then the custom Gson converter built from the shared Gson returned
 * by buildGson().
 */
package com.veltanex.yrt.feas.network.retrofit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veltanex.yrt.feas.network.AsyncHttpWraper;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.retrofit.converter.IntegerDefault0Adapter;
import com.veltanex.yrt.feas.network.retrofit.converter.MyGsonConverterFactory;
import com.veltanex.yrt.feas.network.retrofit.converter.NullOnEmptyConverterFactory;
import com.veltanex.yrt.feas.tools.D;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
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

public class RetrfitUtil {

    /**
     * Created on the first getRetrfitInstance call and reused afterwards; later calls ignore their
     * context.
     */
    private static Retrofit retrofit;
    /**
     * Lazily built in buildGson and shared by the converter.
     */
    private static Gson gson;
    private static String uuid;


    public static Retrofit getRetrfitInstance(final Context context) {

        // Lazy initialisation: the client, interceptors and converters are built only once.
        if (retrofit == null) {

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.i("RetrofitLog", "retrofit = " + maskSecrets(message));
                }
            });
            // BODY level logs headers and full bodies, which is why every line passes through
            // maskSecrets.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


            Interceptor addParamInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Every request, the upload endpoint included, gets the JSON Accept header.
                    Request.Builder requestBuilder = chain.request().newBuilder()
                            .addHeader("Accept", "application/json;charset=utf-8");

                    HttpUrl httpUrl = requestBuilder.build().url();
                    Log.i("intercept", "intercept==>" + httpUrl.encodedPath());
                    HttpUrl httpUrl_new = httpUrl.newBuilder()
                            .build();

                    Request requestOld = chain.request();
                    //增加参数重组请求增加默认参数
                    Request requestNew = requestBuilder.url(httpUrl_new).build();
                    // The upload endpoint is matched by exact full-URL comparison and sent with
                    // only the Accept header added.
                    if (TextUtils.equals(httpUrl.url().toString(), Protocol.generateUrl("yrd-app/aliyun/uploadFiled"))) {
                        return chain.proceed(requestNew);//上传图片不需要加参数
                    }
                    if ("GET".equals(requestNew.method())) {
                        HttpUrl.Builder builder = httpUrl.newBuilder();
                        Map<String, Object> params = AsyncHttpWraper.commonParams(null, null, null);
                        Set<String> keys = params.keySet();
                        for (String key : keys) {
                            // setQueryParameter replaces any existing value with the same name, so
                            // a common parameter overrides a caller's query value of that name.
                            builder.setQueryParameter(key, params.get(key).toString());
                        }
                        requestNew = requestBuilder.url(builder.build()).build();
                    } else if ("POST".equals(requestNew.method())) {
                        // Only a body that is not a FormBody and serializes to non-empty text is
                        // rewritten; other POST bodies go out as they are.
                        RequestBody body = requestNew.body();
                        Map<String, String> map = new HashMap<>();
                        //调用了.addField 方法的方式
                        if (body instanceof FormBody) {
                        } else {
                            //对于Payload方式提交的添加额外的字段
                            Buffer buffer = new Buffer();
                            // The body is copied into a buffer so its JSON can be read without
                            // sending it.
                            body.writeTo(buffer);
                            String oldParamsJson = buffer.readUtf8();
                            if (!TextUtils.isEmpty(oldParamsJson)) {
                                // The rebuilt request keeps the URL and headers but always gets a
                                // JSON body, whatever the original content type was.
                                requestNew = makeRequest(httpUrl, requestNew, parsePayload(oldParamsJson), context);
                            }
                        }
                    }
                    return chain.proceed(requestNew);
                }
            };


            // The parameter interceptor is an application interceptor and logging is a network
            // interceptor, so the log shows the request after parameters were added. Timeouts are
            // 10 s to connect, 25 s to read and 20 s to write.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(loggingInterceptor)
                    .addInterceptor(addParamInterceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(25, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();

            // Retrofit asks converter factories in the order they are added, so
            // NullOnEmptyConverterFactory is consulted before the Gson converter.
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(MyGsonConverterFactory.create(buildGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .baseUrl(Protocol.generateUrl(""))
                    .build();

        }
        return retrofit;
    }


    /**
     * Integer and int are registered separately because Gson looks up adapters for boxed and
     * primitive types independently. Dates are read and written as "yyyy-MM-dd HH:mm:ss".
     */
    public static Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .create();
        }

        return gson;
    }

    private static Request makeRequest(final HttpUrl httpUrl, Request oldRequest, Map<String, String> oldParam, Context context) {
        // commonParams merges the caller's fields with the shared parameters; the context argument
        // is not used here.
        Map<String, Object> params = AsyncHttpWraper.commonParams(null, oldParam, null);
        String json = new Gson().toJson(params);
        // Builds a query-style log line: the map text "{a=1, b=2}" becomes "{a=1&b=2}", and the
        // substring drops the braces to give "a=1&b=2".
        D.loge(maskSecrets("---接口---" + httpUrl.url() + "?" + params.toString().replace(", ", "&").substring(1, params.toString().replace(", ", "&").length() - 1)));
        D.loge(maskSecrets("接口：" + httpUrl.url() + "请求：" + new Gson().toJson(params)));
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        return oldRequest.newBuilder().post(body).build();
    }

    /**
     * The JSON must be an object, or fromJson fails. Values stay as JsonElement, so numbers and
     * nested objects keep their JSON form when re-serialized, even though callers treat the map as
     * String-valued.
     */
    private static Map parsePayload(String json) {
        Gson parser = new Gson();
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : parser.fromJson(json, JsonObject.class).entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    private static String maskSecrets(String text) {
        if (text == null) {
            return null;
        }
        // The first pattern masks JSON string values, for example "token":"abc" becomes
        // "token":"***". The second masks key=value text, for example token=abc&x=1 becomes
        // token=***&x=1, stopping at &, whitespace, comma or }.
        return text.replaceAll("(\"(?:password|token)\"\\s*:\\s*\")[^\"]*(\")", "$1***$2")
                .replaceAll("((?:password|token)=)[^&\\s,}]*", "$1***");
    }


}
