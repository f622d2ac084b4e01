/*
 * Screen that lets the user pick a car brand from a sticky-header list. onCreate sets the layout
 * and calls the presenter's init, which calls back init, bindlistener and obtainIntent in that
 * order. When the cascade view asks for its first level through loadOne, the activity keeps the
 * callback and asks the presenter for brands. loadData then builds or refreshes the adapter and
 * hands it to that callback. Picking a brand serializes it to JSON and returns it through Router
 * under the request code from the intent, then closes the screen.
 */
package com.lanvitor.android.sdk.library.carbrandselect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.library.carbrandselect.R;
import com.lanvitor.android.sdk.library.carbrandselect.base.MVPBaseActivity;
import com.lanvitor.android.sdk.library.carbrandselect.model.BaseIndex;
import com.lanvitor.android.sdk.library.carbrandselect.model.Brand;
import com.lanvitor.android.sdk.library.carbrandselect.widget.CascadeRecyclerView;
import com.lanvitor.android.sdk.library.carbrandselect.widget.EmptyLayout;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌
 */

public class CarBrandActivity extends MVPBaseActivity<ICarBrandView, CarBrandPresenter>
        implements ICarBrandView {
    /**
     * Key under which the chosen brand's JSON is placed in the Router result map.
     */
    public static final String CAR_BRAND = "car_brand_json";
    public static final String PARAM_ROUTER_RESQUEST_CODE = "param_router_resquest_code";
    public static final String PARAM_CAR_TYPE = "param_car_type";
    private CascadeRecyclerView mCRVSpecialCarBrands;
    /**
     * Set by loadOne; loadData uses it to hand the adapter to the cascade view, and it stays null
     * until the first loadOne.
     */
    private CascadeRecyclerView.CallBackLoadFinished mCallBackLoadFinished;
    private BrandApapter mBrandApapter;
    /**
     * -1 means no Router request code was passed, so no result is delivered and no callback is
     * removed.
     */
    private int mResquestCode;
    private EmptyLayout mEmptyLayout;
    private String mCarType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.carbrand_select_activity_special_car_brand);
        // Must follow setContentView, because the view's init looks up views by id.
        mPresenter.init();
    }

    @Override
    protected void onDestroy() {
        // Drops the Router callback for this request code when the screen goes away; with -1 there
        // is nothing to remove.
        if (mResquestCode != -1) {
            Router.removeCallback(mResquestCode);
        }
        super.onDestroy();
    }

    @Override
    protected CarBrandPresenter createPresenter() {
        return new CarBrandPresenter();
    }

    @Override
    public void init() {
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mCRVSpecialCarBrands = (CascadeRecyclerView) findViewById(R.id.crv_special_car_brand);
        //初始化参数
        mResquestCode = getIntent().getIntExtra(PARAM_ROUTER_RESQUEST_CODE, -1);
        mCarType = getIntent().getStringExtra(PARAM_CAR_TYPE);
    }

    @Override
    public void bindlistener() {
        mCRVSpecialCarBrands.setProcessControlListener(new CascadeRecyclerView.ProcessControlListener() {
            @Override
            public boolean loadOne(CascadeRecyclerView.CallBackLoadFinished callBack) {
                mCallBackLoadFinished = callBack;
                // A null or empty car type falls back to the literal code "tangeche". Returning
                // true tells the cascade view this level loads data.
                mPresenter.getBrandList(TextUtils.isEmpty(mCarType) ? "tangeche" : mCarType);
                return true;
            }

            @Override
            public boolean loadTwo(CascadeRecyclerView.CallBackLoadFinished callBack) {
                // Only one level is used; false for levels two and three.
                return false;
            }

            @Override
            public boolean loadThree(CascadeRecyclerView.CallBackLoadFinished callBack) {
                return false;
            }

            @Override
            public void selectFinished(BaseIndex selectedModel) {
                if (mResquestCode != -1) {
                    Map<String, Object> result = new HashMap<>();
                    // The selected model is sent as a Gson JSON string, not as an object.
                    result.put(CAR_BRAND, SingleInstanceUtils.getGsonInstance().toJson(selectedModel));
                    Router.invokeCallback(mResquestCode, result);
                }
                // The screen closes even when no request code was given.
                finish();
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error layout retries with the same car type fallback as
                // loadOne.
                mPresenter.getBrandList(
                        TextUtils.isEmpty(mCarType) ? "tangeche" : mCarType);
            }
        });
    }

    @Override
    public void obtainIntent() {
    }

    /**
     * 请求返回成功
     */
    @Override
    public void loadData(List<Brand> specialCarBrands) {
        // The presenter passes an empty list when the response has no brand data. Otherwise the
        // list always starts with the "#" header and its entry.
        if (specialCarBrands.isEmpty()) {
            mEmptyLayout.showEmpty("没有品牌信息");
        } else {
            mEmptyLayout.hide();
            // The first load creates the adapter; later loads, such as a retry, refill the same
            // adapter.
            if (mBrandApapter == null) {
                mBrandApapter = new BrandApapter(specialCarBrands);
            } else {
                mBrandApapter.onRefreshSuccess(specialCarBrands);
            }

            if (mCallBackLoadFinished != null) {
                mCallBackLoadFinished.execute(mBrandApapter);
            }
        }
    }

    /**
     * 加载数据失败
     */
    @Override
    public void loadDataFailed(String msg) {
        // msg is ignored; the generic error state is shown.
        mEmptyLayout.showError();
    }

    /**
     * loading显示
     */
    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }
}
