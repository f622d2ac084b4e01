/*
 * Contract that the host app implements and hands to McgjH5Sdk.init. It supplies the U value, time
 * offset, base URL, API version and environment that are used to build H5 links. The defaults give
 * a fixed broadcast action, the version code from SysUtils, and an empty WeChat app id.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

public interface McgjH5Interface {

    /**
     * 获取 U 值
     */
    public String Get_Cookie_U();

    /**
     * 获取时间偏移量，拼接到链接的 t 参数中
     */
    public long Get_MCGJ_SET_Time();

    /**
     * 基础 URL
     */
    public String Get_BASE_URL();

    /**
     * 当前环境
     */
    public int isEXP();

    /**
     * McgjH5Utils.getAbsoluteUrl writes this string directly after version=.
     */
    public String Get_API_VERSION();

    /**
     * WebView 变更广播的 action
     */
    default String Get_WEBVIEW_CHANGED() {
        return "com.wellevio.mcgj.WEBVIEW_CHANGED";
    }

    /**
     * 获取VERISON_CODE
     */
    default int Get_VerisonCode(Context mContext) {
        return SysUtils.getVersionCode(mContext);
    }

    /**
     * 设置当前 Application WX_APP_ID
     */
    default String WX_APP_ID() {
        return "";
    }
}
