package com.lanvitor.android.sdk.fcadapter.sticky;

/**
 * Names the linear section layout of a {@link StickyLayoutManager}: rows of a group laid out one
 * under another, under the group's header.
 */
public class LinearStickyLayoutManager {
    public static final String ID = "linear";
}
