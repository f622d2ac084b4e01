package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model the rest clients build from a JSON object of a response.
 */
public interface JsonConvertable<T> {
    T fromJson(Context context, JSONObject jsonObject) throws JSONException;
}
