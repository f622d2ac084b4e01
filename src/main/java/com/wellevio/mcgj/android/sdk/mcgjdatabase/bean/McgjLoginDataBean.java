/*
 * Holds the result of a login: user ids and name, error and message strings, a U value,
 * registration identity options with a banner image, a register flag, a role list and a nested
 * DscTokenBean. The string, role and token setters return this for chaining, but the name,
 * register, banner and identity setters return void, so a chain breaks at those. The outer bean
 * does not implement Serializable. Only the nested RegIdentitys items do, and each item carries a
 * name, an int value, a type and a checked flag.
 */
package com.wellevio.mcgj.android.sdk.mcgjdatabase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class McgjLoginDataBean {

    private String uid;
    private String encUid;
    private String name;
    private String is_login_check;
    private String error;
    private String msg;
    private String open;
    /**
     * The field is named U with a capital letter, and setU takes its value under the parameter
     * name cookieU.
     */
    private String U;
    /**
     * Starts null, so getReg_identitys can return null even though roles has an empty default.
     */
    private ArrayList<RegIdentitys> reg_identitys;
    private String reg_banner_img;
    /**
     * Primitive int, so it reads 0 until setIsRegister is called.
     */
    private int isRegister;
    /**
     * Starts as an empty list, so getRoles is non-null until setRoles is passed null. setRoles
     * replaces the list reference instead of copying its contents.
     */
    private List<String> roles = new ArrayList<>();

    private DscTokenBean  dsc_token;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getReg_banner_img() {
        return reg_banner_img;
    }

    public void setReg_banner_img(String reg_banner_img) {
        this.reg_banner_img = reg_banner_img;
    }

    public ArrayList<RegIdentitys> getReg_identitys() {
        return reg_identitys;
    }

    public void setReg_identitys(ArrayList<RegIdentitys> reg_identitys) {
        this.reg_identitys = reg_identitys;
    }

    public String getError() {
        return error;
    }

    public McgjLoginDataBean setError(String error) {
        this.error = error;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public McgjLoginDataBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getIs_login_check() {
        return is_login_check;
    }

    public McgjLoginDataBean setIs_login_check(String is_login_check) {
        this.is_login_check = is_login_check;
        return this;
    }

    public String getOpen() {
        return open;
    }

    public McgjLoginDataBean setOpen(String open) {
        this.open = open;
        return this;
    }

    public String getU() {
        return U;
    }

    public McgjLoginDataBean setU(String cookieU) {
        this.U = cookieU;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public McgjLoginDataBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getEncUid() {
        return encUid;
    }

    public McgjLoginDataBean setEncUid(String encUid) {
        this.encUid = encUid;
        return this;
    }

    public List<String> getRoles() {
        return roles;
    }

    public McgjLoginDataBean setRoles(List<String> roles) {
        this.roles = roles;
        return this;
    }

    public DscTokenBean getDsc_token() {
        return dsc_token;
    }

    public McgjLoginDataBean setDsc_token(DscTokenBean dsc_token) {
        this.dsc_token = dsc_token;
        return this;
    }

    /**
     * Static nested class, so items can be built without an outer bean. It is the only
     * Serializable type in this file.
     */
    public static class RegIdentitys implements Serializable {
        private String name;
        private int value;
        private String type;

        /**
         * Defaults to false. The getter is isChecked while the setter is setChecked, following the
         * usual boolean property naming.
         */
        private boolean isChecked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
