/*
 * Maps a customer level label to a drawable resource id for the level badge.
 */
package com.wellevio.mcgj.android.sdk.customercare.utils;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

/**
 * @className: CareResUtils
 */

public class CareResUtils {
  /**
   * Any label that is not listed, including null, falls back to the default level icon. Calling
   * equals on the literal keeps a null label from throwing.
   */
  public static int getDrawableIdByLevel(String c_level) {
    int drawableResid = R.mipmap.d_icon_level_w_new;
    if ("预订".equals(c_level)) {
      drawableResid = R.mipmap.d_icon_yuding_new;
    } else if ("成交".equals(c_level)) {
      drawableResid = R.mipmap.d_icon_chengjiao_new;
    } else if ("战败".equals(c_level)) {
      drawableResid = R.mipmap.d_icon_zhanbai_new;
    } else if ("A".equals(c_level)) {
      drawableResid = R.mipmap.d_icon_level_a_new;
    } else if ("B".equals(c_level)) {
      drawableResid = R.mipmap.d_icon_level_b_new;
    } else if ("C".equals(c_level)) {
      drawableResid = R.mipmap.d_icon_level_c_new;
    } else if ("H".equals(c_level)) {
      drawableResid = R.mipmap.d_icon_level_h_new;
    } else if ("无效".equals(c_level)) {
      drawableResid = R.mipmap.d_icon_level_wuxiao;
    }
    return drawableResid;
  }
}
