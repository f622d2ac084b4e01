/*
 * Registers CouponListActivity through ActivityMethodInfo.from, declaring one String parameter
 * named "title", and adds the resulting entries to the module's list.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.mcgjcouponbusiness.CouponListActivity;

import java.util.List;

class RouteModules$$couponlist extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, CouponListActivity.class,
                new MethodInfo.ParamInfo("title", String.class, true)
        ));
    }
}
