/*
 * Registers PhotoLargeActivity as a route target, declaring three String parameters: page, picUrl
 * and isRoute.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.inventory.ui.PhotoLargeActivity;

import java.util.List;

class RouteModules$$mcgj_photo_large_activity_path extends BaseModule {

    /**
     * Activity Methods......
     */

    @Override
    protected void onAddMethods(List<MethodInfo> list) {

        // isRoute is the only one of the three declared with the false flag; page and picUrl are
        // flagged true.
        list.addAll(
                ActivityMethodInfo.from(this,
                        false,
                        PhotoLargeActivity.class,
                        new MethodInfo.ParamInfo("page", String.class, true),
                        new MethodInfo.ParamInfo("picUrl", String.class, true),
                        new MethodInfo.ParamInfo("isRoute", String.class, false)
                )
        );
    }
}
