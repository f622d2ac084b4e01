package com.lanvitor.android.router.core;

import com.wellevio.mcgj.NewClueDetailActivity;

import java.util.List;

// 线索详情: the details of the clue of that id.
class RouteModules$$clue_detail extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, NewClueDetailActivity.class, new MethodInfo.ParamInfo("clueId", String.class, false)));
	}
}
