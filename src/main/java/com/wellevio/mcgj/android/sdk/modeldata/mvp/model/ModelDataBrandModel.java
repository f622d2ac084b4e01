/*
 * Empty implementation of the brand contract's model, which declares no methods.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.model;

import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataBrandContract;

public class ModelDataBrandModel implements ModelDataBrandContract.Model {
}
