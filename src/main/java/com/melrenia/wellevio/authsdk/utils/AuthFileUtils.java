package com.melrenia.wellevio.authsdk.utils;

/**
 * The auth SDK's file helpers (temporary photo files and their shareable Uri): FileUtils's.
 */
public class AuthFileUtils extends FileUtils {
}
