/*
 * Appends the entries ActivityMethodInfo.from builds for CustomerCareIndexActivity, declaring one
 * String parameter, title, flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.customercare.ui.CustomerCareIndexActivity;

import java.util.List;

/**
 * 客户关怀首页
 */
class RouteModules$$careIndex extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                CustomerCareIndexActivity.class,
                new MethodInfo.ParamInfo("title", String.class, true)
        ));
    }
}
