/*
 * Declares route module posterCarSelection with one "open" method. Its invoke reads the calling
 * context from the null key and the five declared params by name, and calls
 * PosterCarSelection.onOpenCarSelectionNative with them.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.library.poster.suportposter.router.PosterCarSelection;

import java.util.List;
import java.util.Map;

// The poster page's posterCarSelection bridge: "open" opens the car picture choice of PosterCarSelection.
class RouteModules$$posterCarSelection extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // The ParamInfo names are also the map keys read in invoke, so each must match its get
        // below exactly.
        list.add(new MethodInfo(
                this,
                PosterCarSelection.class,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carPageType", String.class, true),
                        new MethodInfo.ParamInfo("picType", String.class, true),
                        new MethodInfo.ParamInfo("brandCode", String.class, true),
                        new MethodInfo.ParamInfo("posterId", String.class, true)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // The arguments follow the static method's order (context, router id, carPageType,
                // picType, brandCode, posterId), not the map's, and swapping two of the strings
                // here would still compile.
                PosterCarSelection.onOpenCarSelectionNative((Context) (args.get(null)),
                        (Integer) args.get("__RouterId__"),
                        (String) args.get("carPageType"),
                        (String) args.get("picType"),
                        (String) args.get("brandCode"),
                        (String) args.get("posterId"));
                return void.class;
            }
        });
    }
}
