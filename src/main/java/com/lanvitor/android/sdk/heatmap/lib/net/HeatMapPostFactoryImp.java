/*
 * Process-wide pool of upload senders for data files. obtain hands out a recycled sender pointed
 * at the new file, or creates a HeatMapPostImp when the pool is empty. recycle returns a sender to
 * the pool.
 */
package com.lanvitor.android.sdk.heatmap.lib.net;

import com.lanvitor.android.sdk.net.func.ISend;
import com.lanvitor.android.sdk.net.func.ISendFactory;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeatMapPostFactoryImp implements ISendFactory<File> {

    private final CopyOnWriteArrayList<ISend<File>> mTempDataSendImp = new CopyOnWriteArrayList<>();

    /**
     * volatile lets the double-checked locking in getINSTANCE publish a fully built instance to
     * other threads.
     */
    private static volatile HeatMapPostFactoryImp INSTANCE = null;

    public static HeatMapPostFactoryImp getINSTANCE() {
        if (INSTANCE == null) {
            synchronized (HeatMapPostFactoryImp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HeatMapPostFactoryImp();
                }
            }
        }
        return INSTANCE;
    }

    private HeatMapPostFactoryImp() {
    }


    @Override
    public ISend<File> obtain(File file) {
        return mTempDataSendImp.size() > 0 ? mTempDataSendImp.remove(0).setRequestSource(file) : HeatMapPostImp.getInstance(file);
    }

    @Override
    public void recycle(ISend<File> send) {
        mTempDataSendImp.add(send);
    }
}
