package wendu.dsbridge;

/**
 * Stand-in for DSBridge-Android's wendu.dsbridge.OnReturnValue (not served): receives what a
 * JavaScript handler called through DWebView.callHandler returned.
 */
public interface OnReturnValue<T> {

    void onValue(T retValue);
}
