/*
 * String checks used by TowerWebView to route URLs: the scheme tests match an exact,
 * case-sensitive prefix, and isHttp lowercases the string before testing.
 */
package com.lanvitor.towerwebview;

final class Util {

    static boolean isNULL(String str) {
        // True for null or a zero-length string; a string of only whitespace counts as non-empty.
        return (null == str || str.equals("") || str.length() < 1);
    }

    static boolean isJockeySchemeUri(String uri) {
        if (uri.startsWith("jockey://")) {
            return true;
        } else {
            return false;
        }
    }

    static boolean isIntentSchemeUri(String uri) {
        if (uri.startsWith("intent://")) {
            return true;
        } else {
            return false;
        }
    }

    static boolean isAppSchemeUri(String uri) {
        if (uri.startsWith("android-app://")) {
            return true;
        } else {
            return false;
        }
    }

    static boolean isHttp(String http) {
        return !isNULL(http) && http.length() >= 2 && http.toLowerCase().startsWith("http");
    }
}
