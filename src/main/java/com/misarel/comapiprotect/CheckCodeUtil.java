package com.misarel.comapiprotect;

/**
 * The protect library's encryption entry, the same class as the app's own
 * com.wellevio.mcgj.comapiprotect.CheckCodeUtil (same members, same native library): callers that name this
 * package get that one.
 */
public class CheckCodeUtil extends com.wellevio.mcgj.comapiprotect.CheckCodeUtil {
}
