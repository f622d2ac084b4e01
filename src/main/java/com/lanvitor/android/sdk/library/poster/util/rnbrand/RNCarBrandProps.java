package com.lanvitor.android.sdk.library.poster.util.rnbrand;

import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.RNBrand;

import java.util.List;

/**
 * The props of the React Native brand selection page, sent as JSON in its router url: the page
 * to open, the key its history is kept under, the level it selects down to, and what is selected
 * already (a list of brands, or one brand and series code).
 */
public class RNCarBrandProps {
    public String initialRoute;
    public List<RNBrand> items;
    public String historyKey;
    public String brand;
    public String series;
    public String level;

    public RNCarBrandProps(String initialRoute, List<RNBrand> items, String historyKey, String level) {
        this.initialRoute = initialRoute;
        this.items = items;
        this.historyKey = historyKey;
        this.level = level;
    }

    public RNCarBrandProps(String initialRoute, String historyKey, String brand, String series, String level) {
        this.initialRoute = initialRoute;
        this.historyKey = historyKey;
        this.brand = brand;
        this.series = series;
        this.level = level;
    }
}
