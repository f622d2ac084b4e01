/*
 * Registers AddFollowActivity as a route target, declaring five parameters through
 * ActivityMethodInfo.from.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.AddFollowActivity;

import java.util.List;

class RouteModules$$mcgj_add_follow_path extends BaseModule {

    /**
     * Activity Methods......
     */

    @Override
    protected void onAddMethods(List<MethodInfo> list) {

        // level and isFromCustomerDial are declared with the primitive classes int.class and
        // boolean.class, while customerId, customerPhone and clueId are String; all five carry the
        // true flag.
        list.addAll(
                ActivityMethodInfo.from(this,
                        false,
                        AddFollowActivity.class,
                        new MethodInfo.ParamInfo("customerId", String.class, true),
                        new MethodInfo.ParamInfo("customerPhone", String.class, true),
                        new MethodInfo.ParamInfo("clueId", String.class, true),
                        new MethodInfo.ParamInfo("level", int.class, true),
                        new MethodInfo.ParamInfo("isFromCustomerDial", boolean.class, true)
                )
        );
    }
}
