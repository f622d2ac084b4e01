/*
 * Holds the store's new clues in two groups, followed and not yet followed, each a list of clue
 * records with a total. DataBean is the root of the data: it points to one NotHaveFollowBean and
 * one HaveFollowBean. Both of those carry lists of the same NotHaveFollowBean.ListBean record
 * type, so an item from one group's list can be put into the other's without conversion. The outer
 * class has no fields of its own and only gives the nested types a shared name. Every type here
 * stores only what its setters are given, with no checks and no order of calls to respect.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The new clues of the store split into followed and not yet followed ones (DataBean), each a page of clues (ListBean).
 */
public class NewClueAssignedBean implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * Left null until setNotHaveFollow is called, so a reader must check for null before
         * asking it for its list or total; haveFollow below behaves the same way.
         */
        private NotHaveFollowBean notHaveFollow;
        private HaveFollowBean haveFollow;
        public NotHaveFollowBean getNotHaveFollow() {
            return notHaveFollow;
        }
        public HaveFollowBean getHaveFollow() {
            return haveFollow;
        }
        public void setNotHaveFollow(NotHaveFollowBean notHaveFollow) {
            this.notHaveFollow = notHaveFollow;
        }
        public void setHaveFollow(HaveFollowBean haveFollow) {
            this.haveFollow = haveFollow;
        }

        /**
         * The group of clues not yet followed. Its total is stored apart from the list and is
         * never computed from it, so the two can disagree, for example a total of 40 beside a list
         * of 10.
         */
        public static class NotHaveFollowBean implements Serializable {
            private List<ListBean> list;
            /**
             * Starts at 0 on a new instance and changes only through setTotal; setting the list
             * does not update it.
             */
            private int total;
            public List<ListBean> getList() {
                return list;
            }
            public int getTotal() {
                return total;
            }
            public void setList(List<ListBean> list) {
                this.list = list;
            }
            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * One clue record, shared by both groups: a field added here also appears in the
             * followed group's items, because HaveFollowBean's list is typed with this class.
             */
            public static class ListBean implements Serializable {
                private String id;
                private String tag;
                private String customerId;
                /**
                 * An int flag rather than a boolean, so any value, not only 0 and 1, is kept as
                 * given.
                 */
                private int haveFollow;
                private String name;
                private String sex;
                private String source;
                private String date;
                private String clueTitle;
                private String sysName;
                private String clueImgPath;
                public String getId() {
                    return id;
                }
                public String getTag() {
                    return tag;
                }
                public String getCustomerId() {
                    return customerId;
                }
                public void setTag(String tag) {
                    this.tag = tag;
                }
                public int getHaveFollow() {
                    return haveFollow;
                }
                public String getName() {
                    return name;
                }
                public String getSex() {
                    return sex;
                }
                public String getSource() {
                    return source;
                }
                public String getDate() {
                    return date;
                }
                public String getClueTitle() {
                    return clueTitle;
                }
                public String getSysName() {
                    return sysName;
                }
                public String getClueImgPath() {
                    return clueImgPath;
                }
                public void setId(String id) {
                    this.id = id;
                }
                public void setCustomerId(String customerId) {
                    this.customerId = customerId;
                }
                public void setHaveFollow(int haveFollow) {
                    this.haveFollow = haveFollow;
                }
                public void setName(String name) {
                    this.name = name;
                }
                public void setSex(String sex) {
                    this.sex = sex;
                }
                public void setSource(String source) {
                    this.source = source;
                }
                public void setDate(String date) {
                    this.date = date;
                }
                public void setClueTitle(String clueTitle) {
                    this.clueTitle = clueTitle;
                }
                public void setSysName(String sysName) {
                    this.sysName = sysName;
                }
                public void setClueImgPath(String clueImgPath) {
                    this.clueImgPath = clueImgPath;
                }
            }
        }

        /**
         * Has the same shape as NotHaveFollowBean but is a separate class, so a method typed for
         * one group's bean does not accept the other's; only their list items share a type.
         */
        public static class HaveFollowBean implements Serializable {
            private List<NotHaveFollowBean.ListBean> list;
            private int total;
            public List<NotHaveFollowBean.ListBean> getList() {
                return list;
            }
            public int getTotal() {
                return total;
            }
            public void setList(List<NotHaveFollowBean.ListBean> list) {
                this.list = list;
            }
            public void setTotal(int total) {
                this.total = total;
            }
        }
    }
}
