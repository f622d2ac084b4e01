/*
 * Three thread choices: the current thread, the main thread, or a new thread.
 */
package com.wellevio.mcgj.android.sdk.arch.rx;

public enum ThreadMode {
    CURRENT_THREAD,

    MAIN,

    NEW_THREAD,
}
