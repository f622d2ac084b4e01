/*
 * Takes heat-map event work posted by the worker service and runs it on the looper of whichever
 * worker thread the handler was built with. Save messages convert event models into send models
 * and queue them in the shared TempStore, spilling the queue to files through FileStoreHelper when
 * the store asks for it. Send messages flush that queue to files, read and delete every record
 * file, and submit their contents to UploadManager. Sending then repeats on a timer while the
 * network allows it. Both worker threads reach the same TempStore and FileStoreHelper singletons.
 */
package com.lanvitor.android.sdk.heatmap.lib.worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapConst;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;
import com.lanvitor.android.sdk.heatmap.lib.model.HeatMapUploadModel;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.store.file.TempStore;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.net.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * EventHandler
 *
 * <p>1、应用热力图上报事件数据处理Handler</p>
 */
public class EventHandler extends Handler {

    private static final String TAG = "HeatMap-" + EventHandler.class.getSimpleName();

    /**
     * 一次队列查询的数据量
     */
    private static final int EVENT_PAGE_SIZE = 30;

    /**
     * MessageWhat 事件数据存储
     */
    public static final int EVENT_SAVE_WHAT = 1000;

    /**
     * MessageWhat 事件数据发送
     */
    public static final int EVENT_SEND_WHAT = 1001;

    /**
     * MessageWhat 事件数据刷新到文件缓存队列中
     */
    public static final int EVENT_SAVE_FLUSH_CACHE_WHAT = 1002;

    /**
     * Messages run on the thread that owns the given looper; the service creates one handler for
     * the save thread and one for the send thread.
     */
    EventHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        Logger.v(TAG, "dispatchMessage(" + msg.what + ")");
        // Any other message code is ignored.
        switch (msg.what) {
            case EVENT_SAVE_WHAT:
                // A null obj, or one that is not an ArrayList, is dropped without saving anything.
                if (msg.obj != null && msg.obj instanceof ArrayList) {
                    ArrayList<EventStoreModel> models = (ArrayList<EventStoreModel>) msg.obj;
                    saveStoreModels(models);
                }
                break;
            case EVENT_SEND_WHAT:
                sendRecordDataToServer();
                break;
            case EVENT_SAVE_FLUSH_CACHE_WHAT:
                saveTempInfoToFile();
                break;
        }
    }

    /**
     * 网络可用时发送事件数据并定时再次发送，否则停止发送Worker
     */
    private void sendRecordDataToServer() {
        if (NetWorkUtil.canBeRequest()) {
            // Queued events are written to files first, so the upload pass that follows also picks
            // up events still held in memory.
            saveTempInfoToFile();
            sendRecordInfoFromFile();
            // Re-posts itself, so a single send request keeps the cycle going while the network
            // check passes.
            sendEmptyMessageDelayed(EVENT_SEND_WHAT, HeatMapConst.TIME_10_S);
        } else {
            // Clears every pending message on this handler, including the timed repeat, so the
            // cycle stops until a new send request arrives.
            removeCallbacksAndMessages(null);

            // The send thread may not have been created yet, so it is quit only when an instance
            // is registered.
            if (MotionEventSendWorker.getINSTANCE() != null) {
                MotionEventSendWorker.getINSTANCE().quit();
            }
        }
    }

    /**
     * 从文件中发送上报数据到服务
     */
    private void sendRecordInfoFromFile() {
        File file = FileStoreHelper.getINSTANCE().getEventRecordFileDir();
        if (file != null) {
            try {
                if (file.exists()) {
                    File[] files = file.listFiles();

                    List<HeatMapUploadModel> uploadModels = new ArrayList<>();
                    // Each file holds a serialized list of send models; every model is wrapped as
                    // an upload model and added to one combined list.
                    for (File subFile : files) {
                        List<SendInfoModel> models = FileStoreHelper.getINSTANCE().getSerializableObj(subFile);
                        for (SendInfoModel model : models) {
                            uploadModels.add(new HeatMapUploadModel(model));
                        }

                        // The file is deleted once it has been read; the log records whether the
                        // delete succeeded.
                        Logger.v(TAG,
                                "File read finish -> " + subFile.getName() + "/" + subFile.delete());
                    }

                    // All files go up in a single submit call, which gets an empty list when the
                    // directory has no files.
                    UploadManager.submitList(uploadModels, HeatMapUploadModel.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将队列中的数据保存到文件
     */
    private void saveTempInfoToFile() {
        if (TempStore.getINSTANCE().hasEvent()) {
            List<SendInfoModel> models = TempStore.getINSTANCE().getModelList();
            // The queue is cleared right after its list is taken and before the file write.
            TempStore.getINSTANCE().clear();

            FileStoreHelper.getINSTANCE().writeToFile(models);
        }
    }

    /**
     * 保存事件点到队列中
     *
     * @param models 要存入队列中的事件点
     */
    private void saveStoreModels(ArrayList<EventStoreModel> models) {
        List<SendInfoModel> sendInfoList = new ArrayList<>();

        for (EventStoreModel model : models) {
            SendInfoModel sendInfoModel = HeatMapUtil.constructSendModelByEvent(model);
            // Events that cannot be converted come back as null and are skipped, so 3 events with
            // 1 failed conversion add 2 models.
            if (sendInfoModel != null) {
                sendInfoList.add(sendInfoModel);
            }
        }

        // When the store reports it should be cached, the events already queued are written to a
        // file before the new batch is added.
        if (TempStore.getINSTANCE().needCacheToFile()) {
            saveTempInfoToFile();
        }

        Logger.v(TAG, sendInfoList.size() + " of SendInfoModel add to TempStore");
        TempStore.getINSTANCE().add(sendInfoList);
    }
}
