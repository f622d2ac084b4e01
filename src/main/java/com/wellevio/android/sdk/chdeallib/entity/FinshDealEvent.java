/*
 * Declares no fields, so an instance carries meaning only through its type.
 */
package com.wellevio.android.sdk.chdeallib.entity;

public class FinshDealEvent {
}
