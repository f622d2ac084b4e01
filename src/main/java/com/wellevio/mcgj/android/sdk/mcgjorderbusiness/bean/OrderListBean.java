/*
 * Holds one page of an order list as plain serializable data: the order rows in ListBean, the
 * choice lists in ChooseOrderBean and ChooseStatusBean, paging numbers, totals and several type
 * and flag strings. Nothing here computes or checks a value. Each getter returns the field as
 * stored and each setter replaces it, lists included, so one List object is shared by the bean and
 * whoever set or read it. Serializing a whole instance works only if every List it holds is itself
 * a serializable implementation.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and a copy serialized before the change can't be read back. The
 * same holds for each nested class.
 */
public class OrderListBean implements Serializable {
    /**
     * String fields start as null and int fields as 0 until set, so a reader can't tell an absent
     * total from a real 0.
     */
    private String allPurchaseOrderType;
    private String allSaleOrderType;
    /**
     * Null until set, so callers must check for null before iterating.
     */
    private List<ChooseOrderBean> chooseOrder;
    private List<ChooseStatusBean> chooseStatus;
    private String currentType;
    private String hyfwOrderType;
    /**
     * Inside OrderListBean, ListBean resolves to the nested class declared further down with the
     * order fields, not to the empty DataBean.ListBean.
     */
    private List<ListBean> list;
    /**
     * listTotal, purchaseTotal and retailTotal are separate counts. Nothing here keeps listTotal
     * equal to list.size() or to the sum of the other two.
     */
    private int listTotal;
    private String manager;
    /**
     * Stored as given; it isn't derived from listTotal or from how many rows list holds.
     */
    private int nextPage;
    private int purchaseTotal;
    /**
     * The inner capital is carried into getReQuestFlag and setReQuestFlag, so code that finds
     * properties by accessor name sees reQuestFlag. Rename the field and its accessors together.
     */
    private String reQuestFlag;
    private String reQuestType;
    private int retailTotal;

    public String getAllPurchaseOrderType() {
        return allPurchaseOrderType;
    }

    public void setAllPurchaseOrderType(String allPurchaseOrderType) {
        this.allPurchaseOrderType = allPurchaseOrderType;
    }

    public String getAllSaleOrderType() {
        return allSaleOrderType;
    }

    public void setAllSaleOrderType(String allSaleOrderType) {
        this.allSaleOrderType = allSaleOrderType;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this bean.
     */
    public List<ChooseOrderBean> getChooseOrder() {
        return chooseOrder;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show through
     * getChooseOrder.
     */
    public void setChooseOrder(List<ChooseOrderBean> chooseOrder) {
        this.chooseOrder = chooseOrder;
    }

    public List<ChooseStatusBean> getChooseStatus() {
        return chooseStatus;
    }

    public void setChooseStatus(List<ChooseStatusBean> chooseStatus) {
        this.chooseStatus = chooseStatus;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public String getHyfwOrderType() {
        return hyfwOrderType;
    }

    public void setHyfwOrderType(String hyfwOrderType) {
        this.hyfwOrderType = hyfwOrderType;
    }

    /**
     * Returns the live row list, or null if setList was never called. An empty page and an unset
     * page are therefore two different states.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the whole row list. Appending a second page means adding to the list, not calling
     * this again with only the new rows.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getListTotal() {
        return listTotal;
    }

    /**
     * Any int is accepted, negative included, with no link to the list's size.
     */
    public void setListTotal(int listTotal) {
        this.listTotal = listTotal;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getPurchaseTotal() {
        return purchaseTotal;
    }

    public void setPurchaseTotal(int purchaseTotal) {
        this.purchaseTotal = purchaseTotal;
    }

    public String getReQuestFlag() {
        return reQuestFlag;
    }

    public void setReQuestFlag(String reQuestFlag) {
        this.reQuestFlag = reQuestFlag;
    }

    public String getReQuestType() {
        return reQuestType;
    }

    public void setReQuestType(String reQuestType) {
        this.reQuestType = reQuestType;
    }

    public int getRetailTotal() {
        return retailTotal;
    }

    public void setRetailTotal(int retailTotal) {
        this.retailTotal = retailTotal;
    }

    /**
     * One entry of chooseOrder: a display name, an orderType string and md_name, all held as text.
     * Nothing checks that orderType matches any of the outer bean's type strings.
     */
    public static class ChooseOrderBean implements Serializable {
        private String md_name;
        private String name;
        private String orderType;

        /**
         * The accessors keep the field's underscore, so a tool that reads accessor names derives
         * the property md_name.
         */
        public String getMd_name() {
            return md_name;
        }

        public void setMd_name(String md_name) {
            this.md_name = md_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
    }

    /**
     * One entry of chooseStatus. num is a String, so a count it carries has to be parsed by the
     * reader, and an empty or non-numeric value passes through unchanged.
     */
    public static class ChooseStatusBean implements Serializable {
        private String name;
        private String num;
        private String status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * A separate type with no fields of its own. Its nested ListBean is a different, empty class
     * from OrderListBean.ListBean, so the two aren't interchangeable in a List type or a cast.
     */
    public static class DataBean implements Serializable {

        public static class ListBean implements Serializable {
        }
    }

    /**
     * One order row, also the row type of VehicleOrderDataBean. All fields except
     * returnMoneyStatusInt and normalButton are Strings, so prices, counts, ids and dates arrive
     * and leave as text; callers must convert them before doing arithmetic or ordering.
     */
    public static class ListBean implements Serializable {
        private String allCount;
        private String bailBond;
        private String buttonStr;
        private String buyerName;
        private String carModel;
        private String carOwnerName;
        private String carOwnerPhone;
        private String color;
        private String createAt;
        /**
         * dealPrice, guidePrice, price, subPrice and totalPrice are five independent strings.
         * Nothing here computes one from the others, for example a total from price and subPrice.
         */
        private String dealPrice;
        /**
         * detailUrl and detail_url are two distinct fields, each with its own accessors. Setting
         * one leaves the other unchanged, so a reader that wants whichever is present has to check
         * both.
         */
        private String detailUrl;
        private String detail_url;
        private String exterior;
        private String guidePrice;
        private String id;
        private String interior;
        /**
         * Held by reference like the outer lists and null until set.
         */
        private List<OrderListItemButtonBean> normalButton;
        private String optType;
        private String orderId;
        private String orderType;
        /**
         * Held as a String despite its suffix, while returnMoneyStatusInt is an int. An unset
         * orderTypeInt reads as null, an unset returnMoneyStatusInt as 0.
         */
        private String orderTypeInt;
        private String orderTypeStr;
        private String price;
        private int returnMoneyStatusInt;
        private String returnMoneyStatusStr;
        private String returnMoneyStr;
        private String saasId;
        private String sellName;
        private String settleType;
        private String showFreeBtnStr;
        private String statusTitle;
        private String subPrice;
        private String sysName;
        private String totalPrice;
        private String wuliuButton;

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }

        public String getBailBond() {
            return bailBond;
        }

        public void setBailBond(String bailBond) {
            this.bailBond = bailBond;
        }

        public String getButtonStr() {
            return buttonStr;
        }

        public void setButtonStr(String buttonStr) {
            this.buttonStr = buttonStr;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getCarOwnerName() {
            return carOwnerName;
        }

        public void setCarOwnerName(String carOwnerName) {
            this.carOwnerName = carOwnerName;
        }

        public String getCarOwnerPhone() {
            return carOwnerPhone;
        }

        public void setCarOwnerPhone(String carOwnerPhone) {
            this.carOwnerPhone = carOwnerPhone;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getDealPrice() {
            return dealPrice;
        }

        public void setDealPrice(String dealPrice) {
            this.dealPrice = dealPrice;
        }

        /**
         * Returns only detailUrl and doesn't fall back to detail_url when it is null.
         */
        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        /**
         * Returns only detail_url and doesn't fall back to detailUrl.
         */
        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getExterior() {
            return exterior;
        }

        public void setExterior(String exterior) {
            this.exterior = exterior;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInterior() {
            return interior;
        }

        public void setInterior(String interior) {
            this.interior = interior;
        }

        /**
         * Returns the stored button list itself, so changes to it affect this row.
         */
        public List<OrderListItemButtonBean> getNormalButton() {
            return normalButton;
        }

        public void setNormalButton(List<OrderListItemButtonBean> normalButton) {
            this.normalButton = normalButton;
        }

        public String getOptType() {
            return optType;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * Returns the text as stored, with no conversion to a number.
         */
        public String getOrderTypeInt() {
            return orderTypeInt;
        }

        public void setOrderTypeInt(String orderTypeInt) {
            this.orderTypeInt = orderTypeInt;
        }

        public String getOrderTypeStr() {
            return orderTypeStr;
        }

        public void setOrderTypeStr(String orderTypeStr) {
            this.orderTypeStr = orderTypeStr;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns 0 both when set to 0 and when never set.
         */
        public int getReturnMoneyStatusInt() {
            return returnMoneyStatusInt;
        }

        public void setReturnMoneyStatusInt(int returnMoneyStatusInt) {
            this.returnMoneyStatusInt = returnMoneyStatusInt;
        }

        public String getReturnMoneyStatusStr() {
            return returnMoneyStatusStr;
        }

        public void setReturnMoneyStatusStr(String returnMoneyStatusStr) {
            this.returnMoneyStatusStr = returnMoneyStatusStr;
        }

        public String getReturnMoneyStr() {
            return returnMoneyStr;
        }

        public void setReturnMoneyStr(String returnMoneyStr) {
            this.returnMoneyStr = returnMoneyStr;
        }

        public String getSaasId() {
            return saasId;
        }

        public void setSaasId(String saasId) {
            this.saasId = saasId;
        }

        public String getSellName() {
            return sellName;
        }

        public void setSellName(String sellName) {
            this.sellName = sellName;
        }

        public String getSettleType() {
            return settleType;
        }

        public void setSettleType(String settleType) {
            this.settleType = settleType;
        }

        public String getShowFreeBtnStr() {
            return showFreeBtnStr;
        }

        public void setShowFreeBtnStr(String showFreeBtnStr) {
            this.showFreeBtnStr = showFreeBtnStr;
        }

        public String getStatusTitle() {
            return statusTitle;
        }

        public void setStatusTitle(String statusTitle) {
            this.statusTitle = statusTitle;
        }

        public String getSubPrice() {
            return subPrice;
        }

        public void setSubPrice(String subPrice) {
            this.subPrice = subPrice;
        }

        public String getSysName() {
            return sysName;
        }

        public void setSysName(String sysName) {
            this.sysName = sysName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getWuliuButton() {
            return wuliuButton;
        }

        public void setWuliuButton(String wuliuButton) {
            this.wuliuButton = wuliuButton;
        }
    }
}
