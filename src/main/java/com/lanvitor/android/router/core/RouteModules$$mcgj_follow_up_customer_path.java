package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.TodayFollowTaskListNewActivity;

import java.util.List;

// 待跟进客户 (code dgjkh): the customers to follow up, the screen that McgjCustomerSdk.CustomerTaskRouter opens for that title.
class RouteModules$$mcgj_follow_up_customer_path extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, TodayFollowTaskListNewActivity.class, new MethodInfo.ParamInfo("title", String.class, true)));
	}
}
