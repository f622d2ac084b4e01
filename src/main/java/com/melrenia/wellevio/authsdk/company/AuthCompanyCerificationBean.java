package com.melrenia.wellevio.authsdk.company;

import java.util.HashMap;
import java.util.List;

/**
 * The company certification form as the model builds it: enable ("1" editable), status, the
 * footer texts, the reject reason, the form rows (each a map with "id", "content" and more) and
 * the company's admin state.
 */
public class AuthCompanyCerificationBean {

    private String enable;
    private String status;
    private String footer;
    private String footer1;
    private String reject;
    private List<HashMap> result;
    private CompanyManager manager;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public AuthCompanyCerificationBean(String enable, String status, String footer, String footer1,
                                       String reject, List result, CompanyManager manager) {
        this.enable = enable;
        this.status = status;
        this.footer = footer;
        this.footer1 = footer1;
        this.reject = reject;
        this.result = result;
        this.manager = manager;
    }

    public String getEnable() {
        return enable;
    }

    public String getStatus() {
        return status;
    }

    public String getFooter() {
        return footer;
    }

    public String getFooter1() {
        return footer1;
    }

    public String getReject() {
        return reject;
    }

    public List<HashMap> getResult() {
        return result;
    }

    public CompanyManager getManager() {
        return manager;
    }

    /**
     * The admin application state: managerStatus "1" in review, "3" rejected (call telephone);
     * msg tells the user.
     */
    public static class CompanyManager {
        private String managerStatus;
        private String msg;
        private String telephone;

        public CompanyManager(String managerStatus, String msg, String telephone) {
            this.managerStatus = managerStatus;
            this.msg = msg;
            this.telephone = telephone;
        }

        public String getManagerStatus() {
            return managerStatus;
        }

        public String getMsg() {
            return msg;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
