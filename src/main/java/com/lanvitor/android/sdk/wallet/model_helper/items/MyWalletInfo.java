/*
 * Wallet summary converted from MyWalletInfoDTO, with amounts held in cents, plus a shared
 * all-zero DEFAULT used before any server data exists. Every field is final except the wallet
 * type, which getBalance reads to choose between the cash balance and the available balance.
 * setWalletType changes that choice only on the instance it is called on, and that instance may be
 * DEFAULT.
 */
package com.lanvitor.android.sdk.wallet.model_helper.items;

import com.lanvitor.android.sdk.wallet.network.response_data.MyWalletInfoDTO;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MyWalletInfo implements Serializable {

    // 使用现金余额 cash_balance
    public static final String TYPE_WITNESS = "witness";
    // 使用可用余额
    public static final String TYPE_INNER = "inner";

    /**
     * One shared instance. Its empty strings and empty item list keep the getters from returning
     * null.
     */
    public static final MyWalletInfo DEFAULT = new MyWalletInfo();
    public String mWalletType = TYPE_WITNESS;
    private final int mBankCardCount;
    private final long mBalance;                // in cent，cash_balance
    private final long mTotalBalance;           // in cent
    private final long mAvailableBalance;       // in cent
    private final long mPendingBalance;         // in cent
    private final long mFrozenAmount;           // in cent
    private final boolean mHasPassword;
    public final boolean openRecharge;
    public final boolean openWithdraw;
    private final String mNotifyMessage;
    private final String mNotifyUrl;
    public final List<MyWalletInfoDTO.Item> mItems;

    private MyWalletInfo() {
        mBankCardCount = 0;
        mBalance = 0;
        mTotalBalance = 0;
        mAvailableBalance = 0;
        mPendingBalance = 0;
        mFrozenAmount = 0;
        mHasPassword = false;
        openRecharge = false;
        openWithdraw = false;
        mNotifyMessage = "";
        mNotifyUrl = "";
        mItems = new ArrayList<>();
        mWalletType = TYPE_WITNESS;
    }

    public MyWalletInfo(MyWalletInfoDTO myWalletInfoDTO) {
        // A negative count from the server, say -3, is stored as 0.
        mBankCardCount = Math.max(0, myWalletInfoDTO.bank_card_count);
        // Each amount goes through MoneyUtil.toCent so the fields hold the cent units noted on
        // them.
        mTotalBalance = MoneyUtil.toCent(myWalletInfoDTO.total_balance);
        mAvailableBalance = MoneyUtil.toCent(myWalletInfoDTO.available_balance);
        mPendingBalance = MoneyUtil.toCent(myWalletInfoDTO.pending_balance);
        mFrozenAmount = MoneyUtil.toCent(myWalletInfoDTO.real_frozen_amount);
        mBalance = MoneyUtil.toCent(myWalletInfoDTO.cash_balance);
        mHasPassword = myWalletInfoDTO.has_pwd;
        openWithdraw = myWalletInfoDTO.openWithdraw;
        openRecharge = myWalletInfoDTO.openRecharge;
        mNotifyMessage = StringUtils.trim(myWalletInfoDTO.notify_message);
        mNotifyUrl = StringUtils.trim(myWalletInfoDTO.notify_url);
        // When present, the DTO's own list object is kept, so later changes to that list show
        // through mItems.
        List<MyWalletInfoDTO.Item> items = myWalletInfoDTO.items;
        if (items != null) {
            mItems = items;
        } else {
            mItems = new ArrayList<>();
        }
        mWalletType = TYPE_WITNESS;
    }

    public int getBankCardCount() {
        return mBankCardCount;
    }

    /**
     * Example: after setWalletType("inner") this returns the available balance, while "witness" or
     * any other string returns the cash balance. A null type makes the String switch throw
     * NullPointerException.
     */
    public long getBalance() {
        //根据钱包类型返回对应余额
        switch (mWalletType) {
            case TYPE_INNER:
                return mAvailableBalance;
            case TYPE_WITNESS:
            default:
                return mBalance;
        }
    }

    public void setWalletType(String type) {
        mWalletType = type;
    }

    public long getTotalBalance() {
        return mTotalBalance;
    }

    public long getFrozenAmount() {
        return mFrozenAmount;
    }

    public long getAvailableBalance() {
        return mAvailableBalance;
    }

    public long getPendingBalance() {
        return mPendingBalance;
    }

    public boolean isHasPassword() {
        return mHasPassword;
    }

    public String getNotifyMessage() {
        return mNotifyMessage;
    }

    public String getNotifyUrl() {
        return mNotifyUrl;
    }
}
