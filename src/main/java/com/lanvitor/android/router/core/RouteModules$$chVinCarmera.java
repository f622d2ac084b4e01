/*
 * Registers one route, openVin, whose invoke forwards to the static InventoryRouteManager.openVin.
 * It passes the Context stored under the map's null key and the integer router id read from
 * "__RouterId__".
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.inventory.manager.InventoryRouteManager;

import java.util.List;
import java.util.Map;

class RouteModules$$chVinCarmera extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        final Class<InventoryRouteManager> CLAZZ = InventoryRouteManager.class;

        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "openVin"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                InventoryRouteManager.openVin((Context) param.get(null /* be care */), (Integer) param.get("__RouterId__"));
                // The void target gives void.class as the invocation result.
                return void.class;
            }
        });
    }
}
