/*
 * Holds one customer order as plain fields with getters and setters. These cover order-level
 * status values, registration region codes and names, a related plan id, and nested customer, car,
 * order-money and image beans. Nothing is computed or validated; String fields stay null and int
 * fields stay 0 until set. The nested beans implement Serializable but the outer class does not,
 * so only the nested parts can be passed on their own as Serializable extras. OrderInfoBean takes
 * its loan and replacement details as OrderBean's nested types, not as the LoanDetailBean and
 * ReplaceDetailBean declared beside it.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.bean;

import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;

import java.io.Serializable;
import java.util.List;

public class CustomerOrderBean {

    /**
     * orderId :  客户关系id
     * status : 订单状态
     * toDepot : 是否有库存车
     * sysuid : 客服id
     */

    private String orderId;
    /**
     * Order state is kept as a raw int; this class does not interpret its values.
     */
    private int status;
    /**
     * An int flag rather than a boolean, so an order whose flag was never set reads as 0.
     */
    private int toDepot;
    private String sysuid;
    private CusInfoBean cusInfo;
    private CarInfoBean carInfo;
    private OrderInfoBean orderInfo;

    /**
     * Uses this class's own ImgBean, not the OrderBean.ImgBean or OrderDetailsBean.ImgBean that
     * the photo adapters bind, so these lists cannot be handed to those adapters directly.
     */
    private List<ImgBean> img;
    /**
     * The registration region is held as paired code and name strings for province and city;
     * setting one of a pair does not update the other.
     */
    private String regProvinceCode;
    private String regProvinceName;
    private String regCityCode;
    private String regCityName;

    /**
     * rel_plan_id keeps its underscore form in the field and in both accessor names.
     */
    private String rel_plan_id;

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

    public String getRegProvinceCode() {
        return regProvinceCode;
    }

    public void setRegProvinceCode(String regProvinceCode) {
        this.regProvinceCode = regProvinceCode;
    }

    public String getRegProvinceName() {
        return regProvinceName;
    }

    public void setRegProvinceName(String regProvinceName) {
        this.regProvinceName = regProvinceName;
    }

    public String getRegCityCode() {
        return regCityCode;
    }

    public void setRegCityCode(String regCityCode) {
        this.regCityCode = regCityCode;
    }

    public String getRegCityName() {
        return regCityName;
    }

    public void setRegCityName(String regCityName) {
        this.regCityName = regCityName;
    }

    public String getRel_plan_id() {
        return rel_plan_id;
    }

    public void setRel_plan_id(String rel_plan_id) {
        this.rel_plan_id = rel_plan_id;
    }

    /**
     * Customer details for the order. customerId and cusid are two separate fields with no link
     * between them, so each must be set on its own.
     */
    public static class CusInfoBean implements Serializable {
        /**
         * cusid : 水户ID
         * cusType : 水户类型
         * cusAccount : 水户名称
         * cusPhone : 水户电话
         * cusIdCard : 身份证号
         */
        private String customerId;
        private String cusid;
        /**
         * Customer type as a raw int, 0 until set.
         */
        private int cusType;
        private String cusAccount;
        private String cusPhone;
        private String cusIdCard;
        /**
         * Stored independently of cusAccount and cusPhone; nothing here fills one from another.
         */
        private String receiptPerson;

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
     * carModel : 品牌车系车型
     * external : 外饰颜色
     * trim :  内饰颜色
     */

    public static class CarInfoBean implements Serializable{
        /**
         * Per the comment above, carModel holds brand, series and model together in one string,
         * and external and trim each hold one color as text.
         */
        private String carModel;
        private String external;
        private String trim;
        private String VIN;

        /**
         * psid, pbid, mid and carId are kept as strings independent of carModel, so changing the
         * model text does not change these values.
         */
        private String psid;
        private String pbid;
        private String mid;
        private String carId;

        /**
         * Int flag, 0 until set; it is shaped like the outer toDepot but stored separately.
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
     * Money and timing terms of the order. All amounts are Strings, so any sum or comparison must
     * parse them first, and an amount that was never set is null rather than zero.
     */
    public static class OrderInfoBean implements Serializable{

        /**
         * 合同价
         */
        private String price;
        /**
         * 分割费用
         */
        private String subPrice;
        /**
         * 保险费
         */
        private String premium;
        /**
         * 其他
         */
        private String other;
        /**
         * 定金
         */
        private String finalMoney;
        /**
         * 保险公司
         */
        private String insCompany;
        /**
         * 提车时间
         */
        private String takeTimeInfo;

        /**
         * Payment type as a raw int; the loan details below are held whatever its value.
         */
        private int payType;

        /**
         * Free-text remark, stored separately from the other field.
         */
        private String otherRemark;


        public String getOtherRemark() {
            return otherRemark;
        }

        public void setOtherRemark(String otherRemark) {
            this.otherRemark = otherRemark;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        /**
         * 贷款详情
         */
        private OrderBean.OrderInfoBean.LoanDetailBean loanDetail;

        /**
         * 是否置换 0表示不是，1表示是
         */
        private int isReplace;
        /**
         * 评估价
         */
        private String evalPrice;
        /**
         * 置换详情
         */
        private OrderBean.OrderInfoBean.ReplaceDetailBean replaceDetail;

        /**
         * takeTime and takeTimeInfo are two separate strings; neither is derived from the other.
         */
        private String takeTime;

        /**
         * A plain name string held alongside the outer sysuid, with no link kept between the two.
         */
        private String sysName;

        public OrderBean.OrderInfoBean.LoanDetailBean getLoanDetail() {
            return loanDetail;
        }

        public void setLoanDetail(OrderBean.OrderInfoBean.LoanDetailBean loanDetail) {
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

        public OrderBean.OrderInfoBean.ReplaceDetailBean getReplaceDetail() {
            return replaceDetail;
        }

        public void setReplaceDetail(OrderBean.OrderInfoBean.ReplaceDetailBean replaceDetail) {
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
         * Loan breakdown as text fields. Its finalMoney is a different field from
         * OrderInfoBean.finalMoney: it is labelled tail payment here and deposit there, so the two
         * must not be confused.
         */
        public static class LoanDetailBean implements Serializable{
            /**
             * moneyProduct : 金融产品
             * downPayment :  首付比例
             * downMoney : 首付款
             * finalMoney : 尾款
             * period : 期数
             * monthPay : 月供
             */
            private String moneyProduct;
            /**
             * Per the comment above, downPayment is a ratio and downMoney an amount; both are
             * strings, and nothing here keeps them consistent with each other or with the contract
             * price.
             */
            private String downPayment;
            private String downMoney;
            private String finalMoney;
            /**
             * period and monthPay are stored as given; no monthly figure is computed from the
             * other fields.
             */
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
         * Details of the car traded in when isReplace is 1; as with the loan, the order field uses
         * OrderBean's ReplaceDetailBean type, not this one.
         */
        public static class ReplaceDetailBean implements Serializable{
            /**
             * reCarModel : 置换品牌车系
             * reExternal : 置换外饰颜色
             * useYears : 置换使用年限
             */
            private String reCarModel;
            private String reExternal;
            /**
             * Years of use are kept as text, so a value of 3 is held as the string "3".
             */
            private String useYears;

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

            public String getUseYears() {
                return useYears;
            }

            public void setUseYears(String useYears) {
                this.useYears = useYears;
            }
        }
    }

    /**
     * An image entry with two URL strings and a basename; nothing here chooses between url and
     * url2, which is left to whoever reads the bean.
     */
    public static class ImgBean implements Serializable{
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
