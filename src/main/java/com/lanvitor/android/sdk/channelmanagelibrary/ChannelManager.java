package com.lanvitor.android.sdk.channelmanagelibrary;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What each channel (a business line, by its name or client id) registered of one kind.
 */
public class ChannelManager<T> {

    private final Map<String, T> mChannels = new ConcurrentHashMap<>();

    /**
     * Registers the channel's object, replacing what it had; a null object unregisters it.
     */
    public void register(String channel, T object) {
        if (channel == null) {
            return;
        }
        if (object == null) {
            mChannels.remove(channel);
        } else {
            mChannels.put(channel, object);
        }
    }

    /**
     * @return the channel's object when it is of the type asked for, else null
     */
    public T get(String channel, Class<? extends T> type) {
        T object = channel == null ? null : mChannels.get(channel);
        return type.isInstance(object) ? object : null;
    }

    /**
     * Removes the channel's object when it is of the type given.
     */
    public void clear(String channel, Class<? extends T> type) {
        T object = get(channel, type);
        if (object != null) {
            ((ConcurrentHashMap<String, T>) mChannels).remove(channel, object);
        }
    }
}
