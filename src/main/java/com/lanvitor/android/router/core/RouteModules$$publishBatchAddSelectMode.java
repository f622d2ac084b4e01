/*
 * Exposes PublishBatchAddSelectModeActivity to the router by appending the entries
 * ActivityMethodInfo.from builds for it, with no declared parameters.
 */
package com.lanvitor.android.router.core;

import com.wellevio.android.sdk.chdeallib.market.activity.PublishBatchAddSelectModeActivity;

import java.util.List;

class RouteModules$$publishBatchAddSelectMode extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, PublishBatchAddSelectModeActivity.class);
		methods.addAll(activityMethods);
	}
}
