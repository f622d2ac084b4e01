/*
 * Declares route module posterShareImage with one "open" method. Its invoke passes the router id
 * and seven poster strings, copy among them, to PosterShareImage.onOpenShareImageNative, and it
 * differs from newPosterShareImage only in having no channel param.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.library.poster.suportposter.router.PosterShareImage;

import java.util.List;
import java.util.Map;

// The poster page's posterShareImage bridge: "open" shares the poster to WeChat through PosterShareImage.
class RouteModules$$posterShareImage extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // The third ParamInfo argument is false for __RouterId__ and true for every poster string.
        // The names are also the keys invoke reads, so both must change together.
        list.add(new MethodInfo(
                this,
                PosterShareImage.class,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("posterPageType", String.class, true),
                        new MethodInfo.ParamInfo("posterUrl", String.class, true),
                        new MethodInfo.ParamInfo("posterId", String.class, true),
                        new MethodInfo.ParamInfo("copy", String.class, true),
                        new MethodInfo.ParamInfo("qrCodeUrl", String.class, true),
                        new MethodInfo.ParamInfo("qrCodeType", String.class, true),
                        new MethodInfo.ParamInfo("shareUrl", String.class, true)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // No context is read here, so the call gets only the values of the declared
                // params.
                PosterShareImage.onOpenShareImageNative((Integer) args.get("__RouterId__"),
                        (String) args.get("posterPageType"),
                        (String) args.get("posterUrl"),
                        (String) args.get("posterId"),
                        (String) args.get("copy"),
                        (String) args.get("qrCodeUrl"),
                        (String) args.get("qrCodeType"),
                        (String) args.get("shareUrl"));
                // void.class is the result that matches the void return type declared for this
                // method.
                return void.class;
            }
        });
    }
}
