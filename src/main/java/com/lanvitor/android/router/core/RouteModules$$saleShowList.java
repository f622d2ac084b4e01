/*
 * Exposes SalePeopleShowActivity to the router by appending the entries ActivityMethodInfo.from
 * builds for it, with no parameters.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.store.SalePeopleShowActivity;

import java.util.List;

class RouteModules$$saleShowList extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, SalePeopleShowActivity.class);
		methods.addAll(activityMethods);
	}
}
