/*
 * Defines nested types only; the outer class has no fields. ListBeanX is a row with origin,
 * destination, creation time, money strings, a status text, a ButtonInfoBean and a CarInfoBean
 * whose list pairs colours with counts. ListBeanX implements IndexableEntity using createTime as
 * its index field.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

public class LogisticsIndexBean implements Serializable {

    /**
     * LogisticsListBean rows also use ButtonInfoBean, so a change to this type affects both.
     */
    public static class ButtonInfoBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
    public static class ListBeanX implements Serializable, IndexableEntity {
        private LogisticsIndexBean.ButtonInfoBean buttonInfo;
        private LogisticsIndexBean.ListBeanX.CarInfoBean carInfo;
        private String createTime;
        private String destination;
        private int isPosition;
        private String logisticsDeposit;
        private String logisticsMoney;
        private String origin;
        private String statusStr;

        public LogisticsIndexBean.ButtonInfoBean getButtonInfo() {
            return buttonInfo;
        }

        public LogisticsIndexBean.ListBeanX.CarInfoBean getCarInfo() {
            return carInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDestination() {
            return destination;
        }

        public int getIsPosition() {
            return isPosition;
        }

        public String getLogisticsDeposit() {
            return logisticsDeposit;
        }

        public String getLogisticsMoney() {
            return logisticsMoney;
        }

        public String getOrigin() {
            return origin;
        }

        public String getStatusStr() {
            return statusStr;
        }

        /**
         * Transient, so Java serialization skips it and a deserialized row has it null.
         */
        private transient String pinyin;

        /**
         * The index value is createTime itself, the same value getCreateTime returns.
         */
        @Override
        public String getFieldIndexBy() {
            return createTime;
        }

        /**
         * Writes createTime directly, so an indexer that sets the index field replaces the
         * creation time that getCreateTime returns afterwards.
         */
        @Override
        public void setFieldIndexBy(String indexField) {
            this.createTime = indexField;
        }

        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
            this.pinyin = pinyin;
        }

        public static class CarInfoBean implements Serializable {
            private String modelName;
            private List<LogisticsIndexBean.ListBeanX.CarInfoBean.ListBean> list;

            public String getModelName() {
                return modelName;
            }

            public List<LogisticsIndexBean.ListBeanX.CarInfoBean.ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
                private String color;
                /**
                 * num is a String, so counts must be parsed before they can be summed.
                 */
                private String num;

                public String getColor() {
                    return color;
                }

                public String getNum() {
                    return num;
                }
            }
        }
    }
}
