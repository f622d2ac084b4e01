/*
 * Appends the entries ActivityMethodInfo.from builds for AboutUsActivity; no ParamInfo follows the
 * class, so the route declares no parameters.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.activity.AboutUsActivity;

import java.util.List;

/**
 * 关于界面
 */
class RouteModules$$aboutUs extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                AboutUsActivity.class
        ));
    }
}
