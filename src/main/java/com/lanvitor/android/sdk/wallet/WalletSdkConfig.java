/*
 * Holds the wallet SDK settings: WeChat pay ids, withdraw and bank-card switches, server and H5
 * hosts, business code and pay alias. Code outside this package can only read them through the
 * getters. The constructor and editor() are package-private, so writes go through an Editor
 * obtained inside the package. Editor is an inner class whose chained setters write straight into
 * the enclosing instance, so changes appear on that same object at once, with no commit step.
 */
package com.lanvitor.android.sdk.wallet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class WalletSdkConfig implements Cloneable {
    @Nullable
    private WeChatPayParams mWeChatPayParams;
    /**
     * These defaults hold until an Editor changes them: withdraw on, bank card not required,
     * business code "common" and an empty pay alias.
     */
    private boolean mWithdrawEnabled = true;
    private boolean mIsBandCardNecessary = false;
    @Nullable
    private String mWalletServerBaseUrl;
    @Nullable
    private String mH5Host;
    @Nullable
    private String mOrderCenterHost;
    @NonNull
    private String mBusinessCode = "common";
    private String mPayAlias = "";

    WalletSdkConfig(){
    }

    @Nullable
    public WeChatPayParams getWeChatPayParams() {
        return mWeChatPayParams;
    }

    public boolean isWithdrawEnabled() {
        return mWithdrawEnabled;
    }

    public boolean isBandCardNecessary() {
        return mIsBandCardNecessary;
    }

    @Nullable
    public String getWalletServerBaseUrl() {
        return mWalletServerBaseUrl;
    }

    @Nullable
    public String getH5Host() {
        return mH5Host;
    }

    @Nullable
    public String getOrderCenterHost() {
        return mOrderCenterHost;
    }

    @NonNull
    public String getBusinessCode() {
        return mBusinessCode;
    }

    public String getPayAlias() {
        return mPayAlias;
    }

    Editor editor() {
        return new Editor();
    }

    public final class Editor {
        /**
         * WeChatPayParams validates before the field is assigned, so an empty id throws
         * IllegalArgumentException and the previous params stay in place.
         */
        public WalletSdkConfig.Editor setWeChatPayParams(@NonNull String app_id, @NonNull String mch_id) {
            mWeChatPayParams = new WeChatPayParams(app_id, mch_id);
            return this;
        }

        public WalletSdkConfig.Editor enableWithdraw(boolean enabled) {
            mWithdrawEnabled = enabled;
            return this;
        }

        public WalletSdkConfig.Editor setWalletServerBaseUrl(String baseUrl){
            mWalletServerBaseUrl = baseUrl;
            return this;
        }

        public WalletSdkConfig.Editor setOrderCenterHost(String host) {
            mOrderCenterHost = host;
            return this;
        }

        public Editor setH5Host(String baseUrl) {
            mH5Host = baseUrl;
            return this;
        }

        public WalletSdkConfig.Editor setBusinessCode(@NonNull String businessCode) {
            mBusinessCode = businessCode;
            return this;
        }
        public WalletSdkConfig.Editor setPayAlias(String payAlias) {
            // Null is stored as "", so getPayAlias does not return null after this setter.
            mPayAlias = payAlias == null ? "" : payAlias;
            return this;
        }
        public WalletSdkConfig.Editor enableBandCardNecessary(boolean isNecessary) {
            mIsBandCardNecessary = isNecessary;
            return this;
        }
    }

    /**
     * Immutable pair of WeChat app id and merchant id. Each is checked for emptiness on its own,
     * and either failure throws an IllegalArgumentException with no message.
     */
    public static final class WeChatPayParams {
        private final String mAppId;
        private final String mMchId;

        public WeChatPayParams(String app_id, String mch_id) {
            if (TextUtils.isEmpty(app_id)) {
                throw new IllegalArgumentException();
            }
            if (TextUtils.isEmpty(mch_id)) {
                throw new IllegalArgumentException();
            }

            mAppId = app_id;
            mMchId = mch_id;
        }

        public String getAppId() {
            return mAppId;
        }

        public String getMchId() {
            return mMchId;
        }
    }
}
