package com.wellevio.mcgj.comapiprotect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the native library "encrypt" behind CheckCodeUtil (not to be had; it can't load on the
 * test host): the library is not loaded; encryption gives nothing (null) and decryption hands the body on as it came
 * (a test server's bodies are plain JSON).
 */
@Implements(CheckCodeUtil.class)
public class ShadowCheckCodeUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String checkcode(String msg, int cmd, String serviceTime) {
        return null;
    }

    @Implementation
    protected String decheckcode(String encrypted) {
        return encrypted;
    }
}
