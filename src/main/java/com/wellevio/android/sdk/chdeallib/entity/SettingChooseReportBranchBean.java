package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class SettingChooseReportBranchBean implements Serializable {
    private List<SettingChooseReportBranchBean.ListBean> list;
    private String pbid;
    private String psids;

    public List<SettingChooseReportBranchBean.ListBean> getList() {
        return list;
    }

    public String getPbid() {
        return pbid;
    }

    public String getPsids() {
        return psids;
    }

    public static class ListBean implements Serializable {
        public static class LBean implements Serializable {
            private int click;
            private String name;
            private String pbid;
            private String pic;

            public int getClick() {
                return click;
            }

            public String getName() {
                return name;
            }

            public String getPbid() {
                return pbid;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
