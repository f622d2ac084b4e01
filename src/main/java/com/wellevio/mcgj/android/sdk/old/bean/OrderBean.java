/*
 * Serializable order record with top-level identifiers and int flags plus nested parts:
 * CusInfoBean, CarInfoBean, OrderInfoBean with its optional LoanDetailBean and ReplaceDetailBean,
 * and a list of ImgBean. Every type in this graph implements Serializable and is a static nested
 * class, which Java serialization needs to write the whole order in one pass. A field holding an
 * object of any other type would make writeObject throw NotSerializableException. Members are
 * plain fields with getters and setters that neither copy nor validate values.
 */
package com.wellevio.mcgj.android.sdk.old.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping fields here or in a nested bean changes it, and data serialized before the
 * change then fails to deserialize with InvalidClassException.
 */
public class OrderBean implements Serializable {

    private String orderId;
    /**
     * status and toDepot read 0 until set, so an unset flag cannot be told apart from an explicit
     * 0.
     */
    private int status;
    private int toDepot;
    /**
     * sysuid is a String like orderId and stays null until set.
     */
    private String sysuid;
    /**
     * Nested records stay null until set, and the getters return null rather than an empty
     * instance, so callers must check before reading through them.
     */
    private CusInfoBean cusInfo;
    private CarInfoBean carInfo;
    private OrderInfoBean orderInfo;
    /**
     * May be null. The list is stored and returned by reference, so edits through getImg, or to
     * the list passed to setImg, change this bean's contents.
     */
    private List<ImgBean> img;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getToDepot() {
        return toDepot;
    }

    public void setToDepot(int toDepot) {
        this.toDepot = toDepot;
    }

    public String getSysuid() {
        return sysuid;
    }

    public void setSysuid(String sysuid) {
        this.sysuid = sysuid;
    }

    public CusInfoBean getCusInfo() {
        return cusInfo;
    }

    public void setCusInfo(CusInfoBean cusInfo) {
        this.cusInfo = cusInfo;
    }

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    /**
     * Static nested, so it serializes without pulling in an enclosing OrderBean and can be built
     * on its own.
     */
    public static class CusInfoBean implements Serializable {

        private String cusid;
        /**
         * cusType is the only int in this class and reads 0 until set; every other field is a
         * String.
         */
        private int cusType;
        private String cusAccount;
        private String cusPhone;
        private String cusIdCard;
        private String receiptPerson;
        /**
         * customerId is a field separate from cusid; neither accessor pair touches the other, so
         * setting one leaves the other unchanged.
         */
        private String customerId;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCusid() {
            return cusid;
        }

        public void setCusid(String cusid) {
            this.cusid = cusid;
        }

        public int getCusType() {
            return cusType;
        }

        public void setCusType(int cusType) {
            this.cusType = cusType;
        }

        public String getCusAccount() {
            return cusAccount;
        }

        public void setCusAccount(String cusAccount) {
            this.cusAccount = cusAccount;
        }

        public String getCusPhone() {
            return cusPhone;
        }

        public void setCusPhone(String cusPhone) {
            this.cusPhone = cusPhone;
        }

        public String getCusIdCard() {
            return cusIdCard;
        }

        public void setCusIdCard(String cusIdCard) {
            this.cusIdCard = cusIdCard;
        }

        public String getReceiptPerson() {
            return receiptPerson;
        }

        public void setReceiptPerson(String receiptPerson) {
            this.receiptPerson = receiptPerson;
        }
    }

    /**
     * All values are Strings except the int isDepot.
     */
    public static class CarInfoBean implements Serializable {

        private String carId;
        private String psid;
        private String mid;
        private String pbid;
        private String external;
        private String trim;
        private String carModel;
        /**
         * Upper-case name kept by getVIN and setVIN; JavaBeans introspection names the property
         * VIN because its first two letters are capitals.
         */
        private String VIN;
        /**
         * Separate from OrderBean's toDepot; the two ints are stored independently and nothing
         * here keeps them in step.
         */
        private int isDepot;

        public int getIsDepot() {
            return isDepot;
        }

        public void setIsDepot(int isDepot) {
            this.isDepot = isDepot;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getPsid() {
            return psid;
        }

        public void setPsid(String psid) {
            this.psid = psid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getPbid() {
            return pbid;
        }

        public void setPbid(String pbid) {
            this.pbid = pbid;
        }

        public String getExternal() {
            return external;
        }

        public void setExternal(String external) {
            this.external = external;
        }

        public String getTrim() {
            return trim;
        }

        public void setTrim(String trim) {
            this.trim = trim;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getVIN() {
            return VIN;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }
    }

    /**
     * Amounts such as evalPrice, price, subPrice, premium, other and finalMoney are Strings, so no
     * arithmetic, rounding or format check happens here; callers must parse them.
     */
    public static class OrderInfoBean implements Serializable {

        /**
         * payType and isReplace default to 0, while loanDetail and replaceDetail stay null until
         * set. Nothing in the class ties a flag to whether its detail object is present.
         */
        private int payType;
        private LoanDetailBean loanDetail;
        private int isReplace;
        private String evalPrice;
        private ReplaceDetailBean replaceDetail;
        private String price;
        private String subPrice;
        private String premium;
        private String other;
        /**
         * A different field from LoanDetailBean's finalMoney despite the same name; each is set
         * and read independently.
         */
        private String finalMoney;
        private String insCompany;
        /**
         * takeTime and takeTimeInfo are free Strings; no date parsing or format is enforced.
         */
        private String takeTimeInfo;
        private String takeTime;
        private String sysName;
        /**
         * The underscored spelling is kept in getRel_plan_id and setRel_plan_id. A mapper that
         * matches keys by field name expects rel_plan_id exactly.
         */
        private String rel_plan_id;
        private String otherRemark;


        public String getOtherRemark() {
            return otherRemark;
        }

        public void setOtherRemark(String otherRemark) {
            this.otherRemark = otherRemark;
        }

        public String getRel_plan_id() {
            return rel_plan_id;
        }

        public void setRel_plan_id(String rel_plan_id) {
            this.rel_plan_id = rel_plan_id;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public LoanDetailBean getLoanDetail() {
            return loanDetail;
        }

        public void setLoanDetail(LoanDetailBean loanDetail) {
            this.loanDetail = loanDetail;
        }

        public int getIsReplace() {
            return isReplace;
        }

        public void setIsReplace(int isReplace) {
            this.isReplace = isReplace;
        }

        public String getEvalPrice() {
            return evalPrice;
        }

        public void setEvalPrice(String evalPrice) {
            this.evalPrice = evalPrice;
        }

        public ReplaceDetailBean getReplaceDetail() {
            return replaceDetail;
        }

        public void setReplaceDetail(ReplaceDetailBean replaceDetail) {
            this.replaceDetail = replaceDetail;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSubPrice() {
            return subPrice;
        }

        public void setSubPrice(String subPrice) {
            this.subPrice = subPrice;
        }

        public String getPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getFinalMoney() {
            return finalMoney;
        }

        public void setFinalMoney(String finalMoney) {
            this.finalMoney = finalMoney;
        }

        public String getInsCompany() {
            return insCompany;
        }

        public void setInsCompany(String insCompany) {
            this.insCompany = insCompany;
        }

        public String getTakeTimeInfo() {
            return takeTimeInfo;
        }

        public void setTakeTimeInfo(String takeTimeInfo) {
            this.takeTimeInfo = takeTimeInfo;
        }

        public String getTakeTime() {
            return takeTime;
        }

        public void setTakeTime(String takeTime) {
            this.takeTime = takeTime;
        }

        public String getSysName() {
            return sysName;
        }

        public void setSysName(String sysName) {
            this.sysName = sysName;
        }

        /**
         * Static nested inside OrderInfoBean. All six values are Strings with no parsing or range
         * check, so period and monthPay hold whatever text is set.
         */
        public static class LoanDetailBean implements Serializable {

            private String moneyProduct;
            private String downPayment;
            private String downMoney;
            private String finalMoney;
            private String period;
            private String monthPay;

            public String getMoneyProduct() {
                return moneyProduct;
            }

            public void setMoneyProduct(String moneyProduct) {
                this.moneyProduct = moneyProduct;
            }

            public String getDownPayment() {
                return downPayment;
            }

            public void setDownPayment(String downPayment) {
                this.downPayment = downPayment;
            }

            public String getDownMoney() {
                return downMoney;
            }

            public void setDownMoney(String downMoney) {
                this.downMoney = downMoney;
            }

            public String getFinalMoney() {
                return finalMoney;
            }

            public void setFinalMoney(String finalMoney) {
                this.finalMoney = finalMoney;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getMonthPay() {
                return monthPay;
            }

            public void setMonthPay(String monthPay) {
                this.monthPay = monthPay;
            }
        }

        /**
         * Three String values; useYears is kept as text rather than a number.
         */
        public static class ReplaceDetailBean implements Serializable {

            private String useYears;
            private String reCarModel;
            private String reExternal;

            public String getUseYears() {
                return useYears;
            }

            public void setUseYears(String useYears) {
                this.useYears = useYears;
            }

            public String getReCarModel() {
                return reCarModel;
            }

            public void setReCarModel(String reCarModel) {
                this.reCarModel = reCarModel;
            }

            public String getReExternal() {
                return reExternal;
            }

            public void setReExternal(String reExternal) {
                this.reExternal = reExternal;
            }
        }
    }

    /**
     * Three Strings per image; url and url2 are independent fields, and none is validated or
     * normalized.
     */
    public static class ImgBean implements Serializable {

        private String url;
        private String url2;
        private String basename;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl2() {
            return url2;
        }

        public void setUrl2(String url2) {
            this.url2 = url2;
        }

        public String getBasename() {
            return basename;
        }

        public void setBasename(String basename) {
            this.basename = basename;
        }
    }
}
