/*
 * Keeps one static BaseLbqWebViewJiaMi: register replaces it, and getJiaMiUtil returns the last
 * one registered, or null before any registration.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

/**
 * 类描述：WebView 加解密工具的注册入口
 */

public class LbqWebJiaMiHelper {

    private static BaseLbqWebViewJiaMi mBaseLbqWebViewJiaMi;

    public static BaseLbqWebViewJiaMi getJiaMiUtil() {
        return mBaseLbqWebViewJiaMi;
    }

    public static void register(BaseLbqWebViewJiaMi baseLbqWebViewJiaMi) {
        mBaseLbqWebViewJiaMi = baseLbqWebViewJiaMi;
    }

}
