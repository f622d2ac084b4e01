// Stand-in for the retrofit2.ext extension library (private, not served): written from its callers.
package retrofit2.ext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.ext.bean.StdResponse;

/**
 * Reads answers declared as {@link StdResponse} with the next converter (Gson, say) and fails the
 * call with a {@link BizFailureException} when the answer reports failure.
 */
public class StandardResponseConverters extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (!(raw instanceof Class) || !StdResponse.class.isAssignableFrom((Class<?>) raw)) {
            return null;
        }
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                Object converted = delegate.convert(value);
                StdResponse<?> response = (StdResponse<?>) converted;
                if (response == null || !response.isSuccess()) {
                    throw new BizFailureException(response == null ? "empty answer" : response.getMsg(), response);
                }
                return converted;
            }
        };
    }
}
