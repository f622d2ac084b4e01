/*
 * Holder for the color picker's props; Gson writes its three public field names as JSON keys in
 * ProtocolData.
 */
package com.wellevio.mcgj.lanvitor.order.protocol;

import com.wellevio.mcgj.lanvitor.model.RNBrandSignalFormat;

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
