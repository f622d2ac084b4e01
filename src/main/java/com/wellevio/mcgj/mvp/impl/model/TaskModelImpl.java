/*
 * Wraps the task-related server endpoints used by the task screens. Each method builds a string
 * parameter map and sends a GET or POST through NetworkSdk, with a DefaultSubscriber wrapped
 * around the caller's listener. In success, the JSON is parsed with fastjson. The single-result
 * calls check the response's error field and hand the subscriber's listener either a parsed object
 * or the msg text. The paged list calls instead copy fields into a bean the caller owns, merge its
 * rows in place, and then complete with null, so the caller reads the outcome from that bean once
 * completion arrives.
 */
package com.wellevio.mcgj.mvp.impl.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.NewClueBean;
import com.wellevio.mcgj.bean.TaskFinishedBean;
import com.wellevio.mcgj.bean.TaskSettingBean;
import com.wellevio.mcgj.bean.TodayFollowTaskBean;
import com.wellevio.mcgj.bean.TodayRemindBean;
import com.wellevio.mcgj.bean.TodaySaleTaskBean;
import com.wellevio.mcgj.bean.TodayTaskBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.TaskContact;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务
 */

public class TaskModelImpl extends BaseModelImpl implements TaskContact.ITaskModel {

    //任务管理首页
    private static final String TASK_MANAGER_INDEX = "task/index";

    //获取系统安排的跟进
    private static final String TODAY_FOLLOW_TASK_LIST_URL = "follow/sysFollow";

    //获取系统分配的线索
    private static final String NEW_CLUE_LIST_URL = "clue/sysClue";

    //今日跟进
    private static final String TODAY_TASK_LIST_URL = "follow/getTaskToday";

    //提醒列表
    private static final String TODAY_NOTICE_LIST_URL = "follow/followRemind";

    //提醒
    private static final String SEND_NOTICE_URL = "follow/sendRemind";

    //任务完成
    private static final String TASK_FINISHED = "task/getData";

    //任务设置
    private static final String TASK_SHOW_TASK = "task/showTask";

    //设置月度任务
    private static final String TASK_SET_TASK = "task/setTask";

    //月度目标
    private static final String TASK_MONTH_GOAL = "task/sysAim";

    //月度目标
    @Override
    public void getMonthGoal(IModelListener2 listener) {
        Map mMap = new HashMap<String, String>();
        NetworkSdk.get(TASK_MONTH_GOAL, mMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonData) {
                // getIntValue yields 0 when the error key is absent, so a response without it is
                // treated as success; any other value routes the server's msg to error.
                int error = jsonData.getIntValue("error");
                if (error == 0) {
                    JSONObject data = jsonData.getJSONObject("data");
                    // Only the aims object inside data is converted and delivered; the other keys
                    // in data are ignored.
                    TodaySaleTaskBean.AimsBean aimsBean = data.getJSONObject("aims").toJavaObject(TodaySaleTaskBean.AimsBean.class);
                    mListener.complete(aimsBean);
                } else {
                    // On failure only error is called here, with no following complete(null),
                    // unlike the other request methods in this class that check error.
                    mListener.error(jsonData.getString("msg"));
                }
            }
        });
    }

    @Override
    public void getTaskFinishedList(long time, int type, IModelListener2 listener) {
        Map mMap = new HashMap<String, String>();
        // The value goes out as its decimal text, for example 12345 becomes "12345"; no other
        // formatting is applied.
        mMap.put("month", "" + time);
        mMap.put("type", "" + type);
        NetworkSdk.get(TASK_FINISHED, mMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonData) {
                int error = jsonData.getIntValue("error");
                if (error == 0) {
                    JSONArray data = jsonData.getJSONArray("data");
                    List<TaskFinishedBean> list = data.toJavaList(TaskFinishedBean.class);
                    mListener.complete(list);
                } else {
                    // After the msg is reported, complete(null) is still called, so the listener
                    // must accept a null result on failure.
                    mListener.error(jsonData.getString("msg"));
                    mListener.complete(null);
                }
            }
        });
    }

    @Override
    public void getTaskSettingList(long time, IModelListener2 listener) {
        Map mMap = new HashMap<String, String>();
        mMap.put("month", "" + time);
        NetworkSdk.get(TASK_SHOW_TASK, mMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonData) {
                int error = jsonData.getIntValue("error");
                if (error == 0) {
                    JSONArray data = jsonData.getJSONArray("data");
                    // Same handling as getTaskFinishedList: a list of TaskSettingBean on success,
                    // or error followed by complete(null) otherwise.
                    List<TaskSettingBean> list = data.toJavaList(TaskSettingBean.class);
                    mListener.complete(list);
                } else {
                    mListener.error(jsonData.getString("msg"));
                    mListener.complete(null);
                }
            }
        });
    }

    @Override
    public void setMonthTask(long month, String taskJson, IModelListener2 listener) {
        Map mMap = new HashMap<String, String>();
        mMap.put("month", "" + month);
        // taskJson is forwarded unchanged as a single field, so the caller must supply task data
        // that is already serialized.
        mMap.put("taskJson", taskJson);
        NetworkSdk.post(TASK_SET_TASK, mMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonData) {
                int error = jsonData.getIntValue("error");
                if (error == 0) {
                    // Success completes with the Integer 0 instead of parsed data, while failure
                    // reports msg and completes with null, so the listener can tell the two apart
                    // with a null check.
                    mListener.complete(0);
                } else {
                    mListener.error(jsonData.getString("msg"));
                    mListener.complete(null);
                }
            }
        });
    }

    @Override
    public void getTodayTaskList(String page, TodayTaskBean pBean, IModelListener2 listener) {
        Map mMap = new HashMap<String, String>();
        mMap.put("page", page);
        NetworkSdk.get(TODAY_TASK_LIST_URL, mMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The error field is not read here; data is converted straight into a
                // TodayTaskBean, whose paging fields and rows are then copied onto pBean.
                TodayTaskBean newBean = jsonObject.getJSONObject("data").toJavaObject(TodayTaskBean.class);
                if (newBean != null) {
                    // The paging counters are overwritten with the latest response before the rows
                    // are merged.
                    pBean.setCount(newBean.getCount());
                    pBean.setNextPage(newBean.getNextPage());
                    pBean.setCurPage(newBean.getCurPage());
                    List<TodayTaskBean.ResBean> listNew = newBean.getRes();
                    List<TodayTaskBean.ResBean> listOld = pBean.getRes();
                    // Merge rule: page "1", or a pBean without rows, starts a fresh list, and any
                    // later page appends to the existing list object. Example: page "1" with 10
                    // rows gives 10, then page "2" with 10 rows gives 20. An empty page "2" leaves
                    // the 20, while an empty page "1" clears to an empty list.
                    if (listNew != null && listNew.size() > 0) {
                        if (listOld == null || "1".equals(page)) {
                            listOld = new ArrayList<TodayTaskBean.ResBean>();
                            listOld.addAll(listNew);
                        } else {
                            // Appending mutates the list pBean already holds, so any holder of
                            // that same list object sees the new rows at once.
                            listOld.addAll(listNew);
                        }
                    } else {
                        if (listOld == null || "1".equals(page)) {
                            listOld = new ArrayList<TodayTaskBean.ResBean>();
                        }
                    }
                    pBean.setRes(listOld);
                    // catTask is taken from the latest page as it is, not merged.
                    pBean.setCatTask(newBean.getCatTask());
                }
                // Completes with null even when data parsed to null; the result lives in pBean.
                mListener.complete(null);
            }
        });
    }


    @Override
    public void getSaleTaskList(String page, TodaySaleTaskBean pBean, IModelListener2 listener) {
        Map mMap = new HashMap<String, String>();
        mMap.put("page", page);
        NetworkSdk.get(TASK_MANAGER_INDEX, mMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // Unlike the paged lists, the today-task rows are replaced outright rather than
                // appended, whatever page is passed.
                TodaySaleTaskBean newBean = jsonObject.getJSONObject("data").toJavaObject(TodaySaleTaskBean.class);
                if (newBean != null) {
                    List<TodaySaleTaskBean.TodayTaskBean> listNew = newBean.getTodayTask();
                    pBean.setTodayTask(listNew);
                    pBean.setNum(newBean.getNum());
                    pBean.setAims(newBean.getAims());
                    pBean.setManager(newBean.getManager());
                }
                mListener.complete(null);
            }
        });
    }

    @Override
    public void getRemindList(String page, TodayRemindBean pBean, IModelListener2 listener) {
        Map mMap = new HashMap<String, String>();
        mMap.put("page", page);
        NetworkSdk.get(TODAY_NOTICE_LIST_URL, mMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                TodayRemindBean newBean = jsonObject.getJSONObject("data").toJavaObject(TodayRemindBean.class);
                if (newBean != null) {
                    List<TodayRemindBean.ListBean> listNew = newBean.getList();
                    // The remind list is replaced wholesale on every call; the page value only
                    // goes to the server.
                    pBean.setList(listNew);
                }
                mListener.complete(null);
            }
        });
    }

    @Override
    public void sendRemind(TodayRemindBean mBean, IModelListener2 listener) {
        // Only checked rows are sent, and the list must be non-null because the loop iterates it
        // directly.
        List<TodayRemindBean.ListBean> list = mBean.getList();
        ArrayList<Map<String, Integer>> paramList = new ArrayList<>();
        for (TodayRemindBean.ListBean bean : list) {
            if (bean.isChecked()) {
                Map<String, Integer> paramsMap = new HashMap<>();
                // Each checked row becomes one map with integer uid and type keys.
                paramsMap.put("uid", Integer.valueOf(bean.getUid()));
                paramsMap.put("type", Integer.valueOf(bean.getType()));
                paramList.add(paramsMap);
            }
        }
        Map<String, String> map = new HashMap<>();
        // Gson serializes the maps into one JSON array string. For example, two checked rows give
        // [{"uid":3,"type":1},{"uid":7,"type":2}], with key order inside each object following
        // HashMap iteration. With nothing checked, it sends [].
        map.put("remindJson", new Gson().toJson(paramList));
        NetworkSdk.post(SEND_NOTICE_URL, map, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The raw error code is delivered as the result, so the listener decides success
                // by comparing it with 0; msg is not read.
                mListener.complete(jsonObject.getIntValue("error"));
            }
        });
    }

    @Override
    public void getFollowTaskList(String page, final int sysuid, final int type, final TodayFollowTaskBean pBean, final IModelListener2 listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        // sysuid and type are sent as their decimal strings alongside the page.
        mMap.put("sysuid", sysuid + "");
        mMap.put("type", type + "");
        NetworkSdk.get(TODAY_FOLLOW_TASK_LIST_URL, mMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // Same paging and merge rule as getTodayTaskList, applied to TodayFollowTaskBean
                // rows; there is no catTask field to copy.
                TodayFollowTaskBean newBean = jsonObject.getJSONObject("data").toJavaObject(TodayFollowTaskBean.class);
                if (newBean != null) {
                    pBean.setCount(newBean.getCount());
                    pBean.setNextPage(newBean.getNextPage());
                    pBean.setCurPage(newBean.getCurPage());
                    List<TodayFollowTaskBean.ResBean> listNew = newBean.getRes();
                    List<TodayFollowTaskBean.ResBean> listOld = pBean.getRes();
                    if (listNew != null && listNew.size() > 0) {
                        if (listOld == null || "1".equals(page)) {
                            listOld = new ArrayList<>();
                            listOld.addAll(listNew);
                        } else {
                            listOld.addAll(listNew);
                        }
                    } else {
                        if (listOld == null || "1".equals(page)) {
                            listOld = new ArrayList<>();
                        }
                    }
                    pBean.setRes(listOld);
                }
                mListener.complete(null);
            }
        });
    }

    @Override
    public void getClueList(String page, int sysuid, final NewClueBean.DataBean pBean, final IModelListener2 listener) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", page);
        mMap.put("sysuid", sysuid + "");
        NetworkSdk.get(NEW_CLUE_LIST_URL, mMap, new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject jsonObject) {
                // Same merge rule again for clue rows. The paging fields here are cur_page,
                // next_page and total, and role is also copied from the latest page.
                NewClueBean.DataBean newBean = jsonObject.getJSONObject("data").toJavaObject(NewClueBean.DataBean.class);
                if (newBean != null) {
                    pBean.setCur_page(newBean.getCur_page());
                    pBean.setNext_page(newBean.getNext_page());
                    pBean.setTotal(newBean.getTotal());
                    pBean.setRole(newBean.getRole());
                    List<NewClueBean.DataBean.ListBean> listNew = newBean.getList();
                    List<NewClueBean.DataBean.ListBean> listOld = pBean.getList();
                    if (listNew != null && listNew.size() > 0) {
                        if (listOld == null || "1".equals(page)) {
                            listOld = new ArrayList<>();
                            listOld.addAll(listNew);
                        } else {
                            listOld.addAll(listNew);
                        }
                    } else {
                        if (listOld == null || "1".equals(page)) {
                            listOld = new ArrayList<>();
                        }
                    }
                    pBean.setList(listOld);
                }
                mListener.complete(null);
            }
        });
    }
}
