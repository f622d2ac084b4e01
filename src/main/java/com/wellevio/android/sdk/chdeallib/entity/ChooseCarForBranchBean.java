/*
 * Groups LBean entries under a string t. LBean carries name, pbid and pic and is indexed by name,
 * so the index layer both reads and can overwrite the displayed name.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ChooseCarForBranchBean implements Serializable {
    private List<ChooseCarForBranchBean.LBean> l;
    private String t;

    public List<ChooseCarForBranchBean.LBean> getL() {
        return l;
    }

    public String getT() {
        return t;
    }

    /**
     * An indexable entry keyed on name; it keeps the interface's default isIndexTitle instead of
     * overriding it.
     */
    public static class LBean implements Serializable, IndexableEntity {
        private String name;
        private String pbid;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPbid() {
            return pbid;
        }

        public String getPic() {
            return pic;
        }

        /**
         * Transient, so Java serialization drops it; after a round trip it stays null until
         * setFieldPinyinIndexBy is called again.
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
