/*
 * Holds a grouped branch list plus a top-level pbid and a psids list. Each ListBean group carries
 * cell and t strings and an l list of LBean entries, and the entries implement IndexableEntity by
 * using name as the index field.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

public class SettingChooseReportBranchBean implements Serializable {
    private List<SettingChooseReportBranchBean.ListBean> list;
    /**
     * The top-level pbid is separate from each LBean's pbid; nothing here links them, so matching
     * one to the other is left to callers.
     */
    private String pbid;
    private List<String> psids;

    public List<SettingChooseReportBranchBean.ListBean> getList() {
        return list;
    }

    public String getPbid() {
        return pbid;
    }

    public List<String> getPsids() {
        return psids;
    }

    public static class ListBean implements Serializable {
        private String cell;
        private String t;
        private List<SettingChooseReportBranchBean.ListBean.LBean> l;

        public String getCell() {
            return cell;
        }

        public String getT() {
            return t;
        }

        public List<SettingChooseReportBranchBean.ListBean.LBean> getL() {
            return l;
        }

        public static class LBean implements Serializable, IndexableEntity {
            private int click;
            private String name;
            private String pbid;
            private String pic;

            public int getClick() {
                return click;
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

            /**
             * Transient, so Java serialization drops it and a deserialized entry reads null here.
             */
            private transient String pinyin;

            @Override
            public String getFieldIndexBy() {
                return name;
            }

            /**
             * Writes straight into name, so setting the index field changes what getName returns.
             */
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
}
