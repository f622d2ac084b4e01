/*
 * Splits an input stream into entries separated by one delimiter byte, always holding the next
 * entry read ahead so hasNext needs no I/O. The constructor reads the first entry, and each next()
 * hands back the held entry and then reads the following one. When the end of the stream is
 * reached, the input is closed at once. An empty segment between two delimiters yields no entry
 * and ends the iteration. dumpLeftTo writes the held entry and everything still unread to another
 * stream.
 */
package com.lanvitor.android.sdk.dataupload.storage;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * A iterator for reading entries from InputStream
 */
public final class EntryIterator implements Iterable<byte[]>, Iterator<byte[]>, Closeable {
    private final byte mSplit;
    private InputStream mInputStream;
    private byte[] mNextEntry;
    private int mEntryNumber;

    public EntryIterator(InputStream inputStream, byte split) {
        // Entries are read one byte at a time, so the stream is buffered unless it already is.
        mInputStream = (inputStream instanceof BufferedInputStream) ? inputStream : new BufferedInputStream(inputStream);
        mSplit = split;
        readNextEntry();
    }

    /**
     * read the next entry, up to the split byte or the end of the stream
     */
    private void readNextEntry() {
        if (mInputStream == null) {
            mNextEntry = null;
            return;
        }

        // Initial capacity is the length of the entry just handed out, or 32 on the first read, on
        // the guess that entries are of similar size.
        java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream(mNextEntry == null ? 32 : mNextEntry.length);
        try {
            int i;
            while (true) {
                // read() returns 0..255 but the byte is signed, so the delimiter is masked before
                // comparing: (byte)0xFF is -1 and becomes 255.
                i = mInputStream.read();
                // 读取到 split
                if (-1 == i || i == (mSplit & 0xFF)) {
                    break;
                } else {
                    byteArrayOutputStream.write(i);
                }
            }
            // A zero-length segment becomes null, which makes hasNext false even if more data
            // follows.
            mNextEntry = byteArrayOutputStream.size() == 0 ? null : byteArrayOutputStream.toByteArray();
            if (mNextEntry != null) {
                mEntryNumber ++;
            }
            // Closing at end of stream nulls mInputStream, so later calls take the early return
            // and keep mNextEntry null.
            if (i == -1) {
                // 自动关闭文件
                close();
            }
        } catch (IOException e) {
            // A read failure ends the iteration; the stream is not closed here.
            mNextEntry = null;
        }
    }

    /**
     * 返回当前 Entry 的序号
     *
     * 在第一次调用 next() 前，值为 0
     * 在调用一次 next() 后，值为 1
     */
    public int currentEntryNumber() {
        // mEntryNumber also counts the read-ahead entry. Right after construction it is 1 with an
        // entry held, giving 0. After the first next() it is 2 with one held, giving 1. After the
        // last of n entries, nothing is held, giving n.
        return mEntryNumber - (mNextEntry == null ? 0 : 1);
    }

    @Override
    public void close() throws IOException {
        if (mInputStream != null) {
            mInputStream.close();
            mInputStream = null;
        }
    }

    @Override
    public Iterator<byte[]> iterator() {
        return this;
    }

    @Override
    public boolean hasNext() {
        return mNextEntry != null;
    }

    @Override
    public byte[] next() {
        try {
            // The return value is taken before the finally block runs readNextEntry and replaces
            // mNextEntry.
            return mNextEntry;
        } finally {
            readNextEntry();
        }
    }

    /**
     * Remaining data
     * @param outputStream write after this stream. will be flushed but not closed
     * @return number of bytes written
     */
    public long dumpLeftTo(OutputStream outputStream) throws IOException {
        int SIZE = 4096;
        long total = 0;
        // The held entry was already consumed from the stream, so it is written back with its
        // delimiter. A 5-byte entry adds 6 to total.
        if (mNextEntry != null) {
            outputStream.write(mNextEntry);
            outputStream.write(mSplit & 0xFF);
            total += mNextEntry.length + 1;
            mNextEntry = null;
        }

        // copy the left data in InputStream to OutputStream
        if (mInputStream != null) {
            byte[] buf = new byte[SIZE];
            int c;
            while (-1 != (c = mInputStream.read(buf))) {
                outputStream.write(buf, 0, c);
                total+= c;
            }
            // Only flushed; the caller still owns outputStream. The input is closed since nothing
            // is left to read.
            outputStream.flush();
            close();
        }
        return total;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}
