/*
 * Registers two routed methods on ChRouterManager.RouterHome, openPersonInfo and openSpreadCoupon.
 * Each is an anonymous MethodInfo whose invoke reads its declared keys from the argument map and
 * calls the static method of the same name, with the object under the null key passed first.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;

import com.wellevio.mcgj.router.ChRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168HomeInfoIndex extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        //***********RouterHomeRouter****************
        list.add(new MethodInfo(
                this,
                ChRouterManager.RouterHome.class,
                false,
                void.class,
                "openPersonInfo",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("type",Integer.class,true)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // openPersonInfo receives the null-key object as a Context, plus the Integer
                // stored under type.
                ChRouterManager.RouterHome.openPersonInfo((Context) args.get(null),
                        (Integer) args.get("type"));
                return void.class;
            }
        });

        list.add(new MethodInfo(
                this,
                ChRouterManager.RouterHome.class,
                false,
                void.class,
                "openSpreadCoupon",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("type", String.class, false),
                        new MethodInfo.ParamInfo("couponId", String.class, false)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // Here the null-key object is cast to Activity, not Context, so a Context that is
                // not an Activity would throw ClassCastException. The router id, type and couponId
                // follow it.
                ChRouterManager.RouterHome.openSpreadCoupon((Activity) args.get(null),
                        (Integer) args.get("__RouterId__"),
                        (String) args.get("type"),
                        (String) args.get("couponId"));
                return void.class;
            }
        });
    }
}
