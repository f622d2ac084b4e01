/*
 * Implements Serializable but declares no fields, so its serialized form carries only the class
 * itself.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;

public class FindCarPayBean implements Serializable {
}
