/*
 * Builds the request fields for recharging the wallet through a third-party channel, with the
 * amount already in fens.
 */
package com.lanvitor.android.sdk.wallet.network.request_data;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public final class RechargeUseThirdPartyRequestData extends HashMap<String, String> {


    public RechargeUseThirdPartyRequestData(final long mony,
                                            final String payType,
                                            final String buzCode) {


        // 三方支付金额
        put("amountFens", mony + "");

        // 第三方支付相关信息，目前只传 channelName
        put("channelName", payType);

        // 业务码
        put("businessCode", buzCode);

        Map<String, String> m = new HashMap<String, String>();
        m.put("callbackurl", "#");
        // payType serves both as channelName and as BANK_CODE inside the JSON extension.
        m.put("BANK_CODE", payType);


        put("extension", new Gson().toJson(m));

    }
}
