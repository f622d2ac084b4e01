package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.library.carbrandselect.open.OpenCarBrandRouter;

import java.util.List;
import java.util.Map;

// The native brand choice: "open" opens CarBrandActivity (OpenCarBrandRouter.openCarBrandListModule), which answers "car_brand_json" under __RouterId__.
class RouteModules$$carBrandNative extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(
                this,
                OpenCarBrandRouter.class,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> args) {
                OpenCarBrandRouter.openCarBrandListModule((Context) (args.get(null)),
                        (Integer) args.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
