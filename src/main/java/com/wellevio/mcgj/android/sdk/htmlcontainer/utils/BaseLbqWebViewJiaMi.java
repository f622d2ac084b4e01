/*
 * Contract for a two-way string transform: one direction for text sent to the server, the other
 * for text coming back.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

public interface BaseLbqWebViewJiaMi {

    String encryptStringToServer(String str);

    String decryptStringFromServer(String jsonStr);

}
