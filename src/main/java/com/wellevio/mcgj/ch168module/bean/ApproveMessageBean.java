package com.wellevio.mcgj.ch168module.bean;

/**
 * The approval-message setting: its state as the server gives it (type).
 */
public class ApproveMessageBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
