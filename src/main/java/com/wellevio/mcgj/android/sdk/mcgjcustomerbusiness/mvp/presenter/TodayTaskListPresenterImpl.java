/*
 * Loads paged customer and follow-up task lists through encrypted form POSTs and, for most of
 * them, merges each page into a bean owned by the caller, which the view then reads. Every
 * request's Disposable is registered through addDisposable, and every failure goes to
 * McgjResponseThrowableHandle.handleParseException. The paging methods share one merge rule: a
 * first page or a missing list replaces the bean's list, later pages append to it, and an empty
 * first page clears it. The view is held as IBaseView and cast in callbacks, so the attached view
 * must implement each contract interface a called method casts to.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter;

import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MapUtils;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.TodayFollowTaskBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.TaskContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.TaskContact.ITodayTaskFollowListView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayTaskListPresenterImpl extends BasePresenter {
    /**
     * Endpoint for the follow-task list; getFollowTaskList switches away from it only when type is
     * 4.
     */
    private static final String TODAY_FOLLOW_TASK_LIST_URL = "task/customerList";
    private static final String GET_CUSTOMER_FROM_SJBB = "statisticsPro/crmDataList";

    /**
     * Kept as the base view type; each callback casts it to the contract it needs, some with an
     * instanceof check and some without.
     */
    private IBaseView mIBaseView;
    /**
     * Same path as TODAY_FOLLOW_TASK_LIST_URL; getActualCustomerByUser tells its request apart by
     * sending type "4".
     */
    private static final String GET_ACTUAL_CUSTOMER_BY_USER = "task/customerList";

    public TodayTaskListPresenterImpl(IBaseView view) {
        onAttachView(view);
        mIBaseView = getViewInterface();
    }

    /**
     * 获取用户的实际服务客户
     */
    public void getActualCustomerByUser(String uid, long moment, final int page, final CustomerListBean pBean) {

        // moment is sent as its decimal string under "month", and type is fixed to "4" for this
        // query.
        Map<String, String> params = new HashMap<>();
        params.put("sysuid", uid);
        params.put("month", moment + "");
        params.put("page", page + "");
        params.put("type", "4");

        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson(GET_ACTUAL_CUSTOMER_BY_USER, params,
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // The response's "data" object is mapped onto CustomerListBean, and only
                        // its fields are merged below.
                        CustomerListBean bean = jsonObject.getJSONObject("data").toJavaObject(CustomerListBean.class);
                        if (bean != null) {
                            // Paging metadata is copied onto the caller's pBean rather than
                            // replacing it, so the reference the view holds stays valid across
                            // pages.
                            pBean.setNextPage(bean.getNextPage());
                            pBean.setCurPage(bean.getCurPage());
                            pBean.setTitle(bean.getTitle());
                            pBean.setType(bean.getType());
                            List<CustomerBean> infoList_in = bean.getInfo();
                            List<CustomerBean> pBeanList = pBean.getInfo();
                            // Merge rule, traced: with 20 items held, page 2 returning 10 gives
                            // 30; page 1 returning 10 gives a new list of 10; page 3 returning
                            // nothing keeps the 20; page 1 returning nothing gives an empty list.
                            if (infoList_in != null && infoList_in.size() > 0) {
                                if (pBeanList != null && page != 1) {
                                    pBeanList.addAll(infoList_in);
                                } else {
                                    // A fresh list is built instead of clearing the old one, so
                                    // anyone still holding the previous list keeps its contents.
                                    pBeanList = new ArrayList<>();
                                    pBeanList.addAll(infoList_in);
                                }
                            } else if (pBeanList == null || page == 1) {
                                pBeanList = new ArrayList<>();
                            }
                            // setInfo is needed because the branches above may have built a new
                            // list that pBean does not yet reference.
                            pBean.setInfo(pBeanList);

                            ((TaskContact.ITaskActualCustomerView) mIBaseView).showTaskActualCustomerList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only this handler runs on failure, so the view gets no refresh call when
                        // the request fails.
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }

    /*首页-数据报表中根据指标跳转来的数据*/
    public void getCustomerFromSjbb(String type, String saler_id, String bTime, String eTime, final int page, final CustomerListBean pBean) {

        // saler_id is sent under the key "salerId", and page as its decimal string.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("bTime", bTime);
        params.put("eTime", eTime);
        params.put("salerId", saler_id);
        params.put("page", page + "");

        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson(GET_CUSTOMER_FROM_SJBB, params,
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        CustomerListBean bean = jsonObject.getJSONObject("data").toJavaObject(CustomerListBean.class);
                        // Same merge as getActualCustomerByUser, except that the view is notified
                        // after this block even when no bean was parsed.
                        if (bean != null) {
                            pBean.setNextPage(bean.getNextPage());
                            pBean.setCurPage(bean.getCurPage());
                            pBean.setTitle(bean.getTitle());
                            pBean.setType(bean.getType());
                            List<CustomerBean> infoList_in = bean.getInfo();
                            List<CustomerBean> pBeanList = pBean.getInfo();
                            if (infoList_in != null && infoList_in.size() > 0) {
                                if (pBeanList != null && page != 1) {
                                    pBeanList.addAll(infoList_in);
                                } else {
                                    pBeanList = new ArrayList<>();
                                    pBeanList.addAll(infoList_in);
                                }
                            } else if (pBeanList == null || page == 1) {
                                pBeanList = new ArrayList<>();
                            }
                            pBean.setInfo(pBeanList);
                        }
                        ((TaskContact.ITaskActualCustomerView) mIBaseView).showTaskActualCustomerList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }

    /*今日跟进*/
    public void getFollowTaskList(final String page, final String up_down, int uid,
                                  int type, long btime,
                                  long etime, String fromPage, final TodayFollowTaskBean bean) {

        // type 4 selects "task/newCustomerList", while every other type uses
        // TODAY_FOLLOW_TASK_LIST_URL; the map mixes String, int and long values, which
        // MapUtils.newHashMap accepts as pairs.
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson(type == 4 ? "task/newCustomerList" : TODAY_FOLLOW_TASK_LIST_URL,
                MapUtils.newHashMap(Pair.create("page", page), Pair.create("sysuid", uid),
                        Pair.create("type", type), Pair.create("fromPage", fromPage),
                        Pair.create("btime", btime), Pair.create("up_down", up_down),
                        Pair.create("etime", etime)),
                new AbstractSubscriber(new DefaultModelListener2(mIBaseView) {
                    // Refreshes the view only when it implements ITodayTaskFollowListView; any
                    // other view gets no callback.
                    @Override
                    public void complete(Object data) {
                        if (mIBaseView instanceof ITodayTaskFollowListView) {
                            ((ITodayTaskFollowListView) mIBaseView).showTodayTaskFollowList();
                        }
                    }
                }) {
                    @Override
                    public void success(JSONObject response) {
                        // The "data" object is mapped onto a temporary TodayFollowTaskBean whose
                        // contents are merged into the caller's bean.
                        TodayFollowTaskBean tBean = response.getJSONObject("data").toJavaObject(TodayFollowTaskBean.class);
                        if (tBean != null) {
                            bean.setCurPage(tBean.getCurPage());
                            bean.setNextPage(tBean.getNextPage());
                            bean.setTitle(tBean.getTitle());

                            // The level filter and tip are taken only from page "1" and only when
                            // present, so later pages keep the first page's filter options.
                            if (page.equals("1")) {
                                if (tBean.getLevelSelect() != null) {
                                    bean.setLevelSelect(tBean.getLevelSelect());
                                }
                                if (tBean.getLevelTip() != null) {
                                    bean.setLevelTip(tBean.getLevelTip());
                                }
                            }
                            List<TodayFollowTaskBean.InfoBean> tBeanList_in = tBean.getInfo();
                            List<TodayFollowTaskBean.InfoBean> pBeanList = bean.getInfo();
                            if (tBeanList_in != null && tBeanList_in.size() > 0) {
                                // page is compared as the exact string "1", so a value such as
                                // "01" counts as a later page and appends.
                                if (pBeanList != null && !"1".equals(page)) {
                                    pBeanList.addAll(tBeanList_in);
                                } else {
                                    pBeanList = new ArrayList<>();
                                    pBeanList.addAll(tBeanList_in);
                                }
                            } else if (pBeanList == null || "1".equals(page)) {
                                pBeanList = new ArrayList<>();
                            }
                            // Required because the branches above may have replaced the list
                            // object the bean referenced.
                            bean.setInfo(pBeanList);
                        }
                        // The view refresh goes through mListener.complete, which runs whether or
                        // not tBean was parsed.
                        mListener.complete(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }

    /*获取需跟进的客户*/
    public void getFollowTaskListNew(String page, int uid,
                                     long btime, long etime,
                                     String fromUrl) {

        // Always queries "task/customerList" with type "1", and keeps no paging state: each page
        // is passed straight to the view.
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson("task/customerList",
                MapUtils.newHashMap(Pair.create("page", page), Pair.create("sysuid", uid), Pair.create("type", "1"),
                        Pair.create("fromPage", fromUrl), Pair.create("btime", btime),
                        Pair.create("etime", etime)),
                new AbstractSubscriber(new DefaultModelListener2(mIBaseView) {
                    // Left empty because success() below delivers the result directly and never
                    // calls complete.
                    @Override
                    public void complete(Object data) {
                    }
                }) {


                    @Override
                    public void success(JSONObject response) {
                        TodayFollowTaskBean tBean = response.getJSONObject("data").toJavaObject(TodayFollowTaskBean.class);
                        // The parsed bean, possibly null, is given to the view's overload that
                        // takes the bean as an argument.
                        if (mIBaseView instanceof ITodayTaskFollowListView) {
                            ((ITodayTaskFollowListView) mIBaseView).showTodayTaskFollowList(tBean);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }

    public void deleteCustomer() {
        // Sends an empty parameter map, so the server alone decides which customers are deleted.
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson("customer/DeleteNoFollowCustomer",
                new HashMap<String, String>(),
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The response body is only logged, and its content does not affect the
                        // success callback.
                        LogUtils.v(response);
                        ((ITodayTaskFollowListView) mIBaseView).deleteSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }

    /**
     * Detaches the view by delegating to onDetachedFromPresenter; the owner of the presenter must
     * call it.
     */
    public void onDestroy() {
        onDetachedFromPresenter();
    }

}
