/*
 * Registers HomeActivity through ActivityMethodInfo.from with no declared parameters and adds the
 * returned entries to the holder.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.ch168module.HomeActivity;

import java.util.List;

/*package*/ class RouteModules$$homePage extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> holder) {
        holder.addAll(ActivityMethodInfo.from(this, false, HomeActivity.class
        ));
    }
}
