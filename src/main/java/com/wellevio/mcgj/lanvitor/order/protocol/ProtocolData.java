/*
 * Builds the router URIs that open the order flow's picker screens. Each method fills a props
 * object, serialises it with the shared Gson instance, percent-encodes the JSON with Uri.encode
 * and appends it to a fixed prefix ending in props=. The brand URI also carries three lookup
 * endpoints built from Host.INSTANCE.getTopgearHost().
 */
package com.wellevio.mcgj.lanvitor.order.protocol;

import android.net.Uri;

import com.wellevio.mcgj.lanvitor.model.RNBrand;
import com.wellevio.mcgj.lanvitor.model.RNBrandSignalFormat;
import com.google.gson.Gson;
import com.lanvitor.android.h5.utils.Host;
import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;

import java.util.ArrayList;
import java.util.List;

public class ProtocolData {

    private static final String BASE_OPEN_CAR_COLOR = "dfc://open/reactnative?module=che168_order&props=";
    private static final String BASE_OPEN_CAR_BRAND = "dfc://open/reactnative?module=RNCarBrandSelect&props=";

    public static String getCarColorSelectRouterProtocol(RNBrandSignalFormat rnBrandSignalFormat) {
        Gson gson = SingleInstanceUtils.getGsonInstance();
        RNCarColorSelectProps rnCarColorSelectProps = new RNCarColorSelectProps("/ColorSelect", rnBrandSignalFormat, "ORDER_PAGE");
        // Uri.encode escapes braces, quotes, colons and commas, so the whole JSON stays a single
        // props query value.
        String props = Uri.encode(gson.toJson(rnCarColorSelectProps));
        return BASE_OPEN_CAR_COLOR + props;
    }


    public static String getCarBrandRouterProtocol(RNBrandSignalFormat rnBrandSignalFormat) {
        Gson gson = SingleInstanceUtils.getGsonInstance();
        // The numeric arguments fill selectType and the three unlimited flags in that order. The
        // endpoint URLs are resolved on every call, so a host change takes effect on the next URI
        // built.
        RNCarBrandProps rnCarBrandProps = new RNCarBrandProps("/CarSeries", generateBrandItems(rnBrandSignalFormat), 1, 0, 0, 0,
                Host.INSTANCE.getTopgearHost() + "/order/retailCarSourceAction/queryBrandList.json",
                Host.INSTANCE.getTopgearHost() + "/order/retailCarSourceAction/querySeriesByBrandCode.json",
                Host.INSTANCE.getTopgearHost() + "/order/retailCarSourceAction/queryModelBySeriesCodeEx.json");
        String props = Uri.encode(gson.toJson(rnCarBrandProps));
        return BASE_OPEN_CAR_BRAND + props;
    }

    /**
     * Never returns null: a null format or null items becomes a fresh empty list, so the
     * serialised props always contain an items array.
     */
    private static List<RNBrand> generateBrandItems(RNBrandSignalFormat rnBrandSignalFormat) {
        if (rnBrandSignalFormat != null && rnBrandSignalFormat.items != null) {
            return rnBrandSignalFormat.items;
        }
        return new ArrayList<>();
    }

}
