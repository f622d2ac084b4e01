package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean;

import java.util.List;

/**
 * The business types offered when registering: each entry has a label (txt) and its value (val).
 */
public class UserCompanyBean {
    private List<TypeListsBean> typeLists;

    public List<TypeListsBean> getTypeLists() {
        return typeLists;
    }

    public void setTypeLists(List<TypeListsBean> typeLists) {
        this.typeLists = typeLists;
    }

    public static class TypeListsBean {
        private String txt;
        private int val;

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public int getVal() {
            return val;
        }

        public void setVal(int val) {
            this.val = val;
        }
    }
}
