package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.task.TaskManagerActivity;

import java.util.List;

// 任务管理 (codes rwgl, jrrw_rwgl): the task manager, under the title it is given.
class RouteModules$$mcgj_task_manager_path extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, TaskManagerActivity.class, new MethodInfo.ParamInfo("title", String.class, true)));
	}
}
