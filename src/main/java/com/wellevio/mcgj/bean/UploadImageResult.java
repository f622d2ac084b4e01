package com.wellevio.mcgj.bean;

/**
 * An uploaded (or to-be-uploaded) image: its base name and urls; the old module's bean, reached
 * under this package.
 */
public class UploadImageResult extends com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult {
    public UploadImageResult() {
        super();
    }

    public UploadImageResult(String basename, String url, String url2) {
        super(basename, url, url2);
    }
}
