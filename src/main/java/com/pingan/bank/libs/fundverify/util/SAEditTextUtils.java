/*
 * Holds shared static settings for secure text-input widgets: an attribute set, two mode codes, a
 * minimum length and a name sequence counter. It passes the checking and setup of CEditText and
 * CEditTextView widgets to native code. Each init method takes a widget and returns one of the
 * same type, so callers work with the returned reference.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;
import cn.cloudcore.iprotect.view.CEditTextView;

import com.fort.andJni.JniLib1636529382;

// Method bodies run in native code through JniLib1636529382.
public class SAEditTextUtils
{
  public static CEditTextAttrSet attrSet;
  public static String Account_Mode;
  public static String FundVerify_Mode;
  /**
   * Public and not final, so any caller can change the value 6 at runtime.
   */
  public static short MIN_LENGTH = 6;
  public static int EditTextNameSeq;
  static
  {
    // Both mode codes are assigned once when the class loads, but the fields are not final and can
    // be overwritten later.
    Account_Mode = "100";
    FundVerify_Mode = "101";
  }

  public SAEditTextUtils()
  {
    JniLib1636529382.cV(this, 326);
  }

  public static boolean check(CEditText editText, Context context)
  {
    return JniLib1636529382.cZ(editText, context, 327);
  }

  public static boolean check(CEditTextView editTextView, Context context)
  {
    return JniLib1636529382.cZ(editTextView, context, 328);
  }

  private static String getAttrSet()
  {
    return (String) JniLib1636529382.cL(329);
  }

  public static CEditText initSAEditTextForAccount(CEditText editText)
  {
    return (CEditText) JniLib1636529382.cL(editText, 330);
  }

  public static CEditTextView initSAEditTextForFundVerify(CEditTextView editTextView)
  {
    return (CEditTextView) JniLib1636529382.cL(editTextView, 331);
  }

  protected void configureEditText(CEditText editText)
  {
    JniLib1636529382.cV(this, editText, 325);
  }
}
