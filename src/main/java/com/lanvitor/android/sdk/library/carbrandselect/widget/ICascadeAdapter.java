package com.lanvitor.android.sdk.library.carbrandselect.widget;

/**
 * An adapter of a cascade level that highlights a selected row.
 */
public interface ICascadeAdapter {
    void clearSelected();
}
