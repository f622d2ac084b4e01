package com.pingan.bank.libs.fundverify.model;

import java.io.Serializable;

/**
 * The member's data that a password screen shows.
 */
public class FormData implements Serializable {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
