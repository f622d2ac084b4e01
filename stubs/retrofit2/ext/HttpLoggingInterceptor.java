// Stand-in for the retrofit2.ext extension library (private, not served): written from its callers.
package retrofit2.ext;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs requests and answers: nothing, the first lines, the headers too (less the skipped ones),
 * or the bodies too.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final long MAX_BODY = 64 * 1024;

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;
    private volatile Set<String> skippedHeaders = Collections.emptySet();

    public HttpLoggingInterceptor() {
        this(new Logger() {
            @Override
            public void log(String message) {
                System.out.println(message);
            }
        });
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public HttpLoggingInterceptor setSkippedHeaders(List<String> headers) {
        Set<String> names = new HashSet<>();
        for (String header : headers) {
            names.add(header.toLowerCase());
        }
        skippedHeaders = names;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level.ordinal() >= Level.HEADERS.ordinal()) {
            logHeaders(request.headers());
        }
        if (level == Level.BODY && request.body() != null && request.body().contentLength() <= MAX_BODY) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000L;
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level.ordinal() >= Level.HEADERS.ordinal()) {
            logHeaders(response.headers());
        }
        if (level == Level.BODY && response.body() != null) {
            logger.log(response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            if (!skippedHeaders.contains(headers.name(i).toLowerCase())) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }
        }
    }
}
