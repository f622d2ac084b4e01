/*
 * Holds data for a logistics list row: header route entries, hy route images, a phone entry, shop
 * entries and service entries, plus an itemType that getItemType returns as stored. Unlike the
 * order rows, whose getItemType returns a constant, this class takes its type from setItemType, so
 * one class can stand for several row kinds. Each nested bean is a small serializable holder read
 * through getters.
 */
package com.wellevio.android.sdk.chdeallib.logistics.bean;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class LogisticsForCheckBean implements Serializable, MultiItemEntity {
    private List<LogisticsForCheckBean.LogisticsHeadBean> headBean;
    private List<LogisticsForCheckBean.LogisticsHyRouteBean> hyList;
    private LogisticsForCheckBean.LogisticsPhoneBean logisticsPhoneBean;
    private LogisticsForCheckBean.LogisticsShoperBean logisticsShoperBean;
    private LogisticsForCheckBean.LogisticsServiceBean serviceBean;
    /**
     * Defaults to 0 until setItemType is called, so a row built without that call reports type 0.
     */
    private int itemType;

    public List<LogisticsForCheckBean.LogisticsHeadBean> getHeadBean() {
        return headBean;
    }

    public List<LogisticsForCheckBean.LogisticsHyRouteBean> getHyList() {
        return hyList;
    }

    public LogisticsForCheckBean.LogisticsPhoneBean getLogisticsPhoneBean() {
        return logisticsPhoneBean;
    }

    public LogisticsForCheckBean.LogisticsShoperBean getLogisticsShoperBean() {
        return logisticsShoperBean;
    }

    public LogisticsForCheckBean.LogisticsServiceBean getServiceBean() {
        return serviceBean;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through getHeadBean.
     */
    public void setHeadBean(List<LogisticsForCheckBean.LogisticsHeadBean> headBean) {
        this.headBean = headBean;
    }

    public void setHyList(List<LogisticsForCheckBean.LogisticsHyRouteBean> hyList) {
        this.hyList = hyList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLogisticsPhoneBean(LogisticsForCheckBean.LogisticsPhoneBean logisticsPhoneBean) {
        this.logisticsPhoneBean = logisticsPhoneBean;
    }

    public void setLogisticsShoperBean(LogisticsForCheckBean.LogisticsShoperBean logisticsShoperBean) {
        this.logisticsShoperBean = logisticsShoperBean;
    }

    /**
     * Returns the stored itemType unchanged, so the number the caller set is the number a list
     * sees.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Carries origin and destination city ids and names as strings, plus a route string; nothing
     * here checks the ids against the names.
     */
    public static class LogisticsHeadBean implements Serializable {
        private String destinationCityId;
        private String destinationCityName;
        private String originCityId;
        private String originCityName;
        private String route;

        public String getDestinationCityId() {
            return destinationCityId;
        }

        public String getDestinationCityName() {
            return destinationCityName;
        }

        public String getOriginCityId() {
            return originCityId;
        }

        public String getOriginCityName() {
            return originCityName;
        }

        public String getRoute() {
            return route;
        }
    }

    /**
     * img and jumpUrl are plain strings that stay null when absent, and nothing here validates the
     * url.
     */
    public static class LogisticsHyRouteBean implements Serializable {
        private String img;
        private String jumpUrl;

        public String getImg() {
            return img;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    /**
     * Holds t and tel strings; LogisticsForResultBean.LogisticsBean has the same pair but is a
     * separate class, so the two are not interchangeable in code.
     */
    public static class LogisticsPhoneBean implements Serializable {
        private String t;
        private String tel;

        public String getT() {
            return t;
        }

        public String getTel() {
            return tel;
        }
    }

    /**
     * Wraps a list of ServiceListBean, each carrying one url; the list is null when never
     * assigned.
     */
    public static class LogisticsServiceBean implements Serializable {
        private List<LogisticsForCheckBean.LogisticsServiceBean.ServiceListBean> list;

        public List<LogisticsForCheckBean.LogisticsServiceBean.ServiceListBean> getList() {
            return list;
        }

        public static class ServiceListBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * Wraps a list of ShoperListBean, each with an avatar and a url string; null-check the list
     * before iterating.
     */
    public static class LogisticsShoperBean implements Serializable {
        private List<LogisticsForCheckBean.LogisticsShoperBean.ShoperListBean> list;

        public List<LogisticsForCheckBean.LogisticsShoperBean.ShoperListBean> getList() {
            return list;
        }

        public static class ShoperListBean implements Serializable {
            private String avatar;
            private String url;

            public String getAvatar() {
                return avatar;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
