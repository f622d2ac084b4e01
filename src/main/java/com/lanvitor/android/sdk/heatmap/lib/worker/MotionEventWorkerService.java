/*
 * Started service that receives heat-map work through intents and hands it to two background
 * threads, one for saving and one for sending. On creation it sets up the file store singleton,
 * then starts each worker thread and binds an EventHandler to its looper. Each start command
 * carries an integer work tag: save requests forward a parcelable list of event models to the save
 * thread, flush requests empty the in-memory queue to files on the save thread, and send requests
 * start the upload cycle on the send thread. On destruction both loopers are asked to quit safely.
 */
package com.lanvitor.android.sdk.heatmap.lib.worker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;

import java.util.ArrayList;

/**
 * MotionEventWorkerService
 *
 * <p>1、应用热力图事件处理{@link Service}</p>
 */
public class MotionEventWorkerService extends Service {

    private static final String TAG = "HeatMap-" + MotionEventWorkerService.class.getSimpleName();

    /**
     * 事件点的保存Worker Handler
     */
    private EventHandler mSaveWorkerHandler;

    /**
     * 事件点的发送Worker Handler
     */
    private EventHandler mSendWorkerHandler;

    /*****************************************************************
     *
     *                     初始化
     *
     *****************************************************************/

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; work arrives only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The file store is set up before the workers so that any handler writing files already
        // finds its instance.
        initStore();
        initSaveWorker();
        initSendWorker();
    }

    @Override
    public void onDestroy() {
        if (mSaveWorkerHandler != null) {
            // quitSafely still handles messages already due, but drops delayed ones such as the
            // pending timed send.
            mSaveWorkerHandler.getLooper().quitSafely();
        }
        if (mSendWorkerHandler != null) {
            mSendWorkerHandler.getLooper().quitSafely();
        }
        super.onDestroy();
    }

    /**
     * 初始化文件存储单例对象
     */
    private void initStore() {
        FileStoreHelper.initINSTANCE(this);
    }

    /**
     * 初始化事件的保存Worker
     */
    private void initSaveWorker() {
        if (mSaveWorkerHandler == null) {
            MotionEventSaveWorker.setINSTANCE(new MotionEventSaveWorker(
                    "MotionEventSaveWorker"));
            // The thread must be started before getLooper is called; getLooper waits until the
            // thread's looper exists.
            MotionEventSaveWorker.getINSTANCE().start();

            mSaveWorkerHandler = new EventHandler(MotionEventSaveWorker.getINSTANCE().getLooper());
        }
    }

    /**
     * 初始化事件的发送Worker
     */
    private void initSendWorker() {
        if (mSendWorkerHandler == null) {
            MotionEventSendWorker.setINSTANCE(new MotionEventSendWorker(
                    "MotionEventSendWorker"));
            MotionEventSendWorker.getINSTANCE().start();

            mSendWorkerHandler = new EventHandler(MotionEventSendWorker.getINSTANCE().getLooper());
        }
    }

    /*****************************************
     *
     *                   逻辑处理
     *
     *****************************************/

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra gives UNDEFINE, which matches no branch, so the command does
            // nothing.
            int workTag = intent.getIntExtra("HeatMap.MotionEventWorkerService", WorkTAG.UNDEFINE);

            if (workTag == WorkTAG.SAVE) {
                constructEventDataToSave(intent);
            } else if (workTag == WorkTAG.SEND) {
                startSendEventDataToServer();
            } else if (workTag == WorkTAG.SAVE_FLUSH_CACHE) {
                saveEventDataFlushCache();
            }

            // Any non-null intent returns START_STICKY, even if its tag matched nothing; a null
            // intent returns START_NOT_STICKY.
            return Service.START_STICKY;
        } else {
            return Service.START_NOT_STICKY;
        }
    }

    /**
     * 接收构造事件上报的Model
     */
    private void constructEventDataToSave(Intent intent) {
        ArrayList<EventStoreModel> models = intent.getParcelableArrayListExtra("MotionEvent_Model");

        if (models != null && models.size() > 0) {
            Logger.v(TAG, "constructEventDataToSave(" + models.size() + ")");
            // The list travels as the message object; EventHandler checks it is an ArrayList
            // before saving it on the save thread.
            mSaveWorkerHandler.sendMessage(Message.obtain(mSaveWorkerHandler, EventHandler.EVENT_SAVE_WHAT, models));
        } else {
            Logger.v(TAG, "constructEventDataToSave(0)");
        }
    }

    /**
     * 开始发送事件数据
     */
    private void startSendEventDataToServer() {
        Logger.v(TAG, "startSendEventDataToServer()");

        // Starts the timed send cycle on the send thread, which repeats itself until the network
        // check fails.
        mSendWorkerHandler.sendEmptyMessage(EventHandler.EVENT_SEND_WHAT);
    }

    /**
     * 将数据刷新到文件队列中
     */
    private void saveEventDataFlushCache() {
        Logger.v(TAG, "saveEventDataFlushCache()");

        mSaveWorkerHandler.sendEmptyMessage(EventHandler.EVENT_SAVE_FLUSH_CACHE_WHAT);
    }

    /***********************************************
     *
     *                     WorkTag
     *
     ***********************************************/

    public interface WorkTAG {

        /**
         * Default tag for intents that carry no work tag.
         */
        int UNDEFINE = -1;

        int SEND = 0;

        int SAVE = 1;

        int SAVE_FLUSH_CACHE = 2;
    }
}
