package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class PublishCarSubmitDialogBean implements Serializable {
    private String errMsg;
    private String notice;
    private String tel;
    private String type;

    public String getErrMsg() {
        return errMsg;
    }

    public String getNotice() {
        return notice;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }
}
