/*
 * Wraps one SharedPreferences object per instance, opened from a Context and a name. It offers
 * typed reads that take a caller-supplied default, and typed writes, for boolean, float, int, long
 * and String keys. Every accessor passes its arguments and a fixed integer id to native code, so
 * the only Java state is the sp field.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fort.andJni.JniLib1636529382;

// Method bodies run in native code through JniLib1636529382.
public class SharedPrefUtils
{
  private SharedPreferences sp;

  /**
   * No Java line in this class assigns sp; getSp hands out that field as it is.
   */
  public SharedPreferences getSp()
  {
    return this.sp;
  }

  public SharedPrefUtils(Context context, String name)
  {
    JniLib1636529382.cV(this, context, name, 342);
  }

  public boolean getBoolean(String key, boolean defValue)
  {
    return JniLib1636529382.cZ(this, key, defValue, 332);
  }

  public float getFloat(String key, float defValue)
  {
    return JniLib1636529382.cF(this, key, defValue, 333);
  }

  public int getInt(String key, int defValue)
  {
    return JniLib1636529382.cI(this, key, defValue, 334);
  }

  public long getLong(String key, long defValue)
  {
    return JniLib1636529382.cJ(this, key, defValue, 335);
  }

  public String getString(String key, String defValue)
  {
    return (String) JniLib1636529382.cL(this, key, defValue, 336);
  }

  public void putBoolean(String key, boolean value)
  {
    JniLib1636529382.cV(this, key, value, 337);
  }

  public void putFloat(String key, float value)
  {
    JniLib1636529382.cV(this, key, value, 338);
  }

  public void putInt(String key, int value)
  {
    JniLib1636529382.cV(this, key, value, 339);
  }

  public void putLong(String key, long value)
  {
    JniLib1636529382.cV(this, key, value, 340);
  }

  public void putString(String key, String value)
  {
    JniLib1636529382.cV(this, key, value, 341);
  }
}
