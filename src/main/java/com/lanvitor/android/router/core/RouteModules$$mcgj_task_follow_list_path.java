/*
 * Registers one route method named open on McgjCustomerSdk.CustomerTaskRouter that forwards a
 * Context, the __RouterId__ value and seven further arguments taken from the invocation map by
 * name.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;

import java.util.List;
import java.util.Map;

/**
 * 路由 Module，调用时 Context 以 null 为键传入。
 */
class RouteModules$$mcgj_task_follow_list_path extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {

        // __RouterId__ and type are declared as int.class with the false flag, while sysuid uses
        // Integer.class; every name here must match a key read in invoke, or that argument arrives
        // as null.
        list.add(new MethodInfo(
                this,
                McgjCustomerSdk.CustomerTaskRouter.class,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("title", String.class, true),
                        new MethodInfo.ParamInfo("name", String.class, true),
                        new MethodInfo.ParamInfo("type", int.class, false),
                        new MethodInfo.ParamInfo("startTime", String.class, true),
                        new MethodInfo.ParamInfo("endTime", String.class, true),
                        new MethodInfo.ParamInfo("fromPage", String.class, true),
                        new MethodInfo.ParamInfo("sysuid", Integer.class, true)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {

                // Arguments are passed in declaration order; the Integer casts let a missing
                // __RouterId__, type or sysuid reach open as null instead of failing at the cast.
                McgjCustomerSdk.CustomerTaskRouter.open(
                        (Context) objectMap.get(null),
                        (Integer) objectMap.get("__RouterId__"),
                        (String) objectMap.get("title"),
                        (String) objectMap.get("name"),
                        (Integer) objectMap.get("type"),
                        (String) objectMap.get("startTime"),
                        (String) objectMap.get("endTime"),
                        (String) objectMap.get("fromPage"),
                        (Integer) objectMap.get("sysuid"));
                return void.class;
            }
        });
    }
}
