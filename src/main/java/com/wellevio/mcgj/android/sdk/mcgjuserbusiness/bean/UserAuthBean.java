/*
 * Carries the certification answer as plain mutable data with no logic of its own: four int flags
 * at the top level and four nested parts. Each part is a static nested class, so the parser can
 * create it without an enclosing UserAuthBean instance. Nothing here checks or derives a value,
 * and screens read the getters and decide. An int missing from the JSON stays at Java's default 0,
 * and a missing part leaves its reference null, so readers must null-check person, company,
 * manager and joinShopApply before use.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean;

/**
 * The user's certification state from /certificationInfo/getCertificationInfo: the personal,
 * company and shop-manager parts, and a pending request to join a shop. Parsed with fastjson, so
 * each field has a getter and a setter.
 */
public class UserAuthBean {
    /**
     * Top-level int flags are stored exactly as received; an absent key leaves 0, which a reader
     * cannot tell apart from a 0 that was sent.
     */
    private int isPass;
    private int isClick;
    private int isManager;
    private int isShowPersion;
    /**
     * Each nested part stays null when the answer omits it, and its getter returns that null
     * unchanged.
     */
    private PersonBean person;
    private CompanyBean company;
    private ManagerBean manager;
    private JoinShopApplyBean joinShopApply;

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public int getIsShowPersion() {
        return isShowPersion;
    }

    public void setIsShowPersion(int isShowPersion) {
        this.isShowPersion = isShowPersion;
    }

    public PersonBean getPerson() {
        return person;
    }

    public void setPerson(PersonBean person) {
        this.person = person;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public ManagerBean getManager() {
        return manager;
    }

    public void setManager(ManagerBean manager) {
        this.manager = manager;
    }

    public JoinShopApplyBean getJoinShopApply() {
        return joinShopApply;
    }

    public void setJoinShopApply(JoinShopApplyBean joinShopApply) {
        this.joinShopApply = joinShopApply;
    }

    /**
     * Personal part: status is an int and reject is text, both copied as received; reject stays
     * null when it is not sent.
     */
    public static class PersonBean {
        private int status;
        private String reject;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReject() {
            return reject;
        }

        public void setReject(String reject) {
            this.reject = reject;
        }
    }

    /**
     * Company part, with the same shape as PersonBean but a separate type, so a change to one does
     * not affect the other.
     */
    public static class CompanyBean {
        private int status;
        private String reject;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReject() {
            return reject;
        }

        public void setReject(String reject) {
            this.reject = reject;
        }
    }

    /**
     * Shop-manager part: besides status and reject it carries isRelieve as an int and managerName
     * as text, each defaulting to 0 or null when absent.
     */
    public static class ManagerBean {
        private int status;
        private String reject;
        private int isRelieve;
        private String managerName;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReject() {
            return reject;
        }

        public void setReject(String reject) {
            this.reject = reject;
        }

        public int getIsRelieve() {
            return isRelieve;
        }

        public void setIsRelieve(int isRelieve) {
            this.isRelieve = isRelieve;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }
    }

    /**
     * Pending join request: id is kept as a String, so whatever form the server sends is stored
     * without conversion; status defaults to 0 and title and txt to null when absent.
     */
    public static class JoinShopApplyBean {
        private String id;
        private int status;
        private String title;
        private String txt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }
}
