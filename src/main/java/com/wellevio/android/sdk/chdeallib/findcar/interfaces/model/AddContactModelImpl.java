/*
 * Implements the add-contact model by sending each of its three requests through the uploadFile()
 * service of the NetWorkUtils singleton. The other model classes here use requestApi() instead.
 * Each method builds the same chain and wraps the given listener in an SCResponseSubscriber. The
 * listener must not be null, since its transformer is read while the chain is built.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.SCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.AddContactContact;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddContactModelImpl implements AddContactContact.IAddContactModel {
    @Override
    public void getMyContactsVerify(Map<String, String> params, DefaultModelListener listener) {
        // Nothing is sent until subscribe: subscribeOn(Schedulers.io()) runs the request on the
        // I/O pool, observeOn moves results to the Android main thread so callbacks can touch
        // views, and the listener's transformer is applied after that switch.
        NetWorkUtils.getInstance().uploadFile().getMyContactsVerify(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber(listener, false));
    }

    @Override
    public void getMyContactsPersonAdd(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().uploadFile().getMyContactsPersonAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber(listener, false));
    }

    @Override
    public void getMyContactsCompanyAdd(Map<String, String> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance().uploadFile().getMyContactsCompanyAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber(listener, false));
    }

}
