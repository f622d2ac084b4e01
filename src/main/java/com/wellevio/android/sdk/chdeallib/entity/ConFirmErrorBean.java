package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ConFirmErrorBean implements Serializable {
    private String cancelButMsg;
    private String errMsg;
    private String errTitle;
    private List<Object> extend;
    private String submitButMsg;
    private String submitKey;
    private String targetUid;

    public String getCancelButMsg() {
        return cancelButMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrTitle() {
        return errTitle;
    }

    public List<Object> getExtend() {
        return extend;
    }

    public String getSubmitButMsg() {
        return submitButMsg;
    }

    public String getSubmitKey() {
        return submitKey;
    }

    public String getTargetUid() {
        return targetUid;
    }
}
