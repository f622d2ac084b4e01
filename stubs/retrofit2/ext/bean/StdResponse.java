// Stand-in for the retrofit2.ext extension library (private, not served): written from its callers.
package retrofit2.ext.bean;

/**
 * The standard answer of the app's servers: {"code": 200, "msg": "...", "data": ..., "traceId": "..."}.
 * Codes 200 and 10000 are success, as the app's ResponseCodeHelper counts them.
 */
public class StdResponse<T> {

    private int code = -1;
    private String msg;
    private T data;
    private String traceId;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean isSuccess() {
        return code == 200 || code == 10000;
    }
}
