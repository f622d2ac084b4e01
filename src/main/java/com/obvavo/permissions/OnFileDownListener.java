/*
 * Single-method callback carrying a status, a data object, a message type, and progress against a
 * total.
 */
package com.obvavo.permissions;

public interface OnFileDownListener {

    void onFileDownStatus(int status, Object data, int msgType, long progress, long total);

}
