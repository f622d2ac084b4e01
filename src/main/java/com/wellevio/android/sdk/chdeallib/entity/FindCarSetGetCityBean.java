/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.wellevio.android.sdk.chdeallib.entity;

public class FindCarSetGetCityBean {
}
