package com.lanvitor.android.sdk.dataupload.upload.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips data in memory.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * @return a zip archive holding one entry of the given name with the given bytes
     */
    public static byte[] zipBytes(String entryName, byte[] input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        try {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(input);
            zip.closeEntry();
        } finally {
            zip.close();
        }
        return out.toByteArray();
    }
}
