/*
 * Customer and sales-clue operations for the screens above this layer, each sent as one encrypted
 * form POST. Every public method follows the same sequence. It fills a string-to-string parameter
 * map and wraps the caller's IModelListener2 in an AbstractSubscriber. That subscriber's onSuccess
 * turns the response, usually its "data" node, into a bean or value for mListener.complete. The
 * method calls onStart by hand, then passes the endpoint constant, map, subscriber and an error
 * consumer to McgjHttpRequestWithYilu.postFormEncryptJson, and returns the resulting Disposable so
 * the caller can cancel. The class keeps no state beyond its endpoint constants, so calls are
 * independent and may run in any order; saveCustomer and batchImportCustomer do the heaviest
 * reshaping of input.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerEditBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerImportBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerInfoBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerMoreBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerReqBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClientFollowActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.StringJoiner;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.bean.StaffBean;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CustomerContact.ICustomerManager; the endpoint constants below are relative paths
 * handed straight to postFormEncryptJson, and each public method uses exactly one of them, except
 * getDialogTips, which passes its path as a literal.
 */
public class CustomerManagerImpl extends BaseModelImpl implements CustomerContact.ICustomerManager {
    //获取客户列表
    private final static String getCustomerListURL = "customer/getCustomerList";
    //获取删选项
    private final static String getFilter = "customer/filter";
    //获取客户来源列表
    private final static String getCustomerSource = "customer/customerSource";
    //添加客户自定义来源
    private final static String ADD_CUSTOMER_SOURCE = "customer/addSource";
    //删除客户自定义来源
    private final static String DEL_CUSTOMER_SOURCE = "customer/delSource";
    //获取可分配人员列表
    private final static String getUserList = "customer/userList";
    //获取可分配人员列表(分配客户)
    private final static String GET_USER_CUS_LIST = "customer/userCusList";
    //分配客户
    private final static String ALLOT_CUSTOMER_URL = "customer/distributionCustomer";
    //获取（线索）客户信息
    private final static String getCustomerInfo = "follow/addCutomerPage";
    //获取（客户）客户信息
    private final static String getEditCustomerInfo = "customer/customerInfo";
    //获取客户编辑的详细信息
    private final static String getCustomerEditInfo = "customer/customer";
    //检测手机号是否存在
    private final static String checkPhone = "customer/checkPhone";
    //保存客户信息
    private final static String saveCustomer = "customer/addCustomer";
    //编辑客户信息
    private final static String editCustomer = "customer/editCustomer";
    //检查通讯录导入客户
    private final static String phoneBook = "customer/phoneBook";
    //批量导入客户
    private final static String customerImport = "customer/batchAdd";
    //领取线索
    private final static String ALLOT_CLUE_URL = "clue/allotClue";

    /**
     * Endpoint for checkImportCustomer, whose response "data" object is handed to the listener
     * without conversion.
     */
    private final static String checkImportCustomer = "customer/checkImportCustomer";
    //获取可编辑的客户来源
    private final static String editSource = "customer/editSource";

    /**
     * 客户/线索列表
     *
     * @param key               搜索关键字
     * @param level             客户级别
     * @param arrival           进店状态
     * @param sys               系统客户用户id
     * @param source            客户来源
     * @param type              客户类型
     * @param sort              排序
     * @param page              页码
     *                          以下为筛选项
     * @param cbTime            创建开始时间
     * @param ceTime            创建结束时间
     * @param arrivalbTime      进店开始时间
     * @param arrivaleTime      进店结束时间
     * @param sourceOwn         来源筛选，为 -1 时不传
     * @param budgetFrom        意向价格低
     * @param budgetTo          意向价格高
     * @param followbTime       跟进时间
     * @param followeTime       跟进结束时间
     * @param nofollowSday      未跟踪开始天数
     * @param nofollowEday      未跟踪结束天数
     * @param listener
     * @return
     */
    public Disposable getCustomerList(String key, String level, String arrival, String sys, String source, int type, int sort, int page,
                                      long cbTime, long ceTime, long arrivalbTime, long arrivaleTime, int sourceOwn, String budgetFrom,
                                      String budgetTo, long followbTime, long followeTime, String expireSday, String expireEday, String nofollowSday, String nofollowEday, CustomerReqBean bean, IModelListener2 listener) {

        // Every filter goes out as text; int and long arguments are turned into decimal strings by
        // concatenation, so an unset time of 0 is sent as "0" rather than left out.
        Map<String, String> params = new HashMap<>();

        params.put("key", key);
        params.put("level", level);
        params.put("arrival", arrival);
        params.put("sys", sys);
        params.put("source", source);
        params.put("type", type + "");
        params.put("sort", sort + "");
        params.put("page", page + "");

        params.put("cbTime", cbTime + "");
        params.put("ceTime", ceTime + "");

        params.put("arrivalbTime", arrivalbTime + "");
        params.put("arrivaleTime", arrivaleTime + "");

        params.put("followbTime", followbTime + "");
        params.put("followeTime", followeTime + "");

        // Concatenating a String with "" turns a null argument into the literal text null here and
        // for the no-follow days, whereas key, level, arrival, sys, source and the budget bounds
        // are put into the map exactly as passed.
        params.put("expireSday", expireSday + "");
        params.put("expireEday", expireEday + "");

        params.put("nofollowSday", nofollowSday + "");
        params.put("nofollowEday", nofollowEday + "");

        // -1 means no source filter, so the key is omitted entirely; any other value, for example
        // 3, is sent as "3".
        if (sourceOwn != -1){
            params.put("sourceOwn", sourceOwn + "");
        }

        params.put("budgetFrom", budgetFrom);
        params.put("budgetTo", budgetTo);

        // The request bean is optional; when it is null the pbid, psid and mid keys are simply
        // absent from the map.
        if (bean != null){
            params.put("pbid", bean.getPbid());
            params.put("psid", bean.getPsid());
            params.put("mid", bean.getMid());
        }

        // On success the response's "data" object is converted with fastjson into a
        // CustomerListBean and handed to the listener; this subscriber does not override failure.
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(response.getJSONObject("data").toJavaObject(CustomerListBean.class));
            }
        };
        // onStart is invoked by hand before the request is handed off, as every method in this
        // class does, so the subscriber is started before any result or error can reach it.
        subscriber.onStart();

        // On a transport or parse error the consumer first forwards the throwable to
        // subscriber.onError, which holds the caller's listener, and then passes it to
        // McgjResponseThrowableHandle.handleParseException.
        return McgjHttpRequestWithYilu.postFormEncryptJson(getCustomerListURL, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 获取筛选项
     *
     * @param type
     * @param sys
     * @param listener
     * @return
     */
    public Disposable getFilter(int type, String sys, IModelListener2 listener) {
        // Only the list type and the sys user id are sent; the same pair also appears in
        // getCustomerList, which lets the filter options be requested for the list being shown.
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("sys", sys);

        // The "data" object is converted into a CustomerMoreBean holding the filter options.
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(response.getJSONObject("data").toJavaObject(CustomerMoreBean.class));
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(getFilter, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 获取客户来源列表
     *
     * @param listener
     * @return
     */
    public Disposable getCustomerSource(IModelListener2 listener) {
        // The "data" object becomes a CustomerSourceBean, the same type that batchImportCustomer
        // reads each row's chosen source from.
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(response.getJSONObject("data").toJavaObject(CustomerSourceBean.class));
            }

            // Unlike getCustomerList, this subscriber also calls mListener.end() after the base
            // failure handling, so the listener receives an end callback when the server reports
            // failure.
            @Override
            protected void failure(String msg) {
                super.failure(msg);
                mListener.end();
            }
        };
        subscriber.onStart();

        // The source list takes no parameters, so an empty map is posted.
        return McgjHttpRequestWithYilu.postFormEncryptJson(getCustomerSource, new HashMap<String, String>(), subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 添加来源
     *
     * @param source
     * @param listener
     * @return
     */
    public Disposable addCustomerSource(String source, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);

        // A successful add carries no payload; complete(null) only signals that the call finished,
        // and failure is followed by end() as in getCustomerSource.
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(null);
            }

            @Override
            protected void failure(String msg) {
                super.failure(msg);
                mListener.end();
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(ADD_CUSTOMER_SOURCE, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 删除自定义来源
     *
     * @param sourceId
     * @param listener
     * @return
     */
    public Disposable delCustomerSource(String sourceId, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        // The id of the custom source to remove is sent as given; success again completes with
        // null and failure also calls end().
        params.put("sourceId", sourceId);

        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(null);
            }

            @Override
            protected void failure(String msg) {
                super.failure(msg);
                mListener.end();
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(DEL_CUSTOMER_SOURCE, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 获取可分配人员列表
     *
     * @param type
     * @param listener
     * @return
     */
    public Disposable getUserList(int type, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        // The list type is sent as a decimal string, for example 2 becomes "2".
        params.put("type", type + "");

        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                // The response groups staff: "data" is an array whose entries each hold an "l"
                // array of staff records, and the loop flattens them into one list in server
                // order, so groups of 3 and 2 give a list of 5.
                List<StaffBean> staffBeans = new ArrayList<>();

                // When "data" is missing the loop is skipped and the listener still receives an
                // empty list, not null.
                JSONArray dataArr = response.getJSONArray("data");
                if (dataArr != null) {
                    int size = dataArr.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            JSONObject object = dataArr.getJSONObject(i);
                            JSONArray array = object.getJSONArray("l");
                            List<StaffBean> staffarrays = array.toJavaList(StaffBean.class);
                            staffBeans.addAll(staffarrays);
                        }
                    }
                }

                mListener.complete(staffBeans);
            }

            @Override
            protected void failure(String msg) {
                super.failure(msg);
                mListener.end();
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(getUserList, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 获取可分配人员列表(分配客户)
     *
     * @param listener
     * @return
     */
    public Disposable getUserCusList(IModelListener2 listener) {
        // Same grouped-staff flattening as getUserList, but no parameters are sent and a different
        // endpoint is used.
        HashMap<String, String> params = new HashMap<>();
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                List<StaffBean> staffBeans = new ArrayList<>();

                JSONArray dataArr = response.getJSONArray("data");
                if (dataArr != null) {
                    int size = dataArr.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            JSONObject object = dataArr.getJSONObject(i);
                            JSONArray array = object.getJSONArray("l");
                            List<StaffBean> staffarrays = array.toJavaList(StaffBean.class);
                            staffBeans.addAll(staffarrays);
                        }
                    }
                }

                mListener.complete(staffBeans);
            }


            @Override
            protected void failure(String msg) {
                super.failure(msg);
                mListener.end();
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(GET_USER_CUS_LIST, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 领取攻占线索
     *
     * @param clueIds
     * @param uid
     * @param listener
     * @return
     */
    public Disposable allotClue(String clueIds, String uid, IModelListener2 listener) {
        // clueIds is forwarded as one string, so any joining of several ids must already be done
        // by the caller.
        Map<String, String> params = new HashMap<>();
        params.put("clueIds", clueIds);
        params.put("uid", uid);

        // Success completes with null; this subscriber has no failure override, so end() is not
        // called here the way the source methods call it.
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(null);
            }
        };

        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(ALLOT_CLUE_URL, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * Assigns a customer to the sysUid staff member; both ids are forwarded as strings, and
     * success completes with null.
     */
    public Disposable allotCustomer(String customerId, String sysUid, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("sysUid", sysUid);

        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(null);
            }
        };

        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(ALLOT_CUSTOMER_URL, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 获取添加客户初始信息
     *
     * @param listener
     * @return
     */
    public Disposable getCustomerInfo(IModelListener2 listener) {
        // Takes no parameters; the "data" object is converted into a CustomerInfoBean with the
        // initial options for adding a customer.
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(response.getJSONObject("data").toJavaObject(CustomerInfoBean.class));
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(getCustomerInfo, new HashMap<String, String>(), subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 获取（客户）客户信息
     *
     * @param listener
     * @return
     */
    public Disposable getEditCustomerInfo(IModelListener2 listener) {
        // Same bean and shape as getCustomerInfo but read from the customer info endpoint instead
        // of the clue page endpoint.
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(response.getJSONObject("data").toJavaObject(CustomerInfoBean.class));
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(getEditCustomerInfo, new HashMap<String, String>(), subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 获取客户编辑的详细信息
     *
     * @param listener
     * @return
     */
    public Disposable getCustomerEditInfo(int customerId, IModelListener2 listener) {
        // The int id is sent as its decimal text, for example 57 becomes "57".
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId + "");

        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(response.getJSONObject("data").toJavaObject(CustomerEditBean.class));
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(getCustomerEditInfo, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 检测手机号是否存在
     *
     * @param phone
     * @param listener
     * @return
     */
    public Disposable checkPhoneIsCreated(String phone, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        // Concatenation turns a null phone into the text null instead of leaving the value unset.
        params.put("phone", phone + "");

        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                // A present "data" object is converted into a StaffBean and passed on; when the
                // response carries no "data" object the listener receives null.
                if (response.getJSONObject("data") != null) {
                    mListener.complete(response.getJSONObject("data").toJavaObject(StaffBean.class));
                } else {
                    mListener.complete(null);
                }
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(checkPhone, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 获取客户保存数据
     *
     * @param listener
     * @return
     */
    //customer/addCustomer 新增客户
    //customer/editCustomer 编辑客户
    public Disposable saveCustomer(final Context context, CustomerEditBean bean, IModelListener2 listener) {
        // sysUid is concatenated with "", so whatever getSysUid returns is sent as its text form.
        Map<String, String> params = new HashMap<>();
        params.put("sysUid", bean.getSysUid() + "");

        params.put("phone", bean.getPhone());
        params.put("name", bean.getName());
        params.put("weChat", bean.getWeChat());

        //地区
        if (!TextUtils.isEmpty(bean.getProvince_id())) {
            // The three region keys are only added when non-empty, so an unset region is absent
            // from the request rather than sent as an empty value.
            params.put("province_id", bean.getProvince_id());
        }
        if (!TextUtils.isEmpty(bean.getCity_id())) {
            params.put("city_id", bean.getCity_id());
        }
        if (!TextUtils.isEmpty(bean.getArea_name())) {
            params.put("area_name", bean.getArea_name());
        }

        // Sex and origin are sent as text of whatever the getters return.
        params.put("sex", bean.getSex() + "");
        params.put("orign", bean.getOrign() + "");
        // Optional free-text fields from here on are always sent, as an empty string when the bean
        // value is null or empty.
        params.put("backup", TextUtils.isEmpty(bean.getBackup()) ? "" : bean.getBackup());
        params.put("address", TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
        params.put("idCard", TextUtils.isEmpty(bean.getIdCard()) ? "" : bean.getIdCard());
        params.put("birthday", TextUtils.isEmpty(bean.getBirthday()) ? "" : bean.getBirthday());
        params.put("QQ", TextUtils.isEmpty(bean.getQQ()) ? "" : bean.getQQ());
        params.put("alipay", TextUtils.isEmpty(bean.getAlipay()) ? "" : bean.getAlipay());
        params.put("budgetFrom", TextUtils.isEmpty(bean.getBudgetFrom()) ? "" : bean.getBudgetFrom());
        params.put("budgetTo", TextUtils.isEmpty(bean.getBudgetTo()) ? "" : bean.getBudgetTo());
        // The car model list is serialised whole to JSON text with fastjson and sent as one field.
        params.put("carModel", JSONObject.toJSONString(bean.getCarModel()));
        params.put("displace", TextUtils.isEmpty(bean.getDisplace()) ? "" : bean.getDisplace());
        params.put("remark", TextUtils.isEmpty(bean.getRemark()) ? "" : bean.getRemark());
        // orignNew carries the custom source value from getCustomSource, alongside the plain orign
        // above.
        params.put("orignNew", bean.getCustomSource() + "");

        //addition 增值业务
        StringJoiner addition = new StringJoiner(",", "", "");
        // Each addition value is added to a project StringJoiner built with a comma delimiter and
        // empty prefix and suffix, and the result goes out as a single field.
        for (String data : bean.getAddition()) {
            addition.add(data);
        }
        // An empty joined text is sent as an empty string; payType and buyNumber below follow the
        // same pattern.
        params.put("addition", TextUtils.isEmpty(addition.toString()) ? "" : addition.toString());
        //payType
        StringJoiner payType = new StringJoiner(",", "", "");
        for (String data : bean.getPayType()) {
            payType.add(data);
        }
        // Payment types are joined into one comma-delimited field in the same way as the
        // additions.
        params.put("payType", TextUtils.isEmpty(payType.toString()) ? "" : payType.toString());
        //buyNumber
        StringJoiner buyNumber = new StringJoiner(",", "", "");
        for (String data : bean.getBuyNumber()) {
            buyNumber.add(data);
        }
        // Purchase counts are joined into one comma-delimited field in the same way.
        params.put("buyNumber", TextUtils.isEmpty(buyNumber.toString()) ? "" : buyNumber.toString());

        //上牌地点
        params.put("regProvinceCode", bean.getRegProvinceCode() + "");
        // The registration place name and code fields are concatenated with "", so a null getter
        // result becomes the text null.
        params.put("regProvinceName", bean.getRegProvinceName() + "");
        params.put("regCityCode", bean.getRegCityCode() + "");
        params.put("regCityName", bean.getRegCityName() + "");
        //预计时间
        params.put("expectDate", bean.getExpectDate() + "");
        // Ask prices are only sent when the list is non-null and has at least one entry, and then
        // as one JSON text value.
        if (bean.getAskPrice() != null && bean.getAskPrice().size() > 0) {

            params.put("askPrice", "" + JSONObject.toJSONString(bean.getAskPrice()));
        }

        //回访内容
        params.put("revisitContent", TextUtils.isEmpty(bean.getRevisitContent()) ? "" : bean.getRevisitContent());

        // The endpoint is chosen by id: a positive customerId means editing, so the id is added
        // and editCustomer is used; otherwise, for example with id 0, the add-only fields
        // communication, level, revisit and arrivalTime are added and saveCustomer is used.
        String MapUrl = "";
        if (bean.getCustomerId() > 0) {
            //编辑特有字段
            params.put("customerId", bean.getCustomerId() + "");
            MapUrl = editCustomer;
        } else {
            //额外添加字段
            params.put("communication", TextUtils.isEmpty(bean.getCommunication()) ? "" : bean.getCommunication());
            params.put("level", TextUtils.isEmpty(bean.getLevel()) ? "" : bean.getLevel());
            params.put("revisit", bean.getRevisit() + "");
            params.put("arrivalTime", !TextUtils.isEmpty(bean.getArrivalTime()) ? bean.getArrivalTime() : "");
            MapUrl = saveCustomer;
        }

        // Three outcomes are possible. Error code 20 inside "data" opens a dialog and never calls
        // the listener. A positive customerId completes with that id as an Integer. Anything else
        // completes with null.
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                // Any exception while reading the response, including a missing "data" object
                // making getIntValue throw, is caught and silently falls through to
                // complete(null).
                try {
                    final JSONObject data = response.getJSONObject("data");
                    // The code checked here is the one inside the "data" object, not a top-level
                    // field of the response.
                    if (data.getIntValue("error") == 20) {
                        // The dialog shows the server's msg; on confirm it opens
                        // ClientFollowActivity for the returned customerId, passed as a string
                        // extra, but only when that id is positive.
                        XpopupUtils.showCommentDialog(context, "温馨提示", data.getString("msg"), "查看", "取消", new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    if (data != null) {
                                        int customerId = data.getIntValue("customerId");
                                        if (customerId > 0) {
                                            Intent intent = new Intent(context, ClientFollowActivity.class);
                                            intent.putExtra("customerId", customerId + "");
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        });
                        // Returning here means the listener never receives complete in the code-20
                        // case, so any loading state it shows is left to the listener's own
                        // handling.
                        return;
                    }

                    // Only a positive id counts as a saved customer; a zero or missing id falls
                    // through to complete(null).
                    if (data != null) {
                        int customerId = data.getIntValue("customerId");
                        if (customerId > 0) {
                            mListener.complete(customerId);
                            return;
                        }
                    }
                } catch (Exception e) {

                }
                mListener.complete(null);
            }
        };
        subscriber.onStart();

        // The endpoint chosen earlier decides between add and edit while the parameter map is
        // shared.
        return McgjHttpRequestWithYilu.postFormEncryptJson(MapUrl, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * The contact data string is forwarded untouched; its format is decided by the caller.
     */
    public Disposable getPhoneBookIsAdded(String data, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        params.put("data", data);

        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                List<CustomerImportBean> mStaffBeans = new ArrayList<>();

                // Like getUserList, the grouped "data" array is flattened through each entry's "l"
                // array, here into CustomerImportBean rows, and a missing array yields an empty
                // list.
                JSONArray dataArr = response.getJSONArray("data");
                if (dataArr != null) {
                    int size = dataArr.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            JSONObject object = dataArr.getJSONObject(i);
                            JSONArray array = object.getJSONArray("l");
                            List<CustomerImportBean> staffarrays = array.toJavaList(CustomerImportBean.class);
                            mStaffBeans.addAll(staffarrays);
                        }
                    }
                }

                mListener.complete(mStaffBeans);
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(phoneBook, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * The caller's beans are modified in place before serialisation, so after this call their
     * orign, orignNew, addition, carModel and level fields hold the values derived below.
     */
    public Disposable batchImportCustomer(final List<CustomerImportBean> list, IModelListener2 listener) {
        for (CustomerImportBean customer : list) {
            // When a row has a selected source, its id becomes orign and its custom value becomes
            // orignNew as text; without one, both fields keep whatever they held.
            CustomerSourceBean.SourceBean selectedSource = customer.getSource();
            if (selectedSource != null) {
                customer.setOrign(selectedSource.getId());
                customer.setOrignNew(String.valueOf(selectedSource.getCustom()));
            }

            //addition 增值业务
            StringJoiner addition = new StringJoiner(",", "", "");
            // Only additions marked selected are joined, comma-delimited, so a row with none
            // selected ends up with the joined text of no entries.
            for (CommonBean data : customer.getAdditionList()) {
                if (data.isSelected()) {
                    addition.add(data.getValue());
                }
            }
            customer.setAddition(addition.toString());

            // A non-empty car model list is stored as JSON text; a null or empty list becomes an
            // empty string.
            customer.setCarModel(customer.getCarModelList() != null && customer.getCarModelList().size() != 0 ? JSON.toJSONString(customer.getCarModelList()) : "");

            // The level defaults to an empty string when no level is selected, otherwise it takes
            // the selected level's value.
            String level = "";
            if (customer.getSelectedLevel() != null) {
                level = customer.getSelectedLevel().getValue();
            }
            customer.setLevel(level);
        }

        Map<String, String> params = new HashMap<>();
        // The whole list is serialised as one JSON array; the filter returns false for the named
        // properties, so they are left out and only the fields filled above and the remaining
        // plain fields reach the server.
        String dataJson = JSON.toJSONString(list, new PropertyFilter() {
            @Override
            public boolean apply(Object source, String name, Object value) {
                return !name.equals("additionList")
                        && !name.equals("carModelList")
                        && !name.equals("levelList")
                        && !name.equals("revisitName")
                        && !name.equals("searched")
                        && !name.equals("selected")
                        && !name.equals("selectedLevel")
                        && !name.equals("source")
                        && !name.equals("status")
                        && !name.equals("str")
                        ;
            }
        });
        // All rows travel in a single dataJson field rather than as separate form keys.
        params.put("dataJson", dataJson);
        // Success completes with null; there is no failure override here.
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                mListener.complete(null);
            }
        };
        subscriber.onStart();

        return McgjHttpRequestWithYilu.postFormEncryptJson(customerImport, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * 领取线索弹窗提示
     *
     * @param clueId
     * @param uid
     * @param listener
     * @return
     */
    public Disposable getDialogTips(String clueId, String uid, IModelListener2 listener) {
        // Only the allot_num_str text from "data" is passed on, as a String, for the caller to
        // show in its prompt.
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                String allot_num_str = response.getJSONObject("data").getString("allot_num_str");
                mListener.complete(allot_num_str);
            }

        };
        // onStart runs before the map is built, which is harmless because the request is issued
        // only at the return below.
        subscriber.onStart();
        Map<String, String> params = new HashMap<>();
        params.put("clueId", clueId);
        params.put("uid", uid);

        // This endpoint path is written inline rather than taken from a constant.
        return McgjHttpRequestWithYilu.postFormEncryptJson("clue/getAllotClueNum", params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });

    }

    /**
     * Sends an empty parameter map and posts to the checkImportCustomer constant.
     */
    public Disposable checkImportCustomer(IModelListener2 listener) {
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                // The raw "data" JSONObject is handed over unconverted, so the listener has to
                // read its fields itself.
                mListener.complete(response.getJSONObject("data"));
            }
        };
        subscriber.onStart();
        Map<String, String> params = new HashMap<>();

        return McgjHttpRequestWithYilu.postFormEncryptJson(checkImportCustomer, params, subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * Fetches the custom sources that may be edited and delivers them as a CustomerSourceBean.
     */
    public Disposable getEditCustomerFrom(IModelListener2 listener) {
        AbstractSubscriber<JSONObject> subscriber = new AbstractSubscriber<JSONObject>(listener) {
            @Override
            protected void onSuccess(JSONObject response) {
                // The top-level error code must equal 200 before conversion; for any other code
                // onSuccess returns without calling the listener.
                if (response.getIntValue("error") == 200) {
                    CustomerSourceBean sourceBean = response.getJSONObject("data").toJavaObject(CustomerSourceBean.class);
                    mListener.complete(sourceBean);
                }
            }
        };
        subscriber.onStart();

        // No parameters are needed, so an empty map is posted.
        return McgjHttpRequestWithYilu.postFormEncryptJson(editSource, new HashMap<String, String>(), subscriber, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                subscriber.onError(throwable);
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }
}
