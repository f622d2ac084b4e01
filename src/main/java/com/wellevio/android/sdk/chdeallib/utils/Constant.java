/*
 * Keeps one static result code shared across the whole process; it starts at -1 until something
 * sets it.
 */
package com.wellevio.android.sdk.chdeallib.utils;

/**
 * 微信支付保证金的结果码：0 成功，-1 未知（发起支付前重置）
 */
public class Constant {
    private static int wxPayCodeBail = -1;

    public static int getWxPayCodeBail() {
        return wxPayCodeBail;
    }

    public static void setWxPayCodeBail(int code) {
        wxPayCodeBail = code;
    }
}
