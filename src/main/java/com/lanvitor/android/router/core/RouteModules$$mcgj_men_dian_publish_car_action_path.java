/*
 * Registers MenDianPublishCarActionActivity as a route target, declaring six String parameters
 * that ActivityMethodInfo.from turns into method entries.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.inventory.ui.MenDianPublishCarActionActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgj_men_dian_publish_car_action_path extends BaseModule {

    /**
     * Activity Methods......
     */

    @Override
    protected void onAddMethods(List<MethodInfo> list) {

        // All six parameters, price included, are declared as String with the true flag, so
        // callers supply each value as text under exactly these keys.
        list.addAll(
                ActivityMethodInfo.from(this,
                        false,
                        MenDianPublishCarActionActivity.class,
                        new MethodInfo.ParamInfo("uid", String.class, true),
                        new MethodInfo.ParamInfo("infoId", String.class, true),
                        new MethodInfo.ParamInfo("pbid", String.class, true),
                        new MethodInfo.ParamInfo("psid", String.class, true),
                        new MethodInfo.ParamInfo("mid", String.class, true),
                        new MethodInfo.ParamInfo("price", String.class, true)
                )
        );
    }
}
