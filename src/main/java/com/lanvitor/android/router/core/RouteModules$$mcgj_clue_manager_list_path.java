package com.lanvitor.android.router.core;

import com.wellevio.mcgj.NewClueListActivity;

import java.util.List;

// 线索管理: the clue list.
class RouteModules$$mcgj_clue_manager_list_path extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, NewClueListActivity.class, new MethodInfo.ParamInfo("title", String.class, true)));
	}
}
