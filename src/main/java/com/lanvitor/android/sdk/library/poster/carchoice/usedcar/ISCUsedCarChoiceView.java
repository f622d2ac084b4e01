package com.lanvitor.android.sdk.library.poster.carchoice.usedcar;

import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.CarQRInfoDTO;
import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.UsedCar;

import java.util.List;

/**
 * The used car choice screen as its presenter drives it.
 */
public interface ISCUsedCarChoiceView {
    void init();

    void bindlistener();

    void obtainIntent();

    void loadData(List<UsedCar> data, boolean isLoadMore);

    void loadDataFailed(boolean isLoadMore, String msg);

    void loadCarQRCodeData(String carImg, CarQRInfoDTO data);

    void loadCarQRCodeDataFailed(String msg);

    /**
     * How many cars the status being picked would show.
     */
    void loadCurStateTotalCount(int totalCount);

    void showLoading();

    /**
     * The search condition at this index changed: show it and load the list again.
     */
    void refresh(int type);
}
