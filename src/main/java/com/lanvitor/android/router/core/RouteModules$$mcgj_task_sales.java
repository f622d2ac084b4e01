/*
 * Registers a route method named open on TaskRouterUtil.TaskSetting whose invoke calls
 * TaskSetting.goTaskSetting with the Context and the __RouterId__ value.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.task.TaskRouterUtil;

import java.util.List;
import java.util.Map;

/**
 * 路由 Module，调用时 Context 以 null 为键传入。
 */
class RouteModules$$mcgj_task_sales extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		list.add(new MethodInfo(
			this,
			TaskRouterUtil.TaskSetting.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "__RouterId__", int.class, false)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                // __RouterId__ is cast to Integer, so a missing entry reaches goTaskSetting as
                // null rather than failing at the cast.
                TaskRouterUtil.TaskSetting.goTaskSetting(
				(Context)objectMap.get(null),
				(Integer)objectMap.get("__RouterId__"));
				return void.class;
			}
		});
	}
}
