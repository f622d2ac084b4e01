/*
 * Builds request parameters for the customer-management endpoints, sends them through NetworkSdk
 * as POST or GET, and turns the reply's "data" field into beans or lists for the caller's
 * listener. Each method wraps its listener in a DefaultSubscriber. Its success override parses the
 * reply and calls complete, and some methods also override failure so that end is called after the
 * base failure handling. The class keeps no state between calls, so the methods can be called in
 * any order. saveCustomer is the one method that picks its endpoint at run time, by customer id.
 */
package com.wellevio.mcgj.mvp.impl.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.CustomerEditBean;
import com.wellevio.mcgj.bean.CustomerImportBean;
import com.wellevio.mcgj.bean.CustomerInfoBean;
import com.wellevio.mcgj.bean.CustomerListBean;
import com.wellevio.mcgj.bean.CustomerMoreBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.CustomerContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户经营模块
 */
public class CustomerManagerImpl extends BaseModelImpl implements CustomerContact.ICustomerManager{

    /**
     * Endpoint paths are relative and passed as the first argument to NetworkSdk.post or
     * NetworkSdk.get. Several methods below share none of them.
     */
    private static final String getCustomerEditInfo="customer/customer";//获取客户编辑信息

    private static final String saveCustomer="customer/addCustomer";//保存新增客户

    private static final String editCustomer="customer/editCustomer";//编辑客户

    /**
     * Posted by getFilter with a single "type" parameter, and the reply is read as
     * CustomerMoreBean.
     */
    private static final String getFilter="customer/filter";

    private static final String getCustomerSource="customer/customerSource";

    private static final String ADD_CUSTOMER_SOURCE="customer/addSource";

    private static final String DEL_CUSTOMER_SOURCE="customer/delSource";

    /**
     * Used by checkPhoneIsCreated, whose reply may carry a record or no data at all.
     */
    private static final String checkPhone="customer/checkPhone";

    private static final String checkImportCustomer="customer/checkImportCustomer";

    private static final String getCustomerListURL="customer/getCustomerList";

    private static final String ALLOT_CUSTOMER_URL="customer/distributionCustomer";//分配客户

    /**
     * Fetched with GET and an empty parameter map by getUserCusList.
     */
    private static final String GET_USER_CUS_LIST="customer/userCusList";

    private static final String getCustomerInfo="customer/customerInfo";//获取我的客户数量

    private static final String ALLOT_CLUE_URL = "clue/allotClue";//线索分配

    private static final String phoneBook="customer/phoneBook";//通讯录

    /**
     * importCustomer posts the caller's "data" string here, while the phoneBook endpoint is only
     * queried by getPhoneBookIsAdded.
     */
    private static final String customerImport="customer/customerImport";//通讯录

    private static final String getUserList="customer/userList";//员工列表



    /**
     * 获取客户列表
     */
    @Override
    public void getCustomerList(String key, String level, String arrival, String sys, String source, int type, int sort, int page, long cbTime, long ceTime, long abTime, long aeTime, int sourceOwn, String budgetFrom, String budgetTo, IModelListener2 listener) {
       // Every value is sent as a string, and numbers are converted by concatenation. For example,
       // page 2 becomes "2" and a cbTime of 0 becomes "0".
       Map<String,String> paramsMap=new HashMap<>();
       paramsMap.put("key", key);
        paramsMap.put("level", level);
        paramsMap.put("arrival", arrival);
        paramsMap.put("sys", sys);
        paramsMap.put("source", source);
        paramsMap.put("type", type + "");
        paramsMap.put("sort", sort + "");
        paramsMap.put("page",page+"");
      paramsMap.put("cbTime",cbTime+"");
      paramsMap.put("ceTime",ceTime+"");
        paramsMap.put("arrivalbTime",abTime+"");
        paramsMap.put("arrivaleTime",aeTime+"");
        // -1 leaves the key out of the request altogether, so sourceOwn 0 is sent as "0" while -1
        // sends no sourceOwn at all.
        if (sourceOwn != -1) {
            paramsMap.put("sourceOwn", sourceOwn + "");
        }
        // The budget bounds are strings passed through unchanged, unlike the numeric filters
        // above.
        paramsMap.put("budgetFrom",budgetFrom);
        paramsMap.put("budgetTo",budgetTo);
        // fastjson converts the reply's "data" object into a CustomerListBean, which is handed to
        // complete.
        NetworkSdk.post(getCustomerListURL, paramsMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
               mListener.complete(jsonObject.getJSONObject("data").toJavaObject(CustomerListBean.class));
            }
        });
    }

    @Override
    public void getFilter(int type, IModelListener2 listener) {
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("type",type+"");
        NetworkSdk.post(getFilter, paramsMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The filter options come back as one "data" object that is mapped onto
                // CustomerMoreBean.
                mListener.complete(jsonObject.getJSONObject("data").toJavaObject(CustomerMoreBean.class));
            }
        });
    }

    @Override
    public void getCustomerSource(IModelListener2 listener) {
        NetworkSdk.get(getCustomerSource, new HashMap<String, String>(), new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The bean is built only when the reply's "error" field is 0. fastjson's
                // getIntValue also yields 0 when the key is missing.
                if (jsonObject.getIntValue("error") == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    CustomerSourceBean customerSourceBean = data.toJavaObject(CustomerSourceBean.class);
                    mListener.complete(customerSourceBean);
                }
            }

            @Override
            public void failure(String errMsg) {
                // The base failure handling runs first, and then the listener is told the request
                // has ended.
                super.failure(errMsg);
                mListener.end();
            }
        });
    }

    @Override
    public void addCustomerSource(String source, IModelListener2 listener) {
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("source",source);
        NetworkSdk.post(ADD_CUSTOMER_SOURCE, paramsMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // This reply carries nothing the caller needs, so complete(null) only signals
                // success.
                mListener.complete(null);
            }

            @Override
            public void failure(String errMsg) {
                super.failure(errMsg);
                mListener.end();
            }
        });
    }

    @Override
    public void delCustomerSource(String sourceId, IModelListener2 listener) {
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("sourceId",sourceId);
        NetworkSdk.post(DEL_CUSTOMER_SOURCE, paramsMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(null);
            }

            @Override
            public void failure(String errMsg) {
                super.failure(errMsg);
                mListener.end();
            }
        });
    }

    /**
     * 获取员工列表
     */
    @Override
    public void getUserList(int type,IModelListener2 listener) {
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("type",type+"");
        NetworkSdk.post(getUserList,paramsMap,new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // "data" is an array of groups, and each group holds its staff under "l". The loop
                // flattens them into one list, so groups with 3 and 2 entries give 5. A missing or
                // empty array still completes with an empty list.
                List<StaffBean> list = new ArrayList<>();
                JSONArray jsonArray=jsonObject.getJSONArray("data");

                if (jsonArray!=null && jsonArray.size()>0){
                    int len=jsonArray.size();
                    for (int i=0;i<len;i++){
                       list.addAll(jsonArray.getJSONObject(i).getJSONArray("l").toJavaList(StaffBean.class));
                    }

                }
              mListener.complete(list);
            }
        });

    }

    @Override
    public void getUserCusList(IModelListener2 listener) {
        // The empty map means the GET carries no query parameters.
        Map<String,String> paramsMap=new HashMap<>();
        NetworkSdk.get(GET_USER_CUS_LIST,paramsMap,new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                List<StaffBean> list = new ArrayList<>();
                JSONArray jsonArray=jsonObject.getJSONArray("data");

                if (jsonArray!=null && jsonArray.size()>0){
                  int len=jsonArray.size();
                    for (int i=0;i<len;i++){
                         // The groups are flattened the same way as in getUserList: each group's
                         // "l" array is appended in order.
                         list.addAll(jsonArray.getJSONObject(i).getJSONArray("l").toJavaList(StaffBean.class));
                    }
                }
                mListener.complete(list);
            }
        });
    }

    @Override
    public void allotClue(String clueIds, String uid, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        // clueIds is sent as a single string, so the caller is responsible for joining several
        // ids.
        params.put("clueIds", clueIds);
        params.put("uid", uid);
        NetworkSdk.post(ALLOT_CLUE_URL, params, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(null);
            }
        });

    }

    /**
     * 分配客户
     */
    @Override
    public void allotCustomer(String customerId, String sysUid, IModelListener2 listener) {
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


    /**
     * 获取客户信息
     */
    @Override
    public void getCustomerInfo(IModelListener2 listener) {
        NetworkSdk.get(getCustomerInfo, new HashMap<String, String>(), new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The customer counts arrive as one "data" object and are mapped onto
                // CustomerInfoBean.
                mListener.complete(jsonObject.getJSONObject("data").toJavaObject(CustomerInfoBean.class));
            }
        });
    }

    /**
     * 获取客户编辑信息
     */
    @Override
    public void getCustomerEditInfo(int cutomerId, IModelListener2 listener) {
       Map<String,String> paramsMap=new HashMap<>();
        // The int id is converted to a string, for example 15 becomes "15".
        paramsMap.put("customerId",cutomerId+"");
        NetworkSdk.post(getCustomerEditInfo,paramsMap,new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(jsonObject.getJSONObject("data").toJavaObject(CustomerEditBean.class));
            }
        });
    }

    /**
     * 判断手机号是否被创建
     */
    @Override
    public void checkPhoneIsCreated(String phone, IModelListener2 listener) {
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("phone",phone+"");
        NetworkSdk.post(checkPhone,paramsMap,new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // complete receives a StaffBean when the reply carries a "data" object, and null
                // otherwise.
                if (jsonObject.getJSONObject("data") != null) {
                    mListener.complete(jsonObject.getJSONObject("data").toJavaObject(StaffBean.class));
                } else {
                    mListener.complete(null);
                }
            }
        });

    }

    /**
     * 保存客户信息
     */
    @Override
    public void saveCustomer(CustomerEditBean customerEditBean, IModelListener2 listener) {
         Map<String,String> paramsMap=new HashMap<>();
         // The add endpoint is the default, and it is replaced by the edit endpoint below when the
         // bean has an id.
         String url=saveCustomer;
         paramsMap.put("sysUid",customerEditBean.getSysUid()+"");
         paramsMap.put("phone",customerEditBean.getPhone());
         paramsMap.put("name",customerEditBean.getName());
         paramsMap.put("weChat",customerEditBean.getWeChat());
         paramsMap.put("sex",customerEditBean.getSex()+"");
         paramsMap.put("orign",customerEditBean.getOrign()+"");
         // TextUtils.isEmpty is true for both null and "", so empty optional fields are always
         // sent as "" and never as null.
         paramsMap.put("backup",TextUtils.isEmpty(customerEditBean.getBackup())?"":customerEditBean.getBackup());
         paramsMap.put("address",TextUtils.isEmpty(customerEditBean.getAddress())?"":customerEditBean.getAddress());
         paramsMap.put("idCard",TextUtils.isEmpty(customerEditBean.getIdCard())?"":customerEditBean.getIdCard());
         paramsMap.put("birthday",TextUtils.isEmpty(customerEditBean.getBirthday())?"":customerEditBean.getBirthday());
         paramsMap.put("QQ",TextUtils.isEmpty(customerEditBean.getQQ())?"":customerEditBean.getQQ());
         paramsMap.put("alipay",TextUtils.isEmpty(customerEditBean.getAlipay())?"":customerEditBean.getAlipay());
         paramsMap.put("budgetFrom",TextUtils.isEmpty(customerEditBean.getBudgetFrom())?"":customerEditBean.getBudgetFrom());
         paramsMap.put("budgetTo",TextUtils.isEmpty(customerEditBean.getBudgetTo())?"":customerEditBean.getBudgetTo());
         // carModel is an object, so fastjson serializes it to JSON text instead of using the
         // empty-string fallback.
         paramsMap.put("carModel",JSONObject.toJSONString(customerEditBean.getCarModel()));
         paramsMap.put("displace",TextUtils.isEmpty(customerEditBean.getDisplace())?"":customerEditBean.getDisplace());
         paramsMap.put("remark",TextUtils.isEmpty(customerEditBean.getRemark())?"":customerEditBean.getRemark());
         // orignNew comes from getCustomSource and is sent alongside the older orign value.
         paramsMap.put("orignNew",customerEditBean.getCustomSource()+"");

         // An id above 0 selects editing and sends customerId. An id of 0 or below is treated as a
         // new customer.
         if (customerEditBean.getCustomerId()>0) {//编辑
             paramsMap.put("customerId",customerEditBean.getCustomerId()+"");
             url = editCustomer;
         }else{//添加需要多传参数
            // These four fields (communication, level, revisit and arrivalTime) are sent only when
            // adding, never when editing.
            paramsMap.put("communication",TextUtils.isEmpty(customerEditBean.getCommunication())?"":customerEditBean.getCommunication());
            paramsMap.put("level",TextUtils.isEmpty(customerEditBean.getLevel())?"":customerEditBean.getLevel());
            paramsMap.put("revisit",customerEditBean.getRevisit()+"");
            paramsMap.put("arrivalTime",TextUtils.isEmpty(customerEditBean.getArrivalTime())?"":customerEditBean.getArrivalTime());
         }

          NetworkSdk.post(url,paramsMap,new DefaultSubscriber(listener) {
              @Override
              public void success(JSONObject jsonObject) {
                // A positive "customerId" in "data" is passed to complete, for example 57 gives
                // complete(57). Missing data, an id of 0 (also what getIntValue returns for an
                // absent key), or any exception falls through to complete(null). The return stops
                // complete from being called twice.
                try {
                    JSONObject object = jsonObject.getJSONObject("data");
                    if (object != null) {
                        int id = object.getIntValue("customerId");
                        if (id > 0) {
                          mListener.complete(id);
                           return;
                        }
                    }
                }catch (Exception e){

                }
                mListener.complete(null);
              }
          });
    }

    @Override
    public void getPhoneBookIsAdded(String data, IModelListener2 listener) {
        Map<String,String> paramsMap=new HashMap<>();
        // The "data" string is sent as given, and its format is set by the caller.
        paramsMap.put("data",data);
        NetworkSdk.post(phoneBook,paramsMap,new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The groups are flattened the same way as the staff lists, but their entries are
                // read as CustomerImportBean.
                List<CustomerImportBean> list = new ArrayList<>();
                JSONArray jsonArray=jsonObject.getJSONArray("data");
                if (jsonArray!=null && jsonArray.size()>0){
                    int len=jsonArray.size();
                    for (int i=0;i<len;i++){
                        list.addAll(jsonArray.getJSONObject(i).getJSONArray("l").toJavaList(CustomerImportBean.class));
                    }
                }
                mListener.complete(list);
            }
        });

    }

    @Override
    public void importCustomer(String data, IModelListener2 listener) {
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("data",data);
        NetworkSdk.post(customerImport,paramsMap,new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(null);
            }
        });
    }

    @Override
    public void checkImportCustomer(IModelListener2 listener) {
        NetworkSdk.get(checkImportCustomer, new HashMap<String, String>(), new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The raw "data" JSONObject is passed on without conversion, so the caller reads
                // its fields.
                mListener.complete(jsonObject.getJSONObject("data"));
            }
        });
    }


}
