/*
 * Runs the company certification form without extending BasePresenter, so it holds its own view
 * and model references and never checks them for null. Each handle method reads what it needs from
 * the view's getters at call time, calls one model method with an anonymous DefaultModelListener,
 * and casts the result to the type the matching view method expects. Some listeners override
 * failed to show a toast in place of the default handling. handleUserInfo instead calls the
 * default handling and then showFailed. handleCompanyInfo remembers the keyword it sent so it can
 * drop stale search results.
 */
package com.melrenia.wellevio.authsdk.mvp.presenter;

import android.text.TextUtils;

import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationBean;
import com.melrenia.wellevio.authsdk.company.AuthComanyCerificationOcrBean;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCerificationBean;
import com.melrenia.wellevio.authsdk.company.AuthCompanyLegalBean;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.authsdk.mvp.interfaces.CompanyCerificationContact;
import com.melrenia.wellevio.authsdk.mvp.model.ComanyCerificationModelImpl;

import java.util.List;

public class CompanyCerificationPresenterImpl implements CompanyCerificationContact.ICompanyCerificationPresenter {
    /**
     * Set only in the constructor; every callback below uses it directly, with no null check.
     */
    private CompanyCerificationContact.ICompanyCerificationView iCompanyCerificationView;
    private CompanyCerificationContact.ICompanyCerificationModel iCompanyCerificationModel;

    public CompanyCerificationPresenterImpl(CompanyCerificationContact.ICompanyCerificationView iCompanyCerificationView) {
        this.iCompanyCerificationView = iCompanyCerificationView;
        // createModel is private, so the model class is fixed and cannot be replaced by
        // overriding.
        iCompanyCerificationModel = createModel();
    }

    @Override
    public void handleUserInfo() {
        iCompanyCerificationModel.getUserInfo(new DefaultModelListener(iCompanyCerificationView) {
            @Override
            public void complete(Object o) {
                // The untyped result is cast directly to AuthCompanyCerificationBean.
                iCompanyCerificationView.showUserInfo((AuthCompanyCerificationBean) o);
            }

            @Override
            public void failed(String message) {
                // The base handling runs first, then the view's own failure display, so both act
                // on the same message.
                super.failed(message);
                iCompanyCerificationView.showFailed(message);
            }
        });
    }


    @Override
    public void handleSetInfo() {
        // Eleven view values are read in this order and must line up with setInfo's parameter
        // order. The listener goes last.
        iCompanyCerificationModel.setInfo(iCompanyCerificationView.getCompanyName()
                , iCompanyCerificationView.getCompanyId(), iCompanyCerificationView.getCompanyAddress()
                , iCompanyCerificationView.getAddressDetail(), iCompanyCerificationView.getCompanyJob(),
                iCompanyCerificationView.getCompanyBusinessCardPath(), iCompanyCerificationView.getProvinceCode()
                , iCompanyCerificationView.getCityCode(), iCompanyCerificationView.getRegionCode(), iCompanyCerificationView.getLatLng(), iCompanyCerificationView.getIs_confirm()
                , new DefaultModelListener(iCompanyCerificationView) {
                    @Override
                    public void complete(Object o) {
                        iCompanyCerificationView.setUserInfoSuccess((String) o);
                    }

                    @Override
                    public void failed(String message) {
                        // super.failed is not called, so a failure here only produces the toast.
                        iCompanyCerificationView.showErroToast(message);
                    }
                });
    }


    @Override
    public void handleCompanyInfo() {
        // Captured as final so the callback can compare it with whatever the name field holds when
        // the answer arrives. Example: typing "Acme" sends a request, then the text becomes "Acme
        // Co". When the "Acme" answer arrives, TextUtils.equals("Acme", "Acme Co") is false and
        // the list is dropped. TextUtils.equals also counts two nulls as equal.
        final String keyword = iCompanyCerificationView.getCompanyName();
        iCompanyCerificationModel.getCompanyInfo(keyword, new DefaultModelListener(iCompanyCerificationView) {
            @Override
            public void complete(Object o) {
                // An answer for a name the user has typed past is dropped.
                if (!TextUtils.equals(keyword, iCompanyCerificationView.getCompanyName())) {
                    return;
                }
                // The result is passed on as a raw List; no element type is checked here.
                iCompanyCerificationView.showCompanyPopWindow((List) o);
            }
        });
    }


    @Override
    public void handleCompanyNameLegal() {
        // Name, id and job are read once, when the request is made. Only complete is overridden.
        iCompanyCerificationModel.getCompanyNameLegal(iCompanyCerificationView.getCompanyName(), iCompanyCerificationView.getCompanyId(), iCompanyCerificationView.getCompanyJob(), new DefaultModelListener(iCompanyCerificationView) {
            @Override
            public void complete(Object o) {
                iCompanyCerificationView.showCompanyNameLegal((AuthCompanyLegalBean.LBean) o);
            }
        });
    }

    @Override
    public void handleImageUrl(final String path, final int requestCode) {
        // 100: business license image, 101: business card image
        String type = "";
        // Any other request code keeps the initial value, and the request is still sent.
        if (requestCode == 100) {
            type = "yingyezhizhao";
        } else if (requestCode == 101) {
            type = "mingpian";
        }
        // requestCode goes to the model and is handed back in showImageUrl, so the view knows
        // which of the two images the URL belongs to.
        iCompanyCerificationModel.getImageUrl(path, type, requestCode, new DefaultModelListener(iCompanyCerificationView) {
            @Override
            public void complete(Object o) {
                iCompanyCerificationView.showImageUrl((AuthComanyCerificationBean) o, requestCode);
            }

            @Override
            public void logout() {
                // This only delegates to the base logout, so it behaves the same as not overriding
                // it.
                super.logout();
            }

            @Override
            public void failed(String message) {
                iCompanyCerificationView.showErroToast(message);
            }
        });
    }

    @Override
    public void handleImageOCr(String path) {
        iCompanyCerificationModel.imgOcr(path, new DefaultModelListener(iCompanyCerificationView) {
            @Override
            public void complete(Object o) {
                // The OCR result is cast to AuthComanyCerificationOcrBean.LBean. Failures below
                // show only a toast.
                iCompanyCerificationView.showImgOcr((AuthComanyCerificationOcrBean.LBean) o);
            }

            @Override
            public void logout() {
                super.logout();
            }

            @Override
            public void failed(String message) {
                iCompanyCerificationView.showErroToast(message);
            }
        });
    }


    private CompanyCerificationContact.ICompanyCerificationModel createModel() {
        // Called once per presenter from the constructor, giving each presenter its own model.
        return new ComanyCerificationModelImpl();
    }
}
