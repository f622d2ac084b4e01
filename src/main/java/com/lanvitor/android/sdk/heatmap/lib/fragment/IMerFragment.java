package com.lanvitor.android.sdk.heatmap.lib.fragment;

/**
 * Marks a fragment whose views the heat map may wrap.
 */
public interface IMerFragment {
}
