/*
 * Holds the buy id passed in when a find-car event is created.
 */
package com.wellevio.android.sdk.chdeallib.findcar.event;

public class CreateFindCarEvent {

    public String buyId;

    public CreateFindCarEvent(String buyId){
        this.buyId = buyId;
    }
}
