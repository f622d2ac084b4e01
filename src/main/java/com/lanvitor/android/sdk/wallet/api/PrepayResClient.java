/*
 * Client for order prepayment, split-payment records and online collection. The shared request
 * code is kept once here and comes in two lazily created singletons that differ only in their base
 * URL. The original client always uses the wallet server. The 168 client asks the wallet config
 * for the order center host each time its base URL is needed, and falls back to the wallet server
 * when none is set. Both send the configured business code with prepay and collection requests.
 */
package com.lanvitor.android.sdk.wallet.api;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.api.model.PayPrepareInfo;
import com.lanvitor.android.sdk.wallet.api.model.TradeRecords;
import com.lanvitor.android.sdk.wallet.api.model.Transaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：订单的预支付、分笔支付记录与收款交易接口。
 * The original client talks to the wallet server; the 168 client to the order center host that the
 * host app set, else the wallet server too.
 */
public abstract class PrepayResClient extends AbstractRestClient {

    private static final String URL_PREPARE_PAY = "v1/prepay/prepare";
    private static final String URL_TRADE_RECORDS = "v1/prepay/trade_records";
    private static final String URL_PAID_IN_PROCESS = "v1/prepay/paid_in_process";
    private static final String URL_CREATE_ONLINE_COLLECTION = "v1/prepay/online_collection";

    /**
     * These are separate instances, one per base URL choice. A caller picks the server by picking
     * the getter.
     */
    private static PrepayResClient sObvaVo168Client;
    private static PrepayResClient sOriginalClient;

    /**
     * This is synchronized, so two threads calling it first at the same time still end up with one
     * instance.
     */
    public static synchronized PrepayResClient getObvaVo168PrepayClient() {
        if (sObvaVo168Client == null) {
            sObvaVo168Client = new ObvaVo168Client();
        }
        return sObvaVo168Client;
    }

    public static synchronized PrepayResClient getOriginalClient() {
        if (sOriginalClient == null) {
            sOriginalClient = new OriginalClient();
        }
        return sOriginalClient;
    }

    /**
     * Package-private, so the two nested clients are the only ones shown that extend this class.
     */
    PrepayResClient() {
    }

    /**
     * 预支付：为订单创建一笔待付交易
     */
    public void preparePay(Context context, String orderCode, String amount, String payerId, String payerType,
                           ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_code", orderCode);
        params.put("amount", amount);
        params.put("payer_id", payerId);
        params.put("payer_type", payerType);
        // Read from WalletSdk's config at call time, so the host must have set it through the init
        // editor before paying.
        params.put("business_code", WalletSdk.getConfig().getBusinessCode());
        requestObject(context, METHOD_POST, URL_PREPARE_PAY, params, PayPrepareInfo.class, callback);
    }

    /**
     * 订单的分笔支付记录
     */
    public void getTradeRecords(Context context, String orderCode, ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_code", orderCode);
        requestObject(context, METHOD_GET, URL_TRADE_RECORDS, params, TradeRecords.class, callback);
    }

    /**
     * 通知服务端：该交易已支付，处理中
     */
    public void paidInProcess(String outerTradeNo, ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("outer_trade_no", outerTradeNo);
        // Sent without a Context or model class; the callback receives the raw answer.
        doRequest(METHOD_POST, URL_PAID_IN_PROCESS, params, callback);
    }

    /**
     * 创建线上收款交易
     */
    public void createOnlineCollectionTransaction(Context context, String amount, String orderId, ResponseCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("order_id", orderId);
        params.put("business_code", WalletSdk.getConfig().getBusinessCode());
        requestObject(context, METHOD_POST, URL_CREATE_ONLINE_COLLECTION, params, Transaction.class, callback);
    }

    private static final class OriginalClient extends PrepayResClient {
        @Override
        protected String getBaseUrl() {
            return Constant.BASE_URL_MAIN;
        }
    }

    private static final class ObvaVo168Client extends PrepayResClient {
        @Override
        protected String getBaseUrl() {
            // This is read on each call, so a host set after the client was created still applies.
            // A null or empty host falls back to the wallet server.
            String host = WalletSdk.getConfig().getOrderCenterHost();
            return TextUtils.isEmpty(host) ? Constant.BASE_URL_MAIN : host;
        }
    }
}
