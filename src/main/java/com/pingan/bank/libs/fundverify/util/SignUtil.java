/*
 * Returns a signature string for a package through native code. It also has a private helper that
 * turns bytes into a lowercase hexadecimal MD5 digest.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.content.pm.Signature;

import com.fort.andJni.JniLib1636529382;

import java.security.MessageDigest;

public class SignUtil
{
  // Returns the lowercase hex MD5 of the given bytes, or null on failure.
  private static final String getMessageDigest(byte[] data)
  {
    char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    try
    {
      // MD5 gives 16 bytes, so a success is always 32 hex characters; any exception makes the
      // method return null.
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.update(data);
      byte[] digest = messageDigest.digest();
      int length = digest.length;
      char[] hexChars = new char[length * 2];
      int j = 0;
      for (int k = 0; k < length; k++)
      {
        byte b = digest[k];
        int m = j + 1;
        // The high nibble goes first: >>> binds tighter than &, and the mask drops sign bits, so
        // byte 0xA5 becomes 'a' then '5'.
        hexChars[j] = hexDigits[(0xF & b >>> 4)];
        j = m + 1;
        hexChars[m] = hexDigits[(b & 0xF)];
      }
      return new String(hexChars);
    }
    catch (Exception exception)
    {
    }
    return null;
  }

  public SignUtil()
  {
    JniLib1636529382.cV(this, 343);
  }

  private static Signature[] getRawSignature(Context context, String packageName)
  {
    return (Signature[]) JniLib1636529382.cL(context, packageName, 344);
  }

  public static String getSign(Context context, String packageName)
  {
    return (String) JniLib1636529382.cL(context, packageName, 345);
  }
}
