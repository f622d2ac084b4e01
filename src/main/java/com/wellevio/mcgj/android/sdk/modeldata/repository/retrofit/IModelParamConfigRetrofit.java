/*
 * Declares the parameter-configuration requests over a list of model id strings. Results arrive
 * through the implementation's own callback, not through a parameter.
 */
package com.wellevio.mcgj.android.sdk.modeldata.repository.retrofit;

import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public interface IModelParamConfigRetrofit {

    Disposable requestParamConfig(ArrayList<String> mModelIds);

    Disposable requestSetKeyConfig(String modelId, ArrayList<String> mModelIds);

    Disposable requestShareData(ArrayList<String> mModelIds, ModelParamConfigBean bean, int shareType, int type);

}
