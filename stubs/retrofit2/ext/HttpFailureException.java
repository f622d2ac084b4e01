// Stand-in for the retrofit2.ext extension library (private, not served): written from its callers.
package retrofit2.ext;

import java.io.IOException;

import retrofit2.Response;

/**
 * A call whose HTTP answer was not a success: it carries that answer.
 */
public class HttpFailureException extends IOException {

    private final transient Response<?> response;

    public HttpFailureException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.response = response;
    }

    public Response<?> getResponse() {
        return response;
    }
}
