/*
 * Holds a name and a time string with a list of ListBean entries, each of which carries only one
 * smallImg string; all members just store and return fields.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class FollowCustomerDataBean implements Serializable {
    /**
     * The list stays null until set, so callers should check it before reading entries.
     */
    private List<ListBean> list;
    private String name;
    private String time;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class ListBean implements Serializable {
        /**
         * smallImg is kept as text and is not loaded or checked here.
         */
        private String smallImg;

        public String getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }
    }
}
