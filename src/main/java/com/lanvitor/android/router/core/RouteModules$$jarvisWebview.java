/*
 * Exposes the static open method of the nested McgjSDKRouterManager.jarvisWebview class as route
 * "open", with two String parameters, "title" and "tips", both flagged true.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

/*package*/ class RouteModules$$jarvisWebview extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> holder) {
        holder.add(new MethodInfo(this, McgjSDKRouterManager.jarvisWebview.class, false, void.class, "open", new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("title", String.class, true),
                new MethodInfo.ParamInfo("tips", String.class, true),
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Absent strings are forwarded as null. The Context comes from the null key as in
                // the other routes, and void.class stands in for the result.
                McgjSDKRouterManager.jarvisWebview.open((Context) params.get(null), (String) params.get("title"), (String) params.get("tips"));
                return void.class;
            }
        });
    }
}
