package com.wellevio.android.sdk.chdeallib.entity;

/**
 * A batch-sell order row: the fields of a batch-purchase row, under its own row type.
 */
public class OrderBatchSellMultipleEntity extends OrderBatchPurchaseMultipleEntity {

    @Override
    public int getItemType() {
        return 1006;
    }
}
