/*
 * Registers four static entry points of McgjSDKRouterManager.ChAuthRouterIndex with the router
 * core. onAddMethods appends one MethodInfo per route, and each entry gives the route name, its
 * named parameters and an invoke override. When a route is called, invoke reads the Context stored
 * under the null key, reads the other arguments by name from the map, casts them and calls the
 * matching static method.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$chAuthRouterIndex extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // The target class is captured once and passed to every entry, so all four describe the
        // same declaring class.
        final Class<McgjSDKRouterManager.ChAuthRouterIndex> CLAZZ = McgjSDKRouterManager.ChAuthRouterIndex.class;

        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "openMapLocation"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                    , new MethodInfo.ParamInfo("lat", String.class, true)
                    , new MethodInfo.ParamInfo("long", String.class, true)
                    , new MethodInfo.ParamInfo("name", String.class, true)
                    , new MethodInfo.ParamInfo("title", String.class, true)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // The map must accept a null key, as HashMap does; a map that rejects null keys
                // may throw NullPointerException here. A value of the wrong type under any key
                // fails its cast with ClassCastException.
                McgjSDKRouterManager.ChAuthRouterIndex.openMapLocation((Context) param.get(null /* be care */), (Integer) param.get("__RouterId__"), (java.lang.String) param.get("lat"), (java.lang.String) param.get("long"), (java.lang.String) param.get("name"), (java.lang.String) param.get("title"));
                // The void target gives void.class as the invocation result, matching the return
                // type given to the MethodInfo constructor.
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "openUserAuth"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                McgjSDKRouterManager.ChAuthRouterIndex.openUserAuth((Context) param.get(null /* be care */), (Integer) param.get("__RouterId__"));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "openCompanyAuth"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                    , new MethodInfo.ParamInfo("isAdmin", String.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // isAdmin is declared and cast as a String, not a boolean, so callers must pass it
                // as text.
                McgjSDKRouterManager.ChAuthRouterIndex.openCompanyAuth((Context) param.get(null /* be care */), (Integer) param.get("__RouterId__"), (java.lang.String) param.get("isAdmin"));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "openAuthIndexAlert"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                    , new MethodInfo.ParamInfo("targetId", String.class, false)
                    , new MethodInfo.ParamInfo("scene", int.class, false)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                McgjSDKRouterManager.ChAuthRouterIndex.openAuthIndexAlert((Context) param.get(null /* be care */), (Integer) param.get("__RouterId__"), (java.lang.String) param.get("targetId"), (Integer) param.get("scene"));
                return void.class;
            }
        });
    }
}
