/*
 * Adds no members; every value comes from the SCResponseJson it extends.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

public class CommentBean extends SCResponseJson {
}
