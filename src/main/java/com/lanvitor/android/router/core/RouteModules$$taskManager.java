/*
 * Routes to TaskManagerActivity through ActivityMethodInfo.from, declaring one String parameter,
 * "title", flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.task.TaskManagerActivity;

import java.util.List;

class RouteModules$$taskManager extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		List<MethodInfo> activityMethods = ActivityMethodInfo.from(this, false, TaskManagerActivity.class, new MethodInfo.ParamInfo("title", String.class, true));
		methods.addAll(activityMethods);
	}
}
