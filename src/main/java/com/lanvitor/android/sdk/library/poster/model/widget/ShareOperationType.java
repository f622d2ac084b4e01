package com.lanvitor.android.sdk.library.poster.model.widget;

import com.lanvitor.android.sdk.library.R;

/**
 * Where a poster is shared, with its type, name and icon: a WeChat chat or the WeChat moments.
 */
public enum ShareOperationType {
    SHARE_CHAT(274, R.string.creative_poster_share_chat, R.drawable.creative_poster_share_chat),
    SHARE_CIRCLE(275, R.string.creative_poster_share_circle, R.drawable.creative_poster_share_circle);

    private final int type;
    private final int name;
    private final int img;

    ShareOperationType(int type, int name, int img) {
        this.type = type;
        this.name = name;
        this.img = img;
    }

    /**
     * @return the share type handed to the host: 274 a WeChat chat, 275 the WeChat moments
     */
    public int getType() {
        return type;
    }

    /**
     * @return the name's string resource
     */
    public int getName() {
        return name;
    }

    /**
     * @return the icon's drawable resource
     */
    public int getImg() {
        return img;
    }
}
