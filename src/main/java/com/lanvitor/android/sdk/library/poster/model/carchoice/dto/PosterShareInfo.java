package com.lanvitor.android.sdk.library.poster.model.carchoice.dto;

/**
 * The share data of a poster: its id, the page it links to and the share texts (a JSON array of
 * copy writings).
 */
public class PosterShareInfo {
    public String posterId;
    public String shareUrl;
    public String copy;
}
