/*
 * Maps a flavor key ("PROD", "PRE" or "DEV") to an API base URL and two web host URLs, and reports
 * the active environment by comparing these API constants with McgjHttpPlugins.YI_LU_BASE_URL. All
 * three lookup methods check keys in the same order and return production for any other key. The
 * three checks only work if that shared field holds one of these exact strings; any other value
 * makes all three return false.
 */
package com.wellevio.mcgj;

import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

public final class McgjNetEnvironment {

    /**
     * API base URLs end with a slash, while the host URLs below do not, so callers must join paths
     * accordingly.
     */
    private static final String MCGJ_BASE_URL_PROD = "https://broker.app.example/v22/";
    private static final String MCGJ_BASE_URL_PRE = "https://api.prepub.app.example/broker/v22/";
    private static final String MCGJ_BASE_URL_DEV = "https://apitest.app.example/broker/v22/";
    private static final String MCGJ_BASE_HOST_URL_PROD = "https://apph5.app.example";
    private static final String MCGJ_BASE_HOST_URL_PRE = "https://apph5.prepub.app.example";
    private static final String MCGJ_BASE_HOST_URL_DEV = "https://apptest.app.example";

    /**
     * 是否是开发环境
     */
    public static boolean isDevEnvironment() {
        // TextUtils.equals accepts null, so an unset shared URL gives false here rather than
        // throwing.
        return TextUtils.equals(MCGJ_BASE_URL_DEV, McgjHttpPlugins.YI_LU_BASE_URL);
    }

    /**
     * 是否是预发环境
     */
    public static boolean isPreEnvironment() {
        return TextUtils.equals(MCGJ_BASE_URL_PRE, McgjHttpPlugins.YI_LU_BASE_URL);
    }

    /**
     * 是否是生产环境
     */
    public static boolean isProdEnvironment() {
        return TextUtils.equals(MCGJ_BASE_URL_PROD, McgjHttpPlugins.YI_LU_BASE_URL);
    }

    /**
     * 获取网络地址
     *
     * @param yiluNetFlavor 网络key
     * @return 网络地址
     */
    public static String getNetEnvironment(String yiluNetFlavor) {
        if (TextUtils.equals(yiluNetFlavor, "PROD")) {
            return MCGJ_BASE_URL_PROD;
        }

        if (TextUtils.equals(yiluNetFlavor, "PRE")) {
            return MCGJ_BASE_URL_PRE;
        }

        if (TextUtils.equals(yiluNetFlavor, "DEV")) {
            return MCGJ_BASE_URL_DEV;
        }

        // Comparison is case-sensitive, so "prod", "dev" or null all fall through to production.
        return MCGJ_BASE_URL_PROD;
    }

    /**
     * 获取HTML网络地址
     *
     * @param yiluNetFlavor 网络key
     * @return HTML网络地址
     */
    public static String getHTMLHOSTEnvironment(String yiluNetFlavor) {
        if (TextUtils.equals(yiluNetFlavor, "PROD")) {
            return MCGJ_BASE_HOST_URL_PROD;
        }

        if (TextUtils.equals(yiluNetFlavor, "PRE")) {
            return MCGJ_BASE_HOST_URL_PRE;
        }

        if (TextUtils.equals(yiluNetFlavor, "DEV")) {
            return MCGJ_BASE_HOST_URL_DEV;
        }

        return MCGJ_BASE_HOST_URL_PROD;
    }

    /**
     * 获取exph5网络地址
     *
     * @param yiluNetFlavor 网络key
     * @return exph5网络地址
     */
    public static String getLbqExph5Environment(String yiluNetFlavor) {

        String baseExph5Url;

        if (TextUtils.equals(yiluNetFlavor, "PROD")) {
            baseExph5Url = "https://exph5.app.example";
        } else if (TextUtils.equals(yiluNetFlavor, "PRE")) {
            baseExph5Url = "https://exph5.prepub.app.example";
        } else if (TextUtils.equals(yiluNetFlavor, "DEV")) {
            baseExph5Url = "https://exph5-test.app.example";
        } else {
            // Matches the production fallback of the other two lookups, so an unknown key gives
            // production for every URL type.
            baseExph5Url = "https://exph5.app.example";
        }
        return baseExph5Url;
    }
}
