package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.library.poster.suportposter.router.CarBrandSelection;

import java.util.List;
import java.util.Map;

// The poster page's carBrandSelection bridge: "open" opens the single brand/series choice of CarBrandSelection.
class RouteModules$$carBrandSelection extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(
                this,
                CarBrandSelection.class,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("brandUrl", String.class, true),
                        new MethodInfo.ParamInfo("carSeriesUrl", String.class, true)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> args) {
                CarBrandSelection.openCarBrandList((Context) (args.get(null)),
                        (Integer) args.get("__RouterId__"),
                        (String) args.get("brandUrl"),
                        (String) args.get("carSeriesUrl"));
                return void.class;
            }
        });
    }
}
