/*
 * Starts the new-order flow: createOrder opens a brand, series and model picker through Router,
 * and the picker's result map comes back in a Callback. The map is turned into an
 * RNBrandSignalFormat by writing it to JSON and parsing it again with the shared Gson instance.
 * getModelCode then walks down to the first model's code. Only when that code is non-empty is the
 * order screen started, with the code placed in a URL-encoded props string.
 */
package com.wellevio.mcgj.lanvitor.order;

import android.content.Context;
import android.text.TextUtils;

import com.wellevio.mcgj.lanvitor.model.RNBrand;
import com.wellevio.mcgj.lanvitor.model.RNBrandSignalFormat;
import com.wellevio.mcgj.lanvitor.model.RNModel;
import com.wellevio.mcgj.lanvitor.model.RNSeries;
import com.wellevio.mcgj.lanvitor.order.protocol.ProtocolData;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 新建订单
 */
public class OrderTool {

    public void createOrder(Context context) {
        openBrandSelectPage(context);
    }

    private void openBrandSelectPage(final Context context) {
        // Passing null makes ProtocolData send an empty items list, so the picker opens with no
        // brand preselected.
        Router.parse(ProtocolData.getCarBrandRouterProtocol(null)).call(context, new Callback() {
            @Override public void onResult(Map<String, Object> resultMap) {
                // The result map goes through JSON and back so Gson can bind its nested maps and
                // lists onto the typed RNBrand, RNSeries and RNModel tree.
                String brandDataJson = SingleInstanceUtils.getGsonInstance().toJson(resultMap);
                RNBrandSignalFormat rnBrandSignalFormat = SingleInstanceUtils.getGsonInstance().fromJson(brandDataJson, RNBrandSignalFormat.class);
                String modelCode = getModelCode(rnBrandSignalFormat);
                if (TextUtils.isEmpty(modelCode) == false) {

                    // Builds the props for the order module. The whole string is URL-encoded next
                    // so it stays a single query value after props=.
                    String props = "{'route':'/PlaceOrder','retailType':'solo','modelCode':" + modelCode + "}";
                    props = URLEncoder.encode(props);

                    Router.start(context,"dfc://open/reactnative?module=che168_order&props=" + props);

                }
            }
        });

    }

    /**
     * Starts the color-selection screen with a URI that ProtocolData builds from the given brand
     * data.
     */
    private void openColorSelectPage(Context context, RNBrandSignalFormat rnBrandSignalFormat) {
        String routerStr = ProtocolData.getCarColorSelectRouterProtocol(rnBrandSignalFormat);
        Router.start(context, routerStr);
    }

    /**
     * Follows only the first element at each level (brand, then series, then model) and returns ""
     * as soon as any level is null or empty, so the caller's isEmpty check covers every missing
     * case. Example: items=[brand{items=[series{items=[model{code="M1"}]}]}] yields "M1", while a
     * brand with an empty series list yields "". The result is null when the first model's code is
     * null, and TextUtils.isEmpty treats that as empty.
     */
    private String getModelCode(RNBrandSignalFormat rnBrandSignalFormat) {

        String modelCode = "";

        if (rnBrandSignalFormat == null) {
            return modelCode;
        }

        List<RNBrand> rnBrandList = rnBrandSignalFormat.items;
        if (rnBrandList == null || rnBrandList.isEmpty()) {
            return modelCode;
        }

        RNBrand rnBrand = rnBrandList.get(0);
        if (rnBrand == null) {
            return modelCode;
        }

        List<RNSeries> rnSeriesList = rnBrand.items;
        if (rnSeriesList == null || rnSeriesList.isEmpty()) {
            return modelCode;
        }

        RNSeries rnSeries = rnSeriesList.get(0);
        if (rnSeries == null) {
            return modelCode;
        }

        List<RNModel> rnModelList = rnSeries.items;
        if (rnModelList == null || rnModelList.isEmpty()) {
            return modelCode;
        }

        RNModel rnModel = rnModelList.get(0);
        if (rnModel == null) {
            return modelCode;
        }

        modelCode = rnModel.code;
        return modelCode;
    }

}
