/*
 * Holds the customer care index answer: a guide text, the int flags is_can_set and is_open, and a
 * list of groups. Each group (ListBean) has a title, type, count, annotation and its own list of
 * items (CareListItemBean) with title1, type1 and count1. Every class in the tree is Serializable,
 * so the whole answer can travel as one value in an Intent or Bundle. Any type added to the tree
 * must also be Serializable, or writing it fails.
 */
package com.wellevio.mcgj.android.sdk.customercare.bean;

import java.io.Serializable;
import java.util.List;

public class CareIndexBean implements Serializable {
    private String guide;
    /**
     * Both flags are plain ints. Nothing here gives their values a meaning.
     */
    private int is_can_set;
    private int is_open;
    /**
     * getList returns this stored list itself, not a copy, so changes made through it change the
     * bean. The list is null until set.
     */
    private List<ListBean> list;

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public int getIs_can_set() {
        return is_can_set;
    }

    public void setIs_can_set(int is_can_set) {
        this.is_can_set = is_can_set;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so serializing an item does not also pull in an outer CareIndexBean.
     */
    public static class CareListItemBean implements Serializable {
        /**
         * Counts are kept as text here and in ListBean, so they must be parsed before any
         * arithmetic.
         */
        private String count1;
        private String title1;
        private String type1;

        public String getCount1() {
            return count1;
        }

        public void setCount1(String count1) {
            this.count1 = count1;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public String getType1() {
            return type1;
        }

        public void setType1(String type1) {
            this.type1 = type1;
        }
    }

    /**
     * One group of the index. Its own list holds the group's items.
     */
    public static class ListBean implements Serializable {
        private String annotation;
        private String count;
        private List<CareListItemBean> list;
        private String title;
        private String type;

        public String getAnnotation() {
            return annotation;
        }

        public void setAnnotation(String annotation) {
            this.annotation = annotation;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<CareListItemBean> getList() {
            return list;
        }

        public void setList(List<CareListItemBean> list) {
            this.list = list;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
