/*
 * Routes to McgjLoginActivity through ActivityMethodInfo.from, declaring one parameter,
 * "showBack", typed as boxed Integer rather than int and flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui.McgjLoginActivity;

import java.util.List;

class RouteModules$$pwdLogin extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, McgjLoginActivity.class, new MethodInfo.ParamInfo("showBack", Integer.class, true));
		methods.addAll(activityMethods);
	}
}
