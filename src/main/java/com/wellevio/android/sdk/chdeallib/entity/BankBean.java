/*
 * Bank entry with id, name, abbr and icon URL that is indexed by bankName, so the index layer
 * reads and rewrites the same field that getBankName returns.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class BankBean implements Serializable, IndexableEntity {
    private String abbr;
    private String bankId;
    private String bankName;
    private String iconUrl;

    public String getAbbr() {
        return abbr;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Transient, so Java serialization skips it, and a deserialized copy holds null here until
     * setFieldPinyinIndexBy runs again.
     */
    private transient String pinyin;

    @Override
    public String getFieldIndexBy() {
        return bankName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writing the index field replaces bankName itself, so getBankName afterwards returns
        // whatever the index layer passed in.
        this.bankName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
