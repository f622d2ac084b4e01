/*
 * Declares the wallet's cashier endpoints for Retrofit, which builds the implementation, and each
 * path resolves against the base URL of that Retrofit instance. A method only returns a Call, so
 * nothing is sent until the caller executes or enqueues it, and a Call runs once. GET methods send
 * their arguments as query parameters, while the POST methods marked @FormUrlEncoded send them as
 * form fields in the body. Each answer arrives wrapped in StdResponse, whose data has the type
 * shown.
 */
package com.lanvitor.android.sdk.wallet.network;

import com.google.gson.JsonObject;
import com.lanvitor.android.sdk.wallet.api.model.BillsData;
import com.lanvitor.android.sdk.wallet.network.request_data.MobilePayRequestData;
import com.lanvitor.android.sdk.wallet.network.request_data.RechargeUseQuickPayRequestData;
import com.lanvitor.android.sdk.wallet.network.request_data.RechargeUseThirdPartyRequestData;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.network.response_data.BankCardListWithChannelDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.BankInfoCheckDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.CalcFeeResultDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.CaptchaCheckDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.CheckIsBankCardAuthorityDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.EarnestMoneyList;
import com.lanvitor.android.sdk.wallet.network.response_data.MyWalletInfoDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.OrderDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.PayMethodListDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.QuickPayResultData;
import com.lanvitor.android.sdk.wallet.network.response_data.ThirdPartyPaymentResultDTO;
import com.lanvitor.android.sdk.wallet.network.response_data.WithdrawResultDTO;

import retrofit2.Call;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The wallet's cashier server (the "spay" service). Every answer is the standard
 * {"code", "msg", "data", "traceId"} body; the payment answers (paid or not) come from the server.
 */
public interface WalletSpayService {

    @GET("spay/wallet/info")
    Call<StdResponse<MyWalletInfoDTO>> getMyWalletInfo();

    /**
     * The data is an untyped JsonObject, so callers read its keys by name with no compile-time
     * check; isEnterprise and hasCard work the same way.
     */
    @GET("spay/wallet/entrance")
    Call<StdResponse<JsonObject>> getEntranceUrl();

    @GET("spay/wallet/is_enterprise")
    Call<StdResponse<JsonObject>> isEnterprise();

    @GET("spay/wallet/business_account/has_card")
    Call<StdResponse<JsonObject>> hasCard();

    @GET("spay/user/audit_info")
    Call<StdResponse<AuditInfo>> getAuditInfo();

    @GET("spay/pay_methods")
    Call<StdResponse<PayMethodListDTO>> getPayMethodList(@Query("businessCode") String businessCode,
                                                        @Query("businessType") String businessType);

    /**
     * amountFens is a whole number of fen, a hundredth of a yuan, so 12.34 yuan is sent as
     * amountFens=1234. Being a primitive it is always sent, unlike the string parameters.
     */
    @GET("spay/fee/calc")
    Call<StdResponse<CalcFeeResultDTO>> calcFee(@Query("amountFens") long amountFens,
                                                @Query("channelName") String channelName,
                                                @Query("businessCode") String businessCode,
                                                @Query("businessType") String businessType);

    @GET("spay/earnest_money/accounts")
    Call<StdResponse<EarnestMoneyList>> getEarnestMoneyAccountList();

    /**
     * For example, getBillList(t, 2, 20) requests spay/bills?type=t&pageNo=2&pageSize=20. The ints
     * are always sent, while a null type is left out.
     */
    @GET("spay/bills")
    Call<StdResponse<BillsData>> getBillList(@Query("type") String type,
                                             @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize);

    @GET("spay/earnest_money/bills")
    Call<StdResponse<BillsData>> getEarnestMoneyBillList(@Query("type") String type,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("accountCode") String accountCode);

    @GET("spay/bills/pending")
    Call<StdResponse<BillsData>> getPendingBillList(@Query("pageNo") int pageNo,
                                                    @Query("pageSize") int pageSize);

    /**
     * A POST with no parameters; the outOrderNo it returns is the kind of number billQueryOne
     * takes.
     */
    @POST("spay/recharge/order")
    Call<StdResponse<OrderDTO>> createRechargeOrder();

    /**
     * Unlike the fen amounts elsewhere, amount is a string and goes out exactly as given.
     */
    @GET("spay/quickpay/bankcards")
    Call<StdResponse<BankCardListWithChannelDTO>> getBankCardsWithChannel(@Query("amount") String amount);

    @GET("spay/quickpay/bankcard/authority")
    Call<StdResponse<CheckIsBankCardAuthorityDTO>> checkIsBankCardAuthority(@Query("bankcardId") String bankcardId,
                                                                            @Query("channel") String channel);

    /**
     * First step of binding a card; the bindNo in its answer is one of the fields captchaCheck
     * sends.
     */
    @FormUrlEncoded
    @POST("spay/quickpay/bankinfo/check")
    Call<StdResponse<BankInfoCheckDTO>> bankInfoCheck(@Field("bankCardNo") String bankCardNo,
                                                      @Field("realName") String realName,
                                                      @Field("mobile") String mobile,
                                                      @Field("idCardNo") String idCardNo,
                                                      @Field("channelCode") String channelCode);

    /**
     * Repeats the card details sent to bankInfoCheck and adds the captcha and that bindNo.
     * isNewBind is a primitive int, so it is always sent.
     */
    @FormUrlEncoded
    @POST("spay/quickpay/captcha/check")
    Call<StdResponse<CaptchaCheckDTO>> captchaCheck(@Field("bankCardNo") String bankCardNo,
                                                    @Field("realName") String realName,
                                                    @Field("mobile") String mobile,
                                                    @Field("idCardNo") String idCardNo,
                                                    @Field("channelCode") String channelCode,
                                                    @Field("captcha") String captcha,
                                                    @Field("bindNo") String bindNo,
                                                    @Field("isNewBind") int isNewBind,
                                                    @Field("bankcardId") String bankcardId);

    @FormUrlEncoded
    @POST("spay/recharge")
    Call<StdResponse<QuickPayResultData>> recharge(@FieldMap RechargeUseQuickPayRequestData data);

    @FormUrlEncoded
    @POST("spay/recharge")
    Call<StdResponse<ThirdPartyPaymentResultDTO>> recharge(@FieldMap RechargeUseThirdPartyRequestData data);

    /**
     * Here amountFens is a String rather than a long as in calcFee, so the caller writes the fen
     * count itself, e.g. "1234" for 12.34 yuan.
     */
    @FormUrlEncoded
    @POST("spay/recharge")
    Call<StdResponse<ThirdPartyPaymentResultDTO>> recharge(@Field("amountFens") String amountFens,
                                                           @Field("channelName") String channelName,
                                                           @Field("businessCode") String businessCode,
                                                           @Field("extension") String extension,
                                                           @Field("token") String token,
                                                           @Field("rechargeType") String rechargeType);

    /**
     * Looks up one bill by order number, such as the outOrderNo from createRechargeOrder, and
     * answers with the same type as the quick pay recharge.
     */
    @GET("spay/bill/query_one")
    Call<StdResponse<QuickPayResultData>> billQueryOne(@Query("outOrderNo") String outOrderNo);

    @FormUrlEncoded
    @POST("spay/mobile_pay")
    Call<StdResponse<ThirdPartyPaymentResultDTO>> mobilePay(@FieldMap MobilePayRequestData data);

    /**
     * sign and pwd travel as form fields in the POST body, not in the URL. Retrofit leaves out a
     * field whose value is null, while amountFens, a long, is always sent.
     */
    @FormUrlEncoded
    @POST("spay/pay_by_payment_code")
    Call<StdResponse<ThirdPartyPaymentResultDTO>> payByPaymentCode(@Field("amountFens") long amountFens,
                                                                   @Field("paymentCode") String paymentCode,
                                                                   @Field("payChannelType") String payChannelType,
                                                                   @Field("sign") String sign,
                                                                   @Field("pwd") String pwd);

    /**
     * Twelve form fields; only amountFens is primitive, so a null among the other eleven strings
     * is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("spay/withdraw")
    Call<StdResponse<WithdrawResultDTO>> withdraw(@Field("amountFens") long amountFens,
                                                  @Field("businessCode") String businessCode,
                                                  @Field("cardNo") String cardNo,
                                                  @Field("bankName") String bankName,
                                                  @Field("bankBranchName") String bankBranchName,
                                                  @Field("ownerName") String ownerName,
                                                  @Field("bankcardId") String bankcardId,
                                                  @Field("arriveType") String arriveType,
                                                  @Field("pwd") String pwd,
                                                  @Field("accountType") String accountType,
                                                  @Field("withdrawType") String withdrawType,
                                                  @Field("extension") String extension);
}
