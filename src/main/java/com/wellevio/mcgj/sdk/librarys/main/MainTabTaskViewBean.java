/*
 * Immutable pair of a visibility int and a content string, fixed at construction and passed to the
 * view model's task-view LiveData.
 */
package com.wellevio.mcgj.sdk.librarys.main;

public class MainTabTaskViewBean {

    private int mVisible;
    private String mContent;

    public MainTabTaskViewBean(int visible, String content) {
        mVisible = visible;
        mContent = content;
    }

    public int getVisible() {
        return mVisible;
    }

    public String getContent() {
        return mContent;
    }
}
