package com.lanvitor.android.sdk.library.poster.model.bury;

/**
 * What a share event records: the poster and the page shared.
 */
public class ShareInfoForBury {
    public String posterId;
    public String shareUrl;

    public ShareInfoForBury(String posterId, String shareUrl) {
        this.posterId = posterId;
        this.shareUrl = shareUrl;
    }
}
