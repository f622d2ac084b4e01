package com.lanvitor.android.router.core;

import com.lanvitor.android.h5.TowerActivity;

import java.util.List;

/**
 * The web page route ("webv"): opens the tower page with its url and, when given, its title.
 */
class RouteModules$$webv extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, TowerActivity.class,
				new MethodInfo.ParamInfo("url", String.class, false), new MethodInfo.ParamInfo("title", String.class, true));
		methods.addAll(activityMethods);
	}
}
