/*
 * Carries a message's title, type, pdate and two content strings, content and content2, each read
 * through a getter; nothing in the class assigns them, so all stay null until filled from outside.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class MessageBean implements Serializable {
    private String content;
    private String content2;
    private String pdate;
    private String title;
    private String type;

    public String getContent() {
        return content;
    }

    public String getContent2() {
        return content2;
    }

    public String getPdate() {
        return pdate;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
