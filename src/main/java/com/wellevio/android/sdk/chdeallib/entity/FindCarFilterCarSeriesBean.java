/*
 * Holds a two-level list: the outer object wraps FindCarCarSeriesBean groups, and each group pairs
 * a String t with a list of LBean entries. LBean implements IndexableEntity over its letter field,
 * and the index accessors and the plain letter accessors share that field.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

public class FindCarFilterCarSeriesBean implements Serializable {
    private List<FindCarFilterCarSeriesBean.FindCarCarSeriesBean> list;

    public List<FindCarFilterCarSeriesBean.FindCarCarSeriesBean> getList() {
        return list;
    }

    public static class FindCarCarSeriesBean implements Serializable {
        private String t;
        private List<FindCarFilterCarSeriesBean.LBean> l;

        public String getT() {
            return t;
        }

        public List<FindCarFilterCarSeriesBean.LBean> getL() {
            return l;
        }
    }

    /**
     * isIndexTitle returns true for every entry. setLetter and setFieldIndexBy both write letter,
     * which getFieldIndexBy returns, so whichever setter runs last decides the value.
     */
    public static class LBean implements Serializable, IndexableEntity {
        private String k;
        private String v;
        private String letter;
        private String count;

        public String getCount() {
            return count;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getK() {
            return k;
        }

        public String getV() {
            return v;
        }

        /**
         * Transient, so Java serialization skips it and a deserialized LBean has pinyin null until
         * setFieldPinyinIndexBy runs again.
         */
        private transient String pinyin;

        @Override
        public boolean isIndexTitle() {
            return true;
        }

        @Override
        public String getFieldIndexBy() {
            return letter;
        }

        @Override
        public void setFieldIndexBy(String indexField) {
            this.letter = indexField;
        }

        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
