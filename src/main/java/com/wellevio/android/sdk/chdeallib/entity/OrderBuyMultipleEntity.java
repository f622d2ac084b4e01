package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class OrderBuyMultipleEntity implements Serializable, OrderBaseMultiItemEntity {
    private String authMsg;
    private String avatar;
    private List<OrderBuyMultipleEntity.ButtonListBean> buttonList;
    private String carList;
    private String createTime;
    private String deposit;
    private OrderBuyMultipleEntity.EquityInfo equityInfo;
    private String id;
    private String isAuth;
    private String modelNum;
    private String moneyStr;
    private String orderTagIcon;
    private String orderTagName;
    private String price;
    private int putCarCheckPwd;
    private String redirectUrl;
    private String saleNum;
    private String saleStr;
    private String settleTimeText;
    private String shopName;
    private String showType;
    private String statusColor;
    private String statusText;
    private int type;
    private int unread;
    private OrderBuyMultipleEntity.YiluMemberBean yiluMember;

    public String getAuthMsg() {
        return authMsg;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<OrderBuyMultipleEntity.ButtonListBean> getButtonList() {
        return buttonList;
    }

    public String getCarList() {
        return carList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeposit() {
        return deposit;
    }

    public OrderBuyMultipleEntity.EquityInfo getEquityInfo() {
        return equityInfo;
    }

    public String getId() {
        return id;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getModelNum() {
        return modelNum;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public String getOrderTagIcon() {
        return orderTagIcon;
    }

    public String getOrderTagName() {
        return orderTagName;
    }

    public String getPrice() {
        return price;
    }

    public int getPutCarCheckPwd() {
        return putCarCheckPwd;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getSaleStr() {
        return saleStr;
    }

    public String getSettleTimeText() {
        return settleTimeText;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShowType() {
        return showType;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getType() {
        return type;
    }

    public int getUnread() {
        return unread;
    }

    public OrderBuyMultipleEntity.YiluMemberBean getYiluMember() {
        return yiluMember;
    }

    @Override
    public int getItemType() {
        return 1000;
    }

    public static class ButtonListBean implements Serializable {
        private int code;
        private String src;

        public int getCode() {
            return code;
        }

        public String getSrc() {
            return src;
        }
    }

    public static class CarListBean implements Serializable {
    }

    public static class EquityInfo implements Serializable {
    }

    public static class YiluMemberBean implements Serializable {
        private String tips;

        public String getTips() {
            return tips;
        }
    }
}
