/*
 * Registers V40MyBaseStaffAddActivity as a route through ActivityMethodInfo.from, declaring no
 * parameters, and adds all returned entries to the module's list.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.ch168module.activity.staff.V40MyBaseStaffAddActivity;

import java.util.List;

class RouteModules$$companyWorkerAdd extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, V40MyBaseStaffAddActivity.class));
    }
}
