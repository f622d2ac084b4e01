/*
 * Writes small files into a per-test temporary folder and passes their paths to
 * ImageChecker.checkImagePathValidity. PNG signature bytes under a .jpg name pass. Text under a
 * .jpg name, an empty .png file and a path with no file fail.
 */
package com.lanvitor.android.sdk.shareaction.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A share image is checked by its content, not by its name. */
public class ImageCheckerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The file is created in the rule's folder, which JUnit removes after each test. The stream is
     * closed before returning, so the bytes are on disk when checked.
     */
    private File write(String name, byte[] data) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    @Test
    public void pngDataNamedJpgIsAnImage() throws IOException {
        // The eight-byte PNG file signature alone, with no image data after it, is enough to pass.
        File file = write("a.jpg", new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        assertTrue(ImageChecker.checkImagePathValidity(file.getPath()));
    }

    @Test
    public void textNamedJpgOrEmptyFileIsNot() throws IOException {
        assertFalse(ImageChecker.checkImagePathValidity(write("b.jpg", "hello".getBytes()).getPath()));
        assertFalse(ImageChecker.checkImagePathValidity(write("c.png", new byte[0]).getPath()));
        // A path with no file behind it returns false rather than throwing.
        assertFalse(ImageChecker.checkImagePathValidity(new File(folder.getRoot(), "missing.png").getPath()));
    }
}
