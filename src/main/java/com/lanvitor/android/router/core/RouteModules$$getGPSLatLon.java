/*
 * Registers one route, "open", on RNNativeModuleSupport.GpsLatLonRouter, forwarding the router id
 * and the Activity under the map's null key to its static openGpsLocation.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.wellevio.mcgj.rn.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$getGPSLatLon extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        final Class<RNNativeModuleSupport.GpsLatLonRouter> CLAZZ = RNNativeModuleSupport.GpsLatLonRouter.class;

        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "open"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // The null-key value must be an Activity, or the cast throws ClassCastException
                // before openGpsLocation runs; a missing "__RouterId__" is read as null.
                RNNativeModuleSupport.GpsLatLonRouter.openGpsLocation((Activity) param.get(null /* be care */), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
