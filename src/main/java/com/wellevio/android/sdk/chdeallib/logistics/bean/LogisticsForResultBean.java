package com.wellevio.android.sdk.chdeallib.logistics.bean;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsForResultBean implements Serializable {
    private LogisticsForResultBean.LogisticsBean logistics;
    private Object route;

    public LogisticsForResultBean.LogisticsBean getLogistics() {
        return logistics;
    }

    public Object getRoute() {
        return route;
    }

    public static class LogisticsBean implements Serializable {
    }

    public static class RouteDetail implements Serializable {
    }
}
