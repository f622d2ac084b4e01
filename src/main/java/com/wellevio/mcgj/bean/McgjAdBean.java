/*
 * Holds the settings of one active item as plain mutable fields, each read and written through a
 * matching getter and setter with no checks or conversion. Nothing here interprets the values, so
 * the meaning of each int code rests with the callers that fill and read it. A new instance has
 * every String null and every int 0, except activeShowLogo, which starts at 1.
 */
package com.wellevio.mcgj.bean;

/**
 * No equals or hashCode override, so two instances with the same values compare as different
 * objects.
 */
public class McgjAdBean {

    /**
     * Int codes are stored exactly as set; any int, negative included, is accepted.
     */
    private int activeStatus;
    private String activeTitle;
    private String activeImg;
    private String activeButton;
    private String activeUrl;
    private String activePopPoint;
    private String activeButtonPoint;
    /**
     * Stored as a plain count with no unit conversion here.
     */
    private int activeSeconds;
    private String activeOnlyId;
    /**
     * Starts at 0 and is changed only through its setter.
     */
    private int activeShowFrequency;
    private String activeBeadText;
    private int activeLogoBgColorTransparent;
    /**
     * Starts at 1, so an instance whose logo flag is never set keeps 1 while every other int field
     * stays 0.
     */
    private int activeShowLogo = 1;
    private int activeIsLayering;
    private int activeLayeringTp;

    public String getActiveTitle() {
        return activeTitle;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getActiveImg() {
        return activeImg;
    }

    public void setActiveImg(String activeImg) {
        this.activeImg = activeImg;
    }

    public String getActiveButton() {
        return activeButton;
    }

    public void setActiveButton(String activeButton) {
        this.activeButton = activeButton;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public String getActivePopPoint() {
        return activePopPoint;
    }

    public void setActivePopPoint(String activePopPoint) {
        this.activePopPoint = activePopPoint;
    }

    public String getActiveButtonPoint() {
        return activeButtonPoint;
    }

    public void setActiveButtonPoint(String activeButtonPoint) {
        this.activeButtonPoint = activeButtonPoint;
    }

    public int getActiveSeconds() {
        return activeSeconds;
    }

    public void setActiveSeconds(int activeSeconds) {
        this.activeSeconds = activeSeconds;
    }

    public String getActiveOnlyId() {
        return activeOnlyId;
    }

    public void setActiveOnlyId(String activeOnlyId) {
        this.activeOnlyId = activeOnlyId;
    }

    public int getActiveShowFrequency() {
        return activeShowFrequency;
    }

    public void setActiveShowFrequency(int activeShowFrequency) {
        this.activeShowFrequency = activeShowFrequency;
    }

    public String getActiveBeadText() {
        return activeBeadText;
    }

    public void setActiveBeadText(String activeBeadText) {
        this.activeBeadText = activeBeadText;
    }

    public int getActiveLogoBgColorTransparent() {
        return activeLogoBgColorTransparent;
    }

    public void setActiveLogoBgColorTransparent(int activeLogoBgColorTransparent) {
        this.activeLogoBgColorTransparent = activeLogoBgColorTransparent;
    }

    public int getActiveShowLogo() {
        return activeShowLogo;
    }

    /**
     * Overwrites the default of 1 with any value given.
     */
    public void setActiveShowLogo(int activeShowLogo) {
        this.activeShowLogo = activeShowLogo;
    }

    public int getActiveIsLayering() {
        return activeIsLayering;
    }

    public void setActiveIsLayering(int activeIsLayering) {
        this.activeIsLayering = activeIsLayering;
    }

    public int getActiveLayeringTp() {
        return activeLayeringTp;
    }

    public void setActiveLayeringTp(int activeLayeringTp) {
        this.activeLayeringTp = activeLayeringTp;
    }
}
