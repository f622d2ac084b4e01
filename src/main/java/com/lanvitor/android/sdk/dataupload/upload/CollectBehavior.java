package com.lanvitor.android.sdk.dataupload.upload;

import android.util.Log;

import com.lanvitor.android.sdk.clocksync.ClockSync;
import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.collect.IDataPacket;
import com.lanvitor.android.sdk.dataupload.db.CsvTable;
import com.lanvitor.android.sdk.dataupload.db.PluginExtraInfo;
import com.lanvitor.android.sdk.dataupload.upload.utils.SharedPrefHelper;
import com.lanvitor.android.sdk.dataupload.upload.utils.StringJoiner;
import com.lanvitor.android.sdk.dataupload.upload.utils.ThreadPoolUtil;

import java.util.Collections;
import java.util.List;

/**
 * Some collect-behaviors:
 * - submit
 * - cancel
 *
 */
public final class CollectBehavior<T extends IDataPacket> {
    private final CollectPlugin<T> mCollectPlugin;
    private final boolean mIsPassive;

    static <T extends IDataPacket> CollectBehavior<T> newActive(CollectPlugin<T> plugin) {
        return new CollectBehavior<>(plugin, false, "manual");
    }

    static <T extends IDataPacket> CollectBehavior<T> newPassive(CollectPlugin<T> plugin, String cause) {
        return new CollectBehavior<>(plugin, true, cause);
    }

    private CollectBehavior(CollectPlugin<T> plugin, boolean isPassive, String cause) {
        if (plugin == null) {
            throw new IllegalArgumentException("你必须先注册CollectPlugin");
        }
        System.out.println("开始采集：" + plugin.pluginCode() + ", Cause: " + cause);
        mCollectPlugin = plugin;
        mIsPassive = isPassive;
    }

    public void submit(final T data) {
        submitList(data == null ? null : Collections.<T>singletonList(data));
    }

    public void submitList(final List<T> list) {
        if (list == null) {
            Log.d("DataUpload", "submitList: list is empty");
            cancel("may be no permission");
            return;
        }
        ThreadPoolUtil.IO.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("DataUpload", "submitList: 结束采集：" + mCollectPlugin.pluginCode() + ", count = " + list.size());
                PluginExtraInfo pluginExtraInfo = SharedPrefHelper.getInstance().getPluginExtraInfo(mCollectPlugin);
                if (null == pluginExtraInfo) {
                    pluginExtraInfo = new PluginExtraInfo();
                }
                long now = ClockSync.currentTimeMillis();
                pluginExtraInfo.setLastCollectTime(now);
                Log.d("DataUpload", "submitList: set last collect time " + now);
                SharedPrefHelper.getInstance().setPluginExtraInfo(mCollectPlugin, pluginExtraInfo);
                insertDatabase(mCollectPlugin.pluginCode(), list);
                UploadScheduler.getInstance().startUpload(mCollectPlugin.pluginCode());
            }
        });
    }

    public void cancel(String reason) {
        System.out.println("取消采集：" + mCollectPlugin.pluginCode() + ", 原因: " + reason);
    }

    private <T extends IDataPacket> void insertDatabase(String code, List<T> list) {
        if (list.size() == 0) {
            return;
        }
        Log.d("DataUpload", "insertDatabase: code is " + code + " data is " + list.size());
        String[] fields = list.get(0).allFields();
        StringJoiner csvFields = new StringJoiner("\u0001", "", "\u0002");
        for (String s : fields) csvFields.add(s);
        for (T data : list) {
            StringJoiner csvValues = new StringJoiner("\u0001", "", "\u0002");
            for (String s : data.allFields()) {
                Object o = data.value(s);
                csvValues.add((o == null) ? "" : o.toString());
            }
            CsvTable csvTable = new CsvTable();
            csvTable.setCode(code);
            csvTable.setAddTime(ClockSync.currentTimeMillis());
            csvTable.setCsvFields(csvFields.toString());
            csvTable.setCsvValues(csvValues.toString());
            UploadManager.getCsvTableDao().insert(csvTable);
        }
    }
}
