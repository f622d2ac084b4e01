package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.wallet.activity.WalletActivity;
import com.lanvitor.android.sdk.wallet.utils.OpenWallet;

import java.util.List;
import java.util.Map;

/**
 * The wallet route ("myWallet"): opens the wallet's home screen; "isEnterprise" asks OpenWallet whether the
 * user's wallet is a company's and answers under the router id.
 */
class RouteModules$$myWallet extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, WalletActivity.class));
		methods.add(new MethodInfo(this, OpenWallet.class, false, void.class, "isEnterprise",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> param) {
				OpenWallet.open((Integer) param.get("__RouterId__"));
				return void.class;
			}
		});
	}
}
