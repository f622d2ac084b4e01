package com.wellevio.android.sdk.chdeallib.areacity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class CarSaleAreaBean implements Serializable {
    public static class CityBean implements Serializable {
    }

    public static class ProvinceAndCommonBean implements Serializable {
        public static class ProvinceBean implements Serializable {
        }
    }
}
