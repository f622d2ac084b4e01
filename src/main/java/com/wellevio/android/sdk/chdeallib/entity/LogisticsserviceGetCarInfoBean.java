/*
 * Holds a String tel and a CarInfoBean whose six Strings give the colour, guide price, model name
 * and the ids mid, pbid and psid. No field in either class has a setter, so all are read-only.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsserviceGetCarInfoBean implements Serializable {
    /**
     * A nested object that no code here assigns, so getCarInfo() can return null and callers
     * should check it before reading its fields.
     */
    private LogisticsserviceGetCarInfoBean.CarInfoBean carInfo;
    private String tel;

    public LogisticsserviceGetCarInfoBean.CarInfoBean getCarInfo() {
        return carInfo;
    }

    public String getTel() {
        return tel;
    }

    public static class CarInfoBean implements Serializable {
        private String color;
        private String guidePrice;
        private String mid;
        private String modelName;
        private String pbid;
        private String psid;

        public String getColor() {
            return color;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public String getMid() {
            return mid;
        }

        public String getModelName() {
            return modelName;
        }

        public String getPbid() {
            return pbid;
        }

        public String getPsid() {
            return psid;
        }
    }
}
