package com.lanvitor.android.sdk.library.poster.model.widget;

import com.lanvitor.android.sdk.library.R;

/**
 * Where a poster is shared, with its name and icon: a WeChat chat or the WeChat moments.
 */
public enum ShareOperationType {
    SHARE_CHAT(R.string.creative_poster_share_chat, R.drawable.creative_poster_share_chat),
    SHARE_CIRCLE(R.string.creative_poster_share_circle, R.drawable.creative_poster_share_circle);

    private final int name;
    private final int img;

    ShareOperationType(int name, int img) {
        this.name = name;
        this.img = img;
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
