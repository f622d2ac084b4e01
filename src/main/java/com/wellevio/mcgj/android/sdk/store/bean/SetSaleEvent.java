package com.wellevio.mcgj.android.sdk.store.bean;

/**
 * Posted on the EventBus when a salesperson was saved or deleted, so the screens showing sales
 * data load it again.
 */
public class SetSaleEvent {
}
