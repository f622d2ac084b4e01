/*
 * Registers CouponCreateActivity through ActivityMethodInfo.from with a single declared parameter,
 * the integer "__RouterId__", and adds every returned entry.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.mcgjcouponbusiness.CouponCreateActivity;

import java.util.List;

class RouteModules$$couponCreate extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, CouponCreateActivity.class,
                new MethodInfo.ParamInfo("__RouterId__", int.class, false)
        ));
    }
}
