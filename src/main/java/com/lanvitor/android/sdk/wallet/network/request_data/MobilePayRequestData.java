/*
 * Builds the flat string fields for a payment through a third-party or quick-pay channel, filled
 * from the pre-order result, the chosen channel and the pay password. Nested data travels as JSON
 * text inside single entries.
 */
package com.lanvitor.android.sdk.wallet.network.request_data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvitor.android.sdk.wallet.api.model.PayPrepareInfo;
import com.lanvitor.android.sdk.wallet.model_helper.items.BankCardInfo;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;

import java.util.HashMap;
import java.util.Map;

public final class MobilePayRequestData extends HashMap<String, String> {

    /**
     * amountFens is converted with MoneyUtil.toCent here, while the recharge request data write an
     * amount already in fens.
     */
    public MobilePayRequestData(final String payType,
                                final PayPrepareInfo payPrepareInfo,
                                final BankCardInfo cardInfo,
                                final String vPwd) {

        // 三方支付金额
        put("amountFens", "" + MoneyUtil.toCent(payPrepareInfo.getMoney_amount()));

        // 第三方支付相关信息，目前只传 channelName
        put("channelName", payType);

        // 业务码
        put("businessCode", payPrepareInfo.getBusiness_code());

        // quickpayExtension is added only when a bank card is given; card number, bank name and
        // route channel go in as one Gson-serialized JSON string.
        if (cardInfo != null) {
            final Map<String, String> extensionMap = new HashMap<>();
            extensionMap.put("cardNo", cardInfo.getBankCardNo());
            extensionMap.put("bankName", cardInfo.getBankName());
            extensionMap.put("routeChannel", cardInfo.getChannel());

            put("quickpayExtension", new Gson().toJson(extensionMap));

        }

        // 订单号
        put("orderId", payPrepareInfo.getOrderId());

        // 预下单获取的 trade_list
        put("tradeList", payPrepareInfo.getTrade_list());

        // 预下单获取的 sign
        put("sign", payPrepareInfo.getSign());

        // 预下单获取的 sellerAccType
        put("sellerAccType", payPrepareInfo.getSeller_acc_type());

        // 支付密码
        put("vPwd", vPwd);

        // 下单扩展字段
        JsonObject orderInfoExtension = payPrepareInfo.getOrder_info_extension();
        // The extension object is sent as its JSON text; when it is absent the key is left out
        // instead of being stored as null.
        if (orderInfoExtension != null) {
            put("orderInfoExtension", orderInfoExtension.toString());
        }
    }
}
