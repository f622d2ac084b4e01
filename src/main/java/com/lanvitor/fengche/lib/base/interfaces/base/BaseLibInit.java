package com.lanvitor.fengche.lib.base.interfaces.base;

/**
 * What the host app gives the base library when it initialises it.
 */
public interface BaseLibInit {

    /**
     * @return true while the host runs in debug mode (the library logs only then)
     */
    boolean isDebug();

    /**
     * @return the logged-in user's token, or null/empty when nobody is logged in
     */
    String getToken();
}
