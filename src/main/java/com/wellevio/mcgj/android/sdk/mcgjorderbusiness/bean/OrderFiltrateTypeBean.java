/*
 * A serializable type with no fields, accessors or behavior of its own.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean;

import java.io.Serializable;

public class OrderFiltrateTypeBean implements Serializable {
}
