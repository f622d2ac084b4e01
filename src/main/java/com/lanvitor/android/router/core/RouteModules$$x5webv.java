/*
 * Routes to MCGJX5Activity through ActivityMethodInfo.from, declaring one String parameter, "url",
 * flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.x5.MCGJX5Activity;

import java.util.List;

class RouteModules$$x5webv extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, MCGJX5Activity.class, new MethodInfo.ParamInfo("url", String.class, true));
		methods.addAll(activityMethods);
	}
}
