package com.lanvitor.android.sdk.channelfactory;

/**
 * A channel's factory: it keeps the channel's implementations by module interface.
 */
abstract class Factory {

    public abstract void register(Class<? extends ChannelInterface> impl);

    /**
     * @return a new instance of the channel's implementation of the interface, or null when the
     * channel registered none
     */
    public abstract <T> T get(Class<T> clazz);
}
