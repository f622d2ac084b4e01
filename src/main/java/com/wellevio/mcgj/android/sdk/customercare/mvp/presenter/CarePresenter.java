/*
 * Runs the customer-care requests for one attached view. Each public method posts to a
 * customerCare endpoint through McgjHttpRequestWithYilu, registers the returned disposable with
 * addDisposable, and on success parses the reply with fastjson and passes it to the matching
 * CareContract.View callback. Except getSettingList, each method calls closeDialog on both success
 * and failure, and all but getSettingList and markCare show a loading dialog first. Failures go to
 * McgjResponseThrowableHandle.handleParseException, request beans become parameter maps by a
 * fastjson round trip, and every callback checks for a null view before using it.
 */
package com.wellevio.mcgj.android.sdk.customercare.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.MapUtils;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareIndexBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareMarkReqBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareMessageBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CarePendingBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareReqMessageBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareReqPendingBean;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareSettingBean;
import com.wellevio.mcgj.android.sdk.customercare.mvp.contract.CareContract;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class CarePresenter extends BasePresenter implements CareContract.Presenter {

    /**
     * Calls the two base-class detach hooks in a fixed order, view first and then presenter.
     */
    public void onDetachedFromView() {
        this.onDetachView();
        this.onDetachedFromPresenter();
    }


    /**
     * Casts whatever view the base class holds; a view that does not implement CareContract.View
     * fails here with ClassCastException, while a null view passes through as null, which every
     * caller checks for.
     */
    private CareContract.View getViewImpl() {
        return (CareContract.View) getViewInterface();
    }


    @Override
    public void getSettingList() {
        // Sends an empty parameter map and receives the reply already typed as CareSettingBean, so
        // no JSON handling is needed here; no loading dialog is shown for this call.
        addDisposable(McgjHttpRequestWithYilu
                .postFormEncryptDefault("customerCare/settingPage", MapUtils.newHashMap()
                        , CareSettingBean.class, new Consumer<CareSettingBean>() {
                            @Override
                            public void accept(CareSettingBean bean) throws Exception {
                                if (getViewImpl() == null) {
                                    return;
                                }
                                getViewImpl().settingList(bean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Only the shared handler runs on failure; the view is not told,
                                // which matches there being no loading dialog to close.
                                McgjResponseThrowableHandle.handleParseException(throwable);
                            }
                        }));
    }

    @Override
    public void getCareMessage(final CareReqMessageBean reqMessageBean) {
       // Shown before the request starts so the dialog covers the whole call.
       if (getViewImpl() != null) {
           getViewImpl().showLoading(null);
       }
        // The bean is turned into a map by writing it to JSON and parsing it back; fastjson omits
        // null properties by default, so only set fields become parameters. For example, a bean
        // with only type "1" and a phone set gives a map holding just type and phone.
        addDisposable(McgjHttpRequestWithYilu
                .postFormEncryptDefault("customerCare/smsTemplate", (Map) JSON.parseObject(JSON.toJSONString(reqMessageBean)).toJavaObject(new TypeReference<Map<String, Object>>() {})
                        , String.class, new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {

                                // Checked again inside the callback because the reply can arrive
                                // after the view has detached.
                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                // Closed before the results are delivered, so the dialog opened in
                                // this method is gone when the view reacts.
                                CarePresenter.this.getViewImpl().closeDialog();
                                // Reads the list array from the reply and converts each element; a
                                // reply of {"list":[{"msgStr":"a"},{"msgStr":"b"}]} gives two
                                // CareMessageBean objects. The markReqBean from the request is
                                // passed back unchanged alongside them.
                                CarePresenter.this.getViewImpl().messageList(JSON.parseObject(response).getJSONArray("list").toJavaList(CareMessageBean.class), reqMessageBean.getMarkReqBean());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error is reported before the view check, so it is handled
                                // even when no view is attached; the dialog is closed only if one
                                // is.
                                McgjResponseThrowableHandle.handleParseException(throwable);
                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                            }
                        }));
    }

    @Override
    public void requestOperation(Map<String, String> param) {
        if (getViewImpl() != null) {
            getViewImpl().showLoading(null);
        }
        // Unlike the other calls, the map goes out as given, with no bean conversion and no result
        // type; the reply is only a success signal, so settingSave receives no data.
        addDisposable(McgjHttpRequestWithYilu
                .postFormEncryptJson("customerCare/saveSetting", param
                        , new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                                CarePresenter.this.getViewImpl().settingSave();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                McgjResponseThrowableHandle.handleParseException(throwable);
                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                            }
                        }));
    }

    @Override
    public void getCareIndex() {

        if (getViewImpl() != null) {
            getViewImpl().showLoading(null);
        }
        addDisposable(McgjHttpRequestWithYilu
                .postFormEncryptDefault("customerCare/WaitCareStatistics", MapUtils.newHashMap()
                        , String.class, new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {

                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                                // The whole reply object is converted into CareIndexBean rather
                                // than one field of it.
                                CarePresenter.this.getViewImpl().careIndex(JSON.parseObject(response).toJavaObject(CareIndexBean.class));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                McgjResponseThrowableHandle.handleParseException(throwable);
                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                            }
                        }));
    }

    @Override
    public void requestPendingList(CareReqPendingBean careReqPendingBean) {
        if (getViewImpl() != null) {
            getViewImpl().showLoading(null);
        }
        // Same JSON round trip as getCareMessage; with page 2 and everything else unset, the map
        // holds page 2 and pageSize 10, since ints are always written and null strings are not.
        addDisposable(McgjHttpRequestWithYilu
                .postFormEncryptDefault("customerCare/waitCareList", (Map) JSON.parseObject(JSON.toJSONString(careReqPendingBean)).toJavaObject(new TypeReference<Map<String, Object>>() {})
                        , String.class, new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {

                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                                // Both list methods parse into CarePendingBean; only the endpoint
                                // and the callback differ, so the view tells pending from
                                // processed by which callback fires.
                                CarePresenter.this.getViewImpl().penndingList(JSON.parseObject(response).toJavaObject(CarePendingBean.class));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                McgjResponseThrowableHandle.handleParseException(throwable);
                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                            }
                        }));
    }

    @Override
    public void requestProcessedList(CareReqPendingBean careReqPendingBean) {
        if (getViewImpl() != null) {
            getViewImpl().showLoading(null);
        }
        // Sends the same parameters as requestPendingList, to finishCareList instead of
        // waitCareList.
        addDisposable(McgjHttpRequestWithYilu
                .postFormEncryptDefault("customerCare/finishCareList", (Map) JSON.parseObject(JSON.toJSONString(careReqPendingBean)).toJavaObject(new TypeReference<Map<String, Object>>() {})
                        , String.class, new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {

                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                                CarePresenter.this.getViewImpl().processedList(JSON.parseObject(response).toJavaObject(CarePendingBean.class));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                McgjResponseThrowableHandle.handleParseException(throwable);
                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                            }
                        }));
    }

    @Override
    public void markCare(final CareMarkReqBean reqBean) {

        if (getViewImpl() != null) {
            // Only motion type "4" shows a loading dialog; TextUtils.equals returns false for
            // null, so a missing type also runs silently. For type "1", no dialog opens, yet
            // closeDialog still runs when the reply arrives.
            if (TextUtils.equals("4", reqBean.getMotion_type())) {
                getViewImpl().showLoading(null);
            }
        }
        // The bean is converted the same way as in the other methods, so motion_type, care_id and
        // the rest go out under their own names when set.
        addDisposable(McgjHttpRequestWithYilu
                .postFormEncryptDefault("customerCare/motionCallBack", (Map) JSON.parseObject(JSON.toJSONString(reqBean)).toJavaObject(new TypeReference<Map<String, Object>>() {})
                        , String.class, new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {

                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                                // The reply body is ignored; the view gets back the motion type
                                // that was sent.
                                CarePresenter.this.getViewImpl().markCare(reqBean.getMotion_type());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures are reported only for type "4"; for other types the
                                // error is dropped apart from closing the dialog.
                                if (TextUtils.equals("4", reqBean.getMotion_type())) {
                                    McgjResponseThrowableHandle.handleParseException(throwable);
                                }
                                if (CarePresenter.this.getViewImpl() == null) {
                                    return;
                                }
                                CarePresenter.this.getViewImpl().closeDialog();
                            }
                        }));
    }
}
