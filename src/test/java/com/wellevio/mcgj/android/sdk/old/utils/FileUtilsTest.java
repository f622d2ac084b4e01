/*
 * Checks that FileUtils.writeFile2Disk leaves no file behind when the response body's stream fails
 * after 100 of its declared 200 bytes.
 */
package com.wellevio.mcgj.android.sdk.old.utils;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Okio;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsTest {

    @Test
    public void bodyBreakingPartwayLeavesNoTruncatedFile() throws IOException {
        InputStream breaking = new InputStream() {
            private int sent;

            @Override
            public int read() throws IOException {
                // Post-increment compares the old count, so reads 0 to 99 each return 'a' and the
                // 101st read throws, halfway through the declared length.
                if (sent++ < 100) {
                    return 'a';
                }
                throw new IOException("connection reset");
            }
        };
        // createTempFile creates the file beforehand, so the final assertion needs writeFile2Disk
        // to delete it, not merely to avoid creating it.
        File file = File.createTempFile("download", ".amr");

        FileUtils.writeFile2Disk(ResponseBody.create(MediaType.parse("audio/amr"), 200, Okio.buffer(Okio.source(breaking))), file);

        assertFalse(file.exists());
    }
}
