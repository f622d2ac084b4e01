package com.lanvitor.android.sdk.fcadapter.entity;

/**
 * An item of a {@link com.lanvitor.android.sdk.fcadapter.FCMultiItemAdapter}: its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
