/*
 * A serializable three-level tree. data holds DataBean groups, each with a label t and a list of
 * ListBean entries. Each entry carries psid, psname and two title strings. A reader goes data,
 * then each group's list, and every reference starts null until set.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The series of a brand to pick from (DataBean: one maker group, ListBean: one series).
 */
public class MenDianPSBean implements Serializable {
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
         * t is stored as given. Nothing here checks that it matches the entries in the list beside
         * it.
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
            private String psid;
            /**
             * headLineTitle and classifiedTitle are plain strings with their own setters, so they
             * can be filled in apart from psid and psname. They stay null if never set.
             */
            private String headLineTitle;
            private String classifiedTitle;
            private String psname;
            public String getPsid() {
                return psid;
            }
            public void setHeadLineTitle(String headLineTitle) {
                this.headLineTitle = headLineTitle;
            }
            public void setClassifiedTitle(String classifiedTitle) {
                this.classifiedTitle = classifiedTitle;
            }
            public String getPsname() {
                return psname;
            }
            public String getHeadLineTitle() {
                return headLineTitle;
            }
            public String getClassifiedTitle() {
                return classifiedTitle;
            }
            public void setPsid(String psid) {
                this.psid = psid;
            }
            public void setPsname(String psname) {
                this.psname = psname;
            }
        }
    }
}
