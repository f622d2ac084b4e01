/*
 * Registers ClientFollowActivity through ActivityMethodInfo.from, declaring a single String
 * parameter, "customerId", and appends all entries it returns to the module's method list.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClientFollowActivity;

import java.util.List;

class RouteModules$$customer_detail extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, ClientFollowActivity.class,
                new MethodInfo.ParamInfo("customerId", String.class, true)
        ));
    }
}
