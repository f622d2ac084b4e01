// Stand-in for GalDownloadParams of the GalHttpRequest library (com.galhttprequest), which no
// registry here serves. Written from its caller in this tree (new/5, getFileName).
package com.galhttprequest;

import android.content.Context;

/** What one download fetches and where it puts it. */
public class GalDownloadParams {

    private final String url;
    private final String title;
    private final String fileName;
    private final Context context;
    private final int id;

    /**
     * @param url      address of the file
     * @param title    title of the download, as shown to the user
     * @param fileName full path of the file the download writes
     * @param context  context of the caller
     * @param id       number that tells this download apart from others
     */
    public GalDownloadParams(String url, String title, String fileName, Context context, int id) {
        this.url = url;
        this.title = title;
        this.fileName = fileName;
        this.context = context;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id;
    }
}
