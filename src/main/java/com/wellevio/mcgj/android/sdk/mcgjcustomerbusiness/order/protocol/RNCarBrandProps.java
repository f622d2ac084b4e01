package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.protocol.model.RNBrand;

import java.util.List;

/**
 * Mutable set of options for a brand selection screen: a route, preselected brands, int flags, one
 * API string each for the brand, series and model levels, and a history key. The constructor sets
 * every public field once.
 */
public class RNCarBrandProps {
    public int unlimitedBrand;
    public int unlimitedSeries;
    public int unlimitedModels;
    public int selectType;
    public String route;
    public String brandApi;
    public String seriesApi;
    public String modelApi;
    public List<RNBrand> items;
    public String historyKey;

    /**
     * Each argument is stored as given, with no null checks or copying. selectType comes before
     * the three unlimited flags here, unlike the field order, so callers passing arguments by
     * position must follow this signature.
     */
    public RNCarBrandProps(String route, List<RNBrand> items, int selectType,int unlimitedBrand, int unlimitedSeries,int unlimitedModels,String brandApi,String seriesApi,String modelApi,String historyKey) {
        this.route = route;
        this.items = items;
        this.selectType = selectType;
        this.unlimitedBrand = unlimitedBrand;
        this.unlimitedSeries = unlimitedSeries;
        this.unlimitedModels = unlimitedModels;
        this.brandApi = brandApi;
        this.seriesApi = seriesApi;
        this.modelApi = modelApi;
        this.historyKey = historyKey;
    }
}
