package com.wellevio.mcgj.ch168module.bean;

import java.util.List;

/**
 * The answer to the account-cancel check and submit: t "0" passed (with the phone to verify), t "1" refused, with the reasons in errors.
 */
public class CancleInfoBean {
    private String t;
    private String phone;
    private List<String> errors;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }
}
