package com.pingan.bank.libs.fundverify.model;

import java.util.List;

/**
 * The manifest of the asset "file": the files whose CRC or MD5 must match the installed APK.
 */
public class FileCRC {
    private List<FileEntry> files;

    public List<FileEntry> getFiles() {
        return files;
    }
}
