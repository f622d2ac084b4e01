/*
 * Registers a route entry "open" that forwards the context, "__RouterId__", "module" and "props"
 * to ReactNativeRouter.open. RNNativeModuleSupport is imported here from the
 * com.wellevio.mcgj.application package, not from com.wellevio.mcgj.rn as in the other support
 * routes.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.application.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$reactnative extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		// The ParamInfo array lists the names in the order invoke passes them on. Of the three,
		// only "props" is flagged true.
		MethodInfo openMethod = new MethodInfo(this, RNNativeModuleSupport.ReactNativeRouter.class, false, void.class, "open",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("module", String.class, false),
				new MethodInfo.ParamInfo("props", String.class, true)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// the null key carries the calling context
				RNNativeModuleSupport.ReactNativeRouter.open(((Context) params.get(null)), ((Integer) params.get("__RouterId__")), ((String) params.get("module")), ((String) params.get("props")));
				return void.class;
			}
		};
		methods.add(openMethod);
	}
}
