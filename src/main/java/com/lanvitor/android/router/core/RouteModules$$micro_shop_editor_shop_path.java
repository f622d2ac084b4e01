package com.lanvitor.android.router.core;

import com.wellevio.mcgj.MenDianMyBaseActivity;

import java.util.List;

// 门店资料 (codes mdzl, micro_shop_editor_shop_code): the store's base data.
class RouteModules$$micro_shop_editor_shop_path extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, MenDianMyBaseActivity.class));
	}
}
