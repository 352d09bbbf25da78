/*
 * A Retrofit converter factory that turns every response body straight into the requested type
 * with the given Gson, with no check of any business status field, so the caller reads the code
 * itself. Request bodies go to the request converter nested in MyGsonConverterFactory.
 */
package com.veltanex.yrt.feas.network.retrofit.converter;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @describe Gson转换，不预先判断业务状态，由调用方自己处理code
 */
public class MyGsonConverterFactoryNoJudgeSuccess extends Converter.Factory {

    private final Gson gson;

    /**
     * The factory is only built here, and the Gson passed in is shared by every converter it hands
     * out.
     */
    public static MyGsonConverterFactoryNoJudgeSuccess create(Gson gson) {
        return new MyGsonConverterFactoryNoJudgeSuccess(gson);
    }

    private MyGsonConverterFactoryNoJudgeSuccess(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // This returns a converter for every type. Retrofit uses the first factory that answers,
        // so factories added after this one are never asked about response bodies.
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // The whole body is read into one string before parsing, so a body with no content
                // or malformed JSON fails here inside Gson.
                return gson.fromJson(value.string(), type);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The request converter is built with the same Gson and declared type as the response
        // side.
        return new MyGsonConverterFactory.GsonRequestBodyConverter(gson, type);
    }
}
