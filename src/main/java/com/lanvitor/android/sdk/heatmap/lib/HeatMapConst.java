package com.lanvitor.android.sdk.heatmap.lib;

/**
 * Time constants of the heat map.
 */
public final class HeatMapConst {

    public static final long TIME_10_S = 10 * 1000L;

    private HeatMapConst() {
    }
}
