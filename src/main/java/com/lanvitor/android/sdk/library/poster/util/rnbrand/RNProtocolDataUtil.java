/*
 * Builds router strings that open a React Native brand-selection module. The props object is
 * serialized to JSON with a shared Gson instance, URL-encoded with Uri.encode, and appended to
 * BASE_OPEN_CAR_BRAND. In both builders an empty key falls back to the fixed default history key.
 */
package com.lanvitor.android.sdk.library.poster.util.rnbrand;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.RNBrand;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.RNBrandSignalFormat;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

import java.util.ArrayList;
import java.util.List;

public class RNProtocolDataUtil {
    public static final String BASE_OPEN_CAR_BRAND = "dfc://open/reactnative?module=RNCarBrandSelect&props=";

    public static String getCarBrandRouterProtocol(RNBrandSignalFormat signalFormat, String key) {
        Gson mGson = SingleInstanceUtils.getGsonInstance();
        // Uses the series route with the brand list from signalFormat and passes the fixed string
        // "4" as the last argument.
        RNCarBrandProps props = new RNCarBrandProps("/CarSeries", generateBrandItems(signalFormat), TextUtils.isEmpty(key) ? "CreativePostersDefaultHistoryKey" : key, "4");
        String param = mGson.toJson(props);
        // Uri.encode escapes the JSON's braces, quotes and colons, so the whole object arrives as
        // one props query value.
        return BASE_OPEN_CAR_BRAND + Uri.encode(param);
    }

    public static String getSingleCarBrandRouterProtocol(String key, String brand, String series) {
        Gson mGson = SingleInstanceUtils.getGsonInstance();
        // The route depends only on series. An empty series selects /RadioBrandSelect with an
        // empty last argument, and any other series selects /CarSeries with "4".
        RNCarBrandProps props =
                new RNCarBrandProps(TextUtils.isEmpty(series) ? "/RadioBrandSelect" : "/CarSeries",
                        TextUtils.isEmpty(key) ? "CreativePostersDefaultHistoryKey" : key,
                        brand, series,
                        TextUtils.isEmpty(series) ? "" : "4");
        String param = mGson.toJson(props);
        return BASE_OPEN_CAR_BRAND + Uri.encode(param);
    }

    /**
     * When items are present it returns the caller's own list, not a copy, so changes to the
     * result show up in signalFormat. A null format or null items gives a new empty list, so the
     * result is never null.
     */
    public static List<RNBrand> generateBrandItems(RNBrandSignalFormat signalFormat) {
        if (signalFormat != null && signalFormat.items != null) {
            return signalFormat.items;
        } else {
            return new ArrayList<>();
        }
    }
}
