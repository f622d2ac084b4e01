package com.melrenia.wellevio.authsdk.view.refsh;

import android.view.View;

/**
 * A PtrHandler that allows the pull only while the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /** Whether the view can still scroll towards its top. */
    public static boolean canChildScrollUp(View view) {
        return view.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

    public static boolean checkContentCanBePulledDown(final PtrFrameLayout frame, final View content,
                                                      final View header) {
        return content != null && !canChildScrollUp(content);
    }
}
