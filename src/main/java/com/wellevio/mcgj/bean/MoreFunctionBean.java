/*
 * A serializable tool entry holding a code, a name, an int read from the JSON key switch, and a
 * status from a three-value enum.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One tool of the store's "more functions" page and whether it is among the common ones (IconStatusEnum).
 */
public class MoreFunctionBean implements Serializable {
    private String code;
    /**
     * null until setStatus is called, since none of UNADDED, OFF and ADDED is given as a default.
     */
    private IconStatusEnum status;
    /**
     * Java cannot name a field switch, so the Gson annotation maps the JSON key switch onto
     * switch_. Changing the annotation's value breaks that mapping.
     */
    @com.google.gson.annotations.SerializedName("switch")
    private int switch_;
    private String name;
    public String getCode() {
        return code;
    }
    public void setStatus(IconStatusEnum status) {
        this.status = status;
    }
    public IconStatusEnum getStatus() {
        return status;
    }
    public int getSwitch() {
        return switch_;
    }
    public String getName() {
        return name;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setSwitch(int switch_) {
        this.switch_ = switch_;
    }
    public void setName(String name) {
        this.name = name;
    }

    public static enum IconStatusEnum {
        UNADDED, OFF, ADDED
    }
}
