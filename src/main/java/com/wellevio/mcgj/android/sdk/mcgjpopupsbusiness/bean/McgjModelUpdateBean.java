/*
 * A plain holder for update data, not Serializable, with getters returning stored references and
 * setters replacing them without checks.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.bean;

import java.util.List;

/**
 * The module update data: the app's download url, version and title, and per module code the
 * check type and message. The entries get the outer url, version and title copied in when they
 * are looked up.
 */
public class McgjModelUpdateBean {
    private String downUrl;
    private String version;
    private String title;
    /**
     * Null until set, so callers must check it before looking up an entry by code.
     */
    private List<UpdateDataBean> updateData;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<UpdateDataBean> getUpdateData() {
        return updateData;
    }

    public void setUpdateData(List<UpdateDataBean> updateData) {
        this.updateData = updateData;
    }

    /**
     * One entry per code. Its downUrl, version and title are separate fields from the outer ones,
     * so setting them on the outer bean doesn't change any entry.
     */
    public static class UpdateDataBean {
        private String code;
        /**
         * An int, so an entry with no check type reads as 0, the same as one explicitly set to 0.
         */
        private int checkType;
        private String message;
        private String downUrl;
        private String version;
        private String title;

        /**
         * Nothing here checks that codes are unique across the list, so a lookup by code may find
         * more than one entry.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
