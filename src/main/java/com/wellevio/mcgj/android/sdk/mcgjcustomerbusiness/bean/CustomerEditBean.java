/*
 * Carries the full editable customer record: contact and identity strings, registration and
 * location codes, a budget range, revisit settings, chosen car models and asked prices, plus list
 * fields for additions, buy numbers and pay types. Every accessor only reads or stores its field;
 * no value is checked, trimmed or converted. Setters keep the given List reference itself, so a
 * caller that later changes that list also changes what this bean holds. AskPriceBean is
 * Serializable because serializing this bean walks into its askPrice list, and writeObject throws
 * NotSerializableException on any element that isn't.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;

public class CustomerEditBean implements Serializable {
    /**
     * The five List fields (addition, askPrice, buyNumber, carModel, payType) start null, not
     * empty, so a caller must check for null before iterating one.
     */
    private List<String> addition;
    private String address;
    private String alipay;
    /**
     * area_name, city_id and province_id keep underscores in both field and accessor names
     * (getArea_name, getCity_id); renaming one changes the property name that any reflection-based
     * mapping sees.
     */
    private String area_name;
    private String arrivalTime;
    private List<AskPriceBean> askPrice;
    private String backup;
    private String birthday;
    /**
     * budgetFrom and budgetTo are plain strings with no check between them; any numeric parse or
     * ordering of the two is up to the caller.
     */
    private String budgetFrom;
    private String budgetTo;
    private List<String> buyNumber;
    /**
     * Serializing this bean also serializes each CarModelBean in this list, so that type must be
     * Serializable for writeObject to succeed.
     */
    private List<CarModelBean> carModel;
    private String city_id;
    private String communication;
    private int customSource;
    /**
     * customerId is an int here against the String id in CustomerBean; an unset id also reads 0,
     * so 0 can't be told apart from a real id of 0.
     */
    private int customerId;
    private String displace;
    private String expectDate;
    private String idCard;
    private String level;
    private String name;
    private int orign;
    private List<String> payType;
    private String phone;
    private String province_id;
    private String QQ;
    /**
     * The reg fields hold the province and the city each as a code and a name; nothing ties a code
     * to its name, so both of a pair must be set together.
     */
    private String regCityCode;
    private String regCityName;
    private String regProvinceCode;
    private String regProvinceName;
    private String remark;
    /**
     * revisit is stored apart from revisitContent; setting one never touches the other, and
     * revisit reads 0 until set.
     */
    private int revisit;
    private String revisitContent;
    /**
     * sex is an int here but a String in CustomerBean, so the two forms need a mapping when copied
     * across.
     */
    private int sex;
    private String shopCode;
    private String sourceName;
    private String sysName;
    /**
     * sysUid is a primitive int here but a boxed Integer in CustomerInfoBean; passing a null
     * Integer from there into setSysUid throws NullPointerException on unboxing.
     */
    private int sysUid;
    private String weChat;

    public List<String> getAddition() {
        return addition;
    }

    public void setAddition(List<String> addition) {
        this.addition = addition;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public List<AskPriceBean> getAskPrice() {
        return askPrice;
    }

    public void setAskPrice(List<AskPriceBean> askPrice) {
        this.askPrice = askPrice;
    }

    public String getBackup() {
        return backup;
    }

    public void setBackup(String backup) {
        this.backup = backup;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBudgetFrom() {
        return budgetFrom;
    }

    public void setBudgetFrom(String budgetFrom) {
        this.budgetFrom = budgetFrom;
    }

    public String getBudgetTo() {
        return budgetTo;
    }

    public void setBudgetTo(String budgetTo) {
        this.budgetTo = budgetTo;
    }

    public List<String> getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(List<String> buyNumber) {
        this.buyNumber = buyNumber;
    }

    public List<CarModelBean> getCarModel() {
        return carModel;
    }

    public void setCarModel(List<CarModelBean> carModel) {
        this.carModel = carModel;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCommunication() {
        return communication;
    }

    public void setCommunication(String communication) {
        this.communication = communication;
    }

    public int getCustomSource() {
        return customSource;
    }

    public void setCustomSource(int customSource) {
        this.customSource = customSource;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getDisplace() {
        return displace;
    }

    public void setDisplace(String displace) {
        this.displace = displace;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrign() {
        return orign;
    }

    public void setOrign(int orign) {
        this.orign = orign;
    }

    public List<String> getPayType() {
        return payType;
    }

    public void setPayType(List<String> payType) {
        this.payType = payType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRevisit() {
        return revisit;
    }

    public void setRevisit(int revisit) {
        this.revisit = revisit;
    }

    public String getRevisitContent() {
        return revisitContent;
    }

    public void setRevisitContent(String revisitContent) {
        this.revisitContent = revisitContent;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public int getSysUid() {
        return sysUid;
    }

    public void setSysUid(int sysUid) {
        this.sysUid = sysUid;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    /**
     * One asked-price entry: an int id that reads 0 until set, with a name and a price kept as
     * text and null until set.
     */
    public static class AskPriceBean implements Serializable {
        private int id;
        private String name;
        private String price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
