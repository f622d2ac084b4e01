/*
 * Groups the contracts for a quick search. The view supplies an Object-valued parameter map and
 * gets either loadSuccess with the typed result M or loadFail. The model runs the search and
 * reports through a DefaultModelListener.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

public interface QuicklySearchActivityContainer {

    interface QuicklySearchActivityActivityView<M> extends IBaseView {

        Map<String, Object> getParams2();

        void loadSuccess(M m);

        void loadFail();

    }

    interface QuicklySearchActivityActivityPresenter {

        void searchData();

    }

    interface QuicklySearchActivityActivityModel {

        void searchData(Map<String, Object> params_Search, DefaultModelListener listener);

    }

}
