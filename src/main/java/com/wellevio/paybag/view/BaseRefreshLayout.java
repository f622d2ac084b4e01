package com.wellevio.paybag.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melrenia.wellevio.authsdk.common.AuthBaseRefreshLayout;

/**
 * The pay bag's pull-to-refresh frame: the auth SDK's one (setOnRefreshListener, setRefreshing).
 */
public class BaseRefreshLayout extends AuthBaseRefreshLayout {

    public BaseRefreshLayout(Context context) {
        super(context);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
