package com.wellevio.paybag.utils;

/**
 * The pay bag's name for the app's encryption utils: the same static calls
 * (encryptStringToServer, decryptStringFromServer) as com.wellevio.mcgj.comapiprotect.JiaMiUtils.
 */
public class JiaMiUtils extends com.wellevio.mcgj.comapiprotect.JiaMiUtils {
}
