/*
 * Registers two parameterless routes on MCGJUserProtocol, "clear" and "setAccountLoggedOut", which
 * call clearUserData and setAccountLoggedOut. Neither reads the parameter map, not even the
 * context under the null key, and both return void.class.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.MCGJUserProtocol;

import java.util.List;
import java.util.Map;

class RouteModules$$user extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		// The route name "clear" maps to MCGJUserProtocol.clearUserData.
		MethodInfo clearMethod = new MethodInfo(this, MCGJUserProtocol.class, false, void.class, "clear",
				new MethodInfo.ParamInfo[0]) {
			@Override
			public Object invoke(Map<String, Object> params) {
				MCGJUserProtocol.clearUserData();
				return void.class;
			}
		};
		methods.add(clearMethod);

		MethodInfo loggedOutMethod = new MethodInfo(this, MCGJUserProtocol.class, false, void.class, "setAccountLoggedOut",
				new MethodInfo.ParamInfo[0]) {
			@Override
			public Object invoke(Map<String, Object> params) {
				MCGJUserProtocol.setAccountLoggedOut();
				return void.class;
			}
		};
		methods.add(loggedOutMethod);
	}
}
