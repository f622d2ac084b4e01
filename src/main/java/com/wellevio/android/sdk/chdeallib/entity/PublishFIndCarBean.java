/*
 * Holds an area, three content strings, a coupon, export region and exit port options, limitTime
 * options, remarkTags, requestType and sticky settings, all read through getters. The option lists
 * use small nested beans whose checked flag is an int rather than a boolean.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

public class PublishFIndCarBean implements Serializable {
    private PublishFIndCarBean.AreaBean area;
    private String content1;
    private String content2;
    private String content3;
    /**
     * coupon is a DealSdkTicketBean.LBean; serializing this bean writes it too, so that type must
     * be serializable whenever coupon is non-null.
     */
    private DealSdkTicketBean.LBean coupon;
    /**
     * exit_port and export_regions share the ExportBean type, so both lists have the same value,
     * checked and is_customize shape.
     */
    private List<PublishFIndCarBean.ExportBean> exit_port;
    private List<PublishFIndCarBean.ExportBean> export_regions;
    /**
     * isShowSticky and stickyMoney are strings, so a caller reading them as a flag or an amount
     * has to parse them first.
     */
    private String isShowSticky;
    private List<PublishFIndCarBean.LimitTimeBean> limitTime;
    private String phone;
    private List<String> remarkTags;
    private List<String> requestType;
    private String stickyMoney;

    public PublishFIndCarBean.AreaBean getArea() {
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

    public DealSdkTicketBean.LBean getCoupon() {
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

    public List<String> getRequestType() {
        return requestType;
    }

    public String getStickyMoney() {
        return stickyMoney;
    }

    public static class AreaBean implements Serializable {
        private String cityId;
        private String city;
        private String provinceId;

        public String getCityId() {
            return cityId;
        }

        public String getCity() {
            return city;
        }

        public String getProvinceId() {
            return provinceId;
        }
    }

    public static class ExportBean implements Serializable {
        private String value;
        /**
         * checked is an int that defaults to 0 while is_customize is a string, so these two flags
         * have to be compared in different ways.
         */
        private int checked;
        private String is_customize;

        public int getChecked() {
            return checked;
        }

        public String getIs_customize() {
            return is_customize;
        }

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
