/*
 * Declares nothing of its own, so an instance carries only what SCResponseJson provides.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

public class ComBean extends SCResponseJson {
}
