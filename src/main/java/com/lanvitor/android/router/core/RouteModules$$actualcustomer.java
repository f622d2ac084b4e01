/*
 * Appends the entries ActivityMethodInfo.from builds for TaskActualCustomerActivity, declaring
 * seven parameters, all flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.TaskActualCustomerActivity;

import java.util.List;

class RouteModules$$actualcustomer extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // Six parameters are String, but month is declared with the primitive long.class rather
        // than with a boxed type or String.
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                TaskActualCustomerActivity.class,
                new MethodInfo.ParamInfo("title", String.class, true),
                new MethodInfo.ParamInfo("type", String.class, true),
                new MethodInfo.ParamInfo("startTime", String.class, true),
                new MethodInfo.ParamInfo("endTime", String.class, true),
                new MethodInfo.ParamInfo("salerId", String.class, true),
                new MethodInfo.ParamInfo("sysuid", String.class, true),
                new MethodInfo.ParamInfo("month", long.class, true)
        ));
    }
}
