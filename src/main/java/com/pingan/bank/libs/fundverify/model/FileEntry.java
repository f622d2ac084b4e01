package com.pingan.bank.libs.fundverify.model;

/**
 * One file of the APK: its entry name and CRC; in the asset manifest also a resource id/type and the
 * MD5 expected for it.
 */
public class FileEntry {
    private String name;
    private long crc;
    private String id;
    private String type;
    private String md5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCrc() {
        return crc;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMd5() {
        return md5;
    }
}
