/*
 * Carries the auth index as data only: a header entry, one entry each for company, person, admin
 * and cert, and an isAuth flag. Every certification slot uses the same nested item type. That type
 * pairs display texts (title, desc, pic) with state (enable, status, reason, isAdmin) and a
 * numeric type. No method does more than return or replace a field.
 */
package com.melrenia.wellevio.authsdk.bean;

/** The auth index of the 168 account, read by Gson from "l": the header and one entry for each kind of certification. */
public class Ch168Bean {
    /** "1" once the profile is complete, "2" otherwise. */
    /** One certification entry. status: 0 not yet, 1 in review, 2 done, 3 rejected, 4 admin to apply again; type is set by the screen (0 person, 1 company, 2 admin, 3 cert). */
    private AuthListItem header;
    /**
     * Any of these entries reads as null until set, so a screen building rows from them must skip
     * or guard missing ones.
     */
    private AuthListItem company;
    private AuthListItem person;
    private AuthListItem admin;
    private AuthListItem cert;
    /**
     * isAuth is a String, so checks against it need equals rather than a numeric comparison, and
     * an unset value is null.
     */
    private String isAuth;

    public AuthListItem getHeader() {
        return header;
    }

    public void setHeader(AuthListItem header) {
        this.header = header;
    }

    public AuthListItem getCompany() {
        return company;
    }

    public void setCompany(AuthListItem company) {
        this.company = company;
    }

    public AuthListItem getPerson() {
        return person;
    }

    public void setPerson(AuthListItem person) {
        this.person = person;
    }

    public AuthListItem getAdmin() {
        return admin;
    }

    public void setAdmin(AuthListItem admin) {
        this.admin = admin;
    }

    public AuthListItem getCert() {
        return cert;
    }

    public void setCert(AuthListItem cert) {
        this.cert = cert;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public static class AuthListItem {
        private String title;
        private String desc;
        private String pic;
        /**
         * enable and isAdmin are Strings as well; a missing value is null, never a default such as
         * "0".
         */
        private String enable;
        /**
         * status and type are ints that read as 0 until set, so an item that was never given a
         * status looks the same as one whose status is 0.
         */
        private int status;
        private int type;
        /**
         * reason is stored as is and may be null or empty even when status is set.
         */
        private String reason;
        private String isAdmin;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }
    }
}
