/*
 * Plain holder for the brand picker's props, filled entirely through the constructor by
 * ProtocolData. Gson writes each public field under its own name, so renaming or retyping a field
 * changes the JSON key or value the receiving screen reads.
 */
package com.wellevio.mcgj.lanvitor.order.protocol;

import com.wellevio.mcgj.lanvitor.model.RNBrand;

import java.util.List;

public class RNCarBrandProps {

    public String route;
    public List<RNBrand> items;
    public int selectType;
    public int unlimitedBrand;
    public int unlimitedSeries;
    public int unlimitedModels;
    public String brandApi;
    public String seriesApi;
    public String modelApi;

    public RNCarBrandProps(String route, List<RNBrand> items, int selectType, int unlimitedBrand, int unlimitedSeries, int unlimitedModels, String brandApi, String seriesApi, String modelApi) {
        this.route = route;
        this.items = items;
        this.selectType = selectType;
        this.unlimitedBrand = unlimitedBrand;
        this.unlimitedSeries = unlimitedSeries;
        this.unlimitedModels = unlimitedModels;
        this.brandApi = brandApi;
        this.seriesApi = seriesApi;
        this.modelApi = modelApi;
    }
}
