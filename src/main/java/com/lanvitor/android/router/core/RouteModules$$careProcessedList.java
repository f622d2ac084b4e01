/*
 * Appends the entries ActivityMethodInfo.from builds for CustomerCareProcessedListActivity,
 * declaring one String parameter named type with the flag true, the same declaration careList
 * uses.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.customercare.ui.CustomerCareProcessedListActivity;

import java.util.List;

/**
 * 警报处理完成界面
 */
class RouteModules$$careProcessedList extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                CustomerCareProcessedListActivity.class,
                new MethodInfo.ParamInfo("type", String.class, true)
        ));
    }
}
