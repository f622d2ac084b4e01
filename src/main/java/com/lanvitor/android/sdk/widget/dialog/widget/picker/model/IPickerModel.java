package com.lanvitor.android.sdk.widget.dialog.widget.picker.model;

/**
 * An item of a wheel picker: its code (the value) and the name it shows. Its toString is its
 * name.
 */
public interface IPickerModel {

    String getCode();

    String getName();
}
