/*
 * Tints drawables with the colour string held by ConfigManager, which is parsed by
 * Color.parseColor and throws for a string it cannot parse. SRC_IN keeps the drawable's own alpha
 * shape and paints it in that colour. tintDrawable also sets the result as the view's background.
 */
package com.lanvitor.takephoto.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lanvitor.takephoto.ConfigManager;

public final class ImageColourUtils {

  /**
   * 给相机界面的icon着色
   */
  public static Drawable tintDrawable(Drawable drawable,View view){
    try {
      int resColor= Color.parseColor( ConfigManager.getInstence().getColor());
      drawable.setColorFilter(resColor, PorterDuff.Mode.SRC_IN);
      view.setBackgroundDrawable(drawable);

    }catch (Exception e){
      throw e;
    }
    return drawable;
  }

  /**
   * 给相机界面的icon着色
   */
  public static void colorDrawable(Drawable drawable){
      int resColor= Color.parseColor(ConfigManager.getInstence().getColor());
      drawable.setColorFilter(resColor, PorterDuff.Mode.SRC_IN);
  }
}
