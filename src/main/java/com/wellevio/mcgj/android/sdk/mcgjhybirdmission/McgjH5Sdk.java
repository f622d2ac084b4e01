/*
 * Stores the McgjH5Interface that other classes in this package read through getsMcgjH5Interface.
 * The getter returns null until init has run.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission;

public class McgjH5Sdk {

    private volatile static McgjH5Interface MCGJH5Interface;

    public static void init(McgjH5Interface mcgjH5Interface) {
        // The field is volatile and checked again under the class lock, so concurrent calls agree
        // on one value. Only the first non-null argument sticks; a null argument leaves the slot
        // open for a later call.
        if (MCGJH5Interface == null) {
            synchronized (McgjH5Sdk.class) {
                if (MCGJH5Interface == null) {
                    MCGJH5Interface = mcgjH5Interface;
                }
            }
        }
    }


    public static McgjH5Interface getsMcgjH5Interface() {
        return MCGJH5Interface;
    }

}
