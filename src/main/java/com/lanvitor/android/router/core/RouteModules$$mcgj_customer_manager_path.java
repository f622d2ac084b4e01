/*
 * Registers CustomerManagerActivity as a route target with a String levels parameter and a type
 * parameter.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerManagerActivity;

import java.util.List;

class RouteModules$$mcgj_customer_manager_path extends BaseModule {

    /**
     * Activity Methods......
     */

    @Override
    protected void onAddMethods(List<MethodInfo> list) {

        // type is declared with the primitive int.class rather than Integer.class; both parameters
        // carry the true flag.
        list.addAll(
                ActivityMethodInfo.from(this,
                        false,
                        CustomerManagerActivity.class,
                        new MethodInfo.ParamInfo("levels", String.class, true),
                        new MethodInfo.ParamInfo("type", int.class, true)
                )
        );
    }
}
