/*
 * Registers a "verify" route on McgjDataProtocol that is declared as returning boolean. Its invoke
 * passes the "key" string through.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataProtocol;

import java.util.List;
import java.util.Map;

class RouteModules$$resources extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		MethodInfo verifyMethod = new MethodInfo(this, McgjDataProtocol.class, false, boolean.class, "verify",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("key", String.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// Unlike the void routes, verify's boolean comes back directly as the invoke
				// result instead of void.class.
				return McgjDataProtocol.verify(((String) params.get("key")));
			}
		};
		methods.add(verifyMethod);
	}
}
