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
 * Reads the answers of methods marked {@link StandardResponse} in the standard shape, with the
 * next converter (Gson, say). An answer that reports failure fails the call with a
 * {@link BizFailureException}. A method declared to return StdResponse gets the whole answer;
 * one declared to return anything else gets its data.
 */
public class StandardResponseConverters extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!isStandard(annotations)) {
            return null;
        }
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        final boolean wholeAnswer = raw instanceof Class && StdResponse.class.isAssignableFrom((Class<?>) raw);
        Type answerType = wholeAnswer ? type : new StdResponseOf(type);
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, answerType, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                StdResponse<?> response = (StdResponse<?>) delegate.convert(value);
                if (response == null || !response.isSuccess()) {
                    throw new BizFailureException(response == null ? "empty answer" : response.getMsg(), response);
                }
                return wholeAnswer ? response : response.getData();
            }
        };
    }

    private static boolean isStandard(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof StandardResponse) {
                return true;
            }
        }
        return false;
    }

    private static final class StdResponseOf implements ParameterizedType {
        private final Type data;

        StdResponseOf(Type data) {
            this.data = data;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{data};
        }

        @Override
        public Type getRawType() {
            return StdResponse.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
