/*
 * A Jockey handler under the selectTime name that keeps a context given at construction. When
 * performed, it reads the startTime and endTime strings from the payload and checks whether that
 * context is a TowerActivity.
 */
package com.lanvitor.android.h5.bridges;

import android.content.Context;

import com.jockey.JockeyHandler;
import com.lanvitor.android.h5.TowerActivity;

import java.util.Map;

public class SelectTimeHandler extends JockeyHandler {
    public static final String BRIDGE_NAME = "selectTime";
    private Context mContext;

    public SelectTimeHandler(Context context) {
        mContext = context;
    }

    @Override
    protected void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
        String startTime = (String) payload.get("startTime");
        String endTime = (String) payload.get("endTime");
        if (mContext instanceof TowerActivity){
            TowerActivity activity= (TowerActivity) mContext;
        }
    }
}
