/*
 * Client-side model for customer follow-up. It builds string parameter maps for follow records,
 * revisit types, revisit plans, order relations, comments and a call-count statistic. Each map is
 * sent through NetworkSdk with a DefaultSubscriber subclass that forwards the result to mListener.
 * A successful response is turned into a bean from the data object or array, passed on whole, or
 * replaced by the constant 0 when the caller only needs to know the request succeeded. The class
 * holds no mutable state, so the methods are independent and each reports back asynchronously
 * through its own listener.
 */
package com.wellevio.mcgj.mvp.impl.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.AddFollowBean;
import com.wellevio.mcgj.bean.ClientFollowDetailBean;
import com.wellevio.mcgj.bean.ClientFollowListBean;
import com.wellevio.mcgj.bean.CustomerRevisitPlanBean;
import com.wellevio.mcgj.bean.FollowPageBean;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.bean.RevisitBean;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户跟踪页面
 */

public class ClientFollowModelImpl extends BaseModelImpl implements ClientFollowContact.IClientFollowModel {

    /*客户跟踪详情URL*/
    private static final String CLIENT_FOLLOW_DETAIL_URL = "customer/customerDetail";
    //客户跟踪列表
    private static final String CLIENT_FOLLOW_LIST_URL = "follow/getFollow";
    //跟踪提交页面
    private static final String FOLLOW_PAGE_URL = "follow/getFollowPage";
    //记录跟踪信息
    private static final String ADD_FOLLOW_URL = "follow/addFollow";
    //默认重新拜访时间
    private static final String DEF_REVISIT = "follow/defRevisit";
    //重新拜访类型
    private static final String REVISIT_TYPE = "follow/revisitType";
    //新增拜访类型
    private static final String ADD_REVISIT_TYPE = "follow/addRevisit";
    //删除拜访类型
    private static final String DEL_REVISIT_TYPE = "follow/delRevisit";
    //跟踪页面拜访计划
    private static final String CUSTOMER_REVISIT = "customer/revisitList";
    //新增拜访计划
    private static final String ADD_REVISIT_PLAN = "customer/addRevisitPlan";
    //编辑拜访计划
    private static final String EDIT_REVISIT_PLAN = "customer/editRevisitPlan";
    //删除拜访计划
    private static final String DEL_REVISIT_PLAN = "customer/delRevisitPlan";
    //跟踪记录里面关联单据
    private static final String CUSTOMER_RELATION_ORDER = "customer/relation";
    //取消关联工单
    private static final String DEL_RELATION_ORDER = "customer/delRelationOrder";
    /*记录评论消息*/
    private static final String FOLLOW_COMMENT = "follow/comment";
    /*回复评论消息*/
    private static final String FOLLOW_REPLY = "follow/reply";
    /*统计通话数量*/
    private static final String STATISTICS_CALL = "statistics/buringPoint";


    /**
     * 统计拨打电话次数
     */
    @Override
    public void statisticsCallNum(String source, String type, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        // source and type are sent unchanged, with no empty checks, and the listener receives the
        // whole response object rather than its data field.
        params.put("source", source);
        params.put("type", type);

        NetworkSdk.post(STATISTICS_CALL, params, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(jsonObject);
            }
        });
    }

    /**
     * 获取跟踪详情内容
     */
    @Override
    public void getClientFollowDetail(String customerId, String shopCode, String userId, String type, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so a missing id is sent as an empty string
        // instead of being left out of the map. type has no such guard and goes as given.
        params.put("customerId", TextUtils.isEmpty(customerId) ? "" : customerId);
        params.put("shopCode", TextUtils.isEmpty(shopCode) ? "" : shopCode);
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        params.put("type", type);

        NetworkSdk.post(CLIENT_FOLLOW_DETAIL_URL, params, new DefaultSubscriber(listener) {

            @Override
            public void success(JSONObject jsonObject) {
                // The data object is converted into one ClientFollowDetailBean before it is handed
                // to the listener.
                ClientFollowDetailBean clientFollowDetailBean = jsonObject.getJSONObject("data").toJavaObject(ClientFollowDetailBean.class);
                mListener.complete(clientFollowDetailBean);
            }
        });
    }

    /**
     * 获取客户跟踪列表内容
     */
    @Override
    public void getClientFollowList(String page, String conditionId, String shopCode, String userId, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        // page is passed through as the caller's string. The three optional ids get the same
        // null-to-empty treatment as in the detail request.
        params.put("page", page);
        params.put("conditionId", TextUtils.isEmpty(conditionId) ? "" : conditionId);
        params.put("shopCode", TextUtils.isEmpty(shopCode) ? "" : shopCode);
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        // type is fixed at "1" for this list, unlike getClientFollowDetail, where the caller
        // chooses it.
        params.put("type", "1");

        NetworkSdk.get(CLIENT_FOLLOW_LIST_URL, params, new DefaultSubscriber(listener) {

            /**
             * 获取客户跟踪列表内容
             */
            @Override
            public void success(JSONObject jsonObject) {
                ClientFollowListBean clientFollowListBean = jsonObject.getJSONObject("data").toJavaObject(ClientFollowListBean.class);
                mListener.complete(clientFollowListBean);
            }
        });
    }

    /**
     * 跟踪提交页面
     */
    @Override
    public void getFollowPage(IModelListener2 listener) {
        // This request takes no filters: an empty map is sent, and the data object becomes a
        // FollowPageBean.
        NetworkSdk.get(FOLLOW_PAGE_URL, new HashMap<>(), new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                FollowPageBean followPageBean = jsonObject.getJSONObject("data").toJavaObject(FollowPageBean.class);
                mListener.complete(followPageBean);

            }
        });
    }

    /**
     * 记录跟踪信息
     */
    @Override
    public void addFollow(AddFollowBean pBean, String audios, String revisitJson, OrderBean.CarInfoBean carInfoBean, String price, long takeTime, String mRevisitTime, IModelListener2 listener) {
        // When pBean is null, nothing is sent and the listener is never called back, so the caller
        // gets neither completion nor error.
        if (pBean != null) {
            // imgs stays null unless srcImg has at least one entry. Only each image's basename is
            // kept, in srcImg order, e.g. two uploads give a two-element list of basenames.
            ArrayList<String> imgs = null;
            ArrayList<UploadImageResult> srcImg = pBean.getSrcImg();
            if (srcImg != null && srcImg.size() > 0) {
                imgs = new ArrayList<>();
                for (int i = 0; i < srcImg.size(); i++) {
                    UploadImageResult uploadImageResult = srcImg.get(i);
                    imgs.add(uploadImageResult.getBasename());
                }
            }
            Map<String, String> params = new HashMap<>();
            // Customer and clue are exclusive here. A non-null customerId is sent and clueId is
            // skipped; otherwise only clueId is sent, even when it is null as well.
            if (pBean.getCustomerId() != null) {
                params.put("customerId", pBean.getCustomerId());
            } else {
                params.put("clueId", pBean.getClueId());
            }
            params.put("followId", pBean.getFollowId());
            params.put("customerPhone", pBean.getCustomerPhone());
            params.put("content", pBean.getContent());
            params.put("level", pBean.getLevel());
            params.put("communicateType", pBean.getCommunicateType());
            params.put("audios", audios);
            params.put("revisitJson", revisitJson);
            // carInfoBean's getters are read unconditionally, so carInfoBean must be non-null
            // whenever pBean is.
            params.put("psid", carInfoBean.getPsid());
            params.put("pbid", carInfoBean.getPbid());
            params.put("mid", carInfoBean.getMid());
            params.put("external", carInfoBean.getExternal());
            params.put("trim", carInfoBean.getTrim());
            params.put("carModel", carInfoBean.getCarModel());
            params.put("price", price);
            // A nonzero takeTime wins and is sent as its decimal text, e.g. 1500 becomes "1500".
            // When takeTime is 0, the mRevisitTime string is sent instead, whatever it holds.
            params.put("takeTime", takeTime != 0 ? takeTime + "" : mRevisitTime);
            // srcImg is added only when images exist, serialized as a JSON array of basenames such
            // as ["a.jpg","b.jpg"]. Otherwise the key is absent from the request.
            if (imgs != null && imgs.size() > 0) {
                params.put("srcImg", JSONArray.toJSONString(imgs));
            }

            NetworkSdk.post(ADD_FOLLOW_URL, params, new DefaultSubscriber(listener) {

                /**
                 * 跟踪设置成功之后
                 */
                @Override
                public void success(JSONObject jsonObject) {
                    // The listener receives only the customerId string read from the data object,
                    // not the whole saved record.
                    mListener.complete(jsonObject.getJSONObject("data").getString("customerId"));
                }
            });
        }

    }

    /**
     * 默认重新拜访时间
     */
    @Override
    public void getDefRevisit(String customerId, long time, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        // time is converted by string concatenation, so 0 is sent as "0" rather than omitted.
        param.put("takeTime", time + "");

        NetworkSdk.get(DEF_REVISIT, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // Here the revisit entries sit under data.list, whereas getRevisitTypeList reads
                // them from data itself as an array; the two responses have different shapes.
                List<RevisitBean> revisitBeans = jsonObject.getJSONObject("data").getJSONArray("list").toJavaList(RevisitBean.class);
                mListener.complete(revisitBeans);
            }
        });
    }

    /**
     * 重新拜访类型数据
     */
    @Override
    public void getRevisitTypeList(IModelListener2 listener) {
        NetworkSdk.get(REVISIT_TYPE, new HashMap<>(), new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // data is read directly as a JSON array, and each element becomes a RevisitBean in
                // the list given to the listener.
                List<RevisitBean> revisitBeans = jsonObject.getJSONArray("data").toJavaList(RevisitBean.class);
                mListener.complete(revisitBeans);
            }
        });
    }

    /**
     * 删除重新拜访类型
     */
    @Override
    public void delRevisitType(int revisitId, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        // revisitId is sent as decimal text, e.g. 3 becomes "3". On success the listener gets the
        // constant 0 as a plain done signal, with nothing read from the response.
        params.put("revisitId", revisitId + "");

        NetworkSdk.post(DEL_REVISIT_TYPE, params, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(0);
            }
        });
    }

    /**
     * 新增重新拜访类型
     */
    @Override
    public void addRevisitType(String revisit, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        // The new type name is posted as given. Success yields only 0, so no identifier for the
        // created type comes back to the caller.
        params.put("revisit", revisit);

        NetworkSdk.post(ADD_REVISIT_TYPE, params, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(0);
            }
        });
    }

    /**
     * 跟踪页面拜访计划
     */
    @Override
    public void getRevisitPlan(String customerId, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);

        NetworkSdk.get(CUSTOMER_REVISIT, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The whole data object is mapped to a single CustomerRevisitPlanBean.
                CustomerRevisitPlanBean revisitPlanBean = jsonObject.getJSONObject("data").toJavaObject(CustomerRevisitPlanBean.class);
                mListener.complete(revisitPlanBean);
            }
        });
    }

    /**
     * 单据页面拜访计划
     */
    @Override
    public void getRevisitPlanByOrder(String customerId, String orderCode, String displayTime, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("orderCode", orderCode);
        param.put("displayTime", displayTime);

        // This posts customerId, orderCode and displayTime to the customer relation endpoint.
        // Success yields only 0, and no plan data from the response reaches the caller.
        NetworkSdk.post(CUSTOMER_RELATION_ORDER, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(0);
            }
        });
    }

    /**
     * 新增拜访计划
     */
    @Override
    public void addCustomerRevisitPlan(String customerId, String content, long visitTime, int visitType, int custom, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("content", content);
        // The numeric fields go as decimal text, e.g. visitType 2 becomes "2" and visitTime is
        // sent unformatted. custom is passed the same way, with no range check.
        param.put("visitTime", visitTime + "");
        param.put("visitType", visitType + "");
        param.put("custom", custom + "");

        NetworkSdk.post(ADD_REVISIT_PLAN, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(0);
            }
        });
    }

    /**
     * 编辑拜访计划
     */
    @Override
    public void editCustomerRevisitPlan(String content, long visitTime, int visitType, int custom, int revisitId, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("content", content);
        param.put("visitTime", visitTime + "");
        param.put("visitType", visitType + "");
        param.put("custom", custom + "");
        // The plan to change is identified only by revisitId; this request carries no customerId.
        param.put("revisitId", revisitId + "");
        NetworkSdk.post(EDIT_REVISIT_PLAN, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(0);
            }
        });
    }

    /**
     * 删除拜访计划
     */
    @Override
    public void delCustomerRevisitPlan(int revisitId, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        // The plan is removed by revisitId alone, and the call completes with 0.
        param.put("revisitId", revisitId + "");

        NetworkSdk.post(DEL_REVISIT_PLAN, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(0);
            }
        });
    }

    /**
     * 删除关联订单
     */
    @Override
    public void delRelationOrder(String customerId, String orderCode, IModelListener2 listener) {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        // customerId and orderCode together name the link to remove, and success completes with 0.
        param.put("orderCode", orderCode);

        NetworkSdk.post(DEL_RELATION_ORDER, param, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(0);
            }
        });
    }



    /**
     * 发表留言
     */
    @Override
    public void commentRecord(String customerId, String content, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("content", content);

        NetworkSdk.post(FOLLOW_COMMENT, params, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The listener receives the entire response object, not just its data field.
                mListener.complete(jsonObject);
            }
        });
    }

    /**
     * 发表回复
     */
    @Override
    public void replyComment(String customerId, String commentId, String reply, IModelListener2 listener) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("commentId", commentId);
        // The reply carries customerId, commentId and its text. As in commentRecord, the whole
        // response is passed on.
        params.put("reply", reply);

        NetworkSdk.post(FOLLOW_REPLY, params, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(jsonObject);
            }
        });
    }

}
