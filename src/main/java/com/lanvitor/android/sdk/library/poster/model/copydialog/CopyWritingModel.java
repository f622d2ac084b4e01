package com.lanvitor.android.sdk.library.poster.model.copydialog;

/**
 * A share text offered in the copy dialog: its id, tab title and content.
 */
public class CopyWritingModel {
    public String id;
    public String title;
    public String content;
}
