/*
 * Plain serializable holder for one bargain activity; each field is read and written through its
 * getter and setter with no checks, defaults or conversion.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * A bargain (kanjia) activity as activity/detail answers it: title, content, place, covers, start
 * and stop time (seconds, "0" when unset), the top discount and the bargain hours (0 when unset),
 * and the cars it is for (their ids, and id/name pairs).
 */
public class MarketTempleteKanJiaInfo implements Serializable {

    private String title;
    private String content;
    private String place;
    private String cover2;
    private String cover_origin;
    /**
     * Times are kept as text, so the unset value is the string "0", not a number.
     */
    private String starttime;
    private String stoptime;
    /**
     * Primitive ints read 0 until set, which is the same as their unset value.
     */
    private int preferential;
    private int activity_time;
    /**
     * The lists stay null until set; serializing this object also serializes the lists and maps it
     * holds, so those maps must be serializable.
     */
    private ArrayList<String> carIds;
    private ArrayList<Map<String, String>> carNames;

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

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getCover2() {
        return cover2;
    }

    public void setCover2(String cover2) {
        this.cover2 = cover2;
    }

    public String getCover_origin() {
        return cover_origin;
    }

    public void setCover_origin(String cover_origin) {
        this.cover_origin = cover_origin;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStoptime() {
        return stoptime;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public int getPreferential() {
        return preferential;
    }

    public void setPreferential(int preferential) {
        this.preferential = preferential;
    }

    public int getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this object.
     */
    public ArrayList<String> getCarIds() {
        return carIds;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setCarIds(ArrayList<String> carIds) {
        this.carIds = carIds;
    }

    /**
     * Each map is typed String to String; its key names are not fixed here.
     */
    public ArrayList<Map<String, String>> getCarNames() {
        return carNames;
    }

    public void setCarNames(ArrayList<Map<String, String>> carNames) {
        this.carNames = carNames;
    }
}
