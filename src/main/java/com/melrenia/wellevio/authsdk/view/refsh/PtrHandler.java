package com.melrenia.wellevio.authsdk.view.refsh;

import android.view.View;

/**
 * What a PtrFrameLayout asks while the user pulls: whether the content may be pulled down now,
 * and what to do when a refresh begins.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    void onRefreshBegin(final PtrFrameLayout frame);
}
