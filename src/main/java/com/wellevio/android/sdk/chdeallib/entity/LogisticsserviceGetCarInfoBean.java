package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsserviceGetCarInfoBean implements Serializable {
    private LogisticsserviceGetCarInfoBean.CarInfoBean carInfo;
    private String tel;

    public LogisticsserviceGetCarInfoBean.CarInfoBean getCarInfo() {
        return carInfo;
    }

    public String getTel() {
        return tel;
    }

    public static class CarInfoBean implements Serializable {
    }
}
