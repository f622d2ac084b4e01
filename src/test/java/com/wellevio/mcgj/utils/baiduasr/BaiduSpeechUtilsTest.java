/*
 * Checks pcmToWav on the shared instance. A 1000-byte PCM file must come out as a WAV whose header
 * carries the sizes and format, with the samples copied after it unchanged and the source removed.
 * A missing source must give false and no output file.
 */
package com.wellevio.mcgj.utils.baiduasr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/** The recording's conversion: the PCM that the recognizer wrote becomes a WAV file (44-byte header, then the samples). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduSpeechUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pcmBecomesAWavWithItsSizesInTheHeaderAndThePcmIsDeleted() throws Exception {
        File pcm = tmp.newFile("outfile.pcm");
        // Every byte is set to 7, so the copied payload can be compared byte for byte with the
        // input.
        byte[] samples = new byte[1000];
        Arrays.fill(samples, (byte) 7);
        Files.write(pcm.toPath(), samples);
        File wav = new File(tmp.getRoot(), "a.wav");

        // With the third argument true, the source file is gone afterwards, as the last assertion
        // checks.
        assertTrue(BaiduSpeechUtils.getInstance().pcmToWav(pcm.getPath(), wav.getPath(), true));

        byte[] out = Files.readAllBytes(wav.toPath());
        // The 44 header bytes plus the 1000 samples.
        assertEquals(1044, out.length);
        assertEquals("RIFF", new String(out, 0, 4, "US-ASCII"));
        assertEquals("WAVEfmt ", new String(out, 8, 8, "US-ASCII"));
        ByteBuffer header = ByteBuffer.wrap(out, 0, 44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its first 8 bytes: 1044 - 8 = 1036.
        assertEquals(1036, header.getInt(4));
        assertEquals(2, header.getShort(22));
        assertEquals(8000, header.getInt(24));
        // Byte rate is sample rate times channels times bytes per sample: 8000 * 2 * 2 = 32000, so
        // each sample takes 2 bytes.
        assertEquals(32000, header.getInt(28));
        // The data chunk size equals the PCM length.
        assertEquals(1000, header.getInt(40));
        assertArrayEquals(samples, Arrays.copyOfRange(out, 44, 1044));
        assertFalse(pcm.exists());
    }

    @Test
    public void aMissingPcmGivesNoWav() {
        File wav = new File(tmp.getRoot(), "b.wav");
        // A path under the temp folder that was never created.
        assertFalse(BaiduSpeechUtils.getInstance().pcmToWav(new File(tmp.getRoot(), "none.pcm").getPath(), wav.getPath(), true));
        assertFalse(wav.exists());
    }
}
