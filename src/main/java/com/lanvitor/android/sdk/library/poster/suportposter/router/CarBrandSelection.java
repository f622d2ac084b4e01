/*
 * Opens a single-choice car brand and series picker through the router and flattens its answer for
 * the caller. The picker's untyped result map is converted to RNBrandSignalFormat, then brand and
 * series codes and names are joined into four comma-separated strings sent back with
 * Router.invokeCallback under the request code registered at the start.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.router;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.RNBrand;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.RNBrandSignalFormat;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.RNSeries;
import com.lanvitor.android.sdk.library.poster.util.rnbrand.RNProtocolDataUtil;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆品牌/车系选择：只能单选
 */
public class CarBrandSelection {
    public interface ResultKey {
        /**
         * 品牌编码
         */
        String KEY_BRAND_CODE = "brandCode";
        /**
         * 品牌名称
         */
        String KEY_BRAND_NAME = "brandName";
        /**
         * 车系编码
         */
        String KEY_SERIES_CODE = "seriesCode";
        /**
         * 车系名称
         */
        String KEY_SERIES_NAME = "seriesName";
    }

    public static void openCarBrandList(Context context, final int requestCode, String brandUrl, String carSeriesUrl) {
        PosterTowerPlugin.addRouterResquestCode(requestCode);
        // The protocol is built from the given brand and series data URLs plus a fixed key string.
        String protocolDataRecruitShape = RNProtocolDataUtil.getSingleCarBrandRouterProtocol("CreativePostersOutPageCallHistoryKey", brandUrl, carSeriesUrl);
        Router.parse(protocolDataRecruitShape).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                invokeCallback(map, requestCode);
            }
        });
    }

    private static void invokeCallback(Map<String, Object> map, int requestCode) {
        StringBuilder brandCodeBuilder, brandNameBuilder, seriesCodeBuilder, seriesNameBuilder;
        brandCodeBuilder = new StringBuilder();
        brandNameBuilder = new StringBuilder();
        seriesCodeBuilder = new StringBuilder();
        seriesNameBuilder = new StringBuilder();

        // Round-trips the map through Gson JSON so its nested lists and maps are bound to the
        // RNBrand and RNSeries model classes.
        String carJson = SingleInstanceUtils.getGsonInstance().toJson(map);
        RNBrandSignalFormat rnBrandInfo = SingleInstanceUtils.getGsonInstance().fromJson(carJson, RNBrandSignalFormat.class);

        List<RNBrand> RNBrandList = rnBrandInfo.items;
        // A missing items list leaves all four builders empty, so the caller still gets every key,
        // each holding an empty string.
        if (RNBrandList != null) {
            for (int i = 0; i < RNBrandList.size(); i++) {
                RNBrand rnBrandInfo1 = RNBrandList.get(i);
                brandCodeBuilder.append(rnBrandInfo1.code);
                brandNameBuilder.append(rnBrandInfo1.name);
                // Commas go between entries, never after the last: brands with codes A and B give
                // the brand code string "A,B".
                if (i != RNBrandList.size() - 1) {
                    brandCodeBuilder.append(",");
                    brandNameBuilder.append(",");
                }

                // Series are appended to builders shared by all brands; for a brand whose series
                // codes are s1 and s2 the series code string reads "s1,s2".
                List<RNSeries> items = rnBrandInfo1.items;
                if (items != null) {
                    for (int j = 0; j < items.size(); j++) {
                        RNSeries rnSeries = items.get(j);
                        seriesCodeBuilder.append(rnSeries.code);
                        seriesNameBuilder.append(rnSeries.name);
                        if (j != items.size() - 1) {
                            seriesCodeBuilder.append(",");
                            seriesNameBuilder.append(",");
                        }
                    }
                }
            }
        }

        // Keys come from ResultKey, so callers read the result with the same constants.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put(CarBrandSelection.ResultKey.KEY_BRAND_CODE, brandCodeBuilder.toString());
        dataMap.put(CarBrandSelection.ResultKey.KEY_BRAND_NAME, brandNameBuilder.toString());
        dataMap.put(CarBrandSelection.ResultKey.KEY_SERIES_CODE, seriesCodeBuilder.toString());
        dataMap.put(CarBrandSelection.ResultKey.KEY_SERIES_NAME, seriesNameBuilder.toString());
        Router.invokeCallback(requestCode, dataMap);
    }
}
