/*
 * Registers CustomerApprovalDetailActivity through ActivityMethodInfo.from with one declared
 * String parameter, "messageId", and appends all returned entries to the module's method list.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerApprovalDetailActivity;

import java.util.List;

class RouteModules$$customer_failedApproval extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, CustomerApprovalDetailActivity.class,
                new MethodInfo.ParamInfo("messageId", String.class, true)
        ));
    }
}
