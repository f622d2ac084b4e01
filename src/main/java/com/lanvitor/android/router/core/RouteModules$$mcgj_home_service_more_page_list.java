package com.lanvitor.android.router.core;

import com.wellevio.mcgj.MenDianMoreFunctionActivity;

import java.util.List;

// 更多 (code gd): the more-functions screen, the common and all functions of the store.
class RouteModules$$mcgj_home_service_more_page_list extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, MenDianMoreFunctionActivity.class));
	}
}
