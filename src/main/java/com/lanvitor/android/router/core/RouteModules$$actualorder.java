/*
 * Appends the entries ActivityMethodInfo.from builds for VehicleOrdersListActivity, declaring
 * seven String parameters, all flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.ui.VehicleOrdersListActivity;

import java.util.List;

class RouteModules$$actualorder extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // Shares title, startTime, endTime and sysuid with the actualcustomer route, but uses
        // orderType, status and dataReportType in place of its type, salerId and month.
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                VehicleOrdersListActivity.class,
                new MethodInfo.ParamInfo("title", String.class, true),
                new MethodInfo.ParamInfo("orderType", String.class, true),
                new MethodInfo.ParamInfo("startTime", String.class, true),
                new MethodInfo.ParamInfo("endTime", String.class, true),
                new MethodInfo.ParamInfo("status", String.class, true),
                new MethodInfo.ParamInfo("dataReportType", String.class, true),
                new MethodInfo.ParamInfo("sysuid", String.class, true)
        ));
    }
}
