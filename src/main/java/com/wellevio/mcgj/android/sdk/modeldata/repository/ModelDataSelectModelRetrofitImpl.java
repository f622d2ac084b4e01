/*
 * Requests the three levels of car-model picker data (brands, series for a pbid, models for a psid
 * and year) and hands each result to the matching contract View. Each method passes a relative
 * path, a form map, a bean class and a success and an error Consumer to McgjHttpRequestWithYilu.
 * It then returns the resulting Disposable so the caller can dispose of it. The brand and series
 * calls use the List variant and deliver a List of beans. The model call uses the single-object
 * variant and delivers one ModelDataModelBean.
 */
package com.wellevio.mcgj.android.sdk.modeldata.repository;

import android.util.Pair;

import com.blankj.utilcode.util.MapUtils;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataBrandBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataSerieBean;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataBrandContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataModelContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataSerieContract;
import com.wellevio.mcgj.android.sdk.modeldata.repository.retrofit.IModelDataSelectModelRetrofit;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ModelDataSelectModelRetrofitImpl implements IModelDataSelectModelRetrofit {

    /**
     * Relative endpoint paths handed to McgjHttpRequestWithYilu, one per request method below.
     */
    private static final String URL_SELECT_BRAND = "carmodel/selectPbrand";
    private static final String URL_SELECT_SERIE = "carmodel/selectPseries";
    private static final String URL_SELECT_MODEL = "carmodel/selectModel";

    @Override
    public Disposable requestBrandsData(ModelDataBrandContract.View iBaseView) {

        // The brand list takes no filter, so an empty map is posted. The List variant parses the
        // response into ModelDataBrandBean items.
        return McgjHttpRequestWithYilu.postFormEncryptListDefault(URL_SELECT_BRAND, MapUtils.newHashMap(),
                ModelDataBrandBean.class, new Consumer<List<ModelDataBrandBean>>() {
                    @Override
                    public void accept(List<ModelDataBrandBean> modelDataBrandBean) throws Exception {
                        // The whole parsed list goes to the view in one call. The view is captured
                        // from the parameter, so it must be the instance that should receive the
                        // result.
                        iBaseView.onRequestBrandsDataCompleate(modelDataBrandBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures go only to the shared handler, and the view's completion
                        // callback is not invoked in that case.
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });

    }

    @Override
    public Disposable requestSeriesData(String pbid, ModelDataSerieContract.View iBaseView) {
        // pbid is the only form field, so a null or empty pbid is posted as given.
        return McgjHttpRequestWithYilu.postFormEncryptListDefault(URL_SELECT_SERIE, MapUtils.newHashMap(
                Pair.create("pbid", pbid)
        ), ModelDataSerieBean.class, new Consumer<List<ModelDataSerieBean>>() {
            @Override
            public void accept(List<ModelDataSerieBean> modelDataSerieBean) throws Exception {
                iBaseView.requestSeriesCompleate(modelDataSerieBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public Disposable requestModelsData(String year, String psid, ModelDataModelContract.View iBaseView) {
        // This endpoint uses the non-list variant, so the response is parsed as one
        // ModelDataModelBean rather than a list. Because the form is a HashMap, psid and year are
        // not sent in any fixed order.
        return McgjHttpRequestWithYilu.postFormEncryptDefault(URL_SELECT_MODEL, MapUtils.newHashMap(
                Pair.create("psid", psid),
                Pair.create("year", year)
        ), ModelDataModelBean.class, new Consumer<ModelDataModelBean>() {
            @Override
            public void accept(ModelDataModelBean bean) throws Exception {
                iBaseView.onRequestModelsCompleate(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

}
