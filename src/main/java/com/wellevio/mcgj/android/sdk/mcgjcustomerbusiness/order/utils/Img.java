/*
 * Holds an image path together with an integer type tag.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils;

class Img {
    int type;
    String path;
}
