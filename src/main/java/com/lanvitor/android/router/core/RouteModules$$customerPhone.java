/*
 * Registers one route, "open", that forwards to McgjSDKRouterManager.CustomerPhoneRouter.open with
 * the Context under the map's null key and the String read from "tel".
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$customerPhone extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        final Class<McgjSDKRouterManager.CustomerPhoneRouter> CLAZZ = McgjSDKRouterManager.CustomerPhoneRouter.class;

        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "open"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("tel", String.class, true)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // No router id is declared or passed, and a map without "tel" passes null as the
                // number.
                McgjSDKRouterManager.CustomerPhoneRouter.open((Context) param.get(null /* be care */), (java.lang.String) param.get("tel"));
                return void.class;
            }
        });
    }
}
