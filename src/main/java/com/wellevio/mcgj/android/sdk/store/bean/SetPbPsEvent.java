package com.wellevio.mcgj.android.sdk.store.bean;

/**
 * Posted on the EventBus when the main brands or series were saved, so the pickers and the
 * settings screen load them again or close.
 */
public class SetPbPsEvent {
}
