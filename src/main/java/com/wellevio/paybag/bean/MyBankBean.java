package com.wellevio.paybag.bean;

import java.util.List;

/** The bank accounts home, read by Gson: the rows and the page that explains auto transfer (info_url), in l. */
public class MyBankBean {
    /** The rows and the explanation page. */
    private LBean l;

    public LBean getL() {
        return l;
    }

    public void setL(LBean l) {
        this.l = l;
    }

    public static class LBean {
        /** One row: type "1" company account (status "2" fill in, "3" check the test payment, "4" see it; forbiddenTip blocks it), "2" personal cards, "3" auto transfer; title, content and icon are shown. */
        private String info_url;
        private List<ListBean> list;

        public String getInfo_url() {
            return info_url;
        }

        public void setInfo_url(String info_url) {
            this.info_url = info_url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String type;
            private String status;
            private String forbiddenTip;
            private String title;
            private String content;
            private String icon;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getForbiddenTip() {
                return forbiddenTip;
            }

            public void setForbiddenTip(String forbiddenTip) {
                this.forbiddenTip = forbiddenTip;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
