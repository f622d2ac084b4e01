package com.lanvitor.android.sdk.usercenter;

/**
 * The logged-in user of a channel, as the channel registers it with {@link UserCenter}.
 */
public interface UserInterface {
}
