package com.lanvitor.android.sdk.heatmap.lib;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.worker.MotionEventWorkerService;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Records the touch gestures of the app's screens: a gesture's events (down, moves, up) are
 * collected and, when it ends, handed to the worker service to be saved.
 */
class OptionNativeEventOpt {

    private static final String TAG = "HeatMap-EventOpt";

    private final Application mApplication;
    /**
     * One session for the life of the process.
     */
    private final String mSessionId = UUID.randomUUID().toString();
    private ArrayList<EventStoreModel> mGesture;

    OptionNativeEventOpt(Application application) {
        mApplication = application;
    }

    void startStoreEvent(ViewUtils.ViewInfo viewInfo, MotionEvent event) {
        mGesture = new ArrayList<>();
        mGesture.add(construct(viewInfo, event));
    }

    void addStoreEvent(ViewUtils.ViewInfo viewInfo, MotionEvent event) {
        if (mGesture != null) {
            mGesture.add(construct(viewInfo, event));
        }
    }

    /**
     * Ends the gesture and saves it; an end without a start is dropped.
     */
    void endStoreEvent(ViewUtils.ViewInfo viewInfo, MotionEvent event) {
        if (mGesture == null) {
            Logger.v(TAG, "end without start, dropped");
            return;
        }
        mGesture.add(construct(viewInfo, event));
        Intent intent = new Intent(mApplication, MotionEventWorkerService.class);
        intent.putExtra("HeatMap.MotionEventWorkerService", MotionEventWorkerService.WorkTAG.SAVE);
        intent.putParcelableArrayListExtra("MotionEvent_Model", mGesture);
        mGesture = null;
        try {
            mApplication.startService(intent);
        } catch (Exception e) {
            Logger.w(TAG, e);
        }
    }

    private EventStoreModel construct(ViewUtils.ViewInfo viewInfo, MotionEvent event) {
        return HeatMapUtil.constructStoreObjByEvent(viewInfo, event, HeatMapUtil.getLastActivityName(), mSessionId);
    }
}
