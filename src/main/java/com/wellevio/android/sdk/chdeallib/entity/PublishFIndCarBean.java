package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class PublishFIndCarBean implements Serializable {
    private Object area;
    private String content1;
    private String content2;
    private String content3;
    private String coupon;
    private List<PublishFIndCarBean.ExportBean> exit_port;
    private List<PublishFIndCarBean.ExportBean> export_regions;
    private String isShowSticky;
    private List<PublishFIndCarBean.LimitTimeBean> limitTime;
    private String phone;
    private List<String> remarkTags;
    private String requestType;
    private String stickyMoney;

    public Object getArea() {
        return area;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public String getCoupon() {
        return coupon;
    }

    public List<PublishFIndCarBean.ExportBean> getExit_port() {
        return exit_port;
    }

    public List<PublishFIndCarBean.ExportBean> getExport_regions() {
        return export_regions;
    }

    public String getIsShowSticky() {
        return isShowSticky;
    }

    public List<PublishFIndCarBean.LimitTimeBean> getLimitTime() {
        return limitTime;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getRemarkTags() {
        return remarkTags;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getStickyMoney() {
        return stickyMoney;
    }

    public static class ExportBean implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }

    public static class LimitTimeBean implements Serializable {
        private int checked;
        private String id;
        private String name;

        public int getChecked() {
            return checked;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
