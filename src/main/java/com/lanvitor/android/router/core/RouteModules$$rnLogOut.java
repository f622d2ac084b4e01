/*
 * Registers a parameterless "open" route on RNNativeModuleSupport.RnRelogin that hands only the
 * calling context to RnRelogin.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.rn.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$rnLogOut extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		MethodInfo openMethod = new MethodInfo(this, RNNativeModuleSupport.RnRelogin.class, false, void.class, "open",
				new MethodInfo.ParamInfo[0]) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// the null key carries the calling context
				RNNativeModuleSupport.RnRelogin.open(((Context) params.get(null)));
				// RnRelogin.open yields nothing, so void.class is returned as the result marker.
				return void.class;
			}
		};
		methods.add(openMethod);
	}
}
