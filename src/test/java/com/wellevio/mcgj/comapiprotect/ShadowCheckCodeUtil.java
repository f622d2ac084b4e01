package com.wellevio.mcgj.comapiprotect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the native library "encrypt" behind CheckCodeUtil (not to be had; it can't load on the
 * test host): the library is not loaded; it encrypts nothing: what goes out and what comes back are handed on as
 * they came (plain JSON, readable by a test server and the servers' stand-in, stubs/server).
 */
@Implements(CheckCodeUtil.class)
public class ShadowCheckCodeUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String checkcode(String msg, int cmd, String serviceTime) {
        return msg;
    }

    @Implementation
    protected String decheckcode(String encrypted) {
        return encrypted;
    }
}
