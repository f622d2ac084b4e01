/*
 * Plain data holder for an integer action_power and a nested notice carrying text and a jump URL;
 * fields stay null or zero until their setters run.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.bean;

public class VipResultBean {

    private int action_power;
    private NoticeConfBean noticeConf;

    public int getAction_power() {
        return action_power;
    }

    public void setAction_power(int action_power) {
        this.action_power = action_power;
    }

    public NoticeConfBean getNoticeConf() {
        return noticeConf;
    }

    public void setNoticeConf(NoticeConfBean noticeConf) {
        this.noticeConf = noticeConf;
    }

    public static class NoticeConfBean {

        private String noticeTxt;
        private String jumpUrl;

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
    }
}
