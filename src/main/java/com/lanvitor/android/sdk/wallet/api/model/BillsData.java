/*
 * Holds one page of account bill items parsed entirely by Gson, and guesses from the fixed page
 * size of 40 whether another page may exist.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 账户流水
 */
public class BillsData implements JsonConvertable<BillsData> {
    public static final int PAGE_SIZE = 40;
    private ArrayList<Bill> items;

    @Override
    public BillsData fromJson(Context context, JSONObject jsonObject) {
        // Returns a new instance from Gson and leaves this one untouched, so callers must use the
        // return value.
        return new Gson().fromJson(jsonObject.toString(), BillsData.class);
    }

    public ArrayList<Bill> getItems() {
        return items;
    }

    public void setItems(ArrayList<Bill> items) {
        this.items = items;
    }

    public boolean isHasMore(){
        // More pages are assumed only for a nonzero multiple of 40 items: 80 gives true, while 0
        // or 39 give false.
        return items.size() != 0 && items.size() % PAGE_SIZE == 0;
    }
}
