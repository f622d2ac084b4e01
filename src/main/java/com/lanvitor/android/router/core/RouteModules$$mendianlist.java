package com.lanvitor.android.router.core;

import com.wellevio.mcgj.carmode.MenDianListActivity;

import java.util.List;

// 报价列表 (code zscx): the store's model quotations, under the title it is given.
class RouteModules$$mendianlist extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, MenDianListActivity.class,
				new MethodInfo.ParamInfo("title", String.class, true),
				new MethodInfo.ParamInfo("sid", Integer.class, true)));
	}
}
