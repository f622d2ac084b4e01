/*
 * Holds the price-related data for one car model: its guide price and names, selectable option
 * groups (area, distance, insurance, price limit, info, labels, user contacts) and a PriceInfoBean
 * of single chosen values. Several groups share one shape: PriceLimitBean serves area, priceLimit
 * and every info entry, each with a title and ListBean options marked by an int checked. Distance
 * and insurance reuse option types from PennySelectBean. The only setters change a checked mark or
 * a contact's name and phone, so selection state is kept by mutating these nested objects in
 * place.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

public class FindCarPriceInfoBean implements Serializable {
    /**
     * area uses the same PriceLimitBean type as priceLimit and the info entries, so a change to
     * that type affects all three.
     */
    private FindCarPriceInfoBean.PriceLimitBean area;
    private FindCarPriceInfoBean.DistanceBean distance;
    /**
     * guidePrice and guidePriceStr are both Strings held side by side, and neither is derived from
     * the other here.
     */
    private String guidePrice;
    private String guidePriceStr;
    private List<FindCarPriceInfoBean.PriceLimitBean> info;
    private FindCarPriceInfoBean.InsuranceBean insurance;
    /**
     * A String flag, not a boolean, so any test of it is a String comparison.
     */
    private String isShowLabel;
    private List<FindCarPriceInfoBean.LabelBean> label;
    private String modeStr;
    private String modelName;
    private FindCarPriceInfoBean.PriceInfoBean priceInfo;
    private FindCarPriceInfoBean.PriceLimitBean priceLimit;
    private FindCarPriceInfoBean.UserContactBean userContact;

    public FindCarPriceInfoBean.PriceLimitBean getArea() {
        return area;
    }

    public FindCarPriceInfoBean.DistanceBean getDistance() {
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

    public FindCarPriceInfoBean.InsuranceBean getInsurance() {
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

    public FindCarPriceInfoBean.PriceInfoBean getPriceInfo() {
        return priceInfo;
    }

    public FindCarPriceInfoBean.PriceLimitBean getPriceLimit() {
        return priceLimit;
    }

    public FindCarPriceInfoBean.UserContactBean getUserContact() {
        return userContact;
    }

    /**
     * checked is a String here, while PriceLimitBean.ListBean and UserContactBean.ListBean use
     * int, so code that toggles marks must handle both types.
     */
    public static class LabelBean implements Serializable {
        private String checked;
        private String name;

        public String getChecked() {
            return checked;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter in LabelBean. The list from getLabel holds these same objects, so the
         * change is visible through the parent bean.
         */
        public void setChecked(String checked) {
            this.checked = checked;
        }
    }

    /**
     * Holds single chosen values: contact name and phone, price type and input, deposit, time
     * limit, area, province, distance, insurance and other terms. priceType, userType and
     * isShowPriceType are ints and the rest are Strings. No field has a setter, so within this
     * class the values are only read.
     */
    public static class PriceInfoBean implements Serializable {
        private String userContactName;
        private String userContactPhone;
        private int priceType;
        private String priceInput;
        private int userType;
        private int isShowPriceType;
        private String price;
        private String deposit;
        /**
         * timeLimit and timeLimitId are separate Strings, and nothing here keeps them consistent
         * with each other.
         */
        private String timeLimit;
        private String timeLimitId;
        private String area;
        private String provinceid;
        private String distance;
        private String insurance;
        private String billingType;
        private String invoice;
        private String procedures;
        private String requirement;
        private String remark;

        public String getUserContactName() {
            return userContactName;
        }

        public String getUserContactPhone() {
            return userContactPhone;
        }

        public int getPriceType() {
            return priceType;
        }

        public String getPriceInput() {
            return priceInput;
        }

        public int getUserType() {
            return userType;
        }

        public int getIsShowPriceType() {
            return isShowPriceType;
        }

        public String getPrice() {
            return price;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public String getTimeLimitId() {
            return timeLimitId;
        }

        public String getArea() {
            return area;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public String getDistance() {
            return distance;
        }

        public String getInsurance() {
            return insurance;
        }

        public String getBillingType() {
            return billingType;
        }

        public String getInvoice() {
            return invoice;
        }

        public String getProcedures() {
            return procedures;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * DistanceBean and InsuranceBean share the same shape, a title plus a list, but their items
     * are different PennySelectBean types, KVBean and KVGSBean.
     */
    public static class DistanceBean implements Serializable {
        private String title;
        private List<PennySelectBean.SelectBean.KVBean> list;

        public String getTitle() {
            return title;
        }

        public List<PennySelectBean.SelectBean.KVBean> getList() {
            return list;
        }
    }

    public static class InsuranceBean implements Serializable {
        private String title;
        private List<PennySelectBean.SelectBean.KVGSBean> list;

        public String getTitle() {
            return title;
        }

        public List<PennySelectBean.SelectBean.KVGSBean> getList() {
            return list;
        }
    }

    /**
     * Shared by area, priceLimit and info. key is a String carried alongside the title and the
     * option list, with no check linking them.
     */
    public static class PriceLimitBean implements Serializable {
        private List<FindCarPriceInfoBean.PriceLimitBean.ListBean> list;
        private String title;
        private String key;

        public String getKey() {
            return key;
        }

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

            /**
             * Sets the int mark on one option. The object is the one held by the list from
             * getList, so the parent bean sees the change.
             */
            public void setChecked(int checked) {
                this.checked = checked;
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

        /**
         * A contact entry whose name and phone can be rewritten in place through setters, while id
         * and checked keep the values they arrived with.
         */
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

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
