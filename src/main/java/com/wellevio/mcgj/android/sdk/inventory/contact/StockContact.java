/*
 * Contract for VIN recognition: the presenter uploads a picture or resolves a VIN from an image
 * URL, and it answers through the view's two callbacks.
 */
package com.wellevio.mcgj.android.sdk.inventory.contact;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;

public interface StockContact {

    interface IStockView extends IBaseView {
        void uploadImageComplete(UploadImageResult result);

        void showVinCode(String vinCode);
    }


    interface IStockPresenter {

        void getVinCode(String vinUrl);

        void uploadVinPic(String path);
    }


}
