/*
 * Stores byte values as files in one directory, where each key maps to the file "fr_" + key. On
 * first use of a directory, the constructor creates it if needed and proves it can write and read
 * back a marker file. save writes a stream to a key's file, either overwriting or appending, and
 * fill streams a key's file into a caller's output. The byte-array and string helpers build on
 * these two, using UTF-8 for strings.
 */
package com.lanvitor.android.sdk.dataupload.storage;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Random;

/**
 * Stores values as files in a directory, one file per key.
 */
public final class FilePreference {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Appends 33 random bytes and reads them back from the old end of the file. It requires an
     * exact match followed by end of file, then restores the file by deleting it or truncating it
     * to its old length. A path that exists but is not a regular file fails at once.
     */
    private static boolean testReadAndWrite(File file) {
        if (file.exists() && !file.isFile()) {
            return false;
        }
        // -1 records that the file did not exist, so the restore step deletes it instead of
        // truncating.
        long originLength = file.exists() ? file.length() : -1;
        byte[] SAMPLE_DATA = nextBytes(33);
        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file, true));
            outputStream.write(SAMPLE_DATA);
            outputStream.flush();
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(outputStream);
        }

        InputStream inputStream = null;
        boolean matched;
        try {
            inputStream = new FileInputStream(file);
            byte[] realData = readInputStream(inputStream, Math.max(originLength, 0), SAMPLE_DATA.length);
            matched = realData.length == SAMPLE_DATA.length &&
                    Arrays.equals(realData, SAMPLE_DATA) &&
                    inputStream.read() == -1;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(inputStream);
        }
        // restore the file to its original state
        return matched && (originLength < 0 ? file.delete() : truncate(file, originLength));
    }

    private static byte[] nextBytes(int amount) {
        byte[] SAMPLE_DATA = new byte[amount];
        new Random().nextBytes(SAMPLE_DATA);
        return SAMPLE_DATA;
    }

    private static byte[] readInputStream(InputStream inputStream, long offset, long amount) throws IOException {
        // available() is only a hint and may be 0, so the buffer falls back to min(4096, amount).
        int availableSize = inputStream.available();
        if (availableSize <= 0) {
            availableSize = (int) Math.min(4096, amount);
        }
        // The package's ByteArrayOutputStream returns its internal buffer without copying when it
        // is exactly full.
        ByteArrayOutputStream o = new ByteArrayOutputStream(availableSize);
        copy(inputStream, o, offset, amount);
        return o.toByteArray();
    }

    /**
     * Skips offset bytes, then copies at most limit bytes, and returns how many were copied.
     */
    private static long copy(InputStream inputStream, OutputStream outputStream, long offset, long limit) throws IOException {
        if (offset > 0) {
            while (offset > 0) {
                long s = inputStream.skip(offset);
                // skip may return 0 before the end of the stream. Breaking here avoids looping
                // forever, and the copy then starts from wherever the stream stands.
                if (s <= 0) {
                    break;
                }
                offset -= s;
            }
        }

        byte[] buf = new byte[4096];
        int c;
        long left;
        long total = 0;
        // Each read is capped at the bytes still allowed, so total never exceeds limit. With limit
        // 33, the first read asks for at most 33 bytes.
        while (0 < (left = (limit - total))  && (-1 != (c = inputStream.read(buf, 0, (int) Math.min(buf.length, left))))) {
            outputStream.write(buf, 0, c);
            total += c;
        }

        outputStream.flush();
        return total;
    }

    private static boolean truncate(File file, long size) {
        try {
            // Opened in append mode so that opening does not empty the file before truncate sets
            // the exact size.
            FileChannel outChan = new FileOutputStream(file, true).getChannel();
            outChan.truncate(size);
            outChan.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void closeQuietly(AutoCloseable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    private final File mDir;
    private final String mKeyPrefix;

    public FilePreference(File dir) {
        // An existing path is accepted only if it is a directory.
        if (dir.exists()) {
            if (dir.isFile()) {
                throw new IllegalArgumentException();
            }

            if (!dir.isDirectory()) {
                throw new IllegalArgumentException();
            }
        } else {
            if (!dir.mkdirs()) {
                throw new RuntimeException(new IOException());
            }
        }
        // The marker is probed only when absent, so the read/write test runs once per directory.
        File markFile = new File(dir, "FilePreference.dir");
        if (!markFile.exists()) {
            try {
                markFile.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (!testReadAndWrite(markFile)) {
                // Deleting the marker makes the next construction on this directory repeat the
                // test.
                markFile.delete();
                throw new RuntimeException(new IOException());
            }
        }
        mDir = dir;
        // The prefix keeps key files from colliding with the marker file "FilePreference.dir".
        mKeyPrefix = "fr_";
    }

    private File getStoredFile(String key) {
        return new File(mDir, mKeyPrefix + key);
    }

    public boolean save(String key, InputStream inputStream, boolean append) {
        File file = getStoredFile(key);
        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file, append));
            // A single save copies at most Integer.MAX_VALUE bytes. On an IOException it returns
            // false, and the file may hold partial data.
            copy(inputStream, outputStream, 0, Integer.MAX_VALUE);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * @param outputStream write after this stream. will be flushed but not closed
     * @return the stream written to, wrapped in a BufferedOutputStream if it was not one
     */
    public OutputStream fill(String key, OutputStream outputStream) {
        File file = getStoredFile(key);
        // A missing or empty file leaves fileSize at -1 or 0, so nothing is copied and
        // outputStream is returned unwrapped.
        int fileSize = (int) (file.exists() ? file.length() : -1);
        if (fileSize > 0) {
            InputStream inputStream = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(file));
                // The stream may be replaced by a wrapper, so callers should use the returned
                // stream. A copy error is swallowed, which can leave partial data written.
                if (!(outputStream instanceof BufferedOutputStream)) {
                    outputStream = new BufferedOutputStream(outputStream);
                }
                copy(inputStream, outputStream, 0, Integer.MAX_VALUE);
                outputStream.flush();
            } catch (IOException e) {
            } finally {
                closeQuietly(inputStream);
            }
        }
        return outputStream;
    }

    public boolean putByteArray(String key, byte[] array) {
        return save(key, new ByteArrayInputStream(array), false);
    }

    public boolean putString(String key, String value) {
        return save(key, new ByteArrayInputStream(value.getBytes(UTF_8)), false);
    }

    public byte[] getAsByteArray(String key) {
        File file = getStoredFile(key);
        // Sized to the file length, so a full read lets toByteArray return the buffer without
        // copying. A missing file has length 0 and yields an empty array.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream((int) file.length());
        fill(key, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public String getAsString(String key) {
        return getAsString(key, UTF_8);
    }

    public String getAsString(String key, Charset charset) {
        // A missing key gives an empty string, not null.
        return new String(getAsByteArray(key), charset);
    }

    public boolean remove(String key) {
        File file = getStoredFile(key);
        // Returns false when no file exists for the key.
        return file.delete();
    }

    public boolean contains(String key) {
        File file = getStoredFile(key);
        return file.exists();
    }
}
