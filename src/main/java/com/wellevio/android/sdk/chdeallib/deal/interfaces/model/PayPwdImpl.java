/*
 * Builds the request map for each payment-password call from plain strings and sends it through
 * the uploadFile accessor of NetWorkUtils. Each request runs on the IO scheduler, delivers on the
 * Android main thread and has the listener's transformer applied. Each response goes to an
 * SCResponseSubscriber typed for SCBaseResponse of ForgetPwdBean.SafePwdInfo and bound to the
 * listener, with no overrides. Every map sets the key c to my.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.SCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.PayPwdContact;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPwdImpl implements PayPwdContact.IPayPwdModel{
    @Override
    public void setPwd(String safePwd, String confirmSafePwd, String mobile, final DefaultModelListener listener) {
        // Four keys are sent: c, m set to the mobile argument, and both password strings. A null
        // argument is stored as null, since HashMap accepts null values.
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("c","my");
        requestMap.put("m",mobile);
        requestMap.put("safePwd",safePwd);
        requestMap.put("confirmSafePwd",confirmSafePwd);
        NetWorkUtils.getInstance().uploadFile().setPwd(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<ForgetPwdBean.SafePwdInfo>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {});
    }

    @Override
    public void forgetSafePwdCheckCardNum(String cardNum, final DefaultModelListener listener) {
        // Here m carries the fixed value ForgetSafePwdCheckCardNum rather than a caller value, and
        // the card number goes under cardNumber.
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("c","my");
        requestMap.put("m","ForgetSafePwdCheckCardNum");
        requestMap.put("cardNumber",cardNum);
        NetWorkUtils.getInstance().uploadFile().forgetSafePwdCheckCardNum(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<ForgetPwdBean.SafePwdInfo>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {});
    }

    @Override
    public void editSafePwdCheckPwd(String safePwd, final DefaultModelListener listener) {
        // Three keys are sent: the shared c, a fixed m of EditSafePwdCheckPwd, and the password to
        // check under safePwd.
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("c","my");
        requestMap.put("m","EditSafePwdCheckPwd");
        requestMap.put("safePwd",safePwd);
        NetWorkUtils.getInstance().uploadFile().editSafePwdCheckPwd(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<ForgetPwdBean.SafePwdInfo>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {});
    }
}
