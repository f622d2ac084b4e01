/*
 * Builds the request fields for recharging the wallet through the QUICKPAY channel with a bank
 * card.
 */
package com.lanvitor.android.sdk.wallet.network.request_data;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.wallet.model_helper.items.BankCardInfo;

import java.util.HashMap;
import java.util.Map;

public final class RechargeUseQuickPayRequestData extends HashMap<String, String> {

    /**
     * mony is written unchanged into amountFens, so callers pass the amount already in fens.
     */
    public RechargeUseQuickPayRequestData(final long mony,
                                          final String buzCode,
                                          final String vPwd,
                                          final String outOrderNo,
                                          final BankCardInfo cardInfo) {

        // 三方支付金额
        put("amountFens", mony + "");

        // 第三方支付相关信息，目前只传 channelName
        put("channelName", "QUICKPAY");

        // 业务码
        put("businessCode", buzCode);

        // 支付密码
        put("vPwd", vPwd);

        {
            // cardInfo is read without a null check, so a card must always be supplied; its
            // channel goes in as BANK_CODE and the whole map becomes one JSON string under
            // extension.
            Map<String, String> m = new HashMap<>();
            m.put("callbackurl", "#");
            m.put("BANK_CODE", cardInfo.getChannel());
            m.put("outOrderNo", outOrderNo);
            m.put("cardNo", cardInfo.getBankCardNo());
            m.put("bankName", cardInfo.getBankName());

            put("extension", new Gson().toJson(m));
        }

    }
}
