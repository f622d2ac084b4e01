/*
 * Registers McgjRegisterActivity as a route target through ActivityMethodInfo.from, declaring no
 * parameters.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui.McgjRegisterActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgjRegister extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		/**
		 * Activity Methods......
		 */
		
        list.addAll(
        	ActivityMethodInfo.from(this,
			false,
			McgjRegisterActivity.class
			)
        );
	}
}
