/*
 * Holds one page of a follow task list: page markers, a title, customer rows that add nothing to
 * CustomerBean, a list of LevelSelect title and value pairs, and a single LevelTip with a title
 * and content. ResBean is a separate row type that does not extend CustomerBean and is not held by
 * any field here; it carries its own ids, level, dates and budget. Every accessor only stores or
 * returns a field.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class TodayFollowTaskBean implements Serializable {
    /**
     * curPage and nextPage are strings; nothing here derives one from the other, so page
     * arithmetic needs a parse by the caller.
     */
    private String curPage;
    private List<InfoBean> info;
    /**
     * levelSelect entries keep value as a String, unlike FilterMenuBean's int value, so comparing
     * one with an int needs a parse.
     */
    private List<LevelSelect> levelSelect;
    /**
     * levelTip is a single object and stays null until set, so callers must check it before
     * reading title or content.
     */
    private LevelTip levelTip;
    private String nextPage;
    private String title;

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public List<LevelSelect> getLevelSelect() {
        return levelSelect;
    }

    public void setLevelSelect(List<LevelSelect> levelSelect) {
        this.levelSelect = levelSelect;
    }

    public LevelTip getLevelTip() {
        return levelTip;
    }

    public void setLevelTip(LevelTip levelTip) {
        this.levelTip = levelTip;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One customer of the follow task list: the fields of CustomerBean.
     */
    public static class InfoBean extends CustomerBean {
    }

    /**
     * The level tip behind the title bar's tip icon.
     */
    public static class LevelTip implements Serializable {
        private String title;
        private String content;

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
    }

    public static class LevelSelect implements Serializable {
        private String title;
        /**
         * The value is text and is not parsed or checked here.
         */
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One row of the app's older today-task lists: the customer, the follow-up and its date (dateType 1: due).
     */
    public static class ResBean implements Serializable {
        /**
         * customerId and followId are kept apart as text; nothing here checks one against the
         * other.
         */
        private String customerId;
        private String followId;
        private String name;
        /**
         * level is an int here, while CustomerBean holds level as text beside a separate int
         * levelId.
         */
        private int level;
        /**
         * revisitTime and dateStr are both plain strings; nothing derives dateStr from
         * revisitTime.
         */
        private String revisitTime;
        private String source;
        /**
         * budget is one string here, unlike the budgetFrom and budgetTo pair in CustomerEditBean.
         */
        private String budget;
        private String intentionModel;
        private String dateStr;
        /**
         * dateType is an int stored apart from dateStr; setting one never updates the other, and
         * it reads 0 until set.
         */
        private int dateType;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getFollowId() {
            return followId;
        }

        public void setFollowId(String followId) {
            this.followId = followId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getRevisitTime() {
            return revisitTime;
        }

        public void setRevisitTime(String revisitTime) {
            this.revisitTime = revisitTime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getBudget() {
            return budget;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        public String getIntentionModel() {
            return intentionModel;
        }

        public void setIntentionModel(String intentionModel) {
            this.intentionModel = intentionModel;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }
    }
}
