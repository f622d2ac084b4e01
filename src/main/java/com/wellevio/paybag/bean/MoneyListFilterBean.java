package com.wellevio.paybag.bean;

import java.util.List;

/** The wallet list's filters, read by Gson: each group in l has a title t and its options. */
public class MoneyListFilterBean {
    /** One group of filter options. */
    private List<LBeanX> l;

    public List<LBeanX> getL() {
        return l;
    }

    public void setL(List<LBeanX> l) {
        this.l = l;
    }

    public static class LBeanX {
        /** One option: its text t, its value v, and checked 1 when chosen. */
        private String t;
        private List<LBean> l;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public List<LBean> getL() {
            return l;
        }

        public void setL(List<LBean> l) {
            this.l = l;
        }

        public static class LBean {
            private String t;
            private int v;
            private int checked;

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public int getV() {
                return v;
            }

            public void setV(int v) {
                this.v = v;
            }

            public int getChecked() {
                return checked;
            }

            public void setChecked(int checked) {
                this.checked = checked;
            }
        }
    }
}
