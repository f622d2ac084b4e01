package com.lanvitor.android.sdk.shareaction.log;

/**
 * Sends a share failure report: the exception (may be null) and the fields collected for it.
 */
public interface ISendLog {
    void sendBugtags(Exception e, String content);
}
