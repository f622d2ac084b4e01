/*
 * Fetches pages of customers from the customer/noSysUid endpoint and merges each page into a
 * CustomerToBeDistributedBean that the caller owns and keeps between calls. It also posts a
 * customer and sysUid pair to customer/distributionCustomer. Both methods call onStart on their
 * AbstractSubscriber before posting and forward errors to the subscriber and then to
 * McgjResponseThrowableHandle. In both methods the listener is completed with null, so callers
 * read the results from the bean rather than from the callback value.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerToBeDistributedBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerToBeDistributedContact;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerToBeDistributedModelImpl extends BaseModelImpl implements CustomerToBeDistributedContact.ICustomerToBeDistributedModel {
    private static final String CUSTOMER_NO_SYSUID_URL = "customer/noSysUid";
    private static final String ALLOT_CUSTOMER_URL = "customer/distributionCustomer";
    @Override
    public Disposable getCustomerNoSaleList(String page, String key, CustomerToBeDistributedBean targetBean, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("key", key);

        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                CustomerToBeDistributedBean data=object.getJSONObject("data").toJavaObject(CustomerToBeDistributedBean.class);
                if(data != null){
                    targetBean.setCurPage(data.getCurPage());
                    targetBean.setNextPage(data.getNextPage());
                    targetBean.setTitle(data.getTitle());
                    targetBean.setPopup(data.getPopup());

                    List<CustomerToBeDistributedBean.InfoBean> infoBeanList = data.getInfo();
                    List<CustomerToBeDistributedBean.InfoBean> allInfoList = targetBean.getInfo();
                    // The accumulated list is reset when page is "1" or no list exists yet;
                    // otherwise new entries are appended. For example, 20 held items plus a page
                    // "2" reply of 10 give 30, while a page "1" reply of 10 gives 10. An empty
                    // reply on a later page keeps the held items, and an empty reply on page "1"
                    // leaves an empty list.
                    if(infoBeanList == null || infoBeanList.size()<=0){
                        if(allInfoList == null || "1".equals(page)){
                            allInfoList = new ArrayList<>();
                        }
                    }else{
                        if(allInfoList == null || "1".equals(page)){
                            allInfoList = new ArrayList<>();
                            allInfoList.addAll(infoBeanList);
                        }else{
                            allInfoList.addAll(infoBeanList);
                        }
                    }
                    targetBean.setInfo(allInfoList);
                }

                // Called even when "data" converts to null, in which case targetBean is left
                // untouched.
                mListener.complete(null);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(CUSTOMER_NO_SYSUID_URL,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable allotCustomer(String customerId, String sysUid, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("sysUid", sysUid);

        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(null);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(ALLOT_CUSTOMER_URL,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }
}
