/*
 * Decides whether a file is an image from its leading bytes alone, so the file's name or extension
 * plays no part. Up to 12 bytes are read, and each format is tested only against the bytes
 * actually read.
 */
package com.lanvitor.android.sdk.shareaction.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image file by its first bytes (JPEG, PNG, GIF, WebP or BMP), whatever its name says.
 */
public class ImageType {

    static boolean isImage(String path) {
        byte[] head = new byte[12];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            read = in.read(head);
        } catch (IOException e) {
            return false;
        }
        // An empty file makes read return -1, so it is rejected here as well.
        if (read < 2) {
            return false;
        }
        // Java bytes are signed, so the 0xFF mask is needed before comparing with 0xFF, 0xD8 or
        // 0x89; the letter checks need no mask.
        int b0 = head[0] & 0xFF, b1 = head[1] & 0xFF;
        if (b0 == 0xFF && b1 == 0xD8) {
            return true; // JPEG
        }
        if (b0 == 0x42 && b1 == 0x4D) {
            return true; // BMP
        }
        if (read >= 4 && b0 == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return true;
        }
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return true;
        }
        return read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P';
    }
}
