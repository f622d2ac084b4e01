/*
 * Carries no data; posting it tells subscribers to reload the contract list.
 */
package com.wellevio.android.sdk.chdeallib.econtract.event;

public class RefreshEContractListEvent {
    public RefreshEContractListEvent(){

    }
}
