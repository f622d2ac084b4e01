/*
 * Loads customers awaiting distribution page by page and posts distributions of customers to
 * staff. getCustomerNoSaleList does not pass its result to complete. It merges each page into a
 * CustomerToBeDistributedBean that the caller keeps across calls: page "1" replaces the list and
 * later pages append to it. complete(null) only signals that the bean has been updated.
 */
package com.wellevio.mcgj.mvp.impl.model;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.CustomerToBeDistributedBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.CustomerToBeDistributedContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待分配客户
 */
public class CustomerToBeDistributedModelImpl extends BaseModelImpl implements CustomerToBeDistributedContact.ICustomerToBeDistributedModel {
    private static final String CUSTOMER_NO_SYSUID_URL= "customer/noSysUid";
    private static final String ALLOT_CUSTOMER_URL="customer/distributionCustomer";//分配客户

    @Override
    public void getCustomerNoSaleList(String page, String key, @NonNull final CustomerToBeDistributedBean pBean, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("key", key);
        NetworkSdk.post(CUSTOMER_NO_SYSUID_URL, params, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // Paging fields and the title are copied from the fresh page onto the caller's
                // bean, so pBean always reflects the latest reply.
                CustomerToBeDistributedBean newBean=jsonObject.getJSONObject("data").toJavaObject(CustomerToBeDistributedBean.class);
                if (newBean!=null){
                    pBean.setCurPage(newBean.getCurPage());
                    pBean.setNextPage(newBean.getNextPage());
                    pBean.setTitle(newBean.getTitle());
                    List<CustomerToBeDistributedBean.InfoBean> listNew = newBean.getInfo();
                    List<CustomerToBeDistributedBean.InfoBean> listOld = pBean.getInfo();
                    // Page "1" with 10 items gives a new list of 10. Page "2" with 10 more is
                    // appended, giving 20. Page "1" with no items gives an empty list. A later
                    // page with no items keeps the existing list.
                    if (listNew!=null && listNew.size()>0){
                        if (listOld!=null && !"1".equals(page)){
                            listOld.addAll(listNew);
                        }else{
                            listOld = new ArrayList<>();
                            listOld.addAll(listNew);
                        }
                    }else{
                        if (listOld==null || "1".equals(page)){
                            listOld=new ArrayList<>();
                        }
                    }
                    pBean.setInfo(listOld);
                }
                // complete is called with null even when the reply converts to no bean, because
                // the caller reads pBean instead.
                mListener.complete(null);
            }
        });
    }

    /**
     * 分配客户
     */
    @Override
    public void allotCustomer(String customerId, String sysUid, IModelListener2 listener) {
        // The request is the same one CustomerManagerImpl.allotCustomer sends to the same
        // endpoint.
        Map<String,String> params = new HashMap<>();
        params.put("customerId",customerId);
        params.put("sysUid",sysUid);
        NetworkSdk.post(ALLOT_CUSTOMER_URL, params, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(null);
            }
        });
    }
}
