/*
 * Serializable response holder: an int error code, a msg and one DataBean carrying two string
 * lists, i and o, each null until set or parsed.
 */
package com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class CarAppearanceAndInteriorColorBean implements Serializable {
    private DataBean data;
    private int error;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Has no fields, so it carries nothing when serialized or parsed.
     */
    public static class ColorBean implements Serializable {
    }

    public static class DataBean implements Serializable {
        /**
         * getI() and getO() return these lists themselves, so edits to them change the bean.
         */
        private List<String> i;
        private List<String> o;

        public List<String> getI() {
            return i;
        }

        public void setI(List<String> i) {
            this.i = i;
        }

        public List<String> getO() {
            return o;
        }

        public void setO(List<String> o) {
            this.o = o;
        }
    }
}
