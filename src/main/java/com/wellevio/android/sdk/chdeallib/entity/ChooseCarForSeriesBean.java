/*
 * Groups LBean entries under a string t. LBean is indexed by letter rather than by its own t, and
 * every LBean reports itself as an index title.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ChooseCarForSeriesBean implements Serializable {
    private List<ChooseCarForSeriesBean.LBean> l;
    private String t;

    public List<ChooseCarForSeriesBean.LBean> getL() {
        return l;
    }

    public String getT() {
        return t;
    }

    /**
     * The index key is letter, which setLetter and setFieldIndexBy both write to; id and t stay
     * read-only.
     */
    public static class LBean implements Serializable, IndexableEntity {
        private String id;
        private String t;
        private String letter;

        public String getId() {
            return id;
        }

        public String getT() {
            return t;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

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
