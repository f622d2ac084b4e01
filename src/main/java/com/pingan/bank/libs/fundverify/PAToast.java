/*
 * Shows a short toast of the given text and does nothing when the context is null.
 */
package com.pingan.bank.libs.fundverify;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the library.
 */
public class PAToast {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
