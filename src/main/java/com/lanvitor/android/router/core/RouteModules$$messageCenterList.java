/*
 * Registers V40MessageListActivity as a route target with no declared parameters, using
 * ActivityMethodInfo.from.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.activity.message.V40MessageListActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$messageCenterList extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		/**
		 * Activity Methods......
		 */
		
        list.addAll(
        	ActivityMethodInfo.from(this,
			false,
			V40MessageListActivity.class
			)
        );
	}
}
