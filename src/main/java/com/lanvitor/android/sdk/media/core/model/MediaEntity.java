/*
 * Holds one medium's kind, local path and duration, which are fixed through the Builder, and the
 * online path and audio text that later processing sets. It is Serializable, so it can be put into
 * an Intent or a Bundle.
 */
package com.lanvitor.android.sdk.media.core.model;

import java.io.Serializable;

/**
 * A picked or recorded medium: its kind (MimeType), where it lies on the device and, once
 * processed, where it lies online and the text said in it.
 */
public class MediaEntity implements Serializable {

    /**
     * Holds one of the MimeType constants; it stays 0, which is ALL, when the builder never sets
     * it.
     */
    private int fileType;
    private String localPath;
    private String onlinePath;
    private String audioText;
    private long duration;

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getFileType() {
        return fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    public long getDuration() {
        return duration;
    }

    public static final class Builder {
        /**
         * Each Builder fills one entity, and build returns that same instance, so builder calls
         * made after build change the entity that was already returned.
         */
        private final MediaEntity entity = new MediaEntity();

        public Builder fileType(int fileType) {
            entity.fileType = fileType;
            return this;
        }

        public Builder localPath(String localPath) {
            entity.localPath = localPath;
            return this;
        }

        public Builder duration(long duration) {
            entity.duration = duration;
            return this;
        }

        public MediaEntity build() {
            return entity;
        }
    }
}
