/*
 * Holds one page of order rows. list is a ListBeanX wrapper whose own list holds the ListBean
 * rows, so reaching the rows takes getList().getList(). nextPage is an int carried beside the
 * rows. Each row holds ids, int type fields, route, money and status strings, plus a
 * ButtonInfoBean shared with LogisticsIndexBean.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

public class LogisticsListBean implements Serializable {
    /**
     * A wrapper object, not a List: if it is null, getList().getList() throws
     * NullPointerException.
     */
    private LogisticsListBean.ListBeanX list;
    private int nextPage;

    public LogisticsListBean.ListBeanX getList() {
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public static class ListBeanX implements Serializable {
        private List<LogisticsListBean.ListBeanX.ListBean> list;

        public List<LogisticsListBean.ListBeanX.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private LogisticsIndexBean.ButtonInfoBean buttonInfo;
            private String orderId;
            /**
             * orderType and detailType are ints, so an unset value reads as 0.
             */
            private int orderType;
            private int detailType;
            private String carNum;
            private String createTime;
            private String destination;
            private String earnestMoney;
            private int isPosition;
            /**
             * Spelled logisticMoney, unlike logisticsMoney in LogisticsIndexBean.ListBeanX, so the
             * two row types do not share field names.
             */
            private String logisticMoney;
            private String modelName;
            private String origin;
            private String statusStr;

            public String getOrderId() {
                return orderId;
            }

            public int getOrderType() {
                return orderType;
            }

            public int getDetailType() {
                return detailType;
            }

            public LogisticsIndexBean.ButtonInfoBean getButtonInfo() {
                return buttonInfo;
            }

            public String getCarNum() {
                return carNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDestination() {
                return destination;
            }

            public String getEarnestMoney() {
                return earnestMoney;
            }

            public int getIsPosition() {
                return isPosition;
            }

            public String getLogisticMoney() {
                return logisticMoney;
            }

            public String getModelName() {
                return modelName;
            }

            public String getOrigin() {
                return origin;
            }

            public String getStatusStr() {
                return statusStr;
            }
        }
    }
}
