/*
 * A serializable list page: next_page and cur_page as strings, plus a list l of LBean reminders.
 * Each reminder has an int type2 and four strings: title, create_time, param and content.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The reminders list (LBean: one reminder) and its paging.
 */
public class MessageRemindingBean implements Serializable {
    /**
     * Both page values are text. A caller paging forward has to parse them and decide what to do
     * on null.
     */
    private String next_page;
    private String cur_page;
    private List<LBean> l;
    public String getNext_page() {
        return next_page;
    }
    public String getCur_page() {
        return cur_page;
    }
    public List<LBean> getL() {
        return l;
    }
    public void setNext_page(String next_page) {
        this.next_page = next_page;
    }
    public void setCur_page(String cur_page) {
        this.cur_page = cur_page;
    }
    public void setL(List<LBean> l) {
        this.l = l;
    }

    public static class LBean implements Serializable {
        /**
         * type2 defaults to 0 and has no fixed range here. Code that branches on it needs a case
         * for 0 and for unknown values.
         */
        private int type2;
        private String title;
        /**
         * create_time is text, so ordering reminders by it compares strings unless the caller
         * parses it.
         */
        private String create_time;
        /**
         * param is an opaque string to this class; nothing here splits or parses it.
         */
        private String param;
        private String content;
        public int getType2() {
            return type2;
        }
        public String getTitle() {
            return title;
        }
        public String getCreate_time() {
            return create_time;
        }
        public String getParam() {
            return param;
        }
        public String getContent() {
            return content;
        }
        public void setType2(int type2) {
            this.type2 = type2;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
        public void setParam(String param) {
            this.param = param;
        }
        public void setContent(String content) {
            this.content = content;
        }
    }
}
