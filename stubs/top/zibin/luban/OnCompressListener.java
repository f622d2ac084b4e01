// Stand-in for Luban (top.zibin:Luban), not served here: the compression listener its callers implement.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Before the compression starts, on the main thread. */
    void onStart();

    /** The compressed file, on the main thread. */
    void onSuccess(File file);

    /** The compression failed, on the main thread. */
    void onError(Throwable e);
}
