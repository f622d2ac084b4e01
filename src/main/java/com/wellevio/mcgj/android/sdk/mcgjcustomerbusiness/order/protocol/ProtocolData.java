/*
 * Holds two link prefixes that end in "props=" so a payload can be appended, plus a helper that
 * takes the brand list out of a brand wrapper and returns an empty list instead of null.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model.RNBrand;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model.RNBrandSignalFormat;

import java.util.ArrayList;
import java.util.List;

public class ProtocolData {
    private final static String BASE_OPEN_CAR_BRAND = "dfc://open/reactnative?module=RNCarBrandSelect&props=";
    private final static String BASE_OPEN_CAR_COLOR = "dfc://open/reactnative?module=che168_order&props=";

    /**
     * If format or its items is null, a new empty ArrayList is returned; otherwise the wrapper's
     * own list is returned, not a copy, so changing the result changes the wrapper.
     */
    private static List<RNBrand> generateBrandItems(RNBrandSignalFormat format) {
        List<RNBrand> list = new ArrayList<>();
        if (format != null && format.items != null) {
            list = format.items;
        }
        return list;
    }
}
