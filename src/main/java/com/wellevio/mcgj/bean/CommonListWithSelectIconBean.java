package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One row of a pick list with a check icon: its text, value and whether it is picked.
 */
public class CommonListWithSelectIconBean implements Serializable {
    private String tag;
    private String name;
    private boolean selected;
    public String getTag() {
        return tag;
    }
    public String getName() {
        return name;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
