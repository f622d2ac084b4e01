/*
 * Router parse interceptor that logs every RouteIntent and then passes the chain on unchanged.
 */
package com.wellevio.mcgj;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.ParseInterceptor;
import com.lanvitor.android.router.core.RouteIntent;

class RouteLogInterceptor implements ParseInterceptor {

    final McgjApplication application;

    RouteLogInterceptor(McgjApplication application) {
        this.application = application;
    }

    @Override
    public Callable<?> intercept(Chain chain) {
        // A null list is not logged but still goes to proceed.
        if (chain.routeIntents() == null) {
        } else {
            for (RouteIntent routeIntent : chain.routeIntents()) {
                // Parameters are written as JSON; this prints only while LogUtils output is on,
                // and setDebugSetting turns it off.
                LogUtils.d(
                        "Router",
                        new StringBuffer()
                                .append("ModuleName：").append(routeIntent.getModuleName()).append("\n")
                                .append("MethodName：").append(routeIntent.getMethodName()).append("\n")
                                .append("RawParams：").append(JSON.toJSONString(routeIntent.getRawParams())).append("\n")
                                .append("Params：").append(JSON.toJSONString(routeIntent.getParams())).toString()
                );
            }
        }
        // The same list is passed on, so this interceptor never changes routing.
        return chain.proceed(chain.routeIntents());
    }
}
