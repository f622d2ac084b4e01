/*
 * Implemented by the caller. The presenter reads getReqActivity at the start of each request and
 * reports through onPremissionRequestResult.
 */
package com.wellevio.android.sdk.libpermission.view;

import android.app.Activity;

import com.wellevio.android.sdk.libpermission.PermissionRequestResult;

/**
 * 发起权限请求的一方：提供请求所在的页面，并接收请求结果
 */
public interface ReqPermissionView {

    void onPremissionRequestResult(PermissionRequestResult result);

    Activity getReqActivity();
}
