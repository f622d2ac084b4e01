/*
 * Declares the three picker requests: brands with no input, series by pbid and models by psid and
 * year. Each hands its result to the given contract View and returns a Disposable for the caller
 * to manage.
 */
package com.wellevio.mcgj.android.sdk.modeldata.repository.retrofit;

import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataBrandContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataModelContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataSerieContract;

import io.reactivex.disposables.Disposable;

public interface IModelDataSelectModelRetrofit {

    Disposable requestBrandsData(ModelDataBrandContract.View iBaseView);

    Disposable requestSeriesData(String pbid, ModelDataSerieContract.View iBaseView);

    Disposable requestModelsData(String year, String psid, ModelDataModelContract.View iBaseView);

}
