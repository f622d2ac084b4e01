/*
 * Copies WX_APP_ID from the registered McgjH5Interface when this class first loads, so
 * McgjH5Sdk.init must run before it is touched.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission;

public class McgjH5Contants {

    /**
     * 微信平台的ID
     */
    public static String WX_APP_ID = McgjH5Sdk.getsMcgjH5Interface().WX_APP_ID();
}
