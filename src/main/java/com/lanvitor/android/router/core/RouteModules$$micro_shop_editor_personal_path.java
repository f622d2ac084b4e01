package com.lanvitor.android.router.core;

import com.wellevio.mcgj.my.MyBaseActivity;

import java.util.List;

// 个人资料 (code micro_shop_editor_personal_code): the signed-in user's base data.
class RouteModules$$micro_shop_editor_personal_path extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, MyBaseActivity.class));
	}
}
