package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;

import java.util.List;
import java.util.Map;

// The libraries' "signed out by the server" route: "open" logs the app out (McgjRouterStartManager.setupAppLogout) and opens the login.
class RouteModules$$LoginOut extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(
                this,
                McgjRouterStartManager.class,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[0]
        ) {
            @Override
            public Object invoke(Map<String, Object> args) {
                McgjRouterStartManager.setupAppLogout((Context) (args.get(null)), null);
                return void.class;
            }
        });
    }
}
