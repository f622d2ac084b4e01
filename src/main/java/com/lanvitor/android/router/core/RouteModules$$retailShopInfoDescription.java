/*
 * Exposes EditShopInfoActivity to the router through ActivityMethodInfo.from, declaring one int
 * "__RouterId__" parameter flagged false.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.store.EditShopInfoActivity;

import java.util.List;

class RouteModules$$retailShopInfoDescription extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, EditShopInfoActivity.class, new MethodInfo.ParamInfo("__RouterId__", int.class, false));
		methods.addAll(activityMethods);
	}
}
