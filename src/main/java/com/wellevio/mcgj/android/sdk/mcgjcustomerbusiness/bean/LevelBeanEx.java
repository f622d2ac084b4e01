/*
 * Extends CommonBean with a message, a revisit string, a unixTime string and a list of ReplanBean
 * entries. The three-argument constructor fills unixTime, revisit and message and leaves
 * replanList null; the no-arg one leaves all four null. Each ReplanBean holds one planned
 * revisit's content, title, time text and an int isChecked.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

public class LevelBeanEx extends CommonBean implements Serializable {
    private String message;
    private List<ReplanBean> replanList;
    private String revisit;
    /**
     * unixTime is stored as text; nothing here converts it to a number or a date.
     */
    private String unixTime;

    /**
     * Declaring the three-argument constructor removes Java's implicit default constructor, so
     * this empty one is what keeps new LevelBeanEx() and no-arg reflective creation working.
     */
    public LevelBeanEx() {
    }

    /**
     * Arguments arrive as unixTime, revisit, message, unlike the field order; new LevelBeanEx("a",
     * "b", "c") sets unixTime to "a", revisit to "b" and message to "c".
     */
    public LevelBeanEx(String unixTime, String revisit, String message) {
        this.unixTime = unixTime;
        this.revisit = revisit;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ReplanBean> getReplanList() {
        return replanList;
    }

    public void setReplanList(List<ReplanBean> replanList) {
        this.replanList = replanList;
    }

    public String getRevisit() {
        return revisit;
    }

    public void setRevisit(String revisit) {
        this.revisit = revisit;
    }

    public String getUnixTime() {
        return unixTime;
    }

    public void setUnixTime(String unixTime) {
        this.unixTime = unixTime;
    }

    public static class ReplanBean implements Serializable {
        private String content;
        /**
         * isChecked is an int rather than a boolean and reads 0 until set.
         */
        private int isChecked;
        private String revisitTime;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public String getRevisitTime() {
            return revisitTime;
        }

        public void setRevisitTime(String revisitTime) {
            this.revisitTime = revisitTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
