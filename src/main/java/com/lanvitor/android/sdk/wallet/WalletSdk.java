package com.lanvitor.android.sdk.wallet;

/**
 * Entry of the wallet: the host sets it up once through the editor that {@link #init()} gives;
 * the wallet's screens read the settings from {@link #getConfig()}.
 */
public final class WalletSdk {

    private static final WalletSdkConfig sConfig = new WalletSdkConfig();

    private WalletSdk() {
    }

    public static WalletSdkConfig.Editor init() {
        return sConfig.editor();
    }

    public static WalletSdkConfig getConfig() {
        return sConfig;
    }
}
