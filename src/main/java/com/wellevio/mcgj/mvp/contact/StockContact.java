/*
 * Defines contracts for reading a VIN code from a URL or an uploaded picture, and for loading and
 * saving additional car info. Model methods report through IModelListener, and views receive
 * outcomes through their show or complete callbacks.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.mcgj.bean.TanGeCheAdditionalCarInfoBean;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.base.IModelListener;

public interface StockContact {

    interface IStockView extends IBaseView {
        void showVinCode(String vinCode);

        void uploadImageComplete(UploadImageResult result);
    }

    interface IStockPresenter {
        void getVinCode(String url);

        /**
         * Takes the picture as a raw byte array rather than a file path.
         */
        void uploadVinPic(byte[] pic);
    }

    interface IStockModel extends IBaseModel {
        void getVinCodeByUrl(String url, IModelListener listener);

        /**
         * ITanGeCheAdditionalPresenter.getAdditionalInfo names its second int isSale, while this
         * method names it type.
         */
        void getAdditionanlInfo(int carId, int type, IModelListener listener);

        void saveAdditionalInfo(int carId, TanGeCheAdditionalCarInfoBean info, IModelListener listener);
    }

    interface ITanGeCheAdditionalView extends IBaseView {
        void getAdditionalInfoComplete(TanGeCheAdditionalCarInfoBean item);

        void saveAdditionalInfoCompelte();
    }

    interface ITanGeCheAdditionalPresenter {
        void getAdditionalInfo(int carId, int isSale);

        /**
         * Argument order is bean then carId, the reverse of saveAdditionalInfo in IStockModel.
         */
        void saveAdditionalInfo(TanGeCheAdditionalCarInfoBean bean, int carId);
    }
}
