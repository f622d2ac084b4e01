/*
 * Registers RoleHomePageWebActivity as a route target through ActivityMethodInfo.from, declaring
 * String title and url parameters whose ParamInfo flags differ: true for title, false for url.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome.RoleHomePageWebActivity;

import java.util.List;

/**
 * 路由 Module。
 */
class RouteModules$$mcgjWeidian extends BaseModule {

	/**
	 * Activity Methods......
	 */
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
				list.addAll(ActivityMethodInfo.from(this,
						false,
						RoleHomePageWebActivity.class,
						new MethodInfo.ParamInfo("title", String.class, true),
						new MethodInfo.ParamInfo("url", String.class, false)
				));
	}
}
