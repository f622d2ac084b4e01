package com.wellevio.mcgj.android.sdk.customercare.utils;

/**
 * The care screens' flow layout: the same left-to-right, wrapping layout as the deal library's.
 */
public class FlowLayoutManager extends com.wellevio.android.sdk.chdeallib.view.FlowLayoutManager {
}
