package com.lanvitor.android.sdk.library.poster.model.carfilter;

/**
 * Whether the shop takes part in the flip car (consignment lease) business: secLease 1 yes, 0 no.
 */
public class LeasingReplaceState {
    private int secLease;

    public int getSecLease() {
        return secLease;
    }
}
