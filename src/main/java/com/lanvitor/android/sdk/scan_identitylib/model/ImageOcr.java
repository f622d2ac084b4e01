package com.lanvitor.android.sdk.scan_identitylib.model;

/**
 * The OCR server's answer for an identity card picture.
 */
public class ImageOcr {

    private boolean success;
    private String msg;
    private Identity data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Identity getData() {
        return data;
    }

    /**
     * What was read from the card: the holder's name and id number.
     */
    public static class Identity {
        private String idName;
        private String idNumber;

        public String getIdName() {
            return idName;
        }

        public String getIdNumber() {
            return idNumber;
        }
    }
}
