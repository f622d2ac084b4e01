/*
 * Declares only a nesting path, NewClueBean.DataBean.ListBean, for clue rows; neither outer class
 * has fields of its own, so all the data sits in ListBean and is reached through that qualified
 * name. Each ListBean holds display strings for the clue and the contact, an allotted-time Long,
 * two int status values, a source and source type pair and a selected flag. Its accessors only
 * store and return fields.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;

/**
 * Has no fields, so an instance carries no data of its own.
 */
public class NewClueBean implements Serializable {

    /**
     * DataBean likewise declares no fields and only encloses ListBean.
     */
    public static class DataBean implements Serializable {

        public static class ListBean implements Serializable {
            /**
             * allotSalerTime is a boxed Long that stays null when unset; unboxing it into a long
             * throws NullPointerException, so callers must check for null first.
             */
            private Long allotSalerTime;
            private String clueDesc;
            private String clueTitle;
            private String clueTypeStr;
            /**
             * isAllot and isFollow are ints, not booleans; each reads 0 until set and nothing here
             * ties one to the other.
             */
            private int isAllot;
            private int isFollow;
            private String name;
            /**
             * phoneShow is stored exactly as given; no masking or formatting happens in this
             * class.
             */
            private String phoneShow;
            private boolean selected;
            private String sex;
            /**
             * source and sourceType are independent strings; setting one never changes the other.
             */
            private String source;
            private String sourceType;

            /**
             * isSelected and getSelected both return the same field.
             */
            public boolean isSelected() {
                return selected;
            }

            public Long getAllotSalerTime() {
                return allotSalerTime;
            }

            public void setAllotSalerTime(Long allotSalerTime) {
                this.allotSalerTime = allotSalerTime;
            }

            public String getClueDesc() {
                return clueDesc;
            }

            public void setClueDesc(String clueDesc) {
                this.clueDesc = clueDesc;
            }

            public String getClueTitle() {
                return clueTitle;
            }

            public void setClueTitle(String clueTitle) {
                this.clueTitle = clueTitle;
            }

            public String getClueTypeStr() {
                return clueTypeStr;
            }

            public void setClueTypeStr(String clueTypeStr) {
                this.clueTypeStr = clueTypeStr;
            }

            public int getIsAllot() {
                return isAllot;
            }

            public void setIsAllot(int isAllot) {
                this.isAllot = isAllot;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoneShow() {
                return phoneShow;
            }

            public void setPhoneShow(String phoneShow) {
                this.phoneShow = phoneShow;
            }

            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }
        }
    }
}
