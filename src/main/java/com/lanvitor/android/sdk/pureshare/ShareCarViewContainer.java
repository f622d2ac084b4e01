package com.lanvitor.android.sdk.pureshare;

/**
 * The share panel that is showing: it carries what is being shared, so that an extra action can act on it.
 */
public class ShareCarViewContainer {

    private final Param param;

    public ShareCarViewContainer(Param param) {
        this.param = param;
    }

    public Param getParam() {
        return param;
    }

    /** What is shared. */
    public static class Param {
        private final String imageUrl;

        public Param(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
