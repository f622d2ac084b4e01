/*
 * Routes to EditDataActivity through ActivityMethodInfo.from, declaring a single int
 * "__RouterId__" parameter flagged false.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.store.EditDataActivity;

import java.util.List;

class RouteModules$$retailShopInfo extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, EditDataActivity.class, new MethodInfo.ParamInfo("__RouterId__", int.class, false));
		methods.addAll(activityMethods);
	}
}
