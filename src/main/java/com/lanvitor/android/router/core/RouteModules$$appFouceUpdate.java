/*
 * Registers a routed method named openVersionCheck on ChRouterManager.VersionUploadRouter that
 * takes five String parameters: title, version, url, content and type, each flagged true. Its
 * invoke calls VersionUploadRouter.open rather than a method with the registered name, and it
 * passes a Context first.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.ChRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$appFouceUpdate extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        //***********VersionUploadRouterRouter****************
        list.add(new MethodInfo(
                this,
                ChRouterManager.VersionUploadRouter.class,
                false,
                void.class,
                "openVersionCheck",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("title", String.class, true),
                        new MethodInfo.ParamInfo("version", String.class, true),
                        new MethodInfo.ParamInfo("url", String.class, true),
                        new MethodInfo.ParamInfo("content", String.class, true),
                        new MethodInfo.ParamInfo("type", String.class, true)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // The Context comes from the map entry under the null key. The five strings follow
                // in the declared order, and a non-String value under any key makes its cast throw
                // ClassCastException.
                ChRouterManager.VersionUploadRouter.open((Context) args.get(null),
                        (String) args.get("title"),
                        (String) args.get("version"),
                        (String) args.get("url"),
                        (String) args.get("content"),
                        (String) args.get("type"));
                return void.class;
            }
        });
    }
}
