/*
 * Exposes three McgjRouterStartManager calls as routes declared with a void.class result. Each
 * invoke reads the Context under the null key and named String values from the map, plus an
 * Integer "__RouterId__" for getCollectInfo. It then calls the static manager method, discards any
 * result and returns void.class. The two notify routes pass five strings in the same order: code,
 * title, from, track, extras.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;

import java.util.List;
import java.util.Map;

/*package*/ class RouteModules$$indexenter extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> holder) {
        // "code" and "title" are flagged false, and the last three strings are flagged true.
        // Absent values are forwarded as null.
        holder.add(new MethodInfo(this, McgjRouterStartManager.class, false, void.class, "notifyapplystatus", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("code", String.class, false),
                new MethodInfo.ParamInfo("title", String.class, false),
                new MethodInfo.ParamInfo("from", String.class, true),
                new MethodInfo.ParamInfo("track", String.class, true),
                new MethodInfo.ParamInfo("extras", String.class, true),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                McgjRouterStartManager.notifyStatus((Context) params.get(null), (String) params.get("code"),
                        (String) params.get("title"),
                        (String) params.get("from"),
                        (String) params.get("track"),
                        (String) params.get("extras"));
                // void.class is returned as a marker object, not null, so a caller inspecting the
                // result gets a Class instance.
                return void.class;
            }
        });
        // Mirrors "notifyapplystatus", but flags "title" true instead of false and calls
        // notificationEnter rather than notifyStatus.
        holder.add(new MethodInfo(this, McgjRouterStartManager.class, false, void.class, "notifyenter", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("code", String.class, false),
                new MethodInfo.ParamInfo("title", String.class, true),
                new MethodInfo.ParamInfo("from", String.class, true),
                new MethodInfo.ParamInfo("track", String.class, true),
                new MethodInfo.ParamInfo("extras", String.class, true),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                McgjRouterStartManager.notificationEnter((Context) params.get(null), (String) params.get("code"),
                        (String) params.get("title"),
                        (String) params.get("from"),
                        (String) params.get("track"),
                        (String) params.get("extras"));
                return void.class;
            }
        });
        // Takes the router id, read as Integer, and a "code" string. This route name is mixed
        // case, unlike the two routes above.
        holder.add(new MethodInfo(this, McgjRouterStartManager.class, false, void.class, "getCollectInfo", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("code", String.class, false),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                McgjRouterStartManager.getCollectInfo((Context) params.get(null), (Integer) params.get("__RouterId__"), (String) params.get("code"));
                return void.class;
            }
        });
    }
}
