/*
 * Holds a route, a brand wrapper and a finish-select target string as public fields for a
 * selection screen. The constructor stores each argument unchanged, nulls included.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model.RNBrandSignalFormat;

public class RNCarColorSelectProps {
    public String route;
    public RNBrandSignalFormat brandData;
    public String finishSelectTarget;

    public RNCarColorSelectProps(String route, RNBrandSignalFormat brandData, String finishSelectTarget) {
        this.route = route;
        this.brandData = brandData;
        this.finishSelectTarget = finishSelectTarget;
    }
}
