package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarPriceInfoBean implements Serializable {
    private Object area;
    private Object distance;
    private String guidePrice;
    private String guidePriceStr;
    private List<FindCarPriceInfoBean.PriceLimitBean> info;
    private Object insurance;
    private String isShowLabel;
    private List<FindCarPriceInfoBean.LabelBean> label;
    private String modeStr;
    private String modelName;
    private Object priceInfo;
    private FindCarPriceInfoBean.PriceLimitBean priceLimit;
    private FindCarPriceInfoBean.UserContactBean userContact;

    public Object getArea() {
        return area;
    }

    public Object getDistance() {
        return distance;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getGuidePriceStr() {
        return guidePriceStr;
    }

    public List<FindCarPriceInfoBean.PriceLimitBean> getInfo() {
        return info;
    }

    public Object getInsurance() {
        return insurance;
    }

    public String getIsShowLabel() {
        return isShowLabel;
    }

    public List<FindCarPriceInfoBean.LabelBean> getLabel() {
        return label;
    }

    public String getModeStr() {
        return modeStr;
    }

    public String getModelName() {
        return modelName;
    }

    public Object getPriceInfo() {
        return priceInfo;
    }

    public FindCarPriceInfoBean.PriceLimitBean getPriceLimit() {
        return priceLimit;
    }

    public FindCarPriceInfoBean.UserContactBean getUserContact() {
        return userContact;
    }

    public static class LabelBean implements Serializable {
        private String checked;
        private String name;

        public String getChecked() {
            return checked;
        }

        public String getName() {
            return name;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }
    }

    public static class PriceLimitBean implements Serializable {
        private List<FindCarPriceInfoBean.PriceLimitBean.ListBean> list;
        private String title;

        public List<FindCarPriceInfoBean.PriceLimitBean.ListBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public static class ListBean implements Serializable {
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

    public static class UserContactBean implements Serializable {
        private List<FindCarPriceInfoBean.UserContactBean.ListBean> list;
        private String title;

        public List<FindCarPriceInfoBean.UserContactBean.ListBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public static class ListBean implements Serializable {
            private int checked;
            private String id;
            private String name;
            private String phone;

            public int getChecked() {
                return checked;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
