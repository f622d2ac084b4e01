package com.lanvitor.android.sdk.wallet.api;

import android.text.TextUtils;

import com.lanvitor.android.sdk.wallet.WalletSdk;

/**
 * The wallet's server and its pages.
 */
public final class Constant {

    /**
     * The wallet server is a setting: the system property "wallet.server", else this machine.
     */
    public static final String BASE_URL_MAIN = System.getProperty("wallet.server", "http://localhost:8080/");

    public static final String URL_CHARGE_AGREEMENT = BASE_URL_MAIN + "h5/wallet/charge_agreement";
    public static final String URL_WALLET_AGREEMENT = BASE_URL_MAIN + "h5/wallet/wallet_agreement";
    public static final String URL_WALLET_HELP = BASE_URL_MAIN + "h5/wallet/help";

    private Constant() {
    }

    /**
     * The withdraw rules page, on the H5 host that the host app set, else on the wallet server.
     */
    public static String getWithdrawRuleUrl() {
        String h5Host = WalletSdk.getConfig().getH5Host();
        if (TextUtils.isEmpty(h5Host)) {
            h5Host = BASE_URL_MAIN;
        }
        if (!h5Host.endsWith("/")) {
            h5Host += "/";
        }
        return h5Host + "h5/wallet/withdraw_rule";
    }
}
