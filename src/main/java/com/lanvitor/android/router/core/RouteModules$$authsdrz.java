/*
 * Appends the entries ActivityMethodInfo.from builds for TabAuthenticationActivity; no ParamInfo
 * follows the class, so the route declares no parameters.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.authsdk.TabAuthenticationActivity;

import java.util.List;

/**
 * 认证
 */

class RouteModules$$authsdrz extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                TabAuthenticationActivity.class
        ));
    }
}
