package com.melrenia.wellevio.authsdk.admin;

import java.util.List;

/** The admin authorisation letters, read by Gson: l holds one image per entry. */
public class ApplyManagerDownloadBean {
    /** t the title, v the thumbnail URL, v_big the large image URL. */
    private List<LBean> l;

    public List<LBean> getL() {
        return l;
    }

    public void setL(List<LBean> l) {
        this.l = l;
    }

    public static class LBean {
        private String t;
        private String v;
        private String v_big;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getV_big() {
            return v_big;
        }

        public void setV_big(String v_big) {
            this.v_big = v_big;
        }
    }
}
