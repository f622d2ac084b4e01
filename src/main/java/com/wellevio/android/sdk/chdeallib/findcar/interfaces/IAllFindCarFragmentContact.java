/*
 * Contract for the filter request of the all-find-car fragment: a view parameter getter with
 * success and failure callbacks, a model call taking a map and listener, and one argument-free
 * presenter trigger.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * 全部找车Fragment
 */
public interface IAllFindCarFragmentContact {

    interface IAllFindCarFragmentView<M> extends IBaseView {
        Map<String, String> getFilterParams();

        void getFilterSuc(M data);

        void loadFail();

    }

    interface IAllFindCarFragmentModel {
        void getFilter(Map<String, String> params, DefaultModelListener listener);
    }

    interface IAllFindCarFragmentPresenter {
        void handleGetFilter();
    }
}
