/*
 * Routes an H5 payment request to the matching wallet screen. pay checks rechargeType first, then
 * paymentType, then orderCode. Earnest-money and default recharges open NewChargeMethodActivity. A
 * pay code opens PayActivity directly with a locally built PayPrepareInfo. An order code triggers
 * a prepay request whose result model opens PayActivity. The request code is passed on to each
 * screen, and payPresent forwards all arguments unchanged.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.sdk.wallet.activity.NewChargeMethodActivity;
import com.lanvitor.android.sdk.wallet.activity.PayActivity;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.PrepayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.PayPrepareInfo;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;

/**
 * 提供支付相关服务，供第三方暴露给h5调用支付的接口。
 */
public class OrderPayment {

    public static final String KEY_PAY_RESULT_INFO = "sdk.wallet.pay.info";
    public static final String ACTION_PAY_RESULT = "sdk.wallet.pay.result";

    /**
     * Values compared against rechargeType; they take precedence over paymentType and orderCode.
     */
    private static final String RECHARGE_TYPE_DEFAULT = "201";
    private static final String RECHARGE_TYPE_EARNEST_MONEY = "202";

    private static final String PAYMENT_TYPE_PAY_CODE = "1";

    /**
     * h5支付业务对应的方法。
     *
     * @param context         发起支付请求的界面。
     * @param requestCode     用于定位跳转到此处的请求码。
     * @param amount          支付金额。
     * @param payerId         付款方的用户id。
     * @param payerType       付款方的用户类型。
     * @param businessCode    业务编码。
     * @param paymentOrderNo  支付单号。
     * @param paymentType     支付类型，为"1"时按支付码直接进入支付页。
     * @param sign            检验请求合法性的签名。
     * @param orderCode       订单的识别码。
     * @param rechargeType    充值类型，"201"为默认充值，"202"为保证金充值。
     * @param accountCode     用户的账号。
     * @param isFromH5        标识支付是否由H5页面创建。
     */
    public static void pay(final Context context,
                           final int requestCode,
                           final String amount,
                           String payerId,
                           String payerType,
                           final String businessCode,
                           final String paymentOrderNo,
                           String paymentType,
                           final String sign,
                           String orderCode,
                           String rechargeType,
                           String accountCode,
                           Boolean isFromH5) {
        // TextUtils.equals accepts null, so a null rechargeType matches neither value and falls
        // through to the paymentType check.
        if (TextUtils.equals(RECHARGE_TYPE_EARNEST_MONEY, rechargeType)) {
            NewChargeMethodActivity.startRechargeEarnestMoney(context,
                    businessCode,
                    accountCode,
                    requestCode
            );
        } else if (TextUtils.equals(RECHARGE_TYPE_DEFAULT, rechargeType)) {
            // The default recharge passes the amount; the earnest-money recharge above passes
            // accountCode instead.
            NewChargeMethodActivity.start(context,
                    amount,
                    businessCode,
                    Integer.valueOf(requestCode),
                    null
            );
        } else if (TextUtils.equals(paymentType, PAYMENT_TYPE_PAY_CODE)) {
            // Built without a network call: the payment order number becomes the payment code,
            // alongside the sign, amount and business code.
            PayPrepareInfo prepareInfo = new PayPrepareInfo(true);
            prepareInfo.setSign(sign);
            prepareInfo.paymentCode = paymentOrderNo;
            prepareInfo.setMoney_amount(amount);
            prepareInfo.setBusiness_code(businessCode);
            PayActivity.start(context, prepareInfo, Integer.valueOf(requestCode));
        } else {
            // With no order code there is nothing to prepay, so it falls back to the recharge
            // screen with the amount.
            if (TextUtils.isEmpty(orderCode)) {
                NewChargeMethodActivity.start(context, amount, businessCode, Integer.valueOf(requestCode),
                        null);
            } else {
                // A null isFromH5 counts as false; the flag is stored on the shared PaymentInfo
                // instance before the request is sent.
                PaymentInfo.getInstance().setPaymentCreatedByH5(isFromH5 != null && isFromH5);
                final LoadingDialog loadingDialog = new LoadingDialog(context);
                // The dialog is dismissed in both callbacks, before the toast or the next screen.
                loadingDialog.show();
                PrepayResClient client = PrepayResClient.getObvaVo168PrepayClient();
                client.preparePay(
                        context,
                        orderCode,
                        amount,
                        payerId,
                        payerType, new AbstractRestClient.ResponseCallBack() {
                            @Override
                            public void onFailure(Response response, Throwable t) {
                                loadingDialog.dismiss();
                                // A message carried by the response takes priority. Otherwise the
                                // fixed query-failed text is shown, plus the network phrase for
                                // connection errors.
                                NetworkToastUtil.showResponseMessage(
                                        response, t, "查询业务数据失败");
                            }

                            @Override
                            public void onSuccess(Response resp) {
                                loadingDialog.dismiss();
                                PayPrepareInfo payPrepareInfo =
                                        (PayPrepareInfo) resp.getModel();
                                PayActivity.start(context, payPrepareInfo,
                                        Integer.valueOf(requestCode));
                            }
                        });

            }
        }
    }

    public static void payPresent(final Context context,
            int requestCode,
            final String amount,
            String payerId,
            String payerType,
            final String businessCode,
            final String paymentOrderNo,
            String paymentType,
            final String sign,
            String orderCode,
            String rechargeType,
            String accountCode,
            Boolean isFromH5) {
        pay(context, requestCode, amount, payerId, payerType, businessCode, paymentOrderNo,
                paymentType, sign, orderCode, rechargeType, accountCode, isFromH5);
    }

}
