/*
 * Wraps whichever response converter comes next in Retrofit's factory list, and short-circuits
 * bodies whose declared length is zero to null. It must be added before the real converter
 * factory, or the lookup never reaches it.
 */
package com.veltanex.yrt.feas.network.retrofit.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @describe 返回内容为空时解析为null，否则交给下一个转换器
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // nextResponseBodyConverter skips every factory up to and including this one, which finds
        // the converter the body would otherwise use.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // Only a length of exactly 0 counts as empty. An unknown length of -1 still goes
                // to the delegate.
                if (body.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
