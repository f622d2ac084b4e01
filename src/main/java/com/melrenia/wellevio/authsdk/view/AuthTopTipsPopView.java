package com.melrenia.wellevio.authsdk.view;

import android.content.Context;

import com.obvavo.permissions.view.TopTipsPopView;

/**
 * The auth SDK's top tip popup (title and message), as the permission library shows it.
 */
public class AuthTopTipsPopView extends TopTipsPopView {

    public AuthTopTipsPopView(Context context, String title, String content) {
        super(context, title, content);
    }
}
