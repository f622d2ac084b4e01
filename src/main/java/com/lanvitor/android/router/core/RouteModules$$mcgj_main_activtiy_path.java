/*
 * Registers MainActivity as a route target with no declared parameters, using
 * ActivityMethodInfo.from like the other Activity modules.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.MainActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgj_main_activtiy_path extends BaseModule {

    /**
     * Activity Methods......
     */

    @Override
    protected void onAddMethods(List<MethodInfo> list) {

        list.addAll(
                ActivityMethodInfo.from(this,
                        false,
                        MainActivity.class
                )
        );
    }
}
