/*
 * Registers MenDianStockNotOutListActivity as a route target with seven String parameters, all
 * flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.inventory.ui.MenDianStockNotOutListActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgj_stock_not_out_list_path extends BaseModule {

	
	/**
	 * Even flag-like values such as canAdd and istgc are declared as String, so callers pass them
	 * as text under these exact keys.
	 */
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		/**
		 * Activity Methods......
		 */
		
        list.addAll(
        	ActivityMethodInfo.from(this,
			false,
			MenDianStockNotOutListActivity.class,
			new MethodInfo.ParamInfo( "from", String.class, true),
			new MethodInfo.ParamInfo( "canAdd", String.class, true),
			new MethodInfo.ParamInfo( "stock_type", String.class, true),
			new MethodInfo.ParamInfo( "istgc", String.class, true),
			new MethodInfo.ParamInfo( "pb_id", String.class, true),
			new MethodInfo.ParamInfo( "ps_id", String.class, true),
			new MethodInfo.ParamInfo( "m_id", String.class, true)
			)
        );
	}
}
