/*
 * Subclass of the uikit CommonDialog that forwards its three constructors unchanged and overrides
 * four setters only to narrow their return type. A call chain therefore stays typed as this
 * package's CommonDialog.
 */
package com.wellevio.mcgj.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.wellevio.mcgj.android.sdk.uikit.R;

/**
 * Confirm/cancel dialog: the android.sdk.uikit.utils.xpopup copy, reached under this package.
 */
public class CommonDialog extends com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog {
    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId, String content) {
        super(context, themeResId, content);
    }

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }

    /**
     * Covariant override: the superclass setter does the work, and returning this as the subclass
     * type keeps a chain such as setTitle(a).setContent(b) typed as this class.
     */
    @Override
    public CommonDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CommonDialog setPositiveButton(String nameId) {
        super.setPositiveButton(nameId);
        return this;
    }

    @Override
    public CommonDialog setNegativeButton(String nameId) {
        super.setNegativeButton(nameId);
        return this;
    }

    @Override
    public CommonDialog setContent(String content) {
        super.setContent(content);
        return this;
    }
}
