/*
 * Serializable holder for one audio clip: its strings (aliId, audioText, url, localPath), its int
 * values (length, currentDuration, playStatus), and references to the ImageButton, ProgressBar and
 * TextView that show it.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;

public class AddFollowAudioBean implements Serializable {
    private String aliId;
    private String audioText;
    /**
     * Holds a live view reference, letting code that has this bean update the widget that shows
     * the clip.
     */
    private android.widget.ImageButton btn;
    /**
     * currentDuration and length start at 0; no unit or range is enforced here, so nothing stops
     * currentDuration from exceeding length.
     */
    private int currentDuration;
    private int length;
    /**
     * localPath and url are independent strings; either may be null, and nothing here prefers one
     * over the other.
     */
    private String localPath;
    /**
     * An int code whose values are not defined in this class; it is 0 until set.
     */
    private int playStatus;
    private android.widget.ProgressBar progressBar;
    private android.widget.TextView tv;
    private String url;

    public String getAliId() {
        return aliId;
    }

    public void setAliId(String aliId) {
        this.aliId = aliId;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    public android.widget.ImageButton getBtn() {
        return btn;
    }

    public void setBtn(android.widget.ImageButton btn) {
        this.btn = btn;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public android.widget.ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(android.widget.ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public android.widget.TextView getTv() {
        return tv;
    }

    public void setTv(android.widget.TextView tv) {
        this.tv = tv;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
