/*
 * Keeps share callbacks in first-in, first-out order in one shared INSTANCE. inQueue appends,
 * popQueue removes the oldest and getFirstAction only looks at it. Both return a new
 * DefaultActionImp instead of null when the queue is empty, so callers can invoke the result
 * directly.
 */
package com.wellevio.mcgj.android.sdk.share.callback;

import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;

import java.util.LinkedList;

/**
 * 分享回调队列：分享前入队，收到分享结果时出队。
 * 队列为空时返回默认回调。
 */
public class ActionQueue {
    public static final ActionQueue INSTANCE = new ActionQueue();

    private LinkedList<IShareActionCallBack> containerQueue = new LinkedList<>();

    //入队
    public void inQueue(IShareActionCallBack iShareActionCallBack) {
        containerQueue.addLast(iShareActionCallBack);
    }

    public IShareActionCallBack getFirstAction() {
        return !containerQueue.isEmpty() ? containerQueue.getFirst() : new DefaultActionImp();
    }

    //出队
    public IShareActionCallBack popQueue() {
        return !containerQueue.isEmpty() ? containerQueue.removeFirst() : new DefaultActionImp();
    }

    //清空队列
    public void clearWorkingQueue() {
        // Drops every pending callback without calling it.
        containerQueue.clear();
    }
}
