/*
 * Turns the public fields into the bytes of a WAV header. getHeader writes them in declaration
 * order: the four-letter tags go one byte per char through writeChar, and the numbers go
 * little-endian through writeShort and writeInt. Nothing is derived here, so the caller must fill
 * every length, rate and size before calling.
 */
package com.wellevio.mcgj.utils.baiduasr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The 44-byte header of a PCM WAV file (RIFF, "fmt " and "data" chunks), written little-endian.
 */
public class WaveHeader {
    public final char fileID[] = {'R', 'I', 'F', 'F'};
    public int fileLength;
    public char wavTag[] = {'W', 'A', 'V', 'E'};
    public char FmtHdrID[] = {'f', 'm', 't', ' '};
    public int FmtHdrLeth;
    public short FormatTag;
    public short Channels;
    public int SamplesPerSec;
    public int AvgBytesPerSec;
    public short BlockAlign;
    public short BitsPerSample;
    public char DataHdrID[] = {'d', 'a', 't', 'a'};
    public int DataHdrLeth;

    /**
     * Sizes add up to 44 bytes (four tags of 4, seven ints of 4, four shorts of 2, in the order of
     * the format). The stream is in memory, so the close after toByteArray only ends its use.
     */
    public byte[] getHeader() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        writeChar(bos, fileID);
        writeInt(bos, fileLength);
        writeChar(bos, wavTag);
        writeChar(bos, FmtHdrID);
        writeInt(bos, FmtHdrLeth);
        writeShort(bos, FormatTag);
        writeShort(bos, Channels);
        writeInt(bos, SamplesPerSec);
        writeInt(bos, AvgBytesPerSec);
        writeShort(bos, BlockAlign);
        writeShort(bos, BitsPerSample);
        writeChar(bos, DataHdrID);
        writeInt(bos, DataHdrLeth);
        bos.flush();
        byte[] r = bos.toByteArray();
        bos.close();
        return r;
    }

    /**
     * Writes the low two bytes of s, low byte first. The shifts isolate bits 8 to 15 for buf[1]
     * and bits 0 to 7 for buf[0]. For example 0x0102 gives 02 01, and 16 (BitsPerSample) gives 10
     * 00.
     */
    private void writeShort(ByteArrayOutputStream bos, int s) throws IOException {
        byte[] buf = new byte[2];
        buf[1] = (byte) ((s << 16) >> 24);
        buf[0] = (byte) ((s << 24) >> 24);
        bos.write(buf);
    }

    /**
     * Writes the four bytes of n, low byte first. Each shift pair moves one byte to the top and
     * back down, and the byte cast drops the sign extension. For example 44100 (0x0000AC44) gives
     * 44 AC 00 00.
     */
    private void writeInt(ByteArrayOutputStream bos, int n) throws IOException {
        byte[] buf = new byte[4];
        buf[3] = (byte) (n >> 24);
        buf[2] = (byte) ((n << 8) >> 24);
        buf[1] = (byte) ((n << 16) >> 24);
        buf[0] = (byte) ((n << 24) >> 24);
        bos.write(buf);
    }

    /**
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each char becomes one byte,
     * which holds for these ASCII tags.
     */
    private void writeChar(ByteArrayOutputStream bos, char[] id) {
        for (char c : id) {
            bos.write(c);
        }
    }
}
