package com.wellevio.mcgj.android.sdk.net;

import android.graphics.Rect;
import android.view.View;

/** Whether a person can see and tap a view: it is shown, has a size, and lies whole in the window. */
public final class Room {

    private Room() {
    }

    public static boolean hasRoom(View view) {
        Rect shown = new Rect();
        return view.isShown() && view.getWidth() > 0 && view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }
}
