/*
 * Small helpers for image item lists and for telling remote paths from local ones.
 */
package com.lanvitor.takephoto.utils;

import android.text.TextUtils;

import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.List;

public class Utils {
  public static boolean isContain(List<ImageItem> imageItems, ImageItem imageItem) {
    return imageItems.contains(imageItem);
  }

  /**
   * Case-insensitive prefix test, so "https" and "HTTP" paths also count. Null or empty input
   * gives false.
   */
  public static boolean isHttp(String http) {
    if (TextUtils.isEmpty(http)) return false;
    if (http.length() < 2) return false;
    return http.toLowerCase().startsWith("http");
  }
}
