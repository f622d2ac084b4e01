/*
 * Holds the admin-certification detail page as plain data: a numeric status, the service phone,
 * the header, reject, footer, footer_tips and alter texts, a list of rows, and the current admin's
 * name and avatar. It has no logic. Each getter returns its field as stored and each setter
 * overwrites it, so unset strings, lists and objects read as null and an unset status reads as 0.
 * The nested row and admin types follow the same pattern, and callers reach them only through the
 * outer getters.
 */
package com.melrenia.wellevio.authsdk.admin;

import java.util.List;

/** The admin-certification detail, read by Gson: field names are the JSON keys. */
public class ApplyManagerDetailBean {
    /** The company's current admin, shown when status is 4. */
    private int status;
    /**
     * These texts are kept exactly as set; nothing trims them or turns null into an empty string,
     * so any view that shows them must check for null itself.
     */
    private String serviceTel;
    private String header;
    private String reject;
    private String footer;
    private String footer_tips;
    private String alter;
    /**
     * getDetail hands back this same list instance, so a caller that adds or removes rows changes
     * the bean's content as well.
     */
    private List<DetailBean> detail;
    /**
     * Null when no admin was set, so code reading getAdmin().getName() has to test for null first.
     */
    private AdminBean admin;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getReject() {
        return reject;
    }

    public void setReject(String reject) {
        this.reject = reject;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getFooter_tips() {
        return footer_tips;
    }

    public void setFooter_tips(String footer_tips) {
        this.footer_tips = footer_tips;
    }

    public String getAlter() {
        return alter;
    }

    public void setAlter(String alter) {
        this.alter = alter;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public AdminBean getAdmin() {
        return admin;
    }

    public void setAdmin(AdminBean admin) {
        this.admin = admin;
    }

    /**
     * Only a name and an avatar string; neither is checked or defaulted.
     */
    public static class AdminBean {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /** One row: k is its key, t its label, v its value, v1 a second text, v_big the large image, path the stored image path. */
    public static class DetailBean {
        /**
         * Every row field is a String, including the image URLs and the path, so any value used as
         * a number or URI must be converted by the reader.
         */
        private String k;
        private String t;
        private String v;
        private String v1;
        private String v_big;
        private String path;

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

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

        public String getV1() {
            return v1;
        }

        public void setV1(String v1) {
            this.v1 = v1;
        }

        public String getV_big() {
            return v_big;
        }

        public void setV_big(String v_big) {
            this.v_big = v_big;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
