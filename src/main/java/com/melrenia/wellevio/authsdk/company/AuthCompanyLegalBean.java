package com.melrenia.wellevio.authsdk.company;

/** The answer to a company name check or a company info submit, read by Gson; the data sits in l. */
public class AuthCompanyLegalBean {
    /** state "0": may go ahead (need_confirm "1" asks to confirm first; isAdmin "1" may apply for the company), "1": taken, call phone. header and text1..3 are the confirm screen's texts. */
    private LBean l;

    public LBean getL() {
        return l;
    }

    public void setL(LBean l) {
        this.l = l;
    }

    public static class LBean {
        private String state;
        private String need_confirm;
        private String isAdmin;
        private String msg;
        private String phone;
        private String header;
        private String text1;
        private String text2;
        private String text3;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getNeed_confirm() {
            return need_confirm;
        }

        public void setNeed_confirm(String need_confirm) {
            this.need_confirm = need_confirm;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }
    }
}
