package com.pingan.bank.libs.fundverify.util;

import android.widget.TextView;

import com.fort.andJni.JniLib1636529382;

// Method bodies run in native code through JniLib1636529382.
public class TextUtil
{
  public TextUtil()
  {
    JniLib1636529382.cV(this, 352);
  }

  /**
   * Takes textSize as a plain int; the view is changed in place.
   */
  public static void format(TextView textView, int textSize)
  {
    JniLib1636529382.cV(textView, textSize, 353);
  }
}
