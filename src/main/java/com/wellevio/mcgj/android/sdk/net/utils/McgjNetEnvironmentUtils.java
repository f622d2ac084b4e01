/*
 * Reports which of three fixed base URLs McgjHttpPlugins.S_BASE_URL currently holds, each check an
 * exact TextUtils.equals string match. The constants differ, so at most one check is true at a
 * time. All three are false when the base URL is null or holds any other value.
 */
package com.wellevio.mcgj.android.sdk.net.utils;

import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

/**
 * 网络工具类（区分環境，BASE_URL）
 */
public class McgjNetEnvironmentUtils {
    /**
     * 开发环境。
     */
    public static final String MCGJ_BASE_URL_DEV = "http://dev-api.example/";
    /**
     * 预发环境。
     */
    public static final String MCGJ_BASE_URL_PRE = "http://pre-api.example/";
    /**
     * 生产环境。
     */
    public static final String MCGJ_BASE_URL_PROD = "https://api.example/";

    /**
     * 是否为 {@link McgjNetEnvironmentUtils #MCGJ_BASE_URL_DEV}的环境。
     * @return 判断结果
     */
    public static boolean isDevEnvironment() {
        // Comparison is exact, so a value differing only by a trailing slash or the scheme matches
        // none of the constants.
        return TextUtils.equals(MCGJ_BASE_URL_DEV, McgjHttpPlugins.S_BASE_URL);
    }

    /**
     * 是否为 {@link McgjNetEnvironmentUtils #MCGJ_BASE_URL_PRE}的环境。
     * @return 判断结果
     */
    public static boolean isPreEnvironment() {
        return TextUtils.equals(MCGJ_BASE_URL_PRE, McgjHttpPlugins.S_BASE_URL);
    }

    /**
     * 是否为 {@link McgjNetEnvironmentUtils #MCGJ_BASE_URL_PROD}的环境。
     * @return 判断结果
     */
    public static boolean isProdEnvironment() {
        return TextUtils.equals(MCGJ_BASE_URL_PROD, McgjHttpPlugins.S_BASE_URL);
    }
}
