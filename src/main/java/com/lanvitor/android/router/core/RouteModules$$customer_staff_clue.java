/*
 * Registers one route, "open", on McgjCustomerSdk.CustomerRouter. Its invoke reads the Context
 * from the map's null key, reads the router id, "clueids" and "distribute" by name, and forwards
 * them all to the static open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;

import java.util.List;
import java.util.Map;

class RouteModules$$customer_staff_clue extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        final Class<McgjCustomerSdk.CustomerRouter> CLAZZ = McgjCustomerSdk.CustomerRouter.class;

        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "open"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                    , new MethodInfo.ParamInfo("clueids", String.class, false)
                    , new MethodInfo.ParamInfo("distribute", String.class, true)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // The arguments are forwarded in the order router id, clueids, distribute, which
                // must match the parameter order of CustomerRouter.open; a missing "distribute"
                // passes null.
                McgjCustomerSdk.CustomerRouter.open((Context) param.get(null /* be care */), (Integer) param.get("__RouterId__"), (java.lang.String) param.get("clueids"), (java.lang.String) param.get("distribute"));
                return void.class;
            }
        });
    }
}
