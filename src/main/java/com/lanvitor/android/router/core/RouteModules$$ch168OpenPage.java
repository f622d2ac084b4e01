/*
 * Registers eight routed methods on ChRouterManager, each as an anonymous MethodInfo whose invoke
 * pulls its declared keys out of the argument map, casts them to their declared classes and calls
 * a static ChRouterManager method. The object stored under the null key is passed first: as a
 * Context in most entries, and as an Activity for zeroMoneyPay. Every invoke returns void.class,
 * matching the void.class return type it registers. Most registered names match the method called,
 * but zeroMoneyPay calls openSpreadCoupon and CHDealAlertPay calls cHDealAlertPay.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;

import com.wellevio.mcgj.router.ChRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168OpenPage extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        //***********ChRouterManagerRouter****************
        list.add(new MethodInfo(
                this,
                ChRouterManager.class,
                false,
                void.class,
                "payForVipUp",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("type", String.class, false),
                        new MethodInfo.ParamInfo("from", Integer.class, false)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // Both declared parameters pass false as their third argument. from is cast to
                // Integer, so a value stored as another numeric class, such as Long, would throw
                // ClassCastException.
                ChRouterManager.payForVipUp((Context) args.get(null),
                        (String) args.get("type"),
                        (Integer) args.get("from"));
                return void.class;
            }
        });

        // isHiddenPub is declared as String in this entry, so it must be stored as a String for
        // the cast in invoke to succeed.
        list.add(new MethodInfo(
                this,
                ChRouterManager.class,
                false,
                void.class,
                "pubMarket",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("preUrl", String.class, true),
                        new MethodInfo.ParamInfo("acid", String.class, true),
                        new MethodInfo.ParamInfo("aid", String.class, true),
                        new MethodInfo.ParamInfo("isHiddenPub", String.class, true),
                        new MethodInfo.ParamInfo("fromUid", String.class, true),
                        new MethodInfo.ParamInfo("type", Integer.class, true)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // Values are passed in the same order they are declared above: preUrl, acid, aid,
                // isHiddenPub, fromUid, then type.
                ChRouterManager.pubMarket((Context) args.get(null),
                        (String) args.get("preUrl"),
                        (String) args.get("acid"),
                        (String) args.get("aid"),
                        (String) args.get("isHiddenPub"),
                        (String) args.get("fromUid"),
                        (Integer) args.get("type"));
                return void.class;
            }
        });

        // url passes false as its third argument, while phone and code pass true.
        list.add(new MethodInfo(
                this,
                ChRouterManager.class,
                false,
                void.class,
                "startOpenVipUp",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("url", String.class, false),
                        new MethodInfo.ParamInfo("phone", String.class, true),
                        new MethodInfo.ParamInfo("code", Integer.class, true)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                ChRouterManager.startOpenVipUp((Context) args.get(null),
                        (String) args.get("url"),
                        (String) args.get("phone"),
                        (Integer) args.get("code"));
                return void.class;
            }
        });

        // Registered under the name zeroMoneyPay with a router id and from_type, both passing
        // false.
        list.add(new MethodInfo(
                this,
                ChRouterManager.class,
                false,
                void.class,
                "zeroMoneyPay",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("from_type", String.class, false)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // Forwards to the three-argument openSpreadCoupon and casts the null-key object to
                // Activity, so that object must be an Activity rather than any Context.
                ChRouterManager.openSpreadCoupon((Activity) args.get(null),
                        (Integer) args.get("__RouterId__"),
                        (String) args.get("from_type"));
                return void.class;
            }
        });

        // Only __RouterId__ and type pass false; the five trailing String parameters pass true.
        list.add(new MethodInfo(
                this,
                ChRouterManager.class,
                false,
                void.class,
                "CHDealAlertPay",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("type", String.class, false),
                        new MethodInfo.ParamInfo("couponId", String.class, true),
                        new MethodInfo.ParamInfo("num", String.class, true),
                        new MethodInfo.ParamInfo("time", String.class, true),
                        new MethodInfo.ParamInfo("gd_type", String.class, true),
                        new MethodInfo.ParamInfo("pbid", String.class, true)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // The router id is read as Integer from a parameter declared as int.class, which
                // holds because int values stored in a Map are autoboxed. The seven values follow
                // the declared order.
                ChRouterManager.cHDealAlertPay((Context) args.get(null),
                        (Integer) args.get("__RouterId__"),
                        (String) args.get("type"),
                        (String) args.get("couponId"),
                        (String) args.get("num"),
                        (String) args.get("time"),
                        (String) args.get("gd_type"),
                        (String) args.get("pbid"));
                return void.class;
            }
        });

        // Declares three String parameters, userName, isMember and idCardNumber, all passing
        // false.
        list.add(new MethodInfo(
                this,
                ChRouterManager.class,
                false,
                void.class,
                "openBindBank",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("userName", String.class, false),
                        new MethodInfo.ParamInfo("isMember", String.class, false),
                        new MethodInfo.ParamInfo("idCardNumber", String.class, false)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                ChRouterManager.openBindBank((Context) args.get(null),
                        (String) args.get("userName"),
                        (String) args.get("isMember"),
                        (String) args.get("idCardNumber"));
                return void.class;
            }
        });

        // Takes the router id and a String type, both passing false, and forwards them after the
        // Context.
        list.add(new MethodInfo(
                this,
                ChRouterManager.class,
                false,
                void.class,
                "openFaceCheck",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("type", String.class, false)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                ChRouterManager.openFaceCheck((Context) args.get(null),
                        (Integer) args.get("__RouterId__"),
                        (String) args.get("type"));
                return void.class;
            }
        });

        // The empty ParamInfo array declares no parameters, so invoke passes only the null-key
        // Context.
        list.add(new MethodInfo(
                this,
                ChRouterManager.class,
                false,
                void.class,
                "openUserAuthIndex",
                new MethodInfo.ParamInfo[]{
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                ChRouterManager.openUserAuthIndex((Context) args.get(null));
                return void.class;
            }
        });
    }
}
