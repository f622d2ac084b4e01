package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsIndexBean implements Serializable {
    public static class ListBeanX implements Serializable, IndexableEntity {
        private String buttonInfo;
        private LogisticsIndexBean.ListBeanX.CarInfoBean carInfo;
        private String createTime;
        private String destination;
        private int isPosition;
        private String logisticsDeposit;
        private String logisticsMoney;
        private String origin;
        private String statusStr;

        public String getButtonInfo() {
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

        private transient String pinyin;

        @Override
        public String getFieldIndexBy() {
            return createTime;
        }

        @Override
        public void setFieldIndexBy(String indexField) {
            this.createTime = indexField;
        }

        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
            this.pinyin = pinyin;
        }

        public static class CarInfoBean implements Serializable {
            public static class ListBean implements Serializable {
            }
        }
    }
}
