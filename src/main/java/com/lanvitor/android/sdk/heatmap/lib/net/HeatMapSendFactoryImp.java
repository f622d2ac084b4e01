/*
 * Process-wide pool of GET senders for data files. obtain reuses a recycled sender by giving it
 * the new file, or creates a HeatMapSendImp when none is waiting. recycle adds a finished sender
 * back.
 */
package com.lanvitor.android.sdk.heatmap.lib.net;

import com.lanvitor.android.sdk.net.func.ISend;
import com.lanvitor.android.sdk.net.func.ISendFactory;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeatMapSendFactoryImp implements ISendFactory<File> {

    private final CopyOnWriteArrayList<ISend<File>> mTempDataSendImp = new CopyOnWriteArrayList<>();

    /**
     * volatile lets the double-checked locking in getINSTANCE hand other threads a fully
     * constructed instance.
     */
    private static volatile HeatMapSendFactoryImp INSTANCE = null;

    public static HeatMapSendFactoryImp getINSTANCE() {
        if (INSTANCE == null) {
            synchronized (HeatMapSendFactoryImp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HeatMapSendFactoryImp();
                }
            }
        }
        return INSTANCE;
    }

    private HeatMapSendFactoryImp() {
    }


    @Override
    public ISend<File> obtain(File file) {
        return mTempDataSendImp.size() > 0 ? mTempDataSendImp.remove(0).setRequestSource(file) : HeatMapSendImp.getInstance(file);
    }

    @Override
    public void recycle(ISend<File> send) {
        mTempDataSendImp.add(send);
    }
}
