package com.lanvitor.android.router.core;

import com.wellevio.mcgj.rn.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

// The libraries' tracking point (埋点): "open" records the event typeId with its vals through MobStatRouter.onEvent.
class RouteModules$$DataEmbedding extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(
                this,
                RNNativeModuleSupport.MobStatRouter.class,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("typeId", String.class, false),
                        new MethodInfo.ParamInfo("vals", Map.class, true)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> args) {
                RNNativeModuleSupport.MobStatRouter.onEvent((String) args.get("typeId"), (Map) args.get("vals"));
                return void.class;
            }
        });
    }
}
