/*
 * Models a two-level filter tree: each entry has a name, an int value, an int is_selected and a
 * list of ChildrenDTO entries, and the children carry the same three fields with no children of
 * their own, so the tree stops at depth two. Accessors only store and return fields.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class FilterSalerBean implements Serializable {
    /**
     * children is null, not empty, when none are set, so callers must check before iterating.
     */
    private List<ChildrenDTO> children;
    /**
     * is_selected is an int, not a boolean, so callers compare it to a number; the parent's value
     * is stored apart from its children's and nothing here keeps them in step.
     */
    private int is_selected;
    private String name;
    private int value;

    public List<ChildrenDTO> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenDTO> children) {
        this.children = children;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static class ChildrenDTO implements Serializable {
        private int is_selected;
        private String name;
        private int value;

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
