/*
 * Configures the wallet SDK once per process with a fixed business code and the cashier host from
 * SCConfig. It adds WeChat pay parameters only when both ids are non-empty. After the first call,
 * isInited makes every later call do nothing, even one that passes different ids.
 */
package com.wellevio.mcgj.utils;

import android.text.TextUtils;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.WalletSdkConfig;

public final class WalletUtil {

    private static final String BUSINESS_CODE = "168";

    private static boolean isInited = false;

    /**
     * 设置业务线 设置wx参数
     * @param wxAppId
     * @param wxPartnerId
     */
    public static void init(String wxAppId, String wxPartnerId) {

        if (!isInited) {
            String host = (String) SCConfig.with().getHostMap().get("cashier");
            WalletSdkConfig.Editor editor = WalletSdk.init()
                    .setBusinessCode(BUSINESS_CODE)
                    .setWalletServerBaseUrl(host);
            if(!TextUtils.isEmpty(wxAppId)&&!TextUtils.isEmpty(wxPartnerId)){
                editor.setWeChatPayParams(wxAppId, wxPartnerId);
            }
            isInited = true;
        }
    }
}
