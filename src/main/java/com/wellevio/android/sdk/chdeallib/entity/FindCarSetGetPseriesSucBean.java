/*
 * Wraps a list of ListBeanX groups, each with a bid, a name and a list of ListBean entries. Each
 * ListBean also has its own bid with a setter, so the group's bid and its entries' bid are
 * separate fields that nothing here keeps in step. Entries implement IndexableEntity through their
 * letter field.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The series of the brands a user subscribes to, grouped by brand. A series carries its brand's
 * id and name (as its letter, the index title of its group); checked and click are 0 or 1.
 */
public class FindCarSetGetPseriesSucBean implements Serializable {
    private List<FindCarSetGetPseriesSucBean.ListBeanX> list;

    public List<FindCarSetGetPseriesSucBean.ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX implements Serializable {
        private String bid;
        private String name;
        private List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> list;

        public String getBid() {
            return bid;
        }

        public String getName() {
            return name;
        }

        public List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable, IndexableEntity {
            private String bid;
            /**
             * click and checked are separate int fields, each with its own setter, so setting one
             * leaves the other unchanged.
             */
            private int click;
            private int checked;
            private String letter;
            private String name;
            private String psid;

            public String getBid() {
                return bid;
            }

            /**
             * Reassigns this entry's bid only; the bid of the enclosing ListBeanX is not touched.
             */
            public void setBid(String bid) {
                this.bid = bid;
            }

            public int getClick() {
                return click;
            }

            public void setClick(int click) {
                this.click = click;
            }

            /**
             * Returns the int checked value, not a boolean, so it is compared with a number.
             */
            public int isChecked() {
                return checked;
            }

            public void setChecked(int checked) {
                this.checked = checked;
            }

            public String getLetter() {
                return letter;
            }

            /**
             * Writes the same letter field as setFieldIndexBy, and getFieldIndexBy then returns
             * it.
             */
            public void setLetter(String letter) {
                this.letter = letter;
            }

            public String getName() {
                return name;
            }

            public String getPsid() {
                return psid;
            }

            /**
             * Transient: Java serialization skips it, so a deserialized entry has pinyin null.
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
}
