/*
 * Registers three route entries on FileRouterManager.RouterUtil, in this order. "saveToBase64"
 * forwards a "base64" string to save, "saveVideo" forwards a "url" to saveVideo, and "saveToUrl"
 * forwards a "url" to saveUrl. Each passes the context from the null key and the int
 * "__RouterId__" ahead of its string, and each returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.downfile.FileRouterManager;

import java.util.List;
import java.util.Map;

class RouteModules$$saveImageNew extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		// The route name saveToBase64 reaches RouterUtil.save, not a method of the same name.
		MethodInfo saveToBase64Method = new MethodInfo(this, FileRouterManager.RouterUtil.class, false, void.class, "saveToBase64",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("base64", String.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// the null key carries the calling context
				FileRouterManager.RouterUtil.save(((Context) params.get(null)), ((Integer) params.get("__RouterId__")), ((String) params.get("base64")));
				return void.class;
			}
		};
		methods.add(saveToBase64Method);

		// saveVideo and saveToUrl declare identical parameter lists, so only the route name
		// decides which RouterUtil method runs.
		MethodInfo saveVideoMethod = new MethodInfo(this, FileRouterManager.RouterUtil.class, false, void.class, "saveVideo",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("url", String.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				FileRouterManager.RouterUtil.saveVideo(((Context) params.get(null)), ((Integer) params.get("__RouterId__")), ((String) params.get("url")));
				return void.class;
			}
		};
		methods.add(saveVideoMethod);

		// The route saveToUrl calls RouterUtil.saveUrl.
		MethodInfo saveToUrlMethod = new MethodInfo(this, FileRouterManager.RouterUtil.class, false, void.class, "saveToUrl",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("url", String.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				FileRouterManager.RouterUtil.saveUrl(((Context) params.get(null)), ((Integer) params.get("__RouterId__")), ((String) params.get("url")));
				return void.class;
			}
		};
		methods.add(saveToUrlMethod);
	}
}
