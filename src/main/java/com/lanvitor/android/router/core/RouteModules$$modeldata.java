/*
 * Registers ModelDataBrandActivity as a routable screen by handing its class to
 * ActivityMethodInfo.from with no declared parameters.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.modeldata.ModelDataBrandActivity;

import java.util.List;

class RouteModules$$modeldata extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, ModelDataBrandActivity.class);
		methods.addAll(activityMethods);
	}
}
