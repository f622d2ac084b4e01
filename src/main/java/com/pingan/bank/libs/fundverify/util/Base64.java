package com.pingan.bank.libs.fundverify.util;

/**
 * Base64 decoding of the library, flags as android.util.Base64 takes them.
 */
public class Base64 {

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
