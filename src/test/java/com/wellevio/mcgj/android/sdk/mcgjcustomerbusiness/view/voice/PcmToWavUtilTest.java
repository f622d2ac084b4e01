/*
 * Checks that PcmToWavUtil writes a 44-byte little-endian WAV header for the given rate, channel
 * and encoding, followed by the raw PCM bytes unchanged.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.media.AudioFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class PcmToWavUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordingGetsAWavHeaderBeforeItsSamples() throws Exception {
        // 3200 bytes are 1600 16-bit mono samples, or 0.1 s at 16000 Hz. The repeating byte
        // pattern lets any shift or loss show in the copy.
        byte[] samples = new byte[3200];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) i;
        }
        File pcm = folder.newFile("voice.pcm");
        Files.write(pcm.toPath(), samples);
        File wav = new File(folder.getRoot(), "voice.wav");

        new PcmToWavUtil(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
                .pcmToWav(pcm.getPath(), wav.getPath());

        byte[] out = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(out, 0, 44).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(out, 0, 4, StandardCharsets.US_ASCII));
        // The RIFF size counts everything after its own field: 36 header bytes plus 3200 data
        // bytes, 3236.
        assertEquals(36 + samples.length, header.getInt(4));
        assertEquals("WAVEfmt ", new String(out, 8, 8, StandardCharsets.US_ASCII));
        assertEquals(1, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        // Byte rate is rate × channels × bytes per sample: 16000 × 1 × 2 = 32000.
        assertEquals(32000, header.getInt(28));
        assertEquals(16, header.getShort(34));
        assertEquals(samples.length, header.getInt(40));
        assertArrayEquals(samples, Arrays.copyOfRange(out, 44, out.length));
    }
}
