/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.wellevio.android.sdk.chdeallib.event;

public class WebFinishEvent {
}
