package com.wellevio.paybag.common;

/**
 * State shared between the pay screens and the WeChat pay callback.
 */
public class Constant {

    /**
     * The last WeChat pay result of a bail payment: 0 paid, other codes failed or cancelled, -1
     * when no result came yet.
     */
    private static int wxPayCodeBail = -1;

    public static int getWxPayCodeBail() {
        return wxPayCodeBail;
    }

    public static void setWxPayCodeBail(int code) {
        wxPayCodeBail = code;
    }
}
