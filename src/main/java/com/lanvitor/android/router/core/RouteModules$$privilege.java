/*
 * Registers a route entry named "get" on RNNativeModuleSupport.Privilege that forwards to
 * Privilege.getPrivilege, passing the calling context and the declared int "__RouterId__".
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.wellevio.mcgj.rn.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$privilege extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		MethodInfo getMethod = new MethodInfo(this, RNNativeModuleSupport.Privilege.class, false, void.class, "get",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
			// The context is cast to Activity rather than Context, so a caller whose context is
			// not an Activity gets a ClassCastException before getPrivilege runs.
			@Override
			public Object invoke(Map<String, Object> params) {
				// the null key carries the calling context
				RNNativeModuleSupport.Privilege.getPrivilege(((Activity) params.get(null)), ((Integer) params.get("__RouterId__")));
				return void.class;
			}
		};
		methods.add(getMethod);
	}
}
