/*
 * Empty implementation of the comparison-detail contract's model, which declares no methods.
 */
package com.wellevio.mcgj.android.sdk.modeldata.mvp.model;

import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataCompareDetailContract;

public class ModelDataCompareDetailModel implements ModelDataCompareDetailContract.Model {
}
