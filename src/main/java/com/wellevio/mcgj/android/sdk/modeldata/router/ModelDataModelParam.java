/*
 * Holds a shared intent extra key constant for model-data screens.
 */
package com.wellevio.mcgj.android.sdk.modeldata.router;

public class ModelDataModelParam {

    public static final String CARS_ID = "cars_id";//参数对比的聚合车型id

}
