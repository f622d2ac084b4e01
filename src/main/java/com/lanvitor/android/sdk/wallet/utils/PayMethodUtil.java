/*
 * Decides from a payment method's index id whether it can be offered and, if not, which tip to
 * show. Both checks depend on whether the WeChat or Alipay SDK classes can be loaded and on
 * PayUtils.isSupportWeChatPay returning 0. The balance method also compares the cached wallet
 * balance with the amount.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class PayMethodUtil {

    /**
     * true表示支持
     */
    public static boolean isSupported(@NonNull PayMethodInfo payMethodInfo) {
        // Starts as true, so the empty branches for ids 6 and 5 keep it true. Any unlisted id,
        // such as 3 or 4, yields false.
        boolean result = true;
        //支持余额(6)、微信(2)、支付宝(1)以及 indexId 为 5 的支付方式
        if (payMethodInfo.getIndexId() == 6L) {

        } else if (payMethodInfo.getIndexId() == 2L) {
            if (isWeChatPaySdkExist() && (PayUtils.isSupportWeChatPay() == 0)) {
                result = true;
            } else {
                result = false;
            }
        } else if (payMethodInfo.getIndexId() == 1L) {
            result = isAlipaySdkExist();
        } else if (payMethodInfo.getIndexId() == 5L) {

        } else {
            result = false;
        }

        return result;
    }

    /**
     * Always false, so getDisableTip always returns a tip for ids 3 and 4.
     */
    public static boolean isLakalaSdkExists() {
        return false;
    }

    /**
     * Touching the class literal makes the runtime resolve WXAPIFactory. When the WeChat SDK is
     * not packaged, this throws NoClassDefFoundError, which is turned into false.
     */
    public static boolean isWeChatPaySdkExist() {
        try {
            WXAPIFactory.class.getSimpleName();
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return true;
    }

    /**
     * Same class-presence probe as isWeChatPaySdkExist, applied to the Alipay PayTask class.
     */
    public static boolean isAlipaySdkExist() {
        try {
            PayTask.class.getSimpleName();
        } catch (NoClassDefFoundError e) {
            return false;
        }
        return true;
    }

    /**
     * @return null表示都是ok的，否则返回文案
     */
    @Nullable
    public static String getDisableTip(@NonNull PayMethodInfo payMethodInfo, long payAmount) {
        // Id 5 and unlisted ids fall through with no tip. A null here therefore does not mean
        // isSupported returns true; for example, id 7 gets null here but false there.
        String errorTip = null;
        if (payMethodInfo.getIndexId() == 6L) {
            MyWalletInfo myWalletInfo = MyWalletInfoModel.getInstance().getMyWalletInfo();
            // Reference comparison: only the exact MyWalletInfo.DEFAULT instance counts as having
            // no balance.
            if (myWalletInfo == MyWalletInfo.DEFAULT) {
                errorTip = "无法获取账户余额";
            } else if (myWalletInfo.getBalance() < payAmount) {
                errorTip = "可用余额:" + MoneyUtil.toString(myWalletInfo.getBalance()) + "，请充值";
            }

        } else if (payMethodInfo.getIndexId() == 2L) {
            if (!isWeChatPaySdkExist()) {
                errorTip = "暂不支持微信支付";
            } else if (PayUtils.isSupportWeChatPay() != 0) {
                errorTip = "您未安装微信，暂无法使用";
            } else {
                // Even when the SDK and the app are available, WeChat is disabled if the SDK
                // config holds no WeChat pay parameters.
                if (WalletSdk.getConfig().getWeChatPayParams() == null) {
                    errorTip = "暂不支持微信支付";
                }
            }
        } else if (payMethodInfo.getIndexId() == 1L) {
            if (!isAlipaySdkExist()) {
                errorTip = "暂不支持支付宝支付";
            }
        } else if (payMethodInfo.getIndexId() == 3L) {
            if (!isLakalaSdkExists()) {
                errorTip = "暂不支持拉卡拉支付";
            }
        } else if (payMethodInfo.getIndexId() == 4L) {
            if (!isLakalaSdkExists()) {
                errorTip = "暂不支持拉卡拉支付";
            }

        } else if (payMethodInfo.getIndexId() == 5L) {
        }
        return errorTip;
    }

}
