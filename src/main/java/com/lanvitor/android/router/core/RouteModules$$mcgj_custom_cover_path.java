/*
 * Registers MendianMarketTemplatePicCreateActivity as a route target, declaring a Float ratio
 * parameter flagged true and a String path parameter flagged false.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.promotionmarket.MendianMarketTemplatePicCreateActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgj_custom_cover_path extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		/**
		 * Activity Methods......
		 */
		
        list.addAll(
        	ActivityMethodInfo.from(this,
			false,
			MendianMarketTemplatePicCreateActivity.class,
			new MethodInfo.ParamInfo( "ratio", Float.class, true),
			new MethodInfo.ParamInfo( "path", String.class, false)
			)
        );
	}
}
