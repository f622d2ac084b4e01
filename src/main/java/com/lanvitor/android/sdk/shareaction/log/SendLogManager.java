/*
 * Collects an image URL, local path and exception in one FollowField and forwards them to the
 * registered ISendLog. Until addISendLog receives a non-null sink, every setter and send does
 * nothing.
 */
package com.lanvitor.android.sdk.shareaction.log;

/**
 * desc：日志管理
 */
public class SendLogManager {

    private static ISendLog sISendLog = null;
    private static FollowField sFollowField = null;

    public static void addISendLog(ISendLog iSendLog) {
        sISendLog = iSendLog;
        // Each non-null registration starts a fresh FollowField, discarding anything collected
        // before; registering null stops sending.
        if (sISendLog != null) {
            sFollowField = new FollowField();
        }
    }

    public static void beginSendBugtags() {
        if (sISendLog != null && sFollowField != null) {
            sISendLog.sendBugtags(sFollowField.e, sFollowField.toString());
        }
    }

    public static void clearContent() {
        if (sFollowField != null) {
            sFollowField.clearContent();
        }
    }

    public static void addImageUrl(String url) {
        if (sFollowField != null) {
            sFollowField.imageUrl = url;
        }
    }

    public static void addImageLocalPath(String localPath) {
        if (sFollowField != null) {
            sFollowField.imageLocalPath = localPath;
        }
    }

    public static void addException(Exception e) {
        if (sFollowField != null) {
            sFollowField.e = e;
        }
    }
}
