// Stand-in for the retrofit2.ext extension library (private, not served): written from its callers.
package retrofit2.ext;

import java.io.IOException;

/**
 * A call whose standard answer reports failure: it carries that answer.
 */
public class BizFailureException extends IOException {

    private final Object bizData;

    public BizFailureException(String message, Object bizData) {
        super(message);
        this.bizData = bizData;
    }

    @SuppressWarnings("unchecked")
    public <T> T getBizDataCast() {
        return (T) bizData;
    }
}
