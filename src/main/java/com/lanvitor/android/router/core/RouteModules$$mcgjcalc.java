/*
 * Registers MenDianCalculatorActivity as a route target with String title, url and calc_setting
 * parameters and a Boolean showphone parameter, all flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jsq.MenDianCalculatorActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgjcalc extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		/**
		 * Activity Methods......
		 */
		
        list.addAll(
        	ActivityMethodInfo.from(this,
			false,
			MenDianCalculatorActivity.class,
			new MethodInfo.ParamInfo( "title", String.class, true),
			new MethodInfo.ParamInfo( "url", String.class, true),
			new MethodInfo.ParamInfo( "calc_setting", String.class, true),
			new MethodInfo.ParamInfo( "showphone", Boolean.class, true)
			)
        );
	}
}
