/*
 * Declares the contracts for the company certification screen. The view shows fetched user and
 * company data, fills form fields through setters and exposes the current form values through
 * getters. The model declares one request per operation, each reporting through a
 * DefaultModelListener. The presenter declares six handlers named after the six model requests.
 */
package com.melrenia.wellevio.authsdk.mvp.interfaces;

import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationBean;
import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationOcrBean;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCerificationBean;
import com.melrenia.wellevio.authsdk.company.AuthCompanyInfoBean;
import com.melrenia.wellevio.authsdk.company.AuthCompanyLegalBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseModel;
import com.melrenia.wellevio.authsdk.mvp.base.IBaseView;

import java.util.List;

public interface CompanyCerificationContact {

    interface ICompanyCerificationView extends IBaseView {

        void showUserInfo(AuthCompanyCerificationBean authCompanyCerificationBean);

        void showCompanyNameLegal(AuthCompanyLegalBean.LBean lBean);

        void showCompanyPopWindow(List<AuthCompanyInfoBean> companyList);

        void setCompanyName(String companyName);

        void setCompanyId(String CompanyId);

        void setCompanyAddress(String companyAddress);

        void setAddressDetail(String addressDetail);

        void setUserInfoSuccess(String message);

        void setCompanyJob(String job);

        void showImgOcr(AuthComanyCerificationOcrBean.LBean mBean);

        /**
         * The index given to getImageUrl and handleImageUrl comes back here with the bean, so a
         * result can be matched to its request.
         */
        void showImageUrl(AuthComanyCerificationBean mBean, int index);

        /**
         * This sits beside the error handling inherited from IBaseView and takes only a message
         * string.
         */
        void showErroToast(String message);

        String getProvinceCode();

        String getCityCode();

        String getRegionCode();

        String getLatLng();

        String getCompanyId();

        String getCompanyName();

        String getIs_confirm();

        String getCompanyJob();

        String getCompanyBusinessCardPath();

        String getCompanyAddress();

        String getAddressDetail();
    }

    interface ICompanyCerificationModel extends IBaseModel {
        void getUserInfo(DefaultModelListener listener);

        void getCompanyInfo(String keyword, DefaultModelListener listener);

        /**
         * Looking up the legal entity needs the province and city codes as well as the name; the
         * answer arrives through showCompanyNameLegal.
         */
        void getCompanyNameLegal(String provinceCode, String cityCode, String companyName, DefaultModelListener listener);

        /**
         * The eleven string arguments follow the view getters in order, from getCompanyName
         * through getCompanyBusinessCardPath, with the listener last. Because every argument is a
         * String, a swapped pair still compiles.
         */
        void setInfo(String companyName, String companyId, String provinceCode, String cityCode, String regionCode, String companyAddress, String addressDetail, String latLng, String companyJob, String is_confirm, String filePath, DefaultModelListener listener);

        void imgOcr(String path, DefaultModelListener listener);

        void getImageUrl(String imageType, String path, int index, DefaultModelListener listener);
    }

    interface ICompanyCerificationPresenter {

        void handleUserInfo();

        void handleCompanyNameLegal();

        void handleCompanyInfo();

        void handleSetInfo();

        /**
         * handleImageOCr takes an image type, while imgOcr takes only a path.
         */
        void handleImageOCr(String type);

        void handleImageUrl(String imagePath, int index);
    }


}
