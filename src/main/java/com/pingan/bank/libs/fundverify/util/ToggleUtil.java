/*
 * Styles a ToggleButton for a given Context through the static setStyle; neither it nor the
 * constructor holds Java logic.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.widget.ToggleButton;

import com.fort.andJni.JniLib1636529382;

// Method bodies run in native code through JniLib1636529382.
public class ToggleUtil
{
  public ToggleUtil()
  {
    JniLib1636529382.cV(this, 364);
  }

  public static void setStyle(Context context, ToggleButton toggleButton)
  {
    JniLib1636529382.cV(context, toggleButton, 365);
  }
}
