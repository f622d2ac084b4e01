/*
 * Registers FastLoginActivity through ActivityMethodInfo.from with no declared parameters and adds
 * the resulting entries to the holder.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.FastLoginActivity;

import java.util.List;

/*package*/ class RouteModules$$login extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> holder) {
        holder.addAll(ActivityMethodInfo.from(this, false, FastLoginActivity.class));
    }
}
