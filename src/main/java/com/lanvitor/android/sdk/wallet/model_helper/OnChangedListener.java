package com.lanvitor.android.sdk.wallet.model_helper;

/**
 * Told when a value changes, with the value before and after.
 */
public interface OnChangedListener<T> {
    void onChanged(T oldOne, T newOne);
}
