/*
 * Carries a model list with two strings, t and t2, and l. l is a list of lists of LBean rather
 * than a flat list, so callers iterate two levels. LBean holds model data as strings and is
 * indexed by name.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ChooseCarForModelBean implements Serializable {
    /**
     * The outer list holds inner lists, and either level may be null or empty; an empty inner list
     * still counts as one element of the outer list.
     */
    private List<List<ChooseCarForModelBean.LBean>> l;
    private String t;
    private String t2;

    public List<List<ChooseCarForModelBean.LBean>> getL() {
        return l;
    }

    public String getT() {
        return t;
    }

    public String getT2() {
        return t2;
    }

    /**
     * An indexable model entry. name is both its index key and a settable field, so setName and
     * setFieldIndexBy change the same value.
     */
    public static class LBean implements Serializable, IndexableEntity {
        /**
         * c, changeGuidePriceDesc and pic have no setters and keep their first values, while mid
         * through psid can be replaced through setters.
         */
        private String c;
        private String changeGuidePriceDesc;
        private String mid;
        private String mode;
        private String modename;
        private String name;
        private String pbid;
        private String pic;
        /**
         * The price is held as a String, so any formatting or arithmetic needs parsing by the
         * caller, which must also cope with null.
         */
        private String price;
        private String psid;

        public String getC() {
            return c;
        }

        public String getChangeGuidePriceDesc() {
            return changeGuidePriceDesc;
        }

        public String getMid() {
            return mid;
        }

        public String getMode() {
            return mode;
        }

        public String getModename() {
            return modename;
        }

        public String getName() {
            return name;
        }

        public String getPbid() {
            return pbid;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getPsid() {
            return psid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setModename(String modename) {
            this.modename = modename;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPbid(String pbid) {
            this.pbid = pbid;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPsid(String psid) {
            this.psid = psid;
        }

        /**
         * Transient, so Java serialization skips it and a deserialized copy holds null here until
         * the index layer sets it again.
         */
        private transient String pinyin;

        @Override
        public String getFieldIndexBy() {
            return name;
        }

        @Override
        public void setFieldIndexBy(String indexField) {
            this.name = indexField;
        }

        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
