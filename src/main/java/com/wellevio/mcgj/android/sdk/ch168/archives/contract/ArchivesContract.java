/*
 * Links the archive type screen to its presenter, which fetches types for a customer id.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesTypeBean;

public interface ArchivesContract {
    interface Model {
    }

    interface View extends IBaseView {
        /**
         * Empty default bodies let a view override only the callbacks it uses.
         */
        default void requestArchivesTypeDataCompleate(ArchivesTypeBean bean){};
        default void closeLoading(){}
    }

    interface Presenter {
        void getArchivesTypeListData(String acusid);
    }
}
