package com.wellevio.mcgj.activity.login;

import com.wellevio.mcgj.comapiprotect.CheckCodeUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the native library "encrypt" behind CheckCodeUtil, for screens whose answers
 * the app decrypts: the test server's bodies are plain JSON, so decryption hands the body on as it
 * came. The library is not loaded.
 */
@Implements(CheckCodeUtil.class)
public class PlainCheckCodeUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String decheckcode(String encrypted) {
        return encrypted;
    }
}
