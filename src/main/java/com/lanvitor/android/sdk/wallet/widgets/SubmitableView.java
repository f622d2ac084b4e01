package com.lanvitor.android.sdk.wallet.widgets;

import android.view.View;

/**
 * A view shown in a FullScreenSelectPopWindow: its content, told when it shows and hides, and
 * asked whether it can submit and to submit when the user confirms.
 */
public interface SubmitableView {
    View getView();

    void onShow();

    void onHide();

    void submit();

    boolean isCanSubmit();
}
