package com.lanvitor.android.sdk.wallet.adapter;

/**
 * Told when an item of a list is picked: its label, value, position and the item itself.
 */
public interface OnSelectListener<T> {
    void onSelected(String label, String value, int position, T item);
}
