/*
 * Builds and shows the html container's common dialog. Builder collects the title, content, two
 * button texts and the close listener. build then creates an LBQCommonDialog, hands those values
 * to it in one chained call and shows it at once, so the caller gets a dialog that is already on
 * screen.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.view;

import android.app.Activity;
import android.content.Context;

import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;

/**
 * The html container's common dialog: the uikit's McgjCommonDialog (title, content, one or two
 * buttons, OnCloseListener) under the container's name; its Builder shows the dialog on build.
 */
public class LBQCommonDialog extends McgjCommonDialog {

    /**
     * Only passes the context to McgjCommonDialog. All content is set later by Builder.build.
     */
    public LBQCommonDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the same Builder, so calls chain. Values not set reach the dialog as
     * null.
     */
    public static class Builder {
        private final Context mContext;
        private String titleText;
        private String content;
        private String submitText;
        private String cancelText;
        private OnCloseListener onCloseListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.content = contentText;
            return this;
        }

        /**
         * The positive text is stored in submitText and passed to setPositiveButton.
         */
        public Builder setPositvieText(String positiveText) {
            this.submitText = positiveText;
            return this;
        }

        /**
         * The negative text is stored in cancelText and passed to setNegativeButton.
         */
        public Builder setNegativeText(String negativeText) {
            this.cancelText = negativeText;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener listener) {
            this.onCloseListener = listener;
            return this;
        }

        /** Makes and shows the dialog; null (nothing shown) while the activity is finishing. */
        public LBQCommonDialog build() {
            // A finishing activity gets no dialog and build returns null, so callers must check
            // the result. Contexts that are not activities skip this check.
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return null;
            }
            LBQCommonDialog dialog = new LBQCommonDialog(mContext);
            // All five values are passed even when null. How the dialog treats a null title or
            // button is up to McgjCommonDialog.
            dialog.setTitle(titleText)
                    .setContent(content)
                    .setPositiveButton(submitText)
                    .setNegativeButton(cancelText)
                    .setListener(onCloseListener);
            dialog.show();
            return dialog;
        }
    }
}
