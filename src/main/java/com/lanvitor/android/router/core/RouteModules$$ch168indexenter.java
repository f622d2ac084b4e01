/*
 * Registers a routed method named ch168notifyenter on McgjSDKRouterManager.Test with seven String
 * parameters. Its invoke calls Test.start, not a method with the registered name, passing the
 * Context from the null-key entry followed by the seven strings in declared order.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

/**
 * 首页入口
 */
class RouteModules$$ch168indexenter extends BaseModule {
    /**
     * The trailing comma after the title ParamInfo is legal in a Java array initializer and adds
     * no element, so exactly seven parameters are declared.
     */
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        //***********TestRouter****************
        list.add(new MethodInfo(
                this,
                McgjSDKRouterManager.Test.class,
                false,
                void.class,
                "ch168notifyenter",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("code",String.class,false),
                        new MethodInfo.ParamInfo("track",String.class,true),
                        new MethodInfo.ParamInfo("url",String.class,true),
                        new MethodInfo.ParamInfo("extras",String.class,true),
                        new MethodInfo.ParamInfo("routerUrl",String.class,true),
                        new MethodInfo.ParamInfo("orderId",String.class,true),
                        new MethodInfo.ParamInfo("title",String.class,true),
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // code is the only parameter passing false; the other six pass true.
                McgjSDKRouterManager.Test.start((Context) args.get(null),
                        (String) args.get("code"),
                        (String) args.get("track"),
                        (String) args.get("url"),
                        (String) args.get("extras"),
                        (String) args.get("routerUrl"),
                        (String) args.get("orderId"),
                        (String) args.get("title"));
                return void.class;
            }
        });
    }
}
