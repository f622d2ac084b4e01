package com.lanvitor.android.sdk.usercenter;

/**
 * No user is registered for the channel asked for.
 */
public class NoChannelUserException extends Exception {

    public NoChannelUserException() {
        super("no user registered for this channel");
    }
}
