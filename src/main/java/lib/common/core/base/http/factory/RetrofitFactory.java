/*
 * A Retrofit converter factory that passes both directions to one GsonConverterFactory with a
 * default Gson, so any Retrofit given this factory reads and writes JSON bodies.
 */
package lib.common.core.base.http.factory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converts request and response bodies as JSON, through Gson.
 */
public class RetrofitFactory extends Converter.Factory {

    /**
     * Created once per factory instance and shared by every converter it hands out.
     */
    private final Converter.Factory gson = GsonConverterFactory.create();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Gson's factory returns a converter for any type, so Retrofit never reaches a converter
        // factory added after this one.
        return gson.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
