/*
 * Pairs a letter string with l, the CityAddressBean list grouped under it; both getters return
 * null when unset.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class CityAllBean implements Serializable {
    private List<CityAddressBean> l;
    private String letter;

    public List<CityAddressBean> getL() {
        return l;
    }

    public String getLetter() {
        return letter;
    }
}
