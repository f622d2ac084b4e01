package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One line of a batch publish and whether the server marked it wrong (isRed).
 */
public class BatchPublishContentBean implements Serializable {
    private String text;
    private int isRed;
    public String getText() {
        return text;
    }
    public int getIsRed() {
        return isRed;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }
}
