/*
 * Holds the parsed reply of the archive type list request: the rows for the list adapter, an
 * integer button value, a tip string and an optional upgrade notice. fastjson fills it through the
 * setters, so each accessor name fixes the JSON key it binds to, and renaming one leaves that
 * field null or zero.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.bean;

import java.util.List;

public class ArchivesTypeBean {

    private UpgradeNoticeConfBean upgradeNoticeConf;
    private int button;
    private String tip;
    /**
     * Each element becomes one adapter row; its item type picks the layout.
     */
    private List<ArchivesTypeListBean> list;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getButton() {
        return button;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public List<ArchivesTypeListBean> getList() {
        return list;
    }

    public void setList(List<ArchivesTypeListBean> list) {
        this.list = list;
    }

    public UpgradeNoticeConfBean getUpgradeNoticeConf() {
        return upgradeNoticeConf;
    }

    public void setUpgradeNoticeConf(UpgradeNoticeConfBean upgradeNoticeConf) {
        this.upgradeNoticeConf = upgradeNoticeConf;
    }

    /**
     * Notice text, two phone number strings and a jump URL, each null when the reply omits it.
     */
    public static class UpgradeNoticeConfBean {

        private String noticeTxt;
        private String callTel;
        private String serviceTel;
        private String jumpUrl;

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
}
