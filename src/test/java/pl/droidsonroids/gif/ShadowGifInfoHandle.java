package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;

/**
 * Test stand-in for android-gif-drawable's native library "pl_droidsonroids_gif" behind GifInfoHandle (built for
 * devices only; it can't load on the test host): the library is not loaded, its other native calls do nothing
 * (the package is instrumented, see robolectric.properties), and every GIF opens as one still 1x1 frame.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Opens nothing (the native side would dup the descriptor); a handle that is not recycled. */
    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor) {
        return 1;
    }

    @Implementation
    protected static int getWidth(long gifInfoPtr) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long gifInfoPtr) {
        return 1;
    }

    /** No next frame: the drawable stops instead of rendering again at once. */
    @Implementation
    protected static long renderFrame(long gifInfoPtr, Bitmap frameBuffer) {
        return -1;
    }
}
