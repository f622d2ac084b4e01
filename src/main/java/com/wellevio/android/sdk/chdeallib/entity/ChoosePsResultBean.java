/*
 * Fixed after construction: the constructor takes pbid, psid and psname in that order. Because all
 * three are strings, swapped arguments still compile without any warning.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ChoosePsResultBean implements Serializable {
    private String pbid;
    private String psid;
    private String psname;

    public ChoosePsResultBean(String pbid, String psid, String psname) {
        this.pbid = pbid;
        this.psid = psid;
        this.psname = psname;
    }

    public String getPbid() {
        return pbid;
    }

    public String getPsid() {
        return psid;
    }

    public String getPsname() {
        return psname;
    }
}
