/*
 * Registers one route entry, "open", bound to RNNativeModuleSupport.OpenWechatRouter. It declares
 * no named parameters, so invoke reads only the context and forwards it to OpenWechatRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.rn.RNNativeModuleSupport;

import java.util.List;
import java.util.Map;

class RouteModules$$openWeixin extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		MethodInfo openMethod = new MethodInfo(this, RNNativeModuleSupport.OpenWechatRouter.class, false, void.class, "open",
				new MethodInfo.ParamInfo[0]) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// the null key carries the calling context
				RNNativeModuleSupport.OpenWechatRouter.open(((Context) params.get(null)));
				// The target call yields nothing, so void.class is handed back as the result
				// marker.
				return void.class;
			}
		};
		methods.add(openMethod);
	}
}
