/*
 * Registers CustomerToBeDistributedActivity as a route target, declaring a single String title
 * parameter with the true flag.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerToBeDistributedActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgj_to_be_assigned_customer_path extends BaseModule {

    /**
     * Activity Methods......
     */

    @Override
    protected void onAddMethods(List<MethodInfo> list) {

        list.addAll(
                ActivityMethodInfo.from(this,
                        false,
                        CustomerToBeDistributedActivity.class,
                        new MethodInfo.ParamInfo("title", String.class, true)
                )
        );
    }
}
