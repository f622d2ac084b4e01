package com.lanvitor.fengche.lib.base.interfaces;

import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import java.util.List;

import retrofit2.Response;

/**
 * The colour or status picker as its presenter sees it: the state views, the note input and the
 * loaded options.
 */
public interface IColorStatus {

    void showLoading();

    void hideEmpty();

    void showError();

    void showEmpty();

    void showStatusInput();

    void hideInput();

    void showColorInput();

    void onSuccess(Response<StandRespS<List<CarColorUserStatus>>> response);
}
