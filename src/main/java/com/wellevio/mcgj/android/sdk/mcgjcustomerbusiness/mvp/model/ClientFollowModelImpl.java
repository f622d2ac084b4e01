/*
 * Builds form parameters for customer follow-up, revisit plan, comment, statistics and
 * order-relation requests, posts each one through McgjHttpRequestWithYilu.postFormEncryptJson, and
 * turns the JSON reply into beans or a plain marker value for the caller's IModelListener2. Every
 * method uses the same sequence: fill a parameter map, create an AbstractSubscriber whose
 * onSuccess reads the reply and calls mListener.complete, call subscriber.onStart, then post. The
 * error lambda hands the throwable first to subscriber.onError and then to
 * McgjResponseThrowableHandle.handleParseException. Each method returns the request's Disposable
 * so the caller can cancel it, and the class holds no fields other than its constant endpoint
 * paths.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClientFollowDetailBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClientFollowListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerRevisitPlanBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FollowCustomerDataBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FollowPageBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.RevisitBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.StringJoiner;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientFollowModelImpl extends BaseModelImpl implements ClientFollowContact.IClientFollowModel {
    /**
     * Endpoint paths are passed as the first argument to postFormEncryptJson, and each public
     * method posts to exactly one of them.
     */
    private static final String CLIENT_FOLLOW_LIST_URL = "follow/getFollow";
    private static final String FOLLOW_PAGE_URL = "follow/getFollowPage";
    private static final String ADD_FOLLOW_URL = "follow/addFollow";
    private static final String CUSTOMER_RELATION_ORDER = "customer/relation";
    private static final String CLIENT_FOLLOW_DETAIL_URL = "customer/customerDetail";
    private static final String STATISTICS_CALL = "statistics/buringPoint";
    private static final String DEF_REVISIT = "follow/defRevisit";
    private static final String REVISIT_TYPE = "customer/revisitType";
    private static final String DEL_REVISIT_TYPE = "follow/delRevisit";
    private static final String ADD_REVISIT_TYPE = "follow/addRevisit";
    private static final String CUSTOMER_REVISIT = "customer/revisitList";

    private static final String ADD_REVISIT_PLAN = "customer/addRevisitPlan";
    private static final String EDIT_REVISIT_PLAN = "customer/editRevisitPlan";
    private static final String DEL_REVISIT_PLAN = "customer/delRevisitPlan";
    private static final String FOLLOW_COMMENT = "follow/comment";
    private static final String FOLLOW_REPLY = "follow/reply";
    private static final String DEL_RELATION_ORDER = "customer/delRelationOrder";
    private static final String DEL_CUSTOMER = "customer/del";
    private static final String CUSTOMER_ARCHIVES_LIST = "archives/cusList";


    @Override
    public Disposable getClientFollowDetail(String customerId, String shopCode, String userId, String type, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", TextUtils.isEmpty(customerId)?"":customerId);
        params.put("shopCode", TextUtils.isEmpty(shopCode)?"":shopCode);
        params.put("userId", TextUtils.isEmpty(userId)?"":userId);
        params.put("type", type);

        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                ClientFollowDetailBean data=object.getJSONObject("data").toJavaObject(ClientFollowDetailBean.class);
                mListener.complete(data);
            }
        };
        // onStart is called by hand before the request is issued, so any start handling in
        // AbstractSubscriber runs before a reply or error can reach it. The same sequence is
        // repeated in every method below.
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(CLIENT_FOLLOW_DETAIL_URL,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable getClientFollowList(String page, String conditionId, String shopCode, String userId, String quickType,IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("conditionId", TextUtils.isEmpty(conditionId)?"":conditionId);
        params.put("shopCode", TextUtils.isEmpty(shopCode)?"":shopCode);
        params.put("userId", TextUtils.isEmpty(userId)?"":userId);
        params.put("quick_type", TextUtils.isEmpty(quickType)?"":quickType);
        params.put("type", "1");
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                ClientFollowListBean data=object.getJSONObject("data").toJavaObject(ClientFollowListBean.class);
                mListener.complete(data);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(CLIENT_FOLLOW_LIST_URL,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable getFollowPage(String clueId, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("clueId", clueId);
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                FollowPageBean data = object.getJSONObject("data").toJavaObject(FollowPageBean.class);
                mListener.complete(data);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(FOLLOW_PAGE_URL,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }


    @Override
    public Disposable addFollow(AddFollowBean addFollowBean, String audios, String revisitJson, OrderBean.CarInfoBean carInfo, String price, long takeTime, String takeTimeText,IModelListener2 callback) {
        // Stays null unless the bean holds at least one image, and only each image's basename is
        // collected, in list order.
        ArrayList<String> srcImg=null;
        if(addFollowBean != null){
            if(addFollowBean.getSrcImg() != null && addFollowBean.getSrcImg().size()>0){
                srcImg=new ArrayList<>();
                for (int i = 0; i <addFollowBean.getSrcImg().size() ; i++) {
                    srcImg.add(addFollowBean.getSrcImg().get(i).getBasename());
                }
            }
            Map<String, String> params = new HashMap<>();
            params.put("customerId", addFollowBean.getCustomerId());
            params.put("clueId", addFollowBean.getClueId());
            params.put("followId", addFollowBean.getFollowId());
            params.put("customerPhone", addFollowBean.getCustomerPhone());
            params.put("content", addFollowBean.getContent());
            params.put("level", addFollowBean.getLevel());
            params.put("communicateType", addFollowBean.getCommunicateType());
            params.put("audios", audios);
            params.put("revisitJson", revisitJson);

            params.put("psid", carInfo.getPsid());
            params.put("pbid", carInfo.getPbid());
            params.put("mid", carInfo.getMid());
            params.put("external", carInfo.getExternal());
            params.put("trim", carInfo.getTrim());
            params.put("carModel", carInfo.getCarModel());

            params.put("price", price);
            // A non-zero takeTime is sent as its decimal text, so 5 becomes "5". When takeTime is
            // 0, the caller's takeTimeText is sent in its place, even if that text is null.
            params.put("takeTime", takeTime != 0 ? takeTime +"" : takeTimeText);
            // The srcImg key is added only when there are images, as a JSON array of basenames
            // such as ["a.jpg","b.jpg"]. Otherwise the key is left out entirely rather than sent
            // empty.
            if(srcImg != null){
                if(srcImg.size() > 0){
                    params.put("srcImg", JSONArray.toJSONString(srcImg));
                }
            }
            params.put("reason", addFollowBean.getReason());
            params.put("description", addFollowBean.getDescription());
            params.put("budgetFrom", addFollowBean.getBudgetFrom());
            params.put("budgetTo", addFollowBean.getBudgetTo());
            params.put("remark", addFollowBean.getRemark());

            // Collects the value of each selected addition entry, joined with "," as the delimiter
            // and with empty prefix and suffix. Unselected entries are skipped.
            StringJoiner stringJoiner = new StringJoiner(",", "", "");
            for (CommonBean commonBean:addFollowBean.getAdditionList()) {
                if(commonBean.isSelected()){
                    stringJoiner.add(commonBean.getValue());
                }
            }
            params.put("addition", stringJoiner.toString());



            // The intentionCar key is added only for a non-empty car model list, serialized as a
            // fastjson JSON string. A null or empty list omits the key.
            if(addFollowBean.getCarModelList() != null && addFollowBean.getCarModelList().size() > 0){
                params.put("intentionCar", JSON.toJSONString(addFollowBean.getCarModelList()));
            }
            AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
                @Override
                protected void onSuccess(JSONObject object) {
                    mListener.complete(object.getJSONObject("data").getString("customerId"));
                }
            };
            subscriber.onStart();
            return McgjHttpRequestWithYilu.postFormEncryptJson(ADD_FOLLOW_URL,
                    params, subscriber, e -> {
                        subscriber.onError(e);
                        McgjResponseThrowableHandle.handleParseException(e);
                    });
        }else{
            return null;
        }
    }

    @Override
    public Disposable getDefRevisit(String customerId,long takeTime,IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("takeTime", takeTime+"");
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                JSONObject dataJson = object.getJSONObject("data");
                JSONArray arrayJson= dataJson.getJSONArray("list");
                List<RevisitBean> data = arrayJson.toJavaList(RevisitBean.class);
                mListener.complete(data);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(DEF_REVISIT,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable getRevisitTypeList(IModelListener2 callback) {
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                JSONArray arrayJson= object.getJSONArray("data");
                List<RevisitBean> data = arrayJson.toJavaList(RevisitBean.class);
                mListener.complete(data);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                callback.end();
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(REVISIT_TYPE,
                new HashMap<>(), subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable delRevisitType(int revisitId,IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("revisitId", revisitId+"");
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(0);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(DEL_REVISIT_TYPE,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable addRevisitType(String revisit, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("revisit", revisit);
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(0);
            }

        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(ADD_REVISIT_TYPE, params, subscriber, e -> {
            subscriber.onError(e);
            McgjResponseThrowableHandle.handleParseException(e);
        });
    }

    @Override
    public Disposable getRevisitPlan(String customerId, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);

        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                CustomerRevisitPlanBean data=object.getJSONObject("data").toJavaObject(CustomerRevisitPlanBean.class);
                mListener.complete(data);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(CUSTOMER_REVISIT,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable getRevisitPlanByOrder(String customerId, String orderCode, String displayTime, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("orderCode", orderCode);
        params.put("displayTime", displayTime);
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(0);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(CUSTOMER_RELATION_ORDER,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable addCustomerRevisitPlan(String customerId,String content,long visitTime,int visitType,int custom,IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("content", content);
        params.put("visitTime", visitTime+"");
        params.put("visitType", visitType+"");
        params.put("custom", custom+"");
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(0);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(ADD_REVISIT_PLAN,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable editCustomerRevisitPlan(String content, long visitTime, int visitType, int custom, int revisitId, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("visitTime", visitTime+"");
        params.put("visitType", visitType+"");
        params.put("custom", custom+"");
        params.put("revisitId", revisitId+"");
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(0);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(EDIT_REVISIT_PLAN,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable delCustomerRevisitPlan(int revisitId, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("revisitId", revisitId+"");
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(0);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(DEL_REVISIT_PLAN,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable delRelationOrder(String customerId, String orderCode, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("orderCode", orderCode);
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(0);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(DEL_RELATION_ORDER,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable commentRecord(String customerId,String content,IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("content", content);
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(object);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(FOLLOW_COMMENT,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable replyComment(String customerId, String commentId, String reply, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("commentId", commentId);
        params.put("reply", reply);
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(object);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(FOLLOW_REPLY,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable statisticsCallNum(String source,String type,String customerId,IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("type", type);
        params.put("customerId", customerId);
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(object);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(STATISTICS_CALL,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable deleteCustomer(String customerId, IModelListener2 callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(null);
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(DEL_CUSTOMER,
                params, subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }

    @Override
    public Disposable getArchivesList(String customerId, IModelListener2 callback) {
        AbstractSubscriber subscriber = new AbstractSubscriber(callback) {
            @Override
            protected void onSuccess(JSONObject object) {
                mListener.complete(object.getJSONObject("data").getJSONArray("list").toJavaList(FollowCustomerDataBean.class));
            }
        };
        subscriber.onStart();
        return McgjHttpRequestWithYilu.postFormEncryptJson(CUSTOMER_ARCHIVES_LIST,
                Collections.singletonMap("customerId", customerId), subscriber, e -> {
                    subscriber.onError(e);
                    McgjResponseThrowableHandle.handleParseException(e);
                });
    }
}
