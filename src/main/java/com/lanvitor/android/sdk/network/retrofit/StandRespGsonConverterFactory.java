/*
 * Hands all of Retrofit's body conversion to a GsonConverterFactory that wraps the Gson from
 * SingleInstanceUtils. The converters therefore share one Gson instance with any other code that
 * calls getGsonInstance. The class adds no conversion of its own; each override passes its
 * arguments straight through.
 */
package com.lanvitor.android.sdk.network.retrofit;

import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converts the standard response bodies (and request bodies) with the network SDK's shared Gson.
 */
public class StandRespGsonConverterFactory extends Converter.Factory {

    private final GsonConverterFactory mGsonFactory;

    private StandRespGsonConverterFactory() {
        // The shared Gson is looked up once, when the factory is made, and each call to create()
        // builds a new factory around it.
        mGsonFactory = GsonConverterFactory.create(SingleInstanceUtils.getGsonInstance());
    }

    public static StandRespGsonConverterFactory create() {
        return new StandRespGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The Gson factory returns a converter for any type, so a factory added after this one on
        // the Retrofit builder never gets asked.
        return mGsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return mGsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
