/*
 * Holds tip and notice strings plus a list of ArriveTimeCW entries keyed by codeType, parsed by
 * Gson from a JSON object whose keys are the field names. getSuccessTip, isT0OrD0Enabled,
 * getT1SuccessTip and getBalance each scan items in order, stopping at the first entry whose
 * codeType fits.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawCopyWriter implements JsonConvertable<WithdrawCopyWriter> {
    public ArrayList<ArriveTimeCW> getItems() {
        return items;
    }

    public String getLimitTips() {
        return limitTips;
    }

    public String getToBLimitTips() {
        return toBLimitTips;
    }

    public String getMiniTipTop() {
        return miniTipTop;
    }

    public String getNotification() {
        return notification;
    }

    private String  r_code;
    private ArrayList<ArriveTimeCW> items;
    private String  limitTips;
    private String  toBLimitTips;
    private String  miniTipTop;
    private String  notification;
    private String  notifaction;


    private String resultTips;
    private String bankNumTip;

    /**
     * Defaults to true. Gson builds the object through its no-argument constructor, so this
     * initializer survives when the JSON omits the key.
     */
    private boolean enableClickBank = true;

    public String getR_code() {
        return r_code;
    }

    public String getResultTips() {
        return resultTips;
    }

    private String bankCardProtocol;

    /**
     * A Boolean rather than a boolean, so isShowBCard returns null when the key is absent and
     * callers must check before unboxing.
     */
    private Boolean showBCard;

    public String getBankNumTip() {
        return bankNumTip;
    }

    public boolean isEnableClickBank() {
        return enableClickBank;
    }

    /**
     * Ignores the receiver and returns a new instance built by Gson. A value whose JSON type does
     * not fit its field, such as an object for a String, makes Gson throw out of this method.
     */
    @Override
    public WithdrawCopyWriter fromJson(Context context, JSONObject jsonObject) throws
            JSONException {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), WithdrawCopyWriter.class);
    }

    /**
     * Items stay null when the JSON lacks that key, which gives "" like an empty list. The first
     * item whose codeType matches wins, and no match gives "".
     */
    public String getSuccessTip(String chanelCode) {
        if (items == null) {
            return "";
        }
        for (ArriveTimeCW item : items) {
            // TextUtils.equals treats two nulls as equal, so a null chanelCode matches the first
            // item that has no codeType.
            if (TextUtils.equals(item.getCodeType(), chanelCode)) {
                return item.getSuccessTip();
            }
        }
        return "";
    }

    public boolean isT0OrD0Enabled() {
        if (items == null) {
            return false;
        }
        for (ArriveTimeCW item : items) {
            // A single T0 or D0 item is enough to return true, whatever that item's own enable
            // flag says.
            if (TextUtils.equals(item.getCodeType(), "T0")
                    || TextUtils.equals(item.getCodeType(), "D0")) {
                return true;
            }
        }
        return false;
    }

    public String getT1SuccessTip() {
        for (ArriveTimeCW item : items) {
            if (TextUtils.equals(item.getCodeType(), "T1")) {
                return item.getSuccessTip();
            }
        }
        return "";
    }

    public long getBalance(String chanelCode) {
        if (items == null) {
            return 0;
        }
        for (ArriveTimeCW item : items) {
            if (TextUtils.equals(item.getCodeType(), chanelCode)) {
                return item.getBalance();
            }
        }
        return 0;
    }

    public Boolean isShowBCard() {
        return showBCard;
    }

    public String getBankCardProtocol() {
        return bankCardProtocol;
    }

    public static class ArriveTimeCW implements JsonConvertable {
        private String  txTip;
        private String  txTitle;
        private String  codeType;
        private String  balance;
        private String  successTip;
        private boolean enable = true;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getTxTip() {
            return txTip;
        }

        public String getTxTitle() {
            return txTitle;
        }

        public String getCodeType() {
            return codeType;
        }

        /**
         * Converts the string balance through MoneyUtil.toCent on every call. The outer getBalance
         * returns 0 when no item matches, which looks the same as a matched item whose conversion
         * yields 0.
         */
        public long getBalance() {
            return MoneyUtil.toCent(balance);
        }

        public String getSuccessTip() {
            return successTip;
        }

        @Override
        public JsonConvertable fromJson(Context context, JSONObject jsonObject) throws
                JSONException {
            Gson gson = new Gson();
            return gson.fromJson(jsonObject.toString(), ArriveTimeCW.class);
        }
    }
}
