package com.lanvitor.android.sdk.sdkbase;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;

/**
 * The logged-in account of the host app, as the host's {@link Sdk.LazyInitial} reports it.
 */
public class AccountInfo {

    public static final AccountInfo NOT_LOGIN = new AccountInfo("", "", "", "", Collections.<String, Object>emptyMap());

    private final String userId;
    private final String token;
    private final String shopNo;
    private final String userPhone;
    private final Map<String, Object> extra;

    public AccountInfo(String userId, String token, String shopNo, String userPhone, Map<String, Object> extra) {
        this.userId = userId;
        this.token = token;
        this.shopNo = shopNo;
        this.userPhone = userPhone;
        this.extra = extra;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getShopNo() {
        return shopNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * The extra kept under a key, or null.
     */
    public Object getExtra(String key) {
        return extra == null ? null : extra.get(key);
    }

    /**
     * An account is logged in when it is not {@link #NOT_LOGIN} and carries a token.
     */
    public boolean isLoggedIn() {
        return this != NOT_LOGIN && !TextUtils.isEmpty(token);
    }
}
