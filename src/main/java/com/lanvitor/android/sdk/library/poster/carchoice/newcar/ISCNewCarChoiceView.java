package com.lanvitor.android.sdk.library.poster.carchoice.newcar;

import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.CarQRInfoDTO;
import com.lanvitor.android.sdk.library.poster.model.carchoice.newcar.TGCar;

import java.util.List;

/**
 * The new car choice screen as its presenter drives it.
 */
public interface ISCNewCarChoiceView {
    void init();

    void bindlistener();

    void obtainIntent();

    void loadData(List<TGCar> data, boolean isLoadMore);

    void loadDataFailed(boolean isLoadMore, String msg);

    void loadCarQRCodeData(String carImg, CarQRInfoDTO data);

    void loadCarQRCodeDataFailed(String msg);

    void showLoading();

    /**
     * The search condition at this index changed: show it and load the list again.
     */
    void refresh(int type);
}
