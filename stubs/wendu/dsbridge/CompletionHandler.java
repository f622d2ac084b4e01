package wendu.dsbridge;

/**
 * Stand-in for DSBridge-Android's wendu.dsbridge.CompletionHandler (not served): the reply channel
 * that DWebView hands to an asynchronous Java method called from JavaScript; complete sends the
 * value back to the page.
 */
public interface CompletionHandler<T> {

    void complete(T retValue);
}
