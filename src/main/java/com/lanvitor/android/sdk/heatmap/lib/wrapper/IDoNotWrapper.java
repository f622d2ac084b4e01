package com.lanvitor.android.sdk.heatmap.lib.wrapper;

/**
 * Marks a screen or fragment whose views the heat map must not wrap.
 */
public interface IDoNotWrapper {
}
