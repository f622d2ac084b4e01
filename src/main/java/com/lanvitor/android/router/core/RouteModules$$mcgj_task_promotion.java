/*
 * Registers TaskShareSettingActivity as a route target with no declared parameters, via
 * ActivityMethodInfo.from.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.task.TaskShareSettingActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgj_task_promotion extends BaseModule {

    /**
     * Activity Methods......
     */

    @Override
    protected void onAddMethods(List<MethodInfo> list) {

        list.addAll(
                ActivityMethodInfo.from(this,
                        false,
                        TaskShareSettingActivity.class
                )
        );
    }
}
