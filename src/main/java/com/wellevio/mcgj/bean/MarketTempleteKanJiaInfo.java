/*
 * An editable serializable form of the activity's data: title, start and stop times, place, two
 * int settings, content, and two car lists, carIds and carNames. The times are kept as strings, so
 * no method parses or orders them, and a stop time earlier than the start time is accepted here.
 * Nothing here keeps the two car lists the same length or in the same order.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A bargain (kanjia) activity being edited: its cars, prices, times and rules.
 */
public class MarketTempleteKanJiaInfo implements Serializable {
    private String title;
    private String starttime;
    private String stoptime;
    private String place;
    /**
     * preferential and activity_time both default to 0 and take any int, negatives included;
     * nothing here bounds them.
     */
    private int preferential;
    private int activity_time;
    private List<String> carIds;
    /**
     * Each element is a string-to-string map. The list and its maps are stored as given, so
     * serializing this object needs serializable runtime types for both.
     */
    private List<Map<String,String>> carNames;
    private String content;
    public String getTitle() {
        return title;
    }
    public String getStarttime() {
        return starttime;
    }
    public String getStoptime() {
        return stoptime;
    }
    public String getPlace() {
        return place;
    }
    public int getPreferential() {
        return preferential;
    }
    public int getActivity_time() {
        return activity_time;
    }
    public List<String> getCarIds() {
        return carIds;
    }
    public List<Map<String,String>> getCarNames() {
        return carNames;
    }
    public String getContent() {
        return content;
    }
    public void setCarIds(List<String> carIds) {
        this.carIds = carIds;
    }
    public void setCarNames(List<Map<String,String>> carNames) {
        this.carNames = carNames;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }
    public void setPlace(String place) {
        this.place = place;
    }
    public void setPreferential(int preferential) {
        this.preferential = preferential;
    }
    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }
    public void setContent(String content) {
        this.content = content;
    }
}
