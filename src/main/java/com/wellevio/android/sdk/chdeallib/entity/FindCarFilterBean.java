package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarFilterBean implements Serializable {
    private String area;
    private String authMsg;
    private String isAuth;
    private String isAuth2;
    private String list;
    private String mode;
    private FindCarFilterBean.PageBean page;
    private String pbid;
    private String powerMsg;
    private String requestType;
    private String showYdMsg;
    private String showYiluVipMsg;

    public String getArea() {
        return area;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getIsAuth2() {
        return isAuth2;
    }

    public String getList() {
        return list;
    }

    public String getMode() {
        return mode;
    }

    public FindCarFilterBean.PageBean getPage() {
        return page;
    }

    public String getPbid() {
        return pbid;
    }

    public String getPowerMsg() {
        return powerMsg;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getShowYdMsg() {
        return showYdMsg;
    }

    public String getShowYiluVipMsg() {
        return showYiluVipMsg;
    }

    public static class LBeanXXX implements Serializable {
    }

    public static class ModeBean implements Serializable {
        public static class LBeanX implements Serializable {
        }
    }

    public static class PageBean implements Serializable {
    }

    public static class PbidBean implements Serializable {
        public static class LBean implements Serializable {
        }
    }

    public static class ProvinceBean implements Serializable {
        public static class LBeanXX implements Serializable {
        }
    }
}
