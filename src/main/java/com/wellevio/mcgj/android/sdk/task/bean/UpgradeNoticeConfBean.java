/*
 * Holds an upgrade notice for TodaySaleTaskBean: a notice text, a jump URL and two phone strings,
 * each with a plain getter and setter.
 */
package com.wellevio.mcgj.android.sdk.task.bean;

public class UpgradeNoticeConfBean {
    /**
     * callTel and serviceTel are separate strings; nothing here validates or formats them, and
     * each is null until set.
     */
    private String callTel;
    private String noticeTxt;
    private String jumpUrl;
    private String serviceTel;

    public String getCallTel() {
        return callTel;
    }

    public void setCallTel(String callTel) {
        this.callTel = callTel;
    }

    public String getNoticeTxt() {
        return noticeTxt;
    }

    public void setNoticeTxt(String noticeTxt) {
        this.noticeTxt = noticeTxt;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }
}
