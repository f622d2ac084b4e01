/*
 * Issues the newer order screen's three network requests through McgjHttpRequest and routes the
 * results to OrderNewContract.View. Each call registers its subscription with addDisposable. On
 * success it closes the dialog and passes the result on. On failure it hands the throwable to
 * McgjResponseThrowableHandle.handleParseException and closes the dialog. Every callback first
 * checks that a view is attached and returns quietly if none is.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.MapUtils;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListNewBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListReqBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeNewBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.mvp.contract.OrderNewContract;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class OrderNewPresenter extends BasePresenter implements OrderNewContract.Presenter {

    /**
     * Detaches the view first, then runs the presenter's own detach.
     */
    public void onDetachedFromView() {
        onDetachView();
        onDetachedFromPresenter();

    }


    /**
     * Casts whatever view BasePresenter holds; the result may be null, which every callback checks
     * before use.
     */
    private OrderNewContract.View getViewImpl() {
        return (OrderNewContract.View) getViewInterface();
    }


    @Override
    public void getOrderList( OrderListReqBean bean ) {
        // Turns the bean into a map by serializing it to JSON and parsing that back, so the form
        // fields are the bean's JSON property names. The reply is parsed into OrderListNewBean.
        addDisposable(
                McgjHttpRequest.postFormEncryptDefault("/order/orderListPro",JSON.parseObject(JSON.toJSONString(bean)).toJavaObject(new TypeReference<Map<String, Object>>(){}), OrderListNewBean.class, new Consumer<OrderListNewBean>() {
                    @Override
                    public void accept( OrderListNewBean response ) throws Exception {
                        if (getViewImpl() == null) return;
                        getViewImpl().closeDialog();
                        getViewImpl().orderListComplete(response);


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept( Throwable throwable ) throws Exception {
                        // Error handling runs before the view check, so failures are reported even
                        // when no view is attached.
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        if (getViewImpl() == null) return;
                        getViewImpl().closeDialog();
                    }
                }));
    }

    @Override
    public void getOrderTypeList() {
        addDisposable(
                McgjHttpRequest.postFormEncryptDefault("/order/orderTypeList", MapUtils.newHashMap(), String.class, new Consumer<String>() {
                    @Override
                    public void accept( String response ) throws Exception {
                        if (getViewImpl() == null) return;
                        getViewImpl().closeDialog();
                        getViewImpl().orderListTypeComplete(JSON.parseObject(response).getJSONArray("list").toJavaList(OrderTypeNewBean.class));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept( Throwable throwable ) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        if (getViewImpl() == null) return;
                        getViewImpl().closeDialog();
                    }
                }));
    }

    @Override
    public void requestButtonOperation( Map<String, Object> params ) {
        addDisposable(
                McgjHttpRequest.postFormEncryptJson("order/optOrderCard", params, new Consumer<String>() {
                    @Override
                    public void accept( String response ) throws Exception {
                        if (getViewImpl() == null) return;
                        getViewImpl().closeDialog();
                        getViewImpl().buttonOperatioComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept( Throwable throwable ) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        if (getViewImpl() == null) return;
                        getViewImpl().closeDialog();
                    }
                }));
    }
}
