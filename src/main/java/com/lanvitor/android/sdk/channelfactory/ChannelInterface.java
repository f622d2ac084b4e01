package com.lanvitor.android.sdk.channelfactory;

/**
 * Base of the module interfaces that each channel implements in its own way. A channel's class is
 * registered for every ChannelInterface it implements.
 */
public interface ChannelInterface {
}
