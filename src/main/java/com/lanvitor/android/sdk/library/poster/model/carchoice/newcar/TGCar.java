package com.lanvitor.android.sdk.library.poster.model.carchoice.newcar;

/**
 * A new car of the list: its id, image, model name, down payment (in ten thousands) and monthly
 * instalment.
 */
public class TGCar {
    public String id;
    public String img;
    public String modelName;
    public String downPaymentWan;
    public String installment;
}
