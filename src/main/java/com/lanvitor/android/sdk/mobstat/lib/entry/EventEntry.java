/*
 * Holds one statistics event as a flat record that the upload library reads by name. allFields
 * gives the names, and value maps each name back to its field. The setters fill the record and the
 * getters read it back.
 */
package com.lanvitor.android.sdk.mobstat.lib.entry;

import com.lanvitor.android.sdk.dataupload.collect.IDataPacket;

/**
 * One event: its id, attributes (a JSON object), time, and the user and platform it came from.
 */
public class EventEntry implements IDataPacket {

    /**
     * These names must match the cases in value exactly; a name listed here but missing there is
     * read as null.
     */
    private static final String[] FIELDS = {"eventId", "attributes", "timestamp", "userId", "userTag", "platform"};

    private String eventId;
    private String attributes;
    private long timestamp;
    private String userId;
    private String userTag;
    private String platform;

    @Override
    public String[] allFields() {
        return FIELDS;
    }

    @Override
    public Object value(String field) {
        // A switch on a String throws NullPointerException for a null name; an unknown name
        // returns null.
        switch (field) {
            case "eventId":
                return eventId;
            case "attributes":
                return attributes;
            case "timestamp":
                // The long is boxed to a Long here, so timestamp is read as a number, not as text.
                return timestamp;
            case "userId":
                return userId;
            case "userTag":
                return userTag;
            case "platform":
                return platform;
            default:
                return null;
        }
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
