/*
 * Registers MenDianWebActivity as a route target with String title and url parameters; only url
 * carries the false flag.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb.MenDianWebActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgjweb extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		/**
		 * Activity Methods......
		 */
		
        list.addAll(
        	ActivityMethodInfo.from(this,
			false,
			MenDianWebActivity.class,
			new MethodInfo.ParamInfo( "title", String.class, true),
			new MethodInfo.ParamInfo( "url", String.class, false)
			)
        );
	}
}
