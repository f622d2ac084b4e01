package com.lanvitor.android.sdk.net.func;

/**
 * Gives senders for sources, reusing those handed back.
 */
public interface ISendFactory<T> {

    ISend<T> obtain(T source);

    void recycle(ISend<T> send);
}
