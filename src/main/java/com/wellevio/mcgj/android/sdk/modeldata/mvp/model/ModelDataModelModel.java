/*
 * Empty implementation of the car-model contract's model, which declares no methods.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.model;

import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataModelContract;

public class ModelDataModelModel implements ModelDataModelContract.Model {
}
