/*
 * Registers OrderDetailsActivity through ActivityMethodInfo.from with two declared parameters: the
 * String "order_id", and "refresh_flag", which is typed as the boxed Boolean rather than the
 * primitive boolean.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui.OrderDetailsActivity;

import java.util.List;

class RouteModules$$crm_order_detail extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, OrderDetailsActivity.class,
                new MethodInfo.ParamInfo("order_id", String.class, true),
                new MethodInfo.ParamInfo("refresh_flag", Boolean.class, true)
        ));
    }
}
