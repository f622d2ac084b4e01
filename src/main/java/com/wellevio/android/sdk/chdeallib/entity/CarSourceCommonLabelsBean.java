/*
 * Exposes four public fields with no accessors; selected is an int and starts at 0.
 */
package com.wellevio.android.sdk.chdeallib.entity;

public class CarSourceCommonLabelsBean {

    public String desc;
    public int selected;
    public String subtitle;
    public String value;
}
