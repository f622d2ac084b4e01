/*
 * Holds the block as plain fields. The two lists overview and tasks share the nested Task1Bean
 * type, and header and 'more' details are Strings. The lists are stored and handed back as the
 * same references, so a change made through a getter's list shows in the bean.
 */
package com.wellevio.mcgj.utils.mainutils.bean;

import java.util.List;

/**
 * The today block of the home page: its title and day, the overview or task entries, and where 'more' leads.
 */
public class TodayTasksBean {
    private String title;
    private String today;
    private String more;
    private String moreTitle;
    /**
     * Null until set. Callers must check for null as well as for an empty list.
     */
    private List<Task1Bean> overview;
    /**
     * Same element type as overview, so one item layout can render both lists.
     */
    private List<Task1Bean> tasks;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public List<Task1Bean> getOverview() {
        return overview;
    }

    public void setOverview(List<Task1Bean> overview) {
        this.overview = overview;
    }

    public List<Task1Bean> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task1Bean> tasks) {
        this.tasks = tasks;
    }

    /**
     * Static, so an item can be created without an enclosing TodayTasksBean. Its fields carry the
     * underscored names of their data keys.
     */
    public static class Task1Bean {
        private String title;
        /**
         * Kept as a String, so any number shown is passed through as text rather than computed.
         */
        private String count;
        private String icon;
        private String url;
        private String router;
        /**
         * Stored as text only. Nothing in this bean reads it.
         */
        private String log_point;
        private String new_bubble;
        /**
         * Optional tip. It is null when the item has none, and then there is no tip to show.
         */
        private ShowTipBean showTip;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        public String getLog_point() {
            return log_point;
        }

        public void setLog_point(String log_point) {
            this.log_point = log_point;
        }

        public String getNew_bubble() {
            return new_bubble;
        }

        public void setNew_bubble(String new_bubble) {
            this.new_bubble = new_bubble;
        }

        public ShowTipBean getShowTip() {
            return showTip;
        }

        public void setShowTip(ShowTipBean showTip) {
            this.showTip = showTip;
        }
    }
}
