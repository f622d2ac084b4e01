/*
 * Response bean for a brand's series: the outer list holds brand groups, each with its series
 * entries. Each entry implements IndexableEntity, so an indexable list can group and title it by
 * its letter field. Fields have no initialisers, so anything missing from the response stays null,
 * or 0 for click and isChecked.
 */
package com.wellevio.mcgj.android.sdk.store.bean;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;

import java.util.List;

/**
 * information/getMajorSeries: a brand's series, grouped by brand (bid, name).
 */
public class FindCarSetGetPseriesSucBean {

    /**
     * Null when the response has no list, so callers must check before iterating.
     */
    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX {
        /**
         * Brand id of the group; each series also carries its own bid.
         */
        private String bid;
        private String name;
        private List<ListBean> list;

        public String getBid() {
            return bid;
        }

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One series. letter is the group it is listed under (the screen sets it to the brand's
         * name), so it is its own group title; click 1 lets it be chosen, isChecked 1 marks it
         * chosen.
         */
        public static class ListBean implements IndexableEntity {
            private String bid;
            private String pbid;
            private String psid;
            /**
             * code has a setter but no getter in this class, and so does pic.
             */
            private String code;
            private String name;
            private String pic;
            private String leadPic;
            private String letter;
            private int click;
            private int isChecked;

            public String getBid() {
                return bid;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public String getPbid() {
                return pbid;
            }

            public void setPbid(String pbid) {
                this.pbid = pbid;
            }

            public String getPsid() {
                return psid;
            }

            public void setPsid(String psid) {
                this.psid = psid;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getLeadPic() {
                return leadPic;
            }

            public void setLeadPic(String leadPic) {
                this.leadPic = leadPic;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public int getClick() {
                return click;
            }

            public void setClick(int click) {
                this.click = click;
            }

            public int isChecked() {
                return isChecked;
            }

            /**
             * setChecked and setIsChecked both write the same field, which is read back through
             * isChecked(); that method returns the int, not a boolean.
             */
            public void setChecked(int checked) {
                this.isChecked = checked;
            }

            public void setIsChecked(int isChecked) {
                this.isChecked = isChecked;
            }

            @Override
            public boolean isIndexTitle() {
                return true;
            }

            @Override
            public String getFieldIndexBy() {
                // The index key is the letter field itself, so setLetter and setFieldIndexBy
                // overwrite each other.
                return letter;
            }

            @Override
            public void setFieldIndexBy(String indexField) {
                this.letter = indexField;
            }

            /**
             * Pinyin from the indexable layout is ignored, so entries keep their letter as set.
             */
            @Override
            public void setFieldPinyinIndexBy(String pinyin) {
            }
        }
    }
}
