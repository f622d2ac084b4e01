package com.lanvitor.android.sdk.library.poster.model;

/**
 * The brand handed back by the brand selection page (as JSON): its code and name.
 */
public class Brand {
    public String code;
    public String name;
}
