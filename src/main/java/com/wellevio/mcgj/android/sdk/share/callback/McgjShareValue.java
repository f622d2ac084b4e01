/*
 * Enum singleton holding one string array. The getter hands out the stored array itself, and
 * clearing swaps in a fresh array with two null slots.
 */
package com.wellevio.mcgj.android.sdk.share.callback;

public enum McgjShareValue {

    INSTANCE;

    private String[] wxShareArray = new String[2];


    public String[] getWechatShareArray() {
        return wxShareArray;
    }

    public void setWxShareArray(String[] shareArray) {
        this.wxShareArray = shareArray;
    }

    public void clearWechatShareArray() {
        this.wxShareArray = new String[2];
    }

}
