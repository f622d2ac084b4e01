/*
 * Registers one route, "open", which calls RNNativeModuleSupport.GpsRouter.openGpsLocation with
 * the integer router id and the host read from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.wellevio.mcgj.rn.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$getGPS extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        final Class<RNNativeModuleSupport.GpsRouter> CLAZZ = RNNativeModuleSupport.GpsRouter.class;

        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "open"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // The host is cast to Activity, so the null key must hold an Activity; a plain
                // application Context throws ClassCastException.
                RNNativeModuleSupport.GpsRouter.openGpsLocation((Activity) param.get(null /* be care */), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
