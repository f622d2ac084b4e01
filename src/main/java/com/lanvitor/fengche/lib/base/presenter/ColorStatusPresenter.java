/*
 * Decides which free-text input the hosting screen shows from two intent extras, and loads the
 * selectable colour or status list for a given type. The constructor reads the entry type and the
 * selected dict code from the launching intent and applies them at once through initNote, so the
 * input state is set as soon as the presenter exists. loadDatas shows loading, enqueues a request
 * on the ERP Retrofit instance, and hands the whole response to the view on success or shows the
 * error state otherwise.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.fengche.lib.base.interfaces.IColorStatus;
import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.service.ColorUserStatusApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColorStatusPresenter {

    private Context mContext;
    private ColorUserStatusApi mColorUserStatusService;
    private IColorStatus mIColorStatus;
    private String mEnterType;
    private String mSelectCode;

    /**
     * The context must be an Activity that also implements IColorStatus, or a cast fails; missing
     * extras leave the fields null.
     */
    public ColorStatusPresenter(Context context) {
        mContext = context;
        mIColorStatus = (IColorStatus) context;
        mEnterType = ((Activity) mContext).getIntent().getStringExtra("activity_enter_type");
        mSelectCode = ((Activity) mContext).getIntent().getStringExtra("dict_code");
        initNote();
    }

    /**
     * An entry type matching none of the three constants, null included, calls no view method and
     * leaves the input visibility untouched.
     */
    private void initNote() {

        if (TextUtils.equals(mEnterType, "ENTER_TYPE_USER_DEFINE_STATUS")) {// 车辆状态：车辆当前状态选择
            mIColorStatus.showStatusInput();
        } else if (TextUtils.equals(mEnterType, "ENTER_TYPE_COLOR")) {//车辆颜色：其他颜色级联输入颜色
            // Only the exact code "16" shows the colour input here; any other code, null included,
            // hides it.
            if (TextUtils.equals(mSelectCode, "16")) {
                mIColorStatus.showColorInput();
            } else {
                mIColorStatus.hideInput();
            }
        } else if (TextUtils.equals(mEnterType, "ENTER_TYPE_INTERIOR_COLOR")) { // 车辆颜色：选择内饰颜色
            if (TextUtils.equals(mSelectCode, "6")) {
                mIColorStatus.showColorInput();
            } else {
                mIColorStatus.hideInput();
            }
        }
    }

    public void loadDatas(String type) {
        mIColorStatus.showLoading();
        mColorUserStatusService = RetrofitFactory.getErpInstance().create(ColorUserStatusApi.class);

        final Call<StandRespS<List<CarColorUserStatus>>> call = mColorUserStatusService.getColorUserStatusList(type);
        call.enqueue(new Callback<StandRespS<List<CarColorUserStatus>>>() {

            @Override
            public void onResponse(Call<StandRespS<List<CarColorUserStatus>>> call, Response<StandRespS<List<CarColorUserStatus>>> response) {
                ResponseError responseError = StandRespS.parseResponse(response);
                if (responseError == null) {
                    mIColorStatus.onSuccess(response);
                } else {
                    mIColorStatus.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<CarColorUserStatus>>> call, Throwable throwable) {
                mIColorStatus.showError();
            }
        });
    }

}
