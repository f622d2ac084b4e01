/*
 * A ByteArrayOutputStream whose buffer is taken from a ByteArrayPool given at construction.
 * Expanding, closing, finalizing and both write methods forward to JniLib1636529382.cV with the
 * instance, their arguments and a distinct integer code.
 */
package com.pingan.bank.libs.volley.toolbox;

import com.fort.andJni.JniLib1636529382;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream
{
  private static final int DEFAULT_SIZE = 256;
  private final ByteArrayPool mPool;

  public PoolingByteArrayOutputStream(ByteArrayPool paramByteArrayPool)
  {
    // Uses the 256-byte default size.
    this(paramByteArrayPool, 256);
  }

  public PoolingByteArrayOutputStream(ByteArrayPool paramByteArrayPool, int paramInt)
  {
    this.mPool = paramByteArrayPool;
    // Asks the pool for max(size, 256) bytes, so a request of 100 asks for 256; the result
    // replaces the superclass buffer.
    this.buf = paramByteArrayPool.getBuf(Math.max(paramInt, 256));
  }

  private void expand(int paramInt)
  {
    JniLib1636529382.cV(this, Integer.valueOf(paramInt), Integer.valueOf(545));
  }

  public void close()
    throws IOException
  {
    JniLib1636529382.cV(this, Integer.valueOf(541));
  }

  public void finalize()
  {
    JniLib1636529382.cV(this, Integer.valueOf(542));
  }

  public synchronized void write(int paramInt)
  {
    JniLib1636529382.cV(this, new Object[] { Integer.valueOf(paramInt), Integer.valueOf(543) });
  }

  public synchronized void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    JniLib1636529382.cV(this, new Object[] { paramArrayOfByte, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(544) });
  }
}
