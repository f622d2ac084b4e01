/*
 * Holds an input amount and a list of ArriveWay fee entries keyed by codeType, parsed by Gson. The
 * codeType field picks which entry getCalculateAmount and getFee read, while getRealAmount takes
 * the code as an argument. All three format the matched value through MoneyUtil.toString and fall
 * back to "0".
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawFee implements JsonConvertable<WithdrawFee>, Serializable {
    private static final long serialVersionUID = -4473753242404986758L;

    private String codeType;
    /**
     * Starts as an empty list. Because Gson uses the no-argument constructor, it stays empty when
     * the JSON has no list key, and the lookups below then return "0".
     */
    private List<ArriveWay> list = new ArrayList<>();

    public List<ArriveWay> getList() {
        return list;
    }

    public void setList(List<ArriveWay> list) {
        this.list = list;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    @Override
    public WithdrawFee fromJson(Context context,
                                JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), WithdrawFee.class);
    }

    public  String getInputAmount() {
        // A blank inputAmount is returned unchanged. Otherwise it must parse as a double: "12" is
        // reformatted by MoneyUtil.toString, while "abc" throws NumberFormatException.
        if (!StringUtils.isBlank(inputAmount)) {
            return MoneyUtil.toString(Double.parseDouble(inputAmount));
        }
        return inputAmount;
    }

    private String inputAmount;

    public void setInputAmount(String inputAmount) {
        this.inputAmount = inputAmount;
    }

    public String getCalculateAmount() {
        for (ArriveWay arriveWay : list
                ) {
            // An entry whose codeType matches but whose value is blank does not end the loop. A
            // later entry with the same codeType and a value can still supply the result.
            if (TextUtils.equals(arriveWay.getCodeType(), codeType)) {
                if (!StringUtils.isBlank(arriveWay.getRealAmount())) {
                    return com.lanvitor.android.sdk.wallet.utils.MoneyUtil.toString(Double.parseDouble(arriveWay.getRealAmount()));
                }
            }
        }
        return "0";
    }

    public String getFee() {
        for (ArriveWay arriveWay : list
                ) {
            if (TextUtils.equals(arriveWay.getCodeType(), codeType)) {
                if (!StringUtils.isBlank(arriveWay.getFee())) {
                    return com.lanvitor.android.sdk.wallet.utils.MoneyUtil.toString(Double.parseDouble(arriveWay.getFee()));
                }
            }
        }
        return "0";
    }

    public String getRealAmount(String code) {
        for (ArriveWay arriveWay : list
                ) {
            if (TextUtils.equals(arriveWay.getCodeType(), code)) {
                String realAmount = arriveWay.getRealAmount();
                if (!StringUtils.isBlank(realAmount))
                    return com.lanvitor.android.sdk.wallet.utils.MoneyUtil.toString(Double.parseDouble(realAmount));
            }
        }
        return "0";
    }

    /**
     * ArriveWay is a non-static inner class, so each instance holds a reference to an enclosing
     * WithdrawFee. Java serialization of an entry therefore also writes that enclosing object.
     */
    public class ArriveWay implements JsonConvertable<ArriveWay>, Serializable {

        private String realAmount;
        private String fee;
        private String tip;
        private String codeType;
        private boolean enable;

        public String getRealAmount() {
            return realAmount;
        }

        public String getFee() {
            return fee;
        }

        public String getTip() {
            return tip;
        }

        public String getCodeType() {
            return codeType;
        }

        public boolean isEnable() {
            return enable;
        }

        @Override
        public ArriveWay fromJson(Context context,
                                  JSONObject jsonObject) throws JSONException {
            Gson gson = new Gson();
            return gson.fromJson(jsonObject.toString(), ArriveWay.class);
        }
    }
}
