/*
 * Classifies integer server response codes by comparing against fixed values: 200 or 10000 counts
 * as success, and 10001 or 10004 allows a re-login. Any other code makes both methods return
 * false.
 */
package com.lanvitor.android.rxvm.helper;

/**
 * 服务端错误码工具类
 */
public class ResponseCodeHelper {
    private static final int SUCCESS_10000 = 10000;
    private static final int SUCCESS_200 = 200;
    private static final int RELOGIN_10001 = 10001;
    private static final int RELOGIN_10004 = 10004;

    public static boolean isSuccess(int code) {
        return code == SUCCESS_200 || code == SUCCESS_10000;
    }

    public static boolean isEnableRelogin(int code) {
        return code == RELOGIN_10001 || code == RELOGIN_10004;
    }
}
