/*
 * Declares the storage steps for recorded touch events and send marks: saving a batch, updating,
 * querying and removing rows or the whole table, reading device facts, and writing and reading
 * send marks.
 */
package com.lanvitor.android.sdk.heatmap.lib.store.sql;

import com.lanvitor.android.sdk.heatmap.lib.model.DeviceInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;
import com.lanvitor.android.sdk.heatmap.lib.model.MarkInfoModel;

import java.util.ArrayList;

/**
 * The touch events' table and the send marks.
 */
public interface ISqlOption {

    void saveEventModels(ArrayList<EventStoreModel> models);

    void updateEventModels();

    void removeEventModels();

    void removeUploadedRows();

    void removeTable();

    void queryEventModels();

    DeviceInfoModel getDeviceInfo();

    void markSendMarkInfo(MarkInfoModel model);

    MarkInfoModel getLastSendMarkInfo();
}
