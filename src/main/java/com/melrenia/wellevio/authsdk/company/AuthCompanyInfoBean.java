package com.melrenia.wellevio.authsdk.company;

/** One company suggested for a typed name, read by Gson. */
public class AuthCompanyInfoBean {
    private String id;
    private String company;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
