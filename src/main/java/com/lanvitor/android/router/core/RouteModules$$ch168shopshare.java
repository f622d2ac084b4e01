/*
 * Appends the entries ActivityMethodInfo.from builds for OnLineShopShareActivity, declaring two
 * String parameters, fromUid and buid, both flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.activity.online.OnLineShopShareActivity;

import java.util.List;

class RouteModules$$ch168shopshare extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                OnLineShopShareActivity.class,
                new MethodInfo.ParamInfo("fromUid", String.class, true),
                new MethodInfo.ParamInfo("buid", String.class, true)
        ));
    }
}
