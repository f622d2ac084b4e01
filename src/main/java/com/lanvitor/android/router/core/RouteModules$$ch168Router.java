/*
 * Registers startConfig on ChRouterManager.RouterCh168 as a routed method with two String
 * parameters, mid and mname. Its invoke passes the null-key Context and both strings to the static
 * method of the same name.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.ChRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168Router extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        //***********RouterCh168Router****************
        list.add(new MethodInfo(
                this,
                ChRouterManager.RouterCh168.class,
                false,
                void.class,
                "startConfig",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("mid", String.class, true),
                        new MethodInfo.ParamInfo("mname", String.class, false)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // mid passes true as its third argument and mname passes false, yet both are read
                // and cast the same way here.
                ChRouterManager.RouterCh168.startConfig((Context) args.get(null),
                        (String) args.get("mid"),
                        (String) args.get("mname"));
                return void.class;
            }
        });
    }
}
