/*
 * Empty implementation of the parameter-configuration contract's model, which declares no methods.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.model;

import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataParamConfigContract;

public class ModelDataParamConfigModel implements ModelDataParamConfigContract.Model {
}
