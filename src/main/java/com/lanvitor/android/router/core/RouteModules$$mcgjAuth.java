/*
 * Registers McgjAuthActivity as a route target by adding the entries ActivityMethodInfo.from
 * builds for it, declaring two Integer parameters, fromType and jumpIndex.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui.McgjAuthActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgjAuth extends BaseModule {

    /**
     * Activity Methods......
     */

    @Override
    protected void onAddMethods(List<MethodInfo> list) {

        list.addAll(
                ActivityMethodInfo.from(this,
                        false,
                        McgjAuthActivity.class,
                        new MethodInfo.ParamInfo("fromType", Integer.class, true),
                        new MethodInfo.ParamInfo("jumpIndex", Integer.class, true)
                )
        );
    }
}
