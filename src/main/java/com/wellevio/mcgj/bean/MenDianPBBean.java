/*
 * A serializable three-level tree. The outer object holds a list of DataBean groups, and each
 * group holds a label t and a list of ListBean entries. Each entry carries pbid, name, psname and
 * two title strings. Callers walk data, then each group's list, to reach the entries, and any
 * level may be null until it is set.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The brands to pick from (DataBean: one letter group, ListBean: one brand or series).
 */
public class MenDianPBBean implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;
        /**
         * t is the group's only text of its own. It is stored as given, and nothing ties it to the
         * entries in the list.
         */
        private String t;
        public List<ListBean> getList() {
            return list;
        }
        public String getT() {
            return t;
        }
        public void setList(List<ListBean> list) {
            this.list = list;
        }
        public void setT(String t) {
            this.t = t;
        }

        public static class ListBean implements Serializable {
            /**
             * classifiedTitle and headLineTitle have setters like the other fields, so a caller
             * can fill them in after the rest of the entry is set. Until then they are null.
             */
            private String classifiedTitle;
            private String headLineTitle;
            private String name;
            private String pbid;
            private String psname;
            public String getClassifiedTitle() {
                return classifiedTitle;
            }
            public String getHeadLineTitle() {
                return headLineTitle;
            }
            public String getName() {
                return name;
            }
            public String getPbid() {
                return pbid;
            }
            public void setHeadLineTitle(String headLineTitle) {
                this.headLineTitle = headLineTitle;
            }
            public String getPsname() {
                return psname;
            }
            public void setClassifiedTitle(String classifiedTitle) {
                this.classifiedTitle = classifiedTitle;
            }
            public void setName(String name) {
                this.name = name;
            }
            public void setPbid(String pbid) {
                this.pbid = pbid;
            }
            public void setPsname(String psname) {
                this.psname = psname;
            }
        }
    }
}
