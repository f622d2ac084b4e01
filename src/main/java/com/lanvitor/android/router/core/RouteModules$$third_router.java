/*
 * Exposes ten static operations of McgjSDKRouterManager as router entries. Each entry is an
 * anonymous MethodInfo whose invoke pulls values out of the parameter map by name, casts them, and
 * calls a static method with the calling context from the null key as the first argument. Entries
 * are appended to methods in declaration order, and every one declares a void result and returns
 * void.class. Several route names differ from the Java methods they reach, so the ParamInfo names
 * and each invoke body must be changed together.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$third_router extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		// The route "getCoderForIinsuranc" calls McgjSDKRouterManager.getUserInfo with the context
		// and "__RouterId__". No method named after the route is involved.
		MethodInfo insuranceCoderMethod = new MethodInfo(this, McgjSDKRouterManager.class, false, void.class, "getCoderForIinsuranc",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// the null key carries the calling context
				McgjSDKRouterManager.getUserInfo(((Context) params.get(null)), ((Integer) params.get("__RouterId__")));
				return void.class;
			}
		};
		methods.add(insuranceCoderMethod);

		// This route takes no "__RouterId__"; only the context and the "url" string reach
		// openExternalBrowser.
		MethodInfo openBrowserMethod = new MethodInfo(this, McgjSDKRouterManager.class, false, void.class, "openExternalBrowser",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				McgjSDKRouterManager.openExternalBrowser(((Context) params.get(null)), ((String) params.get("url")));
				return void.class;
			}
		};
		methods.add(openBrowserMethod);

		// Only "path" is flagged true here. "miniProgramType" is read with an Integer cast, so a
		// map value of another numeric class, such as Long, throws ClassCastException.
		MethodInfo miniProgramMethod = new MethodInfo(this, McgjSDKRouterManager.class, false, void.class, "launchMiniProram",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("userName", String.class, false),
				new MethodInfo.ParamInfo("path", String.class, true),
				new MethodInfo.ParamInfo("miniProgramType", int.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				McgjSDKRouterManager.launchMiniProram(((Context) params.get(null)), ((String) params.get("userName")), ((String) params.get("path")), ((Integer) params.get("miniProgramType")));
				return void.class;
			}
		};
		methods.add(miniProgramMethod);

		MethodInfo releaseCouponMethod = new MethodInfo(this, McgjSDKRouterManager.class, false, void.class, "releaseCoupon",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("orderId", String.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				McgjSDKRouterManager.releaseCoupon(((Context) params.get(null)), ((Integer) params.get("__RouterId__")), ((String) params.get("orderId")));
				return void.class;
			}
		};
		methods.add(releaseCouponMethod);

		// "enter" declares nineteen parameters, and only "__RouterId__" and "code" are flagged
		// false. "orderTypeInt" is declared String like the rest.
		MethodInfo enterMethod = new MethodInfo(this, McgjSDKRouterManager.class, false, void.class, "enter",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("code", String.class, false),
				new MethodInfo.ParamInfo("carID", String.class, true),
				new MethodInfo.ParamInfo("url", String.class, true),
				new MethodInfo.ParamInfo("mid", String.class, true),
				new MethodInfo.ParamInfo("orderId", String.class, true),
				new MethodInfo.ParamInfo("price", String.class, true),
				new MethodInfo.ParamInfo("title", String.class, true),
				new MethodInfo.ParamInfo("orderType", String.class, true),
				new MethodInfo.ParamInfo("optType", String.class, true),
				new MethodInfo.ParamInfo("buyId", String.class, true),
				new MethodInfo.ParamInfo("keyword", String.class, true),
				new MethodInfo.ParamInfo("uid", String.class, true),
				new MethodInfo.ParamInfo("track", String.class, true),
				new MethodInfo.ParamInfo("pcid", String.class, true),
				new MethodInfo.ParamInfo("psid", String.class, true),
				new MethodInfo.ParamInfo("psname", String.class, true),
				new MethodInfo.ParamInfo("orderTypeInt", String.class, true),
				new MethodInfo.ParamInfo("settleType", String.class, true)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// Arguments go to mcgjSdkRouterManager by position, in the ParamInfo order. Every
				// value after "__RouterId__" is a String, so a value inserted or swapped in only
				// one of the two lists still compiles and silently shifts the arguments.
				McgjSDKRouterManager.mcgjSdkRouterManager(((Context) params.get(null)), ((Integer) params.get("__RouterId__")), ((String) params.get("code")), ((String) params.get("carID")), ((String) params.get("url")), ((String) params.get("mid")), ((String) params.get("orderId")), ((String) params.get("price")), ((String) params.get("title")), ((String) params.get("orderType")), ((String) params.get("optType")), ((String) params.get("buyId")), ((String) params.get("keyword")), ((String) params.get("uid")), ((String) params.get("track")), ((String) params.get("pcid")), ((String) params.get("psid")), ((String) params.get("psname")), ((String) params.get("orderTypeInt")), ((String) params.get("settleType")));
				return void.class;
			}
		};
		methods.add(enterMethod);

		// The route "updateAppModel" reaches updateAppVersion with two ints, "__RouterId__" and
		// "type", followed by "title" and "content"; all four are flagged false.
		MethodInfo updateAppMethod = new MethodInfo(this, McgjSDKRouterManager.class, false, void.class, "updateAppModel",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("type", int.class, false),
				new MethodInfo.ParamInfo("title", String.class, false),
				new MethodInfo.ParamInfo("content", String.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				McgjSDKRouterManager.updateAppVersion(((Context) params.get(null)), ((Integer) params.get("__RouterId__")), ((Integer) params.get("type")), ((String) params.get("title")), ((String) params.get("content")));
				return void.class;
			}
		};
		methods.add(updateAppMethod);

		// This route declares no parameters, so ch168Auth receives only the context.
		MethodInfo authMethod = new MethodInfo(this, McgjSDKRouterManager.class, false, void.class, "ch168Auth",
				new MethodInfo.ParamInfo[0]) {
			@Override
			public Object invoke(Map<String, Object> params) {
				McgjSDKRouterManager.ch168Auth(((Context) params.get(null)));
				return void.class;
			}
		};
		methods.add(authMethod);

		// "tips" is flagged false and "title" is flagged true. Both go to businessUseCHApp after
		// the context, in that order.
		MethodInfo useChAppMethod = new MethodInfo(this, McgjSDKRouterManager.class, false, void.class, "businessUseCHApp",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("tips", String.class, false),
				new MethodInfo.ParamInfo("title", String.class, true)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				McgjSDKRouterManager.businessUseCHApp(((Context) params.get(null)), ((String) params.get("tips")), ((String) params.get("title")));
				return void.class;
			}
		};
		methods.add(useChAppMethod);

		// userPrivateUrl takes only the int "type" after the context, with no "__RouterId__".
		MethodInfo privateUrlMethod = new MethodInfo(this, McgjSDKRouterManager.class, false, void.class, "userPrivateUrl",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("type", int.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				McgjSDKRouterManager.userPrivateUrl(((Context) params.get(null)), ((Integer) params.get("type")));
				return void.class;
			}
		};
		methods.add(privateUrlMethod);

		// The declarations mix primitive and boxed types: "type" and "backLink" are int, "online"
		// is Integer, and "card" is a raw Map that is handed through as is. Each value is cast
		// when read, so one of the wrong class fails with ClassCastException inside invoke.
		MethodInfo chatMethod = new MethodInfo(this, McgjSDKRouterManager.class, false, void.class, "jumpChat7Moor",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("type", int.class, false),
				new MethodInfo.ParamInfo("agent", String.class, true),
				new MethodInfo.ParamInfo("backLink", int.class, false),
				new MethodInfo.ParamInfo("online", Integer.class, true),
				new MethodInfo.ParamInfo("messageText", String.class, true),
				new MethodInfo.ParamInfo("card", Map.class, true)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				McgjSDKRouterManager.jumpChat7Moor(((Context) params.get(null)), ((Integer) params.get("type")), ((String) params.get("agent")), ((Integer) params.get("backLink")), ((Integer) params.get("online")), ((String) params.get("messageText")), ((Map) params.get("card")));
				return void.class;
			}
		};
		methods.add(chatMethod);
	}
}
