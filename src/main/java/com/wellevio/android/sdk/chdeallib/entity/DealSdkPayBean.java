/*
 * Pay response with the same error fields as ConFirmErrorBean (title, message, button labels,
 * submitKey, targetUid, extend), plus bean, contractUrl and id. Every scalar field is a
 * getter-only string, so any absent field reads null.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

// GENERATED-SKELETON
public class DealSdkPayBean implements Serializable {
    private String bean;
    private String cancelButMsg;
    private String contractUrl;
    private String errMsg;
    private String errTitle;
    /**
     * Values are typed Object, so each use needs a cast; the map itself may be null.
     */
    private Map<String, Object> extend;
    private String id;
    private String submitButMsg;
    private String submitKey;
    private String targetUid;

    public String getBean() {
        return bean;
    }

    public String getCancelButMsg() {
        return cancelButMsg;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrTitle() {
        return errTitle;
    }

    public Map<String, Object> getExtend() {
        return extend;
    }

    public String getId() {
        return id;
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
