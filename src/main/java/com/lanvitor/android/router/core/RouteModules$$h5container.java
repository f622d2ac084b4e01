/*
 * Registers MCGJH5Activity as a route with one "url" String parameter flagged false, adding
 * whatever entries ActivityMethodInfo.from returns to the holder.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ui.MCGJH5Activity;

import java.util.List;

/*package*/ class RouteModules$$h5container extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> holder) {
        holder.addAll(ActivityMethodInfo.from(this, false, MCGJH5Activity.class,
                new MethodInfo.ParamInfo("url", String.class, false)

        ));
    }
}
