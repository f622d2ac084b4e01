package com.wellevio.mcgj.android.sdk.store.view.entity;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;

/**
 * An entry of the store's multi-type lists: its item type picks the row layout.
 */
public interface OrderBaseMultiItemEntity extends MultiItemEntity {
}
