/*
 * Registers HomePageSearchActivity as a route target declaring one Integer parameter, type, whose
 * ParamInfo flag is false.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.seacher.HomePageSearchActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgj_home_seacher extends BaseModule {

	/**
	 * Activity Methods......
	 */
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
				list.addAll(ActivityMethodInfo.from(this,
						false,
						HomePageSearchActivity.class,
						new MethodInfo.ParamInfo("type", Integer.class, false)
				));
	}
}
