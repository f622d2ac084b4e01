package com.lanvitor.android.sdk.heatmap.lib.show.heatmap;

/**
 * A point of the heat map, in pixels of the map, with its weight.
 */
public class WeightedLatLng {

    public final double x;
    public final double y;
    public final double intensity;

    public WeightedLatLng(double x, double y, double intensity) {
        this.x = x;
        this.y = y;
        this.intensity = intensity;
    }
}
