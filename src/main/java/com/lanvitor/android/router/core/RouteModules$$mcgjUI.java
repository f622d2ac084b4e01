/*
 * Registers two route methods on McgjUIProtocol, showDialog and showToast, each forwarding the
 * Context found under the null map key plus named arguments read from the invocation map.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.sdk.librarys.router.McgjUIProtocol;

import java.util.List;
import java.util.Map;

/**
 * 路由 Module，调用时 Context 以 null 为键传入。
 */
class RouteModules$$mcgjUI extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		list.add(new MethodInfo(
			this,
			McgjUIProtocol.class,
			false,
			void.class,
			"showDialog",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "__RouterId__", int.class, false),
				new MethodInfo.ParamInfo( "title", String.class, true),
				new MethodInfo.ParamInfo( "text", String.class, true),
				new MethodInfo.ParamInfo( "buttonArr", String[].class, true),
				new MethodInfo.ParamInfo( "protocol", String[].class, true)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                // __RouterId__ is cast to Integer, so a missing entry passes null; the two
                // String[] casts require array values, and a List or single String stored under
                // buttonArr or protocol throws ClassCastException.
                McgjUIProtocol.showDialog(
				(Context)objectMap.get(null),
				(Integer)objectMap.get("__RouterId__"),
				(String)objectMap.get("title"),
				(String)objectMap.get("text"),
				(String[])objectMap.get("buttonArr"),
				(String[])objectMap.get("protocol")				);
				return void.class;
			}
		});
		
		list.add(new MethodInfo(
			this,
			McgjUIProtocol.class,
			false,
			void.class,
			"showToast",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "text", String.class, true)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
                // showToast needs only the text; its ParamInfo array has the one entry matching
                // the single key read here.
                McgjUIProtocol.showToast(
				(Context)objectMap.get(null),
				(String)objectMap.get("text")				);
				return void.class;
			}
		});
	}
}
