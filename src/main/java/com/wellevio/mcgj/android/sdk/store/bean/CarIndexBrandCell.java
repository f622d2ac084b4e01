package com.wellevio.mcgj.android.sdk.store.bean;

/**
 * One brand (pbid) or series (psid) in the store's letter-grouped pickers; isChecked "1" marks one
 * the shop already set as main.
 */
public class CarIndexBrandCell {
    private String pbid;
    private String psid;
    private String name;
    private String pic;
    private String isChecked;

    public String getPbid() {
        return pbid;
    }

    public String getPsid() {
        return psid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getIsChecked() {
        return isChecked;
    }
}
