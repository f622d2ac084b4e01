/*
 * Holds the parsed reply of the module VIP check: VipTools fills it with fastjson from the
 * response string and reads it to decide whether to show a notice dialog. The nested
 * NoticeConfBean carries the dialog's body text and, for each of its two buttons, a label and a
 * jump target.
 */
package com.wellevio.mcgj.sdk.librarys.vip;

public class VipResultBean {

    /**
     * VipTools shows the dialog only when this is 0 and noticeConf is non-null. A 0 left at the
     * int default with no noticeConf shows nothing.
     */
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
        private String rightButtonTxt;
        /**
         * Opened with Router when the right button is tapped. A null or empty value means the tap
         * only dismisses the dialog, and the left URL works the same way.
         */
        private String rightButtonJumpUrl;
        private String leftButtonTxt;
        private String leftButtonJumpUrl;

        public String getNoticeTxt() {
            return noticeTxt;
        }

        public void setNoticeTxt(String noticeTxt) {
            this.noticeTxt = noticeTxt;
        }

        public String getRightButtonTxt() {
            return rightButtonTxt;
        }

        public void setRightButtonTxt(String rightButtonTxt) {
            this.rightButtonTxt = rightButtonTxt;
        }

        public String getRightButtonJumpUrl() {
            return rightButtonJumpUrl;
        }

        public void setRightButtonJumpUrl(String rightButtonJumpUrl) {
            this.rightButtonJumpUrl = rightButtonJumpUrl;
        }

        public String getLeftButtonTxt() {
            return leftButtonTxt;
        }

        public void setLeftButtonTxt(String leftButtonTxt) {
            this.leftButtonTxt = leftButtonTxt;
        }

        public String getLeftButtonJumpUrl() {
            return leftButtonJumpUrl;
        }

        public void setLeftButtonJumpUrl(String leftButtonJumpUrl) {
            this.leftButtonJumpUrl = leftButtonJumpUrl;
        }
    }
}
