/*
 * Registers one route, "down", on FileRouterManager.RouterUtilFile. Its invoke calls the static
 * save method, not one named down, passing the Context from the map's null key, the router id,
 * fileName and url.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.downfile.FileRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$downLoadNew extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        final Class<FileRouterManager.RouterUtilFile> CLAZZ = FileRouterManager.RouterUtilFile.class;

        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "down"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                    , new MethodInfo.ParamInfo("fileName", String.class, true)
                    , new MethodInfo.ParamInfo("url", String.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // Arguments go positionally as router id, fileName, url, so the cast order must
                // follow save's signature; an absent fileName passes null.
                FileRouterManager.RouterUtilFile.save((Context) param.get(null /* be care */), (Integer) param.get("__RouterId__"), (java.lang.String) param.get("fileName"), (java.lang.String) param.get("url"));
                return void.class;
            }
        });
    }
}
