/*
 * Holds two lists of rows, each row a list of Bean; the accessors store and return the given lists
 * themselves, without copying.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.List;

public class ChooseColorBean {

    private List<List<Bean>> o;
    private List<List<Bean>> i;

    public List<List<Bean>> getO() {
        return o;
    }

    public void setO(List<List<Bean>> o) {
        this.o = o;
    }

    public List<List<Bean>> getI() {
        return i;
    }

    public void setI(List<List<Bean>> i) {
        this.i = i;
    }

    /**
     * Pairs two strings with a choice flag that starts false until setChoose changes it.
     */
    public static class Bean {
        private String c;
        private String t;

        /**
         * The accessors are named isChoose and setChoose, so JavaBeans-style introspection reports
         * this property as choose.
         */
        private boolean isChoose;

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }
    }
}
