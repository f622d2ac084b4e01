/*
 * Writes and reads plain text through the system clipboard service, choosing a branch by SDK level
 * 11; both branches look up the service from the given Context and use its text methods.
 */
package com.lanvitor.android.sdk.library.poster.util;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

public class ClipBoardManagerUtil {

    /**
     * Private so the class is used only through its static helpers.
     */
    private ClipBoardManagerUtil() {
    }

    /**
     * 复制到剪切板
     * @param context
     * @param content
     */
    public static void copyToClipBoard(Context context, String content) {
        // The context must be non-null, since it supplies the clipboard service.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 11) {
            ClipboardManager cmbBoard = (android.content.ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // Replaces whatever the clipboard held with content.
            cmbBoard.setText(content);
        } else {
            android.content.ClipboardManager cmbBoard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmbBoard.setText(content);
        }
    }

    /**
     * 从剪切板读取
     * @param context
     */
    public static String readFromClipBoard(Context context) {
        // Starts empty so a clipboard with no text reads back as "", never null.
        String tContent = "";
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 11) {
            ClipboardManager cmbBoard = (android.content.ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            CharSequence text = cmbBoard.getText();
            tContent = text == null ? "" : text.toString();
        } else {
            android.content.ClipboardManager cmbBoard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence text = cmbBoard.getText();
            tContent = text == null ? "" : text.toString();
        }
        return tContent;
    }
}
