/*
 * A mutable bean that a push plugin fills through its setters and passes to MessageSender, which
 * hands the same object to the app's receiver. Every field starts null, and no setter checks or
 * trims its value.
 */
package com.lanvitor.android.sdk.NirvanaPush;

/**
 * A push message as the app's receiver gets it: its title, content, the protocol to open and the
 * extra message (JSON).
 */
public class NotificationMessage {

    private String msgId;
    private String title;
    private String content;
    /**
     * Kept as the plugin sets it; nothing in this class parses or opens it.
     */
    private String protocol;
    private String extraMessage;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    @Override
    public String toString() {
        // Unset fields print as "null", and content and extraMessage appear in full, so a log of
        // this shows the whole payload.
        return "NotificationMessage{msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", protocol=" + protocol + ", extraMessage=" + extraMessage + '}';
    }
}
