package com.wellevio.android.sdk.chdeallib.common.network.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 描述：日志打印工具类.
 */

public class LogUtils
{
  // 是否显示日志
  public static boolean isDebug;

  /**
   * verbose模式
   *
   * @param tag     tag
   * @param message message
   */
  public static void v(String tag, String message)
  {
    // isDebug starts false, so nothing is logged until a caller sets it to true.
    if (isDebug)
    {
      Log.v(tag, TextUtils.isEmpty(message)||TextUtils.isEmpty(message) ? "日志为空" : message);
    }
  }

  /**
   * debug模式
   *
   * @param tag     tag
   * @param message message
   */
  public static void d(String tag, String message)
  {
    if (isDebug)
    {
      // A null or empty message is replaced by a fixed placeholder, so an entry is still written.
      Log.d(tag, TextUtils.isEmpty(message) ? "日志为空" : message);
    }
  }

  /**
   * info模式
   *
   * @param tag     tag
   * @param message message
   */
  public static void i(String tag, String message)
  {
    if (isDebug)
    {
      Log.i(tag, TextUtils.isEmpty(message) ? "日志为空" : message);
    }
  }

  /**
   * warn模式
   *
   * @param tag     tag
   * @param message message
   */
  public static void w(String tag, String message)
  {
    if (isDebug)
    {
      Log.w(tag, TextUtils.isEmpty(message) ? "日志为空" : message);
    }
  }

  /**
   * error模式
   *
   * @param tag     tag
   * @param message message
   */
  public static void e(String tag, String message)
  {
    if (isDebug)
    {
      Log.e(tag, TextUtils.isEmpty(message) ? "日志为空" : message);
    }
  }

  /**
   * 普通字符串输出
   *
   * @param tag     tag
   * @param message message
   */
  public static void println(String tag, String message)
  {
    if (isDebug)
    {

      // Goes to standard output, not to Log, and has no placeholder: a null message prints as
      // "null", as in "tag____null".
      System.out.println(tag + "____" + message);
    }
  }


  /**
   * 字符串输出
   *
   * @param message Object
   */
  public static void f(Object message)
  {
    if (isDebug)
    {
      // Concatenation turns null into the text "null", so a null argument is logged as "null" and
      // never as the placeholder.
      String str = message + "";
      Log.i("fast", TextUtils.isEmpty(str) ? "日志为空" : str);
    }
  }
}
