package com.lanvitor.android.sdk.library.poster.carchoice.interfaces;

/**
 * Told of the car tapped in a car list.
 */
public interface OnSelectCarListener<T> {
    void onSelectedCarFinished(T car);
}
