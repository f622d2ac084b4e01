/*
 * Wallet payment and account helpers, all static, built around the shared PaymentInfo singleton
 * that holds the pending order (PayPrepareInfo) and is told of each payment outcome. Payment
 * methods send a Retrofit request, either by payment code or as a mobile-pay request, and then
 * hand the result to a WeChat or AliPayHelper launch or treat it as finished in place, notifying
 * PaymentInfo with the router request code. Navigation helpers open wallet screens through
 * IntellijCall, Router URLs or explicit Intents. Bank-card and withdraw flows check real-name
 * audit, card count and password state in a set order, then finish in jumpByEntrance, which picks
 * a screen from an entrance key kept in SharedPreferences. Loading and confirm dialogs are created
 * per call and dismissed in each callback.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.WalletSdkConfig;
import com.lanvitor.android.sdk.wallet.activity.AddBankCardActivity;
import com.lanvitor.android.sdk.wallet.activity.BindBankcardAuthActivity;
import com.lanvitor.android.sdk.wallet.activity.ForgetPayPasswordActivity;
import com.lanvitor.android.sdk.wallet.activity.ForgetPayPwdDetailActivity;
import com.lanvitor.android.sdk.wallet.activity.MyBankCardListActivity;
import com.lanvitor.android.sdk.wallet.activity.NewWithdrawActivity;
import com.lanvitor.android.sdk.wallet.activity.PayOrRechargeActivity;
import com.lanvitor.android.sdk.wallet.activity.ReservedPhoneActivity;
import com.lanvitor.android.sdk.wallet.activity.SelectAccountTypeActivity;
import com.lanvitor.android.sdk.wallet.activity.SeparateOrdersActivity;
import com.lanvitor.android.sdk.wallet.activity.WebViewActivity;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.AuthenticateRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.model.IdentifyBankCard;
import com.lanvitor.android.sdk.wallet.api.model.PayPrepareInfo;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.api.model.SupportBank;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingPayDialog;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.BankCardInfo;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.request_data.MobilePayRequestData;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.network.response_data.EarnestMoneyList;
import com.lanvitor.android.sdk.wallet.network.response_data.QuickPayResultData;
import com.lanvitor.android.sdk.wallet.network.response_data.ThirdPartyPaymentResultDTO;
import com.lanvitor.android.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public class PayUtils {
    /**
     * Payer type identifiers passed as plain strings to the payment screens; PayerType below
     * limits annotated String parameters to these six values at lint time.
     */
    public static final String PAYER_TYPE_CHENIU_USER = "cheniu_user";
    public static final String PAYER_TYPE_AUCTION_SHOP = "auction_shop";
    public static final String PAYER_TYPE_FENGCHE_CUSTOMER = "fengche_customer";
    public static final String PAYER_TYPE_PLATFORM_USER = "platform_user";
    public static final String PAYER_TYPE_FENGCHE_SHOP = "fengche_shop";
    public static final String PAYER_TYPE_FENGCHE_BUSINESS = "fengche_business";
    /**
     * SOURCE retention means the annotation is only checked by lint and tooling and leaves no
     * trace at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            PAYER_TYPE_CHENIU_USER,
            PAYER_TYPE_AUCTION_SHOP,
            PAYER_TYPE_FENGCHE_CUSTOMER,
            PAYER_TYPE_PLATFORM_USER,
            PAYER_TYPE_FENGCHE_SHOP,
            PAYER_TYPE_FENGCHE_BUSINESS
    })
    public @interface PayerType {
    }

    private static final String TAG = "PayUtils";

    /**
     * Lazily created WeChat API handle shared by every payment call; it stays null until getWxApi
     * succeeds once.
     */
    private static IWXAPI sWxApi = null;

    /**
     * Creates and registers the WeChat API on first use with the host application context and the
     * configured app id, then returns the cached instance. Returns null when WeChat pay is not
     * configured or its SDK is not present.
     */
    public static IWXAPI getWxApi() {
        if (sWxApi == null) {
            WalletSdkConfig.WeChatPayParams params = WalletSdk.getConfig().getWeChatPayParams();
            // Nothing is cached on this path, so a later call checks the config and SDK again and
            // can still succeed once they are available.
            if (params == null || !PayMethodUtil.isWeChatPaySdkExist()) {
                return null;
            } else {
                sWxApi = WXAPIFactory.createWXAPI(Sdk.getHostInfo().getApplication(), null);
                // Registration must happen before the first sendReq, and it only runs once because
                // later calls return the cached instance.
                sWxApi.registerApp(params.getAppId());
            }
        }
        return sWxApi;
    }

    /**
     * Fills a WeChat PayReq from the configured app id and merchant id plus the server-signed
     * order fields, then sends it. Returns true only when the request was handed to the WeChat
     * API, and false when the config or the API handle is missing.
     */
    private static boolean callWeChatPay(@NonNull String prepayid,
                                         @NonNull String packageStr,
                                         @NonNull String nonce_str,
                                         @NonNull String timestamp,
                                         @NonNull String sign,
                                         @Nullable Integer routerRequestCode) {

        PayReq req = new PayReq();
        WalletSdkConfig.WeChatPayParams params = WalletSdk.getConfig().getWeChatPayParams();
        // Without pay params there is no app id or merchant id to fill in, so the request is
        // abandoned before touching the API.
        if (params == null) {
            return false;
        }
        req.appId = params.getAppId();
        req.partnerId = params.getMchId();

        req.prepayId = prepayid;

        req.packageValue = packageStr;

        req.nonceStr = nonce_str;

        req.timeStamp = timestamp;

        req.sign = sign;

        // The router request code travels in extData as text, for example 12 becomes "12", so the
        // code that receives the WeChat result can match it to the caller; null stays null.
        req.extData = routerRequestCode == null ? null : routerRequestCode + "";

        // getWxApi can return null even though params were found above, when the WeChat pay SDK is
        // not present.
        IWXAPI wxApi = getWxApi();
        if (wxApi == null) {
            return false;
        } else {
            wxApi.sendReq(req);
            return true;
        }
    }

    /**
     * Starts a WeChat payment for an order created by an H5 page. It first marks purpose 1 and H5
     * origin on the shared PaymentInfo, then forwards the response fields.
     */
    public static void weiXinH5Pay(Context context, Map<Object, Object> wechatAppPayResp, @Nullable Integer routerRequestCode) {
        PaymentInfo.getInstance().setPurpose(1);
        PaymentInfo.getInstance().setPaymentCreatedByH5(true);
        // Each of the five map values must be a String, or the cast throws ClassCastException; a
        // missing key is passed on as null.
        callWeChatPay(
                ((String) wechatAppPayResp.get("prepayid")),
                ((String) wechatAppPayResp.get("package")),
                ((String) wechatAppPayResp.get("nonce_str")),
                ((String) wechatAppPayResp.get("timestamp")),
                ((String) wechatAppPayResp.get("sign")),
                routerRequestCode);
    }

    /**
     * Same as the three-argument form with no router request code, so extData is left null.
     */
    public static void weiXinH5Pay(Context context, Map<Object, Object> wechatAppPayResp) {
        weiXinH5Pay(context, wechatAppPayResp, null);
    }

    /**
     * Reports WeChat pay availability as a code: -3 when no API handle can be made, -1 when the
     * WeChat app is not installed, -2 when the installed app does not support the API, and 0 when
     * payment can go ahead. The checks run in that order, so the first failing one wins.
     */
    static int isSupportWeChatPay() {
        IWXAPI wxApi = getWxApi();
        if (wxApi == null) {
            return -3;
        }
        if (!wxApi.isWXAppInstalled()) {
            return -1;
        }
        if (!wxApi.isWXAppSupportAPI()) {
            return -2;
        }
        return 0;
    }

    /**
     * Pays the pending order with the bank card channel and the user's pay password. It shows a
     * non-cancelable loading dialog, sends one of two requests depending on how the order was
     * prepared, notifies PaymentInfo of success or failure, and then forwards the same response or
     * error to callBack.
     */
    public static void payForOrderUseQuickPay(final Context context,
                                              String psw,
                                              BankCardInfo bankCardInfo,
                                              final Integer routerRequestCode,
                                              final AbsCallback<ThirdPartyPaymentResultDTO> callBack) {
        // Made non-cancelable so the user cannot leave the screen while the payment request is in
        // flight; only the callbacks dismiss it.
        final LoadingDialog mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
        // Reads the order prepared earlier by the payment screen; this method assumes PaymentInfo
        // already holds a PayPrepareInfo.
        PayPrepareInfo payPrepareInfo = PaymentInfo.getInstance().getPayPrepareInfo();
        Call<StdResponse<ThirdPartyPaymentResultDTO>> call;
        // Orders opened by payment code are paid with the amount, code and server sign, while
        // other orders send a full MobilePayRequestData that includes the chosen bank card.
        if (payPrepareInfo.isPayByPaymentCode) {
            // The amount goes through MoneyUtil.toCent and is sent as a long; the channel string
            // is fixed to QUICKPAY on both paths.
            long money_amount = MoneyUtil.toCent(payPrepareInfo.getMoney_amount());
            String paymentCode = payPrepareInfo.paymentCode;
            String sign = payPrepareInfo.getSign();
            String payChannelType = "QUICKPAY";
            call = ServiceAccessor.getWalletSpayService().payByPaymentCode(money_amount, paymentCode, payChannelType, sign, psw);
        } else {
            MobilePayRequestData mobilePayRequestData = new MobilePayRequestData("QUICKPAY", payPrepareInfo, bankCardInfo, psw);
            call = ServiceAccessor.getWalletSpayService().mobilePay(mobilePayRequestData);
        }

        call.enqueue(new AbsCallback<ThirdPartyPaymentResultDTO>() {
            @Override
            public void onResponse(Call<StdResponse<ThirdPartyPaymentResultDTO>> call, Response<StdResponse<ThirdPartyPaymentResultDTO>> response) {
                super.onResponse(call, response);
                mLoadingDialog.dismiss();
                // A response without a body ends here after the dialog is closed: PaymentInfo is
                // not notified and callBack is not called.
                if (response.body() == null) return;
                QuickPayResultData quickPayResultData = new QuickPayResultData(response.body().getData());
                // Only result code 1 counts as success; any other code, including a missing one,
                // is reported to PaymentInfo as a failure.
                if (quickPayResultData.getResultCode() == 1) {
                    PaymentInfo.getInstance().notifyAllPaymentIsSuccess(routerRequestCode);
                } else {
                    PaymentInfo.getInstance().notifyAllPaymentIsFailed(routerRequestCode);
                }
                // PaymentInfo listeners are notified before callBack runs, so the caller sees the
                // response after the payment state has already changed.
                callBack.onResponse(call, response);

            }

            @Override
            public void onFailure(Call<StdResponse<ThirdPartyPaymentResultDTO>> call, Throwable t) {
                // A transport or parse failure is always reported to PaymentInfo as a failed
                // payment before the caller's own onFailure runs.
                mLoadingDialog.dismiss();
                PaymentInfo.getInstance().notifyAllPaymentIsFailed(routerRequestCode);
                callBack.onFailure(call, t);
            }
        });


    }


    /**
     * @description 移动支付
     **/

    public static void mobilePay(final Context context, final String password,
                                 final PayMethodInfo payMethodInfo, final Integer routerRequestCode) {
        // Both dialogs are built up front because the callbacks pick one by the method's index id:
        // id 6 uses the LoadingPayDialog, which can show a result icon, and every other id uses
        // the plain LoadingDialog.
        final Dialog loadingDialog = new LoadingDialog(context);
        final LoadingPayDialog payLoadingDialog = new LoadingPayDialog(context);
        // Index id 6 shows a "paying" message on the result-capable dialog; it is closed later by
        // walletPayDialogDismiss with a success or failure icon.
        if (payMethodInfo.getIndexId() == 6L) {
            payLoadingDialog.setMessage("正在支付");
            payLoadingDialog.setCancelable(false);
            payLoadingDialog.show();
        } else {
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        Call<StdResponse<ThirdPartyPaymentResultDTO>> call;
        PayPrepareInfo payPrepareInfo = PaymentInfo.getInstance().getPayPrepareInfo();
        // Same two request shapes as the bank card flow, except the channel comes from the
        // selected method and no bank card is sent.
        if (payPrepareInfo.isPayByPaymentCode) {
            long money_amount = MoneyUtil.toCent(payPrepareInfo.getMoney_amount());
            String paymentCode = payPrepareInfo.paymentCode;
            String sign = payPrepareInfo.getSign();
            String payChannelType = payMethodInfo.getChannelName();
            call = ServiceAccessor.getWalletSpayService().payByPaymentCode(money_amount, paymentCode, payChannelType, sign, password);
        } else {
            MobilePayRequestData mobilePayRequestData = new MobilePayRequestData(payMethodInfo.getChannelName(),
                    PaymentInfo.getInstance().getPayPrepareInfo(), null, password);
            call = ServiceAccessor.getWalletSpayService().mobilePay(mobilePayRequestData);
        }

        call.enqueue(new AbsCallback<ThirdPartyPaymentResultDTO>() {
            @Override
            public void onResponse(Call<StdResponse<ThirdPartyPaymentResultDTO>> call, Response<StdResponse<ThirdPartyPaymentResultDTO>> response) {
                super.onResponse(call, response);
                // Only the plain dialog is closed here; the pay dialog for index id 6 stays up
                // until the result branch below or onFailure closes it.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A missing body is turned into an HttpException and handled by onFailure, so the
                // dialogs are closed and the failure is reported in one place.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                ThirdPartyPaymentResultDTO paymentResultData = response.body().getData();
                // Tries to launch the external payment app that matches the method; true means the
                // result will arrive from that flow, not from this callback.
                boolean isSuccess = startThirdPartyPay(context, payMethodInfo, paymentResultData, routerRequestCode);
                // When no external launch happened, the response is taken as a completed payment:
                // the pay dialog switches to the success icon and message, and the success notice
                // waits until that dialog is dismissed.
                if (!isSuccess) {
                    walletPayDialogDismiss(payLoadingDialog, R.string.cashier_pay_success);
                    // The listener is set after walletPayDialogDismiss returns, which still works
                    // because that method only posts the dismissal 1000 ms ahead.
                    payLoadingDialog.setOnDismissListener(new LoadingPayDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            PaymentInfo.getInstance().notifyAllPaymentIsSuccess(routerRequestCode);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<StdResponse<ThirdPartyPaymentResultDTO>> call, Throwable t) {
                // Index id 6 shows the failure icon for one second before closing; other methods
                // just close the plain dialog.
                if (payMethodInfo.getIndexId() == 6L) {
                    walletPayDialogDismiss(payLoadingDialog, R.string.cashier_pay_faile);
                } else {
                    loadingDialog.dismiss();
                }
                // Shows the error from the exception, falling back to the given text, then reports
                // the failure with the router request code.
                NetworkToastUtil.showMessage(t, "统一订单中心注册失败");
                PaymentInfo.getInstance().notifyAllPaymentIsFailed(routerRequestCode);
            }
        });

    }

    /**
     * Puts a success or failure icon and message on the pay dialog, then closes it one second
     * later on the calling thread's Handler. Any other msg id leaves the dialog's content
     * unchanged but still closes it.
     */
    private static void walletPayDialogDismiss(final LoadingPayDialog loadingPayDialog, int msg) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        Handler mHandler = new Handler();
        if (msg == R.string.cashier_pay_faile) {
            loadingPayDialog.setIcon(R.drawable.ic_pay_fail);
            loadingPayDialog.setMessage(R.string.cashier_pay_faile);
        } else if (msg == R.string.cashier_pay_success) {
            loadingPayDialog.setIcon(R.drawable.ic_pay_sucess);
            loadingPayDialog.setMessage(R.string.cashier_pay_success);
        }
        // The one-second delay keeps the result icon visible before the dialog closes, and any
        // dismiss listener fires then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingPayDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Starts the external payment flow for the method's index id and records the channel on
     * PaymentInfo when the flow is taken. Index 2 goes through WeChat, index 1 through
     * AliPayHelper, and 3 and 4 count as taken without a launch here; any other id returns false.
     */
    public static boolean startThirdPartyPay(Context context, PayMethodInfo payMethodInfo,
                                             ThirdPartyPaymentResultDTO paymentResultData, Integer routerRequestCode) {
        long payChannelId = payMethodInfo.getIndexId();
        boolean isSuccess = false;
        if (payChannelId == 2L) {
            // The result depends on WeChat being configured and present; for example, if getWxApi
            // returns null this yields false, the channel is not recorded, and mobilePay treats
            // the order as finished in place.
            isSuccess = callWeChatPay(paymentResultData.prepayid, paymentResultData.packageStr,
                    paymentResultData.nonce_str,
                    paymentResultData.timestamp,
                    paymentResultData.sign,
                    routerRequestCode);
        } else if (payChannelId == 1L) {
            // The AliPayHelper path always reports true once pay has been called, whatever happens
            // inside that helper later.
            String orderInfo = paymentResultData.order_info;
            AliPayHelper aliPayHelper = new AliPayHelper(context);
            aliPayHelper.pay(orderInfo, routerRequestCode);
            isSuccess = true;
        } else if (3L == payChannelId) {
            isSuccess = true;
        } else if (4L == payChannelId) {
            isSuccess = true;
        }
        // The channel is stored only when a flow was taken, so a false return leaves the previous
        // channel on PaymentInfo.
        if (isSuccess) {
            PaymentInfo.getInstance().setPayChannel(payChannelId);
        }
        return isSuccess;
    }

    @Deprecated
    public static void toPayByPaymentCode(Context context, Integer routerRequestCode, String paymentCode, String amount, String businessCode, String sign) {
        // Opens the payment screen through the router's "payment"/"open" call; __RouterId__
        // carries the request code so the result can be routed back to the caller.
        IntellijCall.create("payment", "open")
                .put("sign", sign)
                .put("paymentCode", paymentCode)
                .put("amount", amount)
                .put("businessCode", businessCode)
                .put("__RouterId__", routerRequestCode)
                .call(context);
    }


    /**
     * Convenience form without a router request code; it forwards null as __RouterId__.
     */
    public static void moveToPayActivity(Context context, String orderCode, String amount, String payerId, String payerType, boolean isFromH5, String topRightBtnText) {
        moveToPayActivity(context, orderCode, amount, payerId, payerType, isFromH5, topRightBtnText, null);
    }


    /**
     * 校验是否设置了密码
     */
    public static void checkHasPassword(final OnResultListener<Boolean> listener) {
        // Uses the cached wallet info first and only asks the server again when the cache says no
        // password, so a true answer never costs a request.
        MyWalletInfo myWalletInfo = MyWalletInfoModel.getInstance().getMyWalletInfo();
        if (myWalletInfo.isHasPassword()) {
            listener.onSuccess(true);
        } else {
            // The refreshed value is passed through as is; for example, if the server still
            // reports no password the listener gets false, and a refresh error goes to onFailure.
            MyWalletInfoModel.getInstance().startRefreshMyWalletInfo(new OnResultListener<MyWalletInfo>() {
                @Override
                public void onSuccess(MyWalletInfo data) {
                    listener.onSuccess(data.isHasPassword());
                }

                @Override
                public void onFailure(Throwable t) {
                    listener.onFailure(t);
                }
            });
        }
    }


    @Deprecated
    public static void moveToPayActivity(Context context, String orderCode, String amount, String payerId,
                                         String payerType, boolean isFromH5, String topRightBtnText, Integer routerRequestCode) {
        // The order code is sent under the paymentCode key, so the payment screen treats it like a
        // payment-code order together with its payer and H5 flag.
        IntellijCall.create("payment", "open")
                .put("payerId", payerId)
                .put("paymentCode", orderCode)
                .put("amount", amount)
                .put("isFromH5", isFromH5)
                .put("payerType", payerType)
                .put("__RouterId__", routerRequestCode)
                .call(context);
    }

    /**
     * Opens the split-orders screen for the given order and payer.
     */
    public static void moveToSeparateActivity(Context context, String orderCode, String payerId, String payerType) {
        SeparateOrdersActivity.start(context, orderCode, payerId, payerType);
    }

    /**
     * Closes the split-orders screen only when one is currently open.
     */
    public static void tryToFinishSeparateActivity() {
        SeparateOrdersActivity.finishIfExists();
    }

    /**
     * Opens the payment screen in recharge mode with no amount, business or account preset;
     * recharge type 201 is the same value the other recharge form sends.
     */
    public static void moveToRechargeActivity(Context context) {
        IntellijCall.create("payment", "open")
                .put("amount", null)
                .put("businessCode", null)
                .put("accountCode", null)
                .put("__RouterId__", null)
                .put("rechargeType", "201")
                .call(context);
    }

    @Deprecated
    public static void moveToRechargeActivity(Context context, String amount, String businessCode, Integer routerRequestCode) {
        IntellijCall.create("payment", "open")
                .put("__RouterId__", routerRequestCode)
                .put("amount", amount)
                .put("businessCode", businessCode)
                .put("accountCode", null)
                .put("rechargeType", "201")
                .call(context);
    }


    /**
     * Same recharge without a router request code.
     */
    public static void moveToRechargeActivity(Context context, String amount, String businessCode) {
        moveToRechargeActivity(context, amount, businessCode, null);
    }


    /**
     * Asks the server whether the user has passed real-name audit and reports the flag to the
     * listener, with a loading dialog shown during the request. A null listener is allowed and
     * only means the result is dropped.
     */
    public static void checkAuth(final Context context, final OnResultListener<Boolean> onResultListener) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
            @Override
            public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                super.onResponse(call, response);
                loadingDialog.dismiss();
                if (onResultListener != null) {
                    // When the body or its data is missing, the listener receives neither
                    // onSuccess nor onFailure; only the dialog is closed.
                    if (response.body() == null || response.body().getData() == null) return;
                    AuditInfo auditInfo = response.body().getData();
                    onResultListener.onSuccess(auditInfo.isAuthenticated());
                }
            }

            @Override
            public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                loadingDialog.dismiss();
                if (onResultListener != null) {
                    onResultListener.onFailure(t);
                }
            }
        });
    }

    /**
     * 1、当hasCard=1
     * <p>
     * 跳转-> 我的银行卡界面
     * <p>
     * 2、当hasCard=0
     * a.bindStatus = 0 --> 绑定账户界面
     * <p>
     * b.bindStatus = 1 --> 打款金额界面
     * <p>
     * c.bindStatus = 2 --> 账户认证审核界面
     * <p>
     * d.bindStatus = 3 --> 重新绑定界面，同a
     *
     * @param hasCard
     * @param bindStatus
     * @return
     */
    @Nullable
    public static String generateBusinessAccountUrl(int hasCard, int bindStatus) {
        // Maps card and bind status to a React Native page URL. For example, hasCard 0 with
        // bindStatus 1 gives the AccountTransfer page and hasCard 1 gives BankCardList whatever
        // the status; any other hasCard, or a bindStatus outside 0 to 3 when hasCard is 0, returns
        // null.
        String url = null;
        switch (hasCard) {
            case 1:
                url = generateReactNativePageUrl("dfc_wallet_rn", "/BusinessAccount/BankCardList");
                break;
            case 0:
                switch (bindStatus) {
                    case 0:
                    case 3:
                        //bindStatus = 0 --> 绑定账户界面
                        //bindStatus = 3 --> 重新绑定界面，同0
                        url = generateReactNativePageUrl("dfc_wallet_rn", "/BusinessAccount/Modify");
                        // Returning here has the same effect as break followed by the final
                        // return, since url already holds the result.
                        return url;
                    case 1:
                        //bindStatus = 1 --> 打款金额界面
                        url = generateReactNativePageUrl("dfc_wallet_rn", "/BusinessAccount/AccountTransfer");
                        return url;
                    case 2:
                        //bindStatus = 2 --> 账户认证审核界面
                        url = generateReactNativePageUrl("dfc_wallet_rn", "/BusinessAccount/AuditAccount");
                        return url;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * 生成reactnative的url
     *
     * @param module React Native模块
     * @param page   页面路由
     * @return url
     */
    public static String generateReactNativePageUrl(String module, String page) {
        String url = null;
        try {
            JSONObject props = new JSONObject();
            props.put("route", page);
            url = Sdk.getHostInfo().getScheme()
                    + "://open/reactnative?module="
                    + module
                    + "&props="
                    + URLEncoder.encode(props.toString(), "UTF-8");
        } catch (Exception e) {
            // Any error, including a failed host-scheme lookup or a JSON error, is logged and
            // leaves url null, so callers must handle null.
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Wraps any URL in the host's web view deep link. The inner URL is fully percent-encoded, so
     * characters such as ':', '/', '?' and '&' cannot split it into extra parameters of the outer
     * link. Returns null only if UTF-8 encoding is unavailable.
     */
    public static String generateWebPageUrl(String url) {
        try {
            return Sdk.getHostInfo().getScheme() +
                    "://open/webv?url=" +
                    URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the withdraw screen in earnest-money mode with that item's available balance and
     * business code, and passes its account code as a one-field JSON extension string.
     */
    public static void gotoEarnestMoneyWithdraw(Context context, EarnestMoneyList.EarnestMoneyItem earnestMoneyItem) {
        Intent intent = new Intent(context, NewWithdrawActivity.class);
        intent.putExtra("IS_EARNEST_MONEY", true);
        intent.putExtra("AVAILABLE_EARNEST_MONEY_AMOUNT", earnestMoneyItem.availableBalance);
        intent.putExtra("BUSINESS_CODE", earnestMoneyItem.businessCode);

        // The activity is started inside the try, so a JSON error skips the launch entirely
        // instead of opening a screen with a missing extension.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accountCode", earnestMoneyItem.accountCode);
            intent.putExtra("KEY_EXTENSION", jsonObject.toString());
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a confirm dialog for an enterprise user who has no bank card yet. Bind status 1, 2 or
     * 3 shows a status message with a "view" button that routes to the matching business-account
     * page; any other status offers a "bind" button that opens account type selection. The cancel
     * button closes the dialog and then calls the optional listener.
     */
    public static void gotoBusinessBindCardPage(final Context context, int bindStatus, @Nullable final SearchManager.OnCancelListener listener) {
        final boolean show;
        int msgId;
        switch (bindStatus) {
            case 1:
                msgId = R.string.walletsdk_msg_not_audit;
                show = true;
                break;
            case 2:
                msgId = R.string.walletsdk_msg_auditing;
                show = true;
                break;
            case 3:
                msgId = R.string.walletsdk_msg_audit_failed;
                show = true;
                break;
            default:
                msgId = R.string.walletsdk_msg_to_bind;
                show = false;
                break;
        }
        // One dialog instance is shared by both buttons, so each click handler closes it before
        // acting.
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setLeftButton(R.string.cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
        if (show) {
            // The page comes from the hasCard 0 branch: status 1 gives AccountTransfer, 2 gives
            // AuditAccount and 3 gives Modify, the same page used for first-time binding.
            final String protocol = PayUtils.generateBusinessAccountUrl
                    (0, bindStatus);
            confirmDialog.setMessage(msgId)
                    .setRightButton(R.string.view, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            // The URL can be null when building it failed, in which case the click
                            // only closes the dialog.
                            if (protocol != null) {
                                Router.start(context, protocol);
                            }
                        }
                    })
                    .show();
        } else {
            confirmDialog.setMessage(msgId)
                    .setRightButton(R.string.to_bind, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            // The clicked view's context is used to start the next screen, so this
                            // branch does not read the captured context.
                            Context ctx = v.getContext();
                            Intent intent = new Intent(ctx, SelectAccountTypeActivity.class);
                            ctx.startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    public static void gotoBusinessBindCardPage(final Context context, int bindStatus) {
        gotoBusinessBindCardPage(context, bindStatus, null);
    }

    /**
     * Builder for withdraw: the enterprise flag fixed at construction decides which setter may be
     * called, and the package-private fields are read directly by withdraw.
     */
    public static class WithdrawParams {
        final boolean isEnterpriseUser;
        boolean hasCard;
        int enterpriseBindStatus;
        /**
         * Held weakly so a stored params object does not keep the screen's view tree alive;
         * withdraw quietly stops if the view has already been collected.
         */
        WeakReference<View> rootView;
        EarnestMoneyList.EarnestMoneyItem earnestMoneyItem;

        public WithdrawParams(boolean isEnterpriseUser) {
            this.isEnterpriseUser = isEnterpriseUser;
        }

        /**
         * Enterprise-only setter; calling it on a personal-user instance throws
         * IllegalArgumentException instead of silently storing values that withdraw would ignore.
         */
        public WithdrawParams setEnterpriseParams(boolean hasCard, int enterpriseBindStatus) {
            if (!isEnterpriseUser) {
                throw new IllegalArgumentException("非企业用户不能调用这个方法");
            }
            this.hasCard = hasCard;
            this.enterpriseBindStatus = enterpriseBindStatus;
            return this;
        }

        /**
         * Personal-only setter; the root view is needed later to attach the password dialogs shown
         * during the bank-card checks.
         */
        public WithdrawParams setPersonalParams(@NonNull View rootView) {
            if (isEnterpriseUser) {
                throw new IllegalArgumentException("非个人用户不能调用这个方法");
            }
            this.rootView = new WeakReference<>(rootView);
            return this;
        }

        /**
         * Optional for both user kinds; when set, the flow ends in the earnest-money withdraw
         * screen instead of the entrance-based screen.
         */
        public WithdrawParams setEarnestMoneyItem(@NonNull EarnestMoneyList.EarnestMoneyItem item) {
            this.earnestMoneyItem = item;
            return this;
        }
    }

    /**
     * Enterprise users with a card go straight to a withdraw screen and those without one get the
     * bind-card dialog. Personal users go through checkAuthBankCard, which checks audit, card and
     * password before running the final step.
     */
    public static void withdraw(@NonNull final Context context, @NonNull WithdrawParams params) {
        if (params.isEnterpriseUser) {
            if (params.hasCard) {
                if (params.earnestMoneyItem != null) {
                    gotoEarnestMoneyWithdraw(context, params.earnestMoneyItem);
                } else {
                    // With no earnest-money item, the target screen is chosen by the stored wallet
                    // entrance key.
                    jumpByEntrance(context, null, null, true);
                }
            } else {
                gotoBusinessBindCardPage(context, params.enterpriseBindStatus);
            }
        } else {
            // A personal user must have called setPersonalParams first; otherwise there is no view
            // for the password dialogs, so the call fails fast.
            if (params.rootView == null) {
                throw new IllegalArgumentException("未调用setPersonalParams方法设置rootView");
            }
            View rootView = params.rootView.get();
            if (rootView == null) {
                return;
            }
            final EarnestMoneyList.EarnestMoneyItem earnestMoneyItem = params.earnestMoneyItem;
            // A null runnable makes checkAuthBankCard fall back to jumpByEntrance; a non-null one
            // replaces that final step with the earnest-money withdraw.
            checkAuthBankCard(context, rootView, earnestMoneyItem != null ? new Runnable() {
                @Override
                public void run() {
                    gotoEarnestMoneyWithdraw(context, earnestMoneyItem);
                }
            } : null);
        }
    }

    /**
     * Builds an earnest-money recharge request but does not send it; the caller must enqueue or
     * execute the returned Call. The extension map (callback url "#", account code, and the
     * channel again as BANK_CODE) is serialized with Gson into one JSON string, and the amount is
     * sent as text, for example 5000 becomes "5000", with recharge type 202.
     */
    public static Call<StdResponse<ThirdPartyPaymentResultDTO>> rechargeEarnestMoney(long amount, String channelName, String businessCode, String accountCode, String token) {
        Map<String, String> extensions = new HashMap<>();
        extensions.put("callbackurl", "#");
        extensions.put("accountCode", accountCode);
        extensions.put("BANK_CODE", channelName);
        String extensionStr = new Gson().toJson(extensions);
        return ServiceAccessor.getWalletSpayService().recharge("" + amount, channelName, businessCode, extensionStr, token, "202");
    }

    /**
     * Enterprise cash-out: with a card it goes to the entrance-based withdraw screen, otherwise to
     * the bind-card dialog for the given status.
     */
    public static void cashOutBusinessAccount(final Context context, boolean hasCard, int bindStatus) {
        if (hasCard) {
            jumpByEntrance(context, null, null, true);
        } else {
            gotoBusinessBindCardPage(context, bindStatus);
        }
    }

    /**
     * Same check with the default final step, jumpByEntrance.
     */
    public static void checkAuthBankCard(final Context context, final View rootView) {
        checkAuthBankCard(context, rootView, null);
    }

    /**
     * Decides what must happen before a personal user can continue: real-name audit first, then
     * card presence, then pay password. Only when the user is audited, has at least one card and
     * has a password (or sets one) does the callback run.
     */
    public static void checkAuthBankCard(final Context context, final View rootView, @Nullable Runnable runnable) {
        // The wallet snapshot is read once before the request, and every card and password
        // decision below uses that cached copy without refreshing it.
        final MyWalletInfo baseWallet = MyWalletInfoModel.getInstance().getMyWalletInfo();
        final Runnable callback;
        if (runnable == null) {
            callback = new Runnable() {
                @Override
                public void run() {
                    jumpByEntrance(context, null, null);
                }
            };
        } else {
            callback = runnable;
        }
        ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
            @Override
            public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                super.onResponse(call, response);
                // An empty response ends the flow with no message and no navigation.
                if (response.body() == null || response.body().getData() == null) return;
                AuditInfo auditInfo = response.body().getData();
                if (auditInfo.isAuthenticated()) {
                    if (baseWallet.getBankCardCount() > 0) {
                        // Audited with a card but no password: the user must set one first, and
                        // only a successful set continues; a failed set does nothing.
                        if (!baseWallet.isHasPassword()) {
                            PasswordHelper.showSetPassWord(rootView, new PasswordHelper.OnResultListener() {
                                @Override
                                public void onSuccess() {
                                    callback.run();
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        } else {
                            callback.run();
                        }
                    } else {
                        // Audited, no card and no password: opens the add-card screen directly,
                        // since there is no password to verify.
                        if (!baseWallet.isHasPassword()) {
                            Intent intentMyBindCardActivity = new Intent(context, AddBankCardActivity.class);
                            context.startActivity(intentMyBindCardActivity);
                            if (context instanceof BindBankcardAuthActivity) {
                                ((BindBankcardAuthActivity) context).finish();
                            }
                        } else {
                            // Audited with no card but with a password: the password is verified
                            // first and then passed to the add-card screen so it is not asked for
                            // again.
                            PasswordHelper.showInputPassWord(rootView, new PasswordHelper.VerifyPwdAdapter() {
                                @Override
                                public void onVerifyCurrentPwdSuccess(String psw) {
                                    Intent addIntent = new Intent(context, AddBankCardActivity.class);
                                    addIntent.putExtra("KEY_HAS_INPUT_PASSWORD", true);
                                    addIntent.putExtra("KEY_PASSWORD", psw);
                                    context.startActivity(addIntent);
                                    // Closing the audit screen when it is the caller keeps it from
                                    // staying under the add-card screen in the back stack.
                                    if (context instanceof BindBankcardAuthActivity) {
                                        ((BindBankcardAuthActivity) context).finish();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Not audited: opens the audit screen with the wallet snapshot and finishes
                    // whatever Activity started the check.
                    Intent auth = new Intent(context, BindBankcardAuthActivity.class);
                    auth.putExtra("baseWallet", baseWallet);
                    context.startActivity(auth);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                // A failed audit lookup only shows a generic toast and logs the error; the
                // callback is never run.
                ToastUtil.show("很抱歉，系统在开小差，请稍后再试～");
                Log.e(TAG, "获取当前用户是否是实名认证错误", t);

            }
        });

    }


    /**
     * Personal-user form; the enterprise flag is false.
     */
    public static void jumpByEntrance(Context context, String amount, SupportBank selectBankCard) {
        jumpByEntrance(context, amount, selectBankCard, false);
    }

    /**
     * Reads the wallet entrance key stored in SharedPreferences and opens the screen that started
     * the current flow: withdraw, my bank cards, recharge or the checkout. Any other stored value,
     * including the default when nothing is stored, matches no branch and nothing starts.
     */
    public static void jumpByEntrance(Context context, String amount, SupportBank selectBankCard, boolean isEnterpriseWithdraw) {
        String walletEntrance = (String) SharedPreferencesUtils.getParam(context, "KEY_WALLET_ENTRANCE_AND_PAY", "");
        if ("WALLET_WITHDRAW".equals(walletEntrance)) {
            //提现入口
            PaymentInfo.getInstance().closeActivityFlow();
            Intent intent = new Intent(context, NewWithdrawActivity.class);
            // CLEAR_TOP reuses an existing withdraw screen lower in the task and removes
            // everything above it, instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A freshly chosen card is passed along for preselection; without one the screen is
            // only told it was reached from the bank-card flow.
            if (selectBankCard != null) {
                intent.putExtra("SUPPORT_SELECT_BANK_CARD", selectBankCard);
            } else {
                intent.putExtra("FROM_BANK_CARD", true);
            }

            context.startActivity(intent);
        } else if ("WALLET_MY_BANK_CARD".equals(walletEntrance)) {
            //个人银行卡入口
            Intent intent = new Intent(context, MyBankCardListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PaymentInfo.getInstance().closeActivityFlow();
            if (selectBankCard != null) {
                intent.putExtra("SUPPORT_SELECT_BANK_CARD", selectBankCard);
            }

            context.startActivity(intent);
        } else if ("WALLET_LL_RECHARGE".equals(walletEntrance)) {
            //充值入口
            PaymentInfo.getInstance().closeActivityFlow();
            // Recharge reopens with the amount passed in, converted through MoneyUtil.toCent.
            PayOrRechargeActivity.start(context, MoneyUtil.toCent(amount), true, null);
        } else if ("LL_PAY".equals(walletEntrance)) {
            //收银台入口
            PaymentInfo.getInstance().closeActivityFlow();
            // Checkout reopens with the pending order's amount from PaymentInfo, so a
            // PayPrepareInfo must already be stored.
            PayOrRechargeActivity.start(context, MoneyUtil.toCent(PaymentInfo.getInstance().getPayPrepareInfo().getMoney_amount()), false, null);
        }
    }

    /**
     * Submits a real-name audit application and shows the server message on success. For the pay,
     * set-password and confirm-pay entrances it also closes the activity flow and finishes the
     * calling screen. The walletEntrance must be non-null, and for those three entrances context
     * must be an Activity.
     */
    public static void sendApply(final Context context, final String walletEntrance, Map<String, Object> rps) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        AuthenticateRestClient.getInstance().applyAuthenticate(rps, new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(com.lanvitor.android.sdk.wallet.api.Response resp, Throwable e) {
                loadingDialog.dismiss();
                NetworkToastUtil.showResponseMessage(resp, e, R.string.submit_failed);
            }

            @Override
            public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response resp) {
                //记录申请完成
                loadingDialog.dismiss();
                ToastUtil.show(resp.getMessage());
                if (walletEntrance.equals("WALLET_PAY") || walletEntrance.equals("SET_PAY_PASSWORD") || walletEntrance.equals("CONFIRM_PAY")) {
                    PaymentInfo.getInstance().closeActivityFlow();
                    ((Activity) context).finish();
                }
                // An android.os.Message with what 100 is posted on the default EventBus after any
                // finish, so subscribers to Message hear that the application was submitted.
                Message msg = new Message();
                msg.what = 100;
                EventBus.getDefault().post(msg);
            }
        });
    }

    /**
     * Asks the server to identify the entered card number. On success it builds a new SupportBank
     * from the server's bank data plus the user's own fields and continues by entrance; on failure
     * it shows the error and either opens the supported-bank page or records the result id on the
     * passed card.
     */
    public static void bankCardIdentify(final Context context, final String walletEntrance, final SupportBank tempBankData, String amount) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MobilePayResClient.getInstance().bankCardIdentify(context, tempBankData.getCardNo(), "yinshangW", amount,
                new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(com.lanvitor.android.sdk.wallet.api.Response resp, Throwable e) {
                        loadingDialog.dismiss();
                        // "005" is the default result id and is kept only when reading it from the
                        // response throws, for example when resp or its data is not a JSONObject.
                        String resultId = "005";
                        try {
                            resultId = ((JSONObject) resp.getData()).optString("resultId");
                        } catch (Exception ignored) {
                            // 解析失败时保留默认值
                        }
                        NetworkToastUtil.showResponseMessage(resp, e, "该银行卡不支持");
                        // Result id "005", including the default, opens the supported-bank web
                        // page; any other id is stored on the input card for the caller to read.
                        if ("005".equals(resultId)) {
                            WebViewActivity.start(context, tempBankData.getSupppotBankH5());
                        } else {
                            tempBankData.setResultId(resultId);
                        }
                    }

                    @Override
                    public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response resp) {
                        loadingDialog.dismiss();
                        IdentifyBankCard identifyBankCard = (IdentifyBankCard) resp.getModel();
                        // A null model only closes the dialog, with no message and no navigation.
                        if (identifyBankCard != null) {
                            SupportBank bankData = new SupportBank();
                            bankData.setName(identifyBankCard.getBank_name());
                            bankData.setIconUrl(identifyBankCard.getIconUrl());
                            bankData.setCardNo(identifyBankCard.getBank_num());
                            bankData.setSingle_pay(identifyBankCard.getSingle_pay());
                            bankData.setSingle_day(identifyBankCard.getSingle_day());
                            bankData.setRealName(tempBankData.getRealName());
                            bankData.setHasInputPayPassword(tempBankData.isHasInputPayPassword());
                            bankData.setPwd(tempBankData.getPwd());
                            // Only a non-null ID number is copied, so the new object's own value
                            // is kept when the user gave none.
                            if (tempBankData.getIdCardNum() != null) {
                                bankData.setIdCardNum(tempBankData.getIdCardNum());
                            }
                            authAndIdentiSuccessProcess(context, walletEntrance, bankData);
                        }
                    }
                });
    }

    /**
     * Continues after successful audit and card identification: the recharge, checkout, withdraw
     * and my-bank-card entrances all open the reserved-phone screen with the identified card,
     * while forget-password closes the flow and opens the password reset detail screen. Any other
     * entrance does nothing.
     */
    public static void authAndIdentiSuccessProcess(Context context, String walletEntrance, SupportBank bankData) {
        if ("WALLET_LL_RECHARGE".equals(walletEntrance)) {
            //充值入口
            Intent intent = new Intent(context, ReservedPhoneActivity.class);
            intent.putExtra("SUPPORT_SELECT_BANK_CARD", bankData);
            context.startActivity(intent);
        } else if ("LL_PAY".equals(walletEntrance)) {
            //收银台入口
            Intent intent = new Intent(context, ReservedPhoneActivity.class);
            intent.putExtra("SUPPORT_SELECT_BANK_CARD", bankData);
            context.startActivity(intent);
        } else if ("WALLET_WITHDRAW".equals(walletEntrance) || "WALLET_MY_BANK_CARD".equals(walletEntrance)) {
            //提现或个人银行卡入口
            Intent intent = new Intent(context, ReservedPhoneActivity.class);
            intent.putExtra("SUPPORT_SELECT_BANK_CARD", bankData);
            context.startActivity(intent);
        } else if ("FORGET_PAY_PASSWORD".equals(walletEntrance)) {
            //忘记支付密码入口
            PaymentInfo.getInstance().closeActivityFlow();
            Intent intent = new Intent(context, ForgetPayPwdDetailActivity.class);
            intent.putExtra("SUPPORT_SELECT_BANK_CARD", bankData);
            context.startActivity(intent);
        }
    }

    /**
     * Binds the card on the server. For the forget-password entrance it then asks for a new
     * password; for every other entrance it checks whether a password exists and goes to
     * jumpByEntrance with the card once one does, asking the user to set one first if needed.
     */
    public static void addBankCard(final Context context, final View rootView, final SupportBank supportBank, final String walletEntrance) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MobilePayResClient.getInstance().addBankCard(supportBank, new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(com.lanvitor.android.sdk.wallet.api.Response resp, Throwable e) {
                loadingDialog.dismiss();
                NetworkToastUtil.showResponseMessage(resp, e, "网路异常，绑定失败");
            }

            @Override
            public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response resp) {
                loadingDialog.dismiss();
                // In the forget-password flow the new card proves identity, so the new password is
                // set directly without asking for the old one.
                if ("FORGET_PAY_PASSWORD".equals(walletEntrance)) {
                    PasswordHelper.showDirectModifyPassWord(rootView, new PasswordHelper.VerifyPwdAdapter() {
                        @Override
                        public void onVerifyNewPwdSuccess() {

                        }
                    });
                } else {
                    MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
                        @Override
                        public void onFailure(com.lanvitor.android.sdk.wallet.api.Response resp, Throwable e) {
                            NetworkToastUtil.showResponseMessage(resp, e, "查询是否有密码失败");
                        }

                        @Override
                        public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response resp) {
                            // The r_code flag tells whether a password exists; optBoolean gives
                            // false when it is missing, which leads to the set-password dialog.
                            boolean hasPwd = ((JSONObject) resp.getData()).optBoolean("r_code");
                            if (hasPwd) {
                                jumpByEntrance(context, null, supportBank);
                            } else {
                                PasswordHelper.showSetPassWord(rootView, new PasswordHelper.OnResultListener() {
                                    @Override
                                    public void onSuccess() {
                                        jumpByEntrance(context, null, supportBank);
                                    }

                                    @Override
                                    public void onFailed() {
                                        ToastUtil.show("设置密码失败");
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Default form for a personal account.
     */
    public static ConfirmDialog showForgetPwdDialog(final Context context, String message, int errorCount) {
        return showForgetPwdDialog(context, message, errorCount, false);
    }

    /**
     * Shows a wrong-password dialog whose buttons depend on the failure count and returns it. The
     * isBusinessAccount flag is not read by this body.
     */
    public static ConfirmDialog showForgetPwdDialog(final Context context, String message, int errorCount,
                                                    boolean isBusinessAccount) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setMessage(message);
        // Below five failures, for example 4, the user gets retry and forgot-password buttons; at
        // 5 or more only a single acknowledge button is offered, so retrying from this dialog is
        // no longer possible.
        if (errorCount < 5) {
            confirmDialog.setLeftButton("重试",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            })
                    .setRightButton("忘记密码",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog's own right-button listener, if set, runs before
                                    // the forgot-password screen opens; this button does not close
                                    // the dialog itself.
                                    if (confirmDialog.getOnRightBtnPressedListener() != null) {
                                        confirmDialog.getOnRightBtnPressedListener().onPressed();
                                    }
                                    ForgetPayPasswordActivity.open(context);
                                }
                            });
        } else {
            confirmDialog.setLeftButton("知道了",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
        }
        confirmDialog.show();
        // The dialog is returned already shown, so the caller can keep a handle on it and
        // configure it further.
        return confirmDialog;
    }
}
