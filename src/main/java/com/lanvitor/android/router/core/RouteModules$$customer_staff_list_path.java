/*
 * Registers CustomerStaffListActivity through ActivityMethodInfo.from with eight declared
 * parameters, then adds every returned entry. Four are Strings (title, clueids, customerids,
 * distribute) and four are primitive booleans (isSingle, isFromNewClue, isFromCustomerDistributed,
 * isOrder).
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerStaffListActivity;

import java.util.List;

class RouteModules$$customer_staff_list_path extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Each of the eight parameters passes true as its third ParamInfo argument.
        methods.addAll(ActivityMethodInfo.from(this, false, CustomerStaffListActivity.class,
                new MethodInfo.ParamInfo("title", String.class, true),
                new MethodInfo.ParamInfo("isSingle", boolean.class, true),
                new MethodInfo.ParamInfo("isFromNewClue", boolean.class, true),
                new MethodInfo.ParamInfo("clueids", String.class, true),
                new MethodInfo.ParamInfo("isFromCustomerDistributed", boolean.class, true),
                new MethodInfo.ParamInfo("customerids", String.class, true),
                new MethodInfo.ParamInfo("isOrder", boolean.class, true),
                new MethodInfo.ParamInfo("distribute", String.class, true)
        ));
    }
}
