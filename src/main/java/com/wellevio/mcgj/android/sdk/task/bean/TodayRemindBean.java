/*
 * Holds today's reminder list: each entry carries a name and uid, a type and content text, the
 * last remind time kept as a string, and a checked flag. Both classes are Serializable, so the
 * list can travel whole, for example in an Intent extra.
 */
package com.wellevio.mcgj.android.sdk.task.bean;

import java.io.Serializable;
import java.util.List;

public class TodayRemindBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Must stay Serializable, since serializing the outer bean writes every entry of list.
     */
    public static class ListBean implements Serializable {
        /**
         * Defaults to false; isChecked and getChecked read the same field.
         */
        private boolean checked;
        private String content;
        private String lastRemindTime;
        private String name;
        private String type;
        private String uid;

        public boolean isChecked() {
            return checked;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLastRemindTime() {
            return lastRemindTime;
        }

        public void setLastRemindTime(String lastRemindTime) {
            this.lastRemindTime = lastRemindTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
