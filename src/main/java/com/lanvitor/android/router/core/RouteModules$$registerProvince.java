/*
 * Exposes V40RegisterProvinceActivity to the router by appending the entries
 * ActivityMethodInfo.from builds for it, with no parameters.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.activity.login.V40RegisterProvinceActivity;

import java.util.List;

class RouteModules$$registerProvince extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, V40RegisterProvinceActivity.class);
		methods.addAll(activityMethods);
	}
}
