/*
 * Extends FileProvider and adds nothing, so it serves files exactly as FileProvider does.
 */
package com.melrenia.wellevio.authsdk.provider;

import androidx.core.content.FileProvider;

public class AuthProvider extends FileProvider {

}
