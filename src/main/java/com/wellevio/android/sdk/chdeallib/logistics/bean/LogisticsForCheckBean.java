package com.wellevio.android.sdk.chdeallib.logistics.bean;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsForCheckBean implements Serializable {
    private String headBean;
    private String hyList;
    private String logisticsPhoneBean;
    private LogisticsForCheckBean.LogisticsShoperBean logisticsShoperBean;
    private String serviceBean;
    private int itemType;

    public String getHeadBean() {
        return headBean;
    }

    public String getHyList() {
        return hyList;
    }

    public String getLogisticsPhoneBean() {
        return logisticsPhoneBean;
    }

    public LogisticsForCheckBean.LogisticsShoperBean getLogisticsShoperBean() {
        return logisticsShoperBean;
    }

    public String getServiceBean() {
        return serviceBean;
    }

    public void setHeadBean(String headBean) {
        this.headBean = headBean;
    }

    public void setHyList(String hyList) {
        this.hyList = hyList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLogisticsPhoneBean(String logisticsPhoneBean) {
        this.logisticsPhoneBean = logisticsPhoneBean;
    }

    public void setLogisticsShoperBean(LogisticsForCheckBean.LogisticsShoperBean logisticsShoperBean) {
        this.logisticsShoperBean = logisticsShoperBean;
    }

    public static class LogisticsHeadBean implements Serializable {
    }

    public static class LogisticsHyRouteBean implements Serializable {
    }

    public static class LogisticsPhoneBean implements Serializable {
    }

    public static class LogisticsServiceBean implements Serializable {
        public static class ServiceListBean implements Serializable {
        }
    }

    public static class LogisticsShoperBean implements Serializable {
        public static class ShoperListBean implements Serializable {
        }
    }
}
