/*
 * Holds the eight text values of one Alipay payment request: merchant partner and seller, an RSA
 * private key string, the trade number, product name and description, the amount and the notify
 * URL. Each setter stores its argument and returns the same instance, so a request can be filled
 * in one chained expression, and each getter returns the stored value unchanged. No field is
 * checked or converted, and any field never set stays null.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.bean;

/**
 * All fields start as null; the amount is kept as text, so its format is whatever the caller
 * passes in.
 */
public class AlipayParamsBean {
    private String partner;
    private String seller;
    private String rsa_private;
    private String tradeNO;
    private String productName;
    private String productDescription;
    private String amount;
    private String notifyURL;

    public String getPartner() {
        return partner;
    }

    /**
     * Returns this rather than void so calls chain, e.g. new
     * AlipayParamsBean().setPartner(p).setSeller(s).setAmount("0.01").
     */
    public AlipayParamsBean setPartner(String partner) {
        this.partner = partner;
        return this;
    }

    public String getSeller() {
        return seller;
    }

    public AlipayParamsBean setSeller(String seller) {
        this.seller = seller;
        return this;
    }

    public String getRsa_private() {
        return rsa_private;
    }

    public AlipayParamsBean setRsa_private(String rsa_private) {
        this.rsa_private = rsa_private;
        return this;
    }

    public String getTradeNO() {
        return tradeNO;
    }

    public AlipayParamsBean setTradeNO(String tradeNO) {
        this.tradeNO = tradeNO;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public AlipayParamsBean setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public AlipayParamsBean setProductDescription(String productDescription) {
        this.productDescription = productDescription;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public AlipayParamsBean setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public AlipayParamsBean setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
        return this;
    }

    @Override
    public String toString() {
        return "AlipayParamsBean{" +
                "partner='" + partner + '\'' +
                ", seller='" + seller + '\'' +
                ", rsa_private='" + rsa_private + '\'' +
                ", tradeNO='" + tradeNO + '\'' +
                ", productName='" + productName + '\'' +
                ", productDescription='" + productDescription + '\'' +
                ", amount='" + amount + '\'' +
                ", notifyURL='" + notifyURL + '\'' +
                '}';
    }
}
