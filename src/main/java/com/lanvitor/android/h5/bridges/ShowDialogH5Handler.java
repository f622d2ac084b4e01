/*
 * Handles loadH5 by reading a title and url from the payload and starting a TowerActivity with
 * them from the context given at construction.
 */
package com.lanvitor.android.h5.bridges;

import android.content.Context;

import com.jockey.JockeyHandler;
import com.lanvitor.android.h5.TowerActivity;

import java.util.Map;

/**
 * opens an h5 page from the given url and title
 */
public class ShowDialogH5Handler extends JockeyHandler {
    public static final String BRIDGE_NAME = "loadH5";
    private Context mContext;

    public ShowDialogH5Handler(Context context) {
        mContext = context;
    }

    @Override
    protected void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
        // Non-string values throw ClassCastException, and missing keys reach TowerActivity.start
        // as null.
        String title = (String) payload.get("title");
        String url = (String) payload.get("url");
        TowerActivity.start(mContext, url, title);
    }
}
