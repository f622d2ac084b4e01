/*
 * Base type for payment requests; each subclass's pay() starts a payment through its own SDK.
 */
package com.wellevio.mcgj.android.sdk.mcgjpaybase.pay;

public abstract class PayRequest {

    public abstract void pay();
}
