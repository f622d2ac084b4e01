/*
 * Exposes AuthCompanyCertificationAddressActivity to the router: onAddMethods appends whatever
 * entries ActivityMethodInfo.from builds for that class, declaring no parameters.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationAddressActivity;

import java.util.List;

class RouteModules$$openMapLocation extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, AuthCompanyCertificationAddressActivity.class);
		methods.addAll(activityMethods);
	}
}
