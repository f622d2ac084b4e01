/*
 * Task model that sends each request through McgjHttpRequest.postFormEncryptJson to a relative
 * "task/" path, with a map of form fields. Each request gets two callbacks: an AbstractSubscriber
 * built from the listener, whose success parses the JSON reply and calls mListener, and a Consumer
 * that passes throwables to McgjResponseThrowableHandle. Most lookups go ahead only when the
 * reply's "error" field is 200; they then convert "data" with fastjson and pass the result to
 * complete. getSaleTaskList and getRemindList work differently: they copy parsed fields into a
 * bean the caller supplies and complete with null.
 */
package com.wellevio.mcgj.android.sdk.task.mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.task.bean.CustomerListBean;
import com.wellevio.mcgj.android.sdk.task.bean.NewClueBean;
import com.wellevio.mcgj.android.sdk.task.bean.OrderListBean;
import com.wellevio.mcgj.android.sdk.task.bean.TaskFinishedBean;
import com.wellevio.mcgj.android.sdk.task.bean.TaskSettingBean;
import com.wellevio.mcgj.android.sdk.task.bean.TaskShareDataBean;
import com.wellevio.mcgj.android.sdk.task.bean.TodayFollowTaskBean;
import com.wellevio.mcgj.android.sdk.task.bean.TodayRemindBean;
import com.wellevio.mcgj.android.sdk.task.bean.TodaySaleTaskBean;
import com.wellevio.mcgj.android.sdk.task.bean.TodayTaskBean;
import com.wellevio.mcgj.android.sdk.task.mvp.contact.TaskContact;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskModelImpl extends BaseModelImpl implements TaskContact.ITaskModel {
    /**
     * Endpoint paths. Each one is used by exactly one method below.
     */
    private static final String TASK_MONTH_GOAL = "task/sysAim";
    private static final String TASK_FINISHED = "task/getData";
    private static final String TASK_SHOW_TASK = "task/showTask";
    private static final String TASK_SET_TASK = "task/setTask";
    private static final String TASK_SET_SHARE_TASK = "task/setPopular";
    private static final String GET_SHARE_TASK_BY_USER = "task/pplCase";
    private static final String TASK_MANAGER_INDEX = "task/index";
    private static final String SEND_NOTICE_URL = "task/sendRemind";
    private static final String TODAY_NOTICE_LIST_URL = "task/followRemind";

    @Override
    public void getMonthGoal(final IModelListener2 listener) {
        // The month-goal request sends no form fields.
        Map<String, Object> params = new HashMap<>();
        McgjHttpRequest.postFormEncryptJson(TASK_MONTH_GOAL, params, new AbstractSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                if (json.getIntValue("error") == 200) {
                    // Only the nested data.aims object is kept, converted to
                    // TodaySaleTaskBean.AimsBean; the rest of "data" is dropped.
                    TodaySaleTaskBean.AimsBean b = json.getJSONObject("data").getJSONObject("aims").toJavaObject(TodaySaleTaskBean.AimsBean.class);
                    mListener.complete(b);
                } else {
                    // Unlike the list lookups below, this failure path calls error only, with no
                    // complete(null) after it.
                    mListener.error(json.getString("msg"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // This consumer passes the throwable only to McgjResponseThrowableHandle and does
                // not call the listener.
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public void getTaskFinishedList(long month, int type, final IModelListener2 listener) {
        Map<String, Object> params = new HashMap<>();
        // Numbers go out as strings: a month of 3 and a type of 1 are sent as "3" and "1".
        params.put("month", "" + month);
        params.put("type", "" + type);
        McgjHttpRequest.postFormEncryptJson(TASK_FINISHED, params, new AbstractSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                if (json.getIntValue("error") == 200) {
                    List<TaskFinishedBean> p = json.getJSONArray("data").toJavaList(TaskFinishedBean.class);
                    mListener.complete(p);
                } else {
                    mListener.error(json.getString("msg"));
                    // Error is followed by complete(null), so the listener sees both calls and
                    // must treat null data as the failure case.
                    mListener.complete(null);
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }


    @Override
    public void getTaskSettingList(long month, final IModelListener2 listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("month", "" + month);
        McgjHttpRequest.postFormEncryptJson(TASK_SHOW_TASK, params, new AbstractSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                if (json.getIntValue("error") == 200) {
                    List<TaskSettingBean> p = json.getJSONArray("data").toJavaList(TaskSettingBean.class);
                    mListener.complete(p);
                } else {
                    mListener.error(json.getString("msg"));
                    // Same order as above: error first, then complete(null).
                    mListener.complete(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public void setMonthTask(long month, String taskJson, final IModelListener2 listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("month", "" + month);
        params.put("taskJson", taskJson);
        McgjHttpRequest.postFormEncryptJson(TASK_SET_TASK, params, new AbstractSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                if (json.getIntValue("error") == 200) {
                    // Success completes with the Integer 0 instead of response data, and failure
                    // completes with null, so a caller can tell the two apart by null.
                    mListener.complete(0);
                } else {
                    mListener.error(json.getString("msg"));
                    mListener.complete(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public void setShareTask(String aim, final IModelListener2 listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("aim", aim);
        McgjHttpRequest.postFormEncryptJson(TASK_SET_SHARE_TASK, params, new AbstractSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                if (json.getIntValue("error") == 200) {
                    mListener.complete(0);
                } else {
                    // On failure this call reports error only and never calls complete, whose
                    // view closes the setting screen as saved.
                    mListener.error(json.getString("msg"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public void getShareTaskByUser(String uid, long month, int type, final IModelListener2 listener) {
        Map<String, Object> params = new HashMap<>();
        // String concatenation sends a null uid as the text "null".
        params.put("sysuid", "" + uid);
        params.put("month", "" + month);
        params.put("type", "" + type);
        McgjHttpRequest.postFormEncryptJson(GET_SHARE_TASK_BY_USER, params, new AbstractSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                // The data list is passed on only when the "error" field is 200.
                if (json.getIntValue("error") == 200) {
                    List<TaskShareDataBean> p = json.getJSONArray("data").toJavaList(TaskShareDataBean.class);
                    mListener.complete(p);
                } else {
                    mListener.error(json.getString("msg"));
                    mListener.complete(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public void getActualCustomerByUser(String uid, long month, int type, CustomerListBean bean, IModelListener2 listener) {

    }

    @Override
    public void getActualOrderCarByUser(String uid, long month, int orderType,int type, OrderListBean pBean, IModelListener2 listener) {

    }

    @Override
    public void getClueList(String dateType, int type, NewClueBean.DataBean pBean, IModelListener2 listener) {

    }

    @Override
    public void getClueListFromSjbb(String page, String dateType, String startTime, String endTime, String uid, NewClueBean.DataBean pBean, IModelListener2 listener) {

    }

    @Override
    public void getCustomerFromSjbb(String dateType, String startTime, String endTime, int type, CustomerListBean pBean, IModelListener2 listener) {

    }

    @Override
    public void getOrderFromSjbb(String dateType, String startTime, String endTime, String uid, String groupId, int type, OrderListBean pBean, IModelListener2 listener) {

    }

    @Override
    public void getFollowTaskList(String dateType, int month, int type, TodayFollowTaskBean pBean, IModelListener2 listener) {

    }

    @Override
    public void callTel(int phoneIndex, IModelListener2 listener) {

    }

    @Override
    public void getSaleTaskList(String uid, String user_id, final TodaySaleTaskBean pBean, final IModelListener2 listener) {
        Map<String, Object> params = new HashMap<>();
        // The first argument goes out as the "page" field and the second as "groupId", whatever
        // their parameter names say.
        params.put("page", uid);
        params.put("groupId", user_id);
        McgjHttpRequest.postFormEncryptJson(TASK_MANAGER_INDEX, params, new AbstractSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                // The "error" field is not checked here. A missing "data" object leaves pBean
                // untouched, but complete(null) still runs.
                JSONObject data = json.getJSONObject("data");
                TodaySaleTaskBean jsonData = data == null ? null : data.toJavaObject(TodaySaleTaskBean.class);
                if(jsonData != null){
                    List<TodaySaleTaskBean.TodayTaskBean> todayTask = jsonData.getTodayTask();
                    // Eight fields are copied into the caller's bean in place, so anyone holding
                    // pBean sees the new values; any other fields keep their old contents.
                    pBean.setTodayTask(todayTask);
                    pBean.setTable_user_title(jsonData.getTable_user_title());
                    pBean.setGroupFilter(jsonData.getGroupFilter());
                    pBean.setNum(jsonData.getNum());
                    pBean.setAims(jsonData.getAims());
                    pBean.setIsShowSetButton(jsonData.getIsShowSetButton());
                    pBean.setShowRemindButton(jsonData.getShowRemindButton());
                    pBean.setManager(jsonData.getManager());
                }

                // Completes with null whether or not data was parsed, because the result lives in
                // pBean.
                mListener.complete(null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public void getRemindList(String uid, final TodayRemindBean pBean, final IModelListener2 listener) {
        // This is the only method here that calls start and end on the listener itself; end runs
        // on both the success path and the throwable path.
        listener.start();
        Map<String, Object> params = new HashMap<>();
        params.put("page", uid);
        McgjHttpRequest.postFormEncryptJson(TODAY_NOTICE_LIST_URL, params, new AbstractSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                // Only the list is copied into pBean; every other field of the parsed bean is
                // dropped.
                TodayRemindBean jsonData = json.getJSONObject("data").toJavaObject(TodayRemindBean.class);
                if(jsonData != null){
                    List<TodayRemindBean.ListBean> list = jsonData.getList();
                    pBean.setList(list);
                }
                // end is called before complete, so the loading state is closed before the
                // completion callback runs.
                listener.end();
                mListener.complete(null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The throwable path closes the loading state but never calls complete.
                listener.end();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public void sendRemind(TodayRemindBean pBean, final IModelListener2 listener) {
        // pBean's list must be non-null. Only checked entries are sent: if two of five items are
        // checked, remindJson becomes a JSON array of two objects, each holding uid and type. With
        // none checked, "[]" is still posted.
        List<TodayRemindBean.ListBean> list = pBean.getList();
        List<Map<String,Object>> sendList = new ArrayList<>();
        for (TodayRemindBean.ListBean l : list) {
            if(l.isChecked()){
                Map<String,Object> params = new HashMap<>();
                params.put("uid", l.getUid());
                params.put("type", l.getType());
                sendList.add(params);
            }
        }

        Map<String, Object> params = new HashMap<>();
        // The request body is built with Gson, while replies are parsed with fastjson.
        params.put("remindJson", new Gson().toJson(sendList));
        McgjHttpRequest.postFormEncryptJson(SEND_NOTICE_URL, params, new AbstractSubscriber(listener) {
            @Override
            public void success(JSONObject json) {
                // Completes with the raw integer "error" code whatever its value, and never calls
                // error, so the caller must compare the code itself, for example against 200.
                mListener.complete(json.getIntValue("error"));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public void getTodayTaskList(String page, long startTime, long endTime, TodayTaskBean pBean, IModelListener2 listener) {

    }


}
