/*
 * Registers one routed method, onEvent of RNNativeModuleSupport.MobStatRouter, as an anonymous
 * MethodInfo whose invoke reads typeId and vals from the argument map and forwards them in that
 * order.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.rn.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$MobStat extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        //***********MobStatRouter****************
        list.add(new MethodInfo(
                this,
                RNNativeModuleSupport.MobStatRouter.class,
                false,
                void.class,
                "onEvent",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("typeId", String.class, false),
                        new MethodInfo.ParamInfo("vals", Map.class, true)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // The string keys must match the ParamInfo names above, and a map value of another
                // class makes its cast throw ClassCastException.
                RNNativeModuleSupport.MobStatRouter.onEvent((String) args.get("typeId"), (Map) args.get("vals"));
                return void.class;
            }
        });
    }
}
