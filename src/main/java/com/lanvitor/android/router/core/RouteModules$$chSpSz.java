/*
 * Registers ApproveMessageSetActivity as a route by handing its class to ActivityMethodInfo.from
 * with no declared parameters, then adds the entries it returns.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.ch168module.activity.setting.ApproveMessageSetActivity;

import java.util.List;

class RouteModules$$chSpSz extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, ApproveMessageSetActivity.class));
    }
}
