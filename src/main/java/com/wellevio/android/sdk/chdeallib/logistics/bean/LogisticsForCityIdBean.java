/*
 * Carries a single cityId string, which is null unless reflection or deserialization fills it.
 */
package com.wellevio.android.sdk.chdeallib.logistics.bean;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsForCityIdBean implements Serializable {
    private String cityId;

    public String getCityId() {
        return cityId;
    }
}
