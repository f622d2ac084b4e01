package com.wellevio.mcgj.bean;

import java.io.Serializable;

/**
 * The android.sdk.mcgjcarmodelbusiness.bean copy, reached under this package.
 */
public class CarModelBean extends com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean {
    public CarModelBean() {
        super();
    }

    public CarModelBean(String pbid, String pbname, String psid, String psname, String mid, String mname, String img, String gprice) {
        super(pbid, pbname, psid, psname, mid, mname, img, gprice);
    }

    /** A model picked by brand, series and model, without picture or guide price. */
    public CarModelBean(String pbid, String pbname, String psid, String psname, String mid, String mname) {
        super(pbid, pbname, psid, psname, mid, mname, null, null);
    }
}
