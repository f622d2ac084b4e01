package com.lanvitor.android.sdk.library.poster.util;

import android.view.View;

/**
 * Ids for views made in code.
 */
public final class ViewIdUtils {

    private ViewIdUtils() {
    }

    /**
     * @return an id that no other generated id and no aapt id uses
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
