/*
 * Registers OrderListNewActivity as a route target with a single String parameter,
 * order_type_code, declared through ActivityMethodInfo.from.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.ui.OrderListNewActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgj_order_list_path extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		/**
		 * Activity Methods......
		 */
		
        list.addAll(
        	ActivityMethodInfo.from(this,
			false,
			OrderListNewActivity.class,
			new MethodInfo.ParamInfo( "order_type_code", String.class, true)
			)
        );
	}
}
