package com.lanvitor.android.sdk.library.poster.model.carfilter;

/**
 * A member of the shop's staff (an appraiser): account id, login name and nickname.
 */
public class ShopStaff {
    private String accountId;
    private String loginName;
    private String nickName;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The nickname too (the sorting by initial calls it so).
     */
    public String getNickname() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
