/*
 * Registers a route method named open that forwards a Context, the model_ids string and three
 * Integer options to ModelDataRouterUtil.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.modeldata.router.ModelDataRouterUtil;

import java.util.List;
import java.util.Map;

/**
 * 路由 Module，调用时 Context 以 null 为键传入。
 */
class RouteModules$$mcgjParameterConfiguration extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		list.add(new MethodInfo(
			this,
			ModelDataRouterUtil.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "model_ids", String.class, false),
				new MethodInfo.ParamInfo( "isFromPrice", Integer.class, true),
				new MethodInfo.ParamInfo("selectIndex", Integer.class,true),
				new MethodInfo.ParamInfo("isFromPK", Integer.class,true)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
                // Arguments are looked up by the names declared above, in the same order; an
                // absent key yields null from the map and the Integer cast keeps it null.
                ModelDataRouterUtil.open(
				(Context)objectMap.get(null),
				(String)objectMap.get("model_ids"),
				(Integer)objectMap.get("isFromPrice"),
						(Integer)objectMap.get("selectIndex"),
						(Integer)objectMap.get("isFromPK")
				);
				return void.class;
			}
		});
	}
}
