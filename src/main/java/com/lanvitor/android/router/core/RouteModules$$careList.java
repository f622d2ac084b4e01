/*
 * Appends the entries ActivityMethodInfo.from builds for CustomerCareListActivity, with one String
 * parameter, type, flagged true; the careProcessedList module declares the same parameter.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.customercare.ui.CustomerCareListActivity;

import java.util.List;

/**
 * 警报列表
 */
class RouteModules$$careList extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                CustomerCareListActivity.class,
                new MethodInfo.ParamInfo("type", String.class, true)
        ));
    }
}
