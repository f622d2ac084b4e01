/*
 * Serializable value object of eight string fields: the pairs pbid/pbname, psid/psname and
 * mid/mname, plus img and gprice.
 */
package com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean;

import java.io.Serializable;

public class CarModelBean implements Serializable {
    /**
     * gprice is text; no number is parsed or checked here.
     */
    private String gprice;
    private String img;
    private String mid;
    private String mname;
    private String pbid;
    private String pbname;
    private String psid;
    private String psname;

    /**
     * Leaves every field null, for code that creates the bean first and fills it through setters.
     */
    public CarModelBean() {
    }

    /**
     * Arguments run pbid, pbname, psid, psname, mid, mname, img, gprice, which differs from the
     * field order above; all eight are Strings, so two swapped arguments compile without any
     * warning and land in the wrong fields.
     */
    public CarModelBean(String pbid, String pbname, String psid, String psname, String mid, String mname, String img, String gprice) {
        this.pbid = pbid;
        this.pbname = pbname;
        this.psid = psid;
        this.psname = psname;
        this.mid = mid;
        this.mname = mname;
        this.img = img;
        this.gprice = gprice;
    }

    public String getGprice() {
        return gprice;
    }

    public void setGprice(String gprice) {
        this.gprice = gprice;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getPbid() {
        return pbid;
    }

    public void setPbid(String pbid) {
        this.pbid = pbid;
    }

    public String getPbname() {
        return pbname;
    }

    public void setPbname(String pbname) {
        this.pbname = pbname;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getPsname() {
        return psname;
    }

    public void setPsname(String psname) {
        this.psname = psname;
    }
}
