package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarPriceInfoBean implements Serializable {
    private Object area;
    private Object distance;
    private String guidePrice;
    private String guidePriceStr;
    private String info;
    private Object insurance;
    private String isShowLabel;
    private String label;
    private String modeStr;
    private String modelName;
    private Object priceInfo;
    private FindCarPriceInfoBean.PriceLimitBean priceLimit;
    private String userContact;

    public Object getArea() {
        return area;
    }

    public Object getDistance() {
        return distance;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getGuidePriceStr() {
        return guidePriceStr;
    }

    public String getInfo() {
        return info;
    }

    public Object getInsurance() {
        return insurance;
    }

    public String getIsShowLabel() {
        return isShowLabel;
    }

    public String getLabel() {
        return label;
    }

    public String getModeStr() {
        return modeStr;
    }

    public String getModelName() {
        return modelName;
    }

    public Object getPriceInfo() {
        return priceInfo;
    }

    public FindCarPriceInfoBean.PriceLimitBean getPriceLimit() {
        return priceLimit;
    }

    public String getUserContact() {
        return userContact;
    }

    public static class LabelBean implements Serializable {
    }

    public static class PriceLimitBean implements Serializable {
        public static class ListBean implements Serializable {
        }
    }

    public static class UserContactBean implements Serializable {
        public static class ListBean implements Serializable {
        }
    }
}
