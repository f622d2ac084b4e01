/*
 * Declares the feedback contract. The presenter uploads one picture path at a time and submits a
 * String with the collected UploadImageResult list, while the model declares only the submit
 * request.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;

import java.util.ArrayList;

public interface FeedBackContact {
    interface IFeedBackView extends IBaseView {
        void uploadPic(int uploadMode);

        void uploadPicComplete(int uploadMode);

        void submitFinish();
    }

    interface IFeedBackPresenter {
        void uploadPic(int uploadMode, String path, ArrayList<UploadImageResult> imageEntities);

        /**
         * This String, named type, sits in the position of the model's content argument.
         */
        void submit(String type, ArrayList<UploadImageResult> imageEntities);
    }


    interface IFeedBackModel extends IBaseModel{
        void submit(String content, ArrayList<UploadImageResult> imageEntities,
                IModelListener2 iModelListener2);
    }
}
