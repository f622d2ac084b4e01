/*
 * Holds one bank's id, name and icon URL; the indexable list reads and writes its key through
 * bankName, so the sort key and the shown name are always the same field.
 */
package com.wellevio.paybag.bean;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;

import java.io.Serializable;

/** One bank that cards may come from, read by Gson; indexed by its name in the bank list. */
public class BankBean implements Serializable, IndexableEntity {
    private String bankId;
    private String bankName;
    private String iconUrl;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String getFieldIndexBy() {
        return bankName;
    }

    /**
     * Overwrites bankName, so whatever key the list sets becomes the name shown for the bank.
     */
    @Override
    public void setFieldIndexBy(String indexField) {
        this.bankName = indexField;
    }

    /**
     * The pinyin is dropped: no field keeps it, so nothing can read it back.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
