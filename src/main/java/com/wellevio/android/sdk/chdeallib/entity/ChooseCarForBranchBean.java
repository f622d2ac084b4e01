package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ChooseCarForBranchBean implements Serializable {
    private String l;
    private String t;

    public String getL() {
        return l;
    }

    public String getT() {
        return t;
    }

    public static class LBean implements Serializable {
        private String name;
        private String pbid;
        private String pic;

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
