/*
 * Registers two route methods on MCGJMessageProtocol: stop, which takes only the Context from the
 * null map key, and removeTagSysSdk, which also takes the __RouterId__ value.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.push.MCGJMessageProtocol;

import java.util.List;
import java.util.Map;

/**
 * 路由 Module，调用时 Context 以 null 为键传入。
 */
class RouteModules$$message extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		// The empty ParamInfo array means stop reads nothing but the Context.
		list.add(new MethodInfo(
			this,
			MCGJMessageProtocol.class,
			false,
			void.class,
			"stop",
			new MethodInfo.ParamInfo[] {
				
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                MCGJMessageProtocol.stop(
				(Context)objectMap.get(null)				);
				return void.class;
			}
		});
		
		list.add(new MethodInfo(
			this,
			MCGJMessageProtocol.class,
			false,
			void.class,
			"removeTagSysSdk",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "__RouterId__", int.class, false)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                // __RouterId__ is read by the key declared above and cast to Integer, so an absent
                // entry is passed on as null.
                MCGJMessageProtocol.removeTagSysSdk(
				(Context)objectMap.get(null),
				(Integer)objectMap.get("__RouterId__")				);
				return void.class;
			}
		});
	}
}
