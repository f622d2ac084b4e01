package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The server's identification of a card number: its bank, limits, the channel that serves it and
 * whether it is valid for that channel.
 */
public class IdentifyBankCard implements JsonConvertable<IdentifyBankCard>, Serializable {
    private String bank_name;
    private String bank_num;
    private String iconUrl;
    private String single_pay;
    private String single_day;
    private String channel;
    private boolean is_valid;

    @Override
    public IdentifyBankCard fromJson(Context context, JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), IdentifyBankCard.class);
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSingle_pay() {
        return single_pay;
    }

    public String getSingle_day() {
        return single_day;
    }

    public String getChannel() {
        return channel;
    }

    public boolean is_valid() {
        return is_valid;
    }
}
