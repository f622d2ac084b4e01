/*
 * Holds one statement entry exactly as the server sends it, with every value kept as a string.
 * Nothing in the class sets the fields, so they stay null unless deserialization fills them. It is
 * Serializable, so an entry can be put into an Intent or Bundle and passed to another screen.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import java.io.Serializable;

/**
 * One entry of the account statement (账户流水), as the server sends it. Status: "0" in progress,
 * "1" success, "2" failure, "3" in progress.
 */
public class Bill implements Serializable {
    private String tradeIcon;
    private String recordName;
    private String recordNameSfee;
    private String recordDetailTitle;
    private String recordDetailTitleSfee;
    private String recordNumber;
    private String recordCreatTime;
    private String recordUpdateTime;
    private String serialNumber;
    private String businessType;
    private String fundingSources;
    /**
     * The amount stays a string as received. Any formatting or arithmetic is up to the caller.
     */
    private String transactionMoney;
    private String transactionStatus;
    private String transactionInfo;
    private String transactionOtherInfo;

    public String getTradeIcon() {
        return tradeIcon;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getRecordNameSfee() {
        return recordNameSfee;
    }

    public String getRecordDetailTitle() {
        return recordDetailTitle;
    }

    public String getRecordDetailTitleSfee() {
        return recordDetailTitleSfee;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public String getRecordCreatTime() {
        return recordCreatTime;
    }

    public String getRecordUpdateTime() {
        return recordUpdateTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getFundingSources() {
        return fundingSources;
    }

    public String getTransactionMoney() {
        return transactionMoney;
    }

    /**
     * Compare it as a string, for example "1".equals(bill.getTransactionStatus()). This avoids a
     * NullPointerException when the server omits the status.
     */
    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionInfo() {
        return transactionInfo;
    }

    public String getTransactionOtherInfo() {
        return transactionOtherInfo;
    }
}
