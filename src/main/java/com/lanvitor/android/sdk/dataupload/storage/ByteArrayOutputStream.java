package com.lanvitor.android.sdk.dataupload.storage;

/**
 * super.toByteArray will allocates new byte array each call
 */
final class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {
    public ByteArrayOutputStream(int size) {
        super(size);
    }

    @Override
    public synchronized byte[] toByteArray() {
        // An exactly full buffer is returned uncopied; callers must not modify it.
        return buf.length == count ? buf : super.toByteArray();
    }
}
