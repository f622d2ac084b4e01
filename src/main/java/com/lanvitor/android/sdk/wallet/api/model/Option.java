package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A choice of a list (a bank, province, city or branch, or a bill filter): the label shown, the
 * value sent, and a keyword to search it by.
 */
public class Option implements JsonConvertable<Option>, Serializable {
    private String label;
    private String value;
    private String keyword;
    private String summary;
    private String iconUrl;

    public Option() {
    }

    public Option(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns a new object parsed by Gson; this one is not changed.
     */
    @Override
    public Option fromJson(Context context, JSONObject jsonObject) throws JSONException {
        return new Gson().fromJson(jsonObject.toString(), Option.class);
    }
}
