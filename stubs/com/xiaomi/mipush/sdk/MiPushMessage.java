/*
 * Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushMessage (vendor SDK, not served here): the
 * message a Xiaomi push notification carries into the activity it opens.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
