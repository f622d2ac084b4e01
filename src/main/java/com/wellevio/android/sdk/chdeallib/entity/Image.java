package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;

/**
 * A picture on the device, as the image grid shows it: its file path.
 */
public class Image implements Serializable {
    public String path;
}
