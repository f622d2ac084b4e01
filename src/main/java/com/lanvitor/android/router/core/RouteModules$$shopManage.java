package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.store.EditDataActivity;

import java.util.List;

// The micro shop's editor (code micro_shop_editor_code): 网店资料, the shop's card and its store rows.
class RouteModules$$shopManage extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, EditDataActivity.class));
	}
}
