/*
 * Registers MenDianStockCarDetailActivity as a route target, declaring three String parameters,
 * jump_from, from and car_id, all with the true flag.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.inventory.ui.MenDianStockCarDetailActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgj_stock_not_out_detail_path extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		/**
		 * Activity Methods......
		 */
		
        list.addAll(
        	ActivityMethodInfo.from(this,
			false,
			MenDianStockCarDetailActivity.class,
			new MethodInfo.ParamInfo( "jump_from", String.class, true),
			new MethodInfo.ParamInfo( "from", String.class, true),
			new MethodInfo.ParamInfo( "car_id", String.class, true)
			)
        );
	}
}
