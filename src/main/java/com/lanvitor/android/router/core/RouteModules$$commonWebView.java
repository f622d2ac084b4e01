/*
 * Registers three routes on McgjSDKRouterManager.CommonWebView, each taking only a url besides the
 * Context read from the map's null key. Route names and target methods differ: "open" calls start,
 * "opencommonWebViewParams" calls the method of that name, and "reloadWeb" calls reloadWebParams.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$commonWebView extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        final Class<McgjSDKRouterManager.CommonWebView> CLAZZ = McgjSDKRouterManager.CommonWebView.class;

        // Callers look this route up as "open"; renaming start in CommonWebView means changing
        // only the call below, not the registered name.
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "open"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("url", String.class, true)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // A map without a "url" key passes null to start.
                McgjSDKRouterManager.CommonWebView.start((Context) param.get(null /* be care */), (java.lang.String) param.get("url"));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "opencommonWebViewParams"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("url", String.class, true)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                McgjSDKRouterManager.CommonWebView.opencommonWebViewParams((Context) param.get(null /* be care */), (java.lang.String) param.get("url"));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, CLAZZ /* class */, false, void.class, "reloadWeb"
                , new MethodInfo.ParamInfo[]{
                      new MethodInfo.ParamInfo("url", String.class, true)
        }/* parameters */) {
            @Override
            public Object invoke(Map<String, Object> param) {
                // None of the three routes declares "__RouterId__", so no router id reaches the
                // web view methods.
                McgjSDKRouterManager.CommonWebView.reloadWebParams((Context) param.get(null /* be care */), (java.lang.String) param.get("url"));
                return void.class;
            }
        });
    }
}
