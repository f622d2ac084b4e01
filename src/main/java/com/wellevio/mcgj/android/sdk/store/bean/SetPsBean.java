package com.wellevio.mcgj.android.sdk.store.bean;

import java.util.List;

/**
 * information/getMajorBrands for the series settings: the brands grouped under their letters
 * (click 1: the brand's series may be chosen) and the series already chosen.
 */
public class SetPsBean {

    private List<ListBean> list;
    private List<CheckedListBean> checked_list;

    public List<ListBean> getList() {
        return list;
    }

    public List<CheckedListBean> getChecked_list() {
        return checked_list;
    }

    /** One letter group: t is the letter, l its brands. */
    public static class ListBean {
        private String t;
        private List<LBean> l;

        public String getT() {
            return t;
        }

        public List<LBean> getL() {
            return l;
        }

        public static class LBean {
            private String pbid;
            private String name;
            private String pic;
            private int click;

            public String getPbid() {
                return pbid;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public int getClick() {
                return click;
            }
        }
    }

    /** A series already chosen as main, with its brand (pbid, bid) and pictures. */
    public static class CheckedListBean {
        private String bid;
        private int isChecked;
        private int click;
        private String code;
        private String name;
        private String psid;
        private String pic;
        private String leadPic;
        private String pbid;

        public String getBid() {
            return bid;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public int getClick() {
            return click;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getPsid() {
            return psid;
        }

        public String getPic() {
            return pic;
        }

        public String getLeadPic() {
            return leadPic;
        }

        public String getPbid() {
            return pbid;
        }
    }
}
