package com.wellevio.paybag.bean;

import java.util.List;

/** The wallet home, read by Gson: the balance, whether a card is bound (isCArd 1), the notices, the account owner (l) and the rows in groups (list). */
public class MyMoneyBean {
    /** The account owner, passed on to the card screens. */
    private String money;
    private int isCArd;
    private String showBailWarn;
    private String transferTip;
    private String walletTip;
    private LBean l;
    private List<List<ListBean>> list;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getIsCArd() {
        return isCArd;
    }

    public void setIsCArd(int isCArd) {
        this.isCArd = isCArd;
    }

    public String getShowBailWarn() {
        return showBailWarn;
    }

    public void setShowBailWarn(String showBailWarn) {
        this.showBailWarn = showBailWarn;
    }

    public String getTransferTip() {
        return transferTip;
    }

    public void setTransferTip(String transferTip) {
        this.transferTip = transferTip;
    }

    public String getWalletTip() {
        return walletTip;
    }

    public void setWalletTip(String walletTip) {
        this.walletTip = walletTip;
    }

    public LBean getL() {
        return l;
    }

    public void setL(LBean l) {
        this.l = l;
    }

    public List<List<ListBean>> getList() {
        return list;
    }

    public void setList(List<List<ListBean>> list) {
        this.list = list;
    }

    public static class LBean {
        private String userName;
        private String isMember;
        private String idCardNumber;
        /** "0" while no pay password is set; V40MyMoneyActivityNew reads it from the JSON copy of this bean. */
        private String isSetSafePwd;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIsMember() {
            return isMember;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }
    }

    /** One row: title, icon, the amount shown, its type (what a tap opens), itemType 1 for a wide row, click 1 when it can be tapped, isBindBankCard 0 when it needs a card first. */
    public static class ListBean {
        private String title;
        private String icon;
        private String money;
        private int type;
        private int itemType;
        private int click;
        private int isBindBankCard;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }

        public int getIsBindBankCard() {
            return isBindBankCard;
        }

        public void setIsBindBankCard(int isBindBankCard) {
            this.isBindBankCard = isBindBankCard;
        }
    }
}
