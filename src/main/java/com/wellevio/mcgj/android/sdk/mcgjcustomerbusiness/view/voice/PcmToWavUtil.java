/*
 * Converts a raw PCM file into a WAV file. The constructor turns the AudioFormat constants into a
 * channel count and bits per sample. pcmToWav writes a 44 byte header sized from the PCM file's
 * length, then copies the samples unchanged in 8 KB blocks. The header fields are written
 * little-endian by the small static helpers.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.voice;

import android.media.AudioFormat;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes raw PCM recordings as WAV files (a 44 byte RIFF header before the samples).
 */
public class PcmToWavUtil {
    private final int sampleRate;
    private final int channelCount;
    private final int bitsPerSample;

    /**
     * @param sampleRate    samples per second, e.g. 16000
     * @param channelConfig AudioFormat.CHANNEL_IN_MONO or CHANNEL_IN_STEREO
     * @param audioFormat   AudioFormat.ENCODING_PCM_16BIT or ENCODING_PCM_8BIT
     */
    public PcmToWavUtil(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        // Any config other than CHANNEL_IN_STEREO counts as one channel.
        this.channelCount = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        // Any encoding other than ENCODING_PCM_8BIT counts as 16 bit.
        this.bitsPerSample = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    /**
     * Returns false when the PCM file cannot be read or the WAV file cannot be written.
     */
    public boolean pcmToWav(String inFilename, String outFilename) {
        byte[] data = new byte[8192];
        try (FileInputStream in = new FileInputStream(inFilename);
             FileOutputStream out = new FileOutputStream(outFilename)) {
            // The length is taken before copying, because the header that comes first needs it.
            long audioLength = in.getChannel().size();
            writeWaveFileHeader(out, audioLength);
            int read;
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void writeWaveFileHeader(FileOutputStream out, long audioLength) throws IOException {
        // Example: 16000 Hz, mono, 16 bit gives 16000 * 1 * 16 / 8 = 32000 bytes per second.
        long byteRate = (long) sampleRate * channelCount * bitsPerSample / 8;
        // The RIFF size counts everything after its own field: the 36 remaining header bytes plus
        // the samples.
        long totalLength = audioLength + 36;
        byte[] header = new byte[44];
        writeText(header, 0, "RIFF");
        writeInt(header, 4, totalLength);
        writeText(header, 8, "WAVE");
        writeText(header, 12, "fmt ");
        // The fmt chunk is 16 bytes long, and format tag 1 marks uncompressed PCM.
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, channelCount);
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        // Bytes per sample frame: mono 16 bit gives 1 * 16 / 8 = 2.
        writeShort(header, 32, channelCount * bitsPerSample / 8);
        writeShort(header, 34, bitsPerSample);
        writeText(header, 36, "data");
        writeInt(header, 40, audioLength);
        out.write(header, 0, 44);
    }

    /**
     * Writes exactly four characters, each as one byte; every tag used here is four ASCII
     * characters.
     */
    private static void writeText(byte[] header, int offset, String text) {
        for (int i = 0; i < 4; i++) {
            header[offset + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Little-endian, low byte first: 32000 (0x7D00) becomes 00 7D 00 00.
     */
    private static void writeInt(byte[] header, int offset, long value) {
        header[offset] = (byte) (value & 0xff);
        header[offset + 1] = (byte) ((value >> 8) & 0xff);
        header[offset + 2] = (byte) ((value >> 16) & 0xff);
        header[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private static void writeShort(byte[] header, int offset, int value) {
        header[offset] = (byte) (value & 0xff);
        header[offset + 1] = (byte) ((value >> 8) & 0xff);
    }
}
