package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.wallet.activity.WalletActivity;

import java.util.List;

/**
 * The wallet route ("myWallet"): opens the wallet's home screen.
 */
class RouteModules$$myWallet extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, WalletActivity.class));
	}
}
