/*
 * Hides the on-screen keyboard, either for an Activity through native code or for a list of views.
 * For the list, it asks the input method service to close input on each view's window.
 */
package com.pingan.bank.libs.fundverify.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fort.andJni.JniLib1636529382;

import java.util.Iterator;
import java.util.List;

public class SoftKeyboardUtil
{
  public SoftKeyboardUtil()
  {
    JniLib1636529382.cV(this, 346);
  }

  public static void hideSoftKeyboard(Activity activity)
  {
    JniLib1636529382.cV(activity, 347);
  }

  public static void hideSoftKeyboard(Context context, List<View> views)
  {
    if (views == null)
      return;
    // The manager is null-checked per view, so if the service is missing the loop runs but hides
    // nothing.
    InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService("input_method");
    Iterator iterator = views.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        break;
      View view = (View)iterator.next();
      // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; a null element in the list would throw on
      // getWindowToken.
      if (inputMethodManager != null)
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
    }
  }
}
