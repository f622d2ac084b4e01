/*
 * Registers a method route named echo under the module routerTestEcho. Its invoker pulls each
 * argument out of the router's parameter map by key and calls the static echo, which stores them
 * in lastArgs for the router tests to read. The context arrives under the null key and the router
 * id under __RouterId__.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * A method route for the router's tests, shaped like the generated ones: "echo" hands its context
 * and arguments to {@link #echo}.
 */
class RouteModules$$routerTestEcho extends BaseModule {

    /**
     * Static, so tests reset it before each case; it holds the latest call's arguments in echo's
     * parameter order.
     */
    static Object[] lastArgs;

    static void echo(Context context, Integer routerId, int count, Boolean flag, String name, String[] tags) {
        lastArgs = new Object[]{context, routerId, count, flag, name, tags};
    }

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Each ParamInfo gives a query name and the type the router converts that query string
        // into before invoking.
        methods.add(new MethodInfo(this, RouteModules$$routerTestEcho.class, false, void.class, "echo",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("count", int.class, false),
                        new MethodInfo.ParamInfo("flag", Boolean.class, true),
                        new MethodInfo.ParamInfo("name", String.class, true),
                        new MethodInfo.ParamInfo("tags", String[].class, true)
                }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // count is cast to Integer and unboxed into echo's int parameter; the other values
                // pass through as their declared types.
                echo((Context) params.get(null), (Integer) params.get("__RouterId__"), (Integer) params.get("count"),
                        (Boolean) params.get("flag"), (String) params.get("name"), (String[]) params.get("tags"));
                // void.class stands for the absent result, matching the void return type given to
                // MethodInfo.
                return void.class;
            }
        });
    }
}
