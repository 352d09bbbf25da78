/*
 * Retrofit converter factory that parses each response body twice with the same Gson: first into
 * BaseEntity to read the business status, then into the requested type. A failed status becomes a
 * DataResultException carrying the server's message and success text, so callers receive an
 * IOException instead of a parsed object. Request bodies of any type are written as JSON with a
 * UTF-8 content type.
 */
package com.veltanex.yrt.feas.network.retrofit.converter;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.network.response.BaseEntity;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @describe Gson转换，解析时先判断业务状态(BaseEntity.isSuccess)，失败抛出DataResultException
 */
public class MyGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Uses a plain Gson, so IntegerDefault0Adapter is not registered on this path; pass a
     * configured Gson to the other overload to get it.
     */
    public static MyGsonConverterFactory create() {
        return create(new Gson());
    }

    public static MyGsonConverterFactory create(Gson gson) {
        return new MyGsonConverterFactory(gson);
    }

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // string() reads the whole body and consumes it, so the text is kept in a local
                // and reused for both parses.
                String response = value.string();
                BaseEntity entity = gson.fromJson(response, BaseEntity.class);
                // The check runs before the typed parse, so a failed response is never mapped to
                // the target type, even when its JSON would fit that type.
                if (!entity.isSuccess()) {
                    throw new DataResultException(entity.message, entity.success);
                }
                // The target type comes from the Retrofit method signature, so generic types such
                // as List of a bean are parsed with their element type.
                return gson.fromJson(response, type);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new GsonRequestBodyConverter(gson, type);
    }

    /**
     * 请求体转为json
     */
    static class GsonRequestBodyConverter implements Converter<Object, RequestBody> {
        /**
         * Static, so one parsed media type is shared by every request converter.
         */
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private final Gson gson;
        private final Type type;

        GsonRequestBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(Object value) throws IOException {
            // Serializes with the declared type rather than the runtime class, so fields only a
            // subclass has are left out when the parameter is declared as the base type.
            return RequestBody.create(MEDIA_TYPE, gson.toJson(value, type));
        }
    }
}
