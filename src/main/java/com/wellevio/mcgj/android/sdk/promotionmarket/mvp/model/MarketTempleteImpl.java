/*
 * Backs the promotion-market screens with network calls. Most methods put form parameters into a
 * HashMap, post them with McgjHttpRequestWithYilu.postFormEncryptJson to one of the relative
 * endpoint paths held in the constants, and report back only through the IModelListener2 they were
 * given. Response handlers read fastjson objects and copy fields into bean types: article list
 * items, article details, car sources, tags, sign-ups, bargain activity beans and hangqing beans.
 * Those beans go to complete(), while server codes and exceptions become logout() or error(). The
 * class keeps no instance fields, so calls share no state. Paging data travels inside the results,
 * mostly on the last item, or in a list the caller owns and passes in.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.mvp.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.AbstractSubscriber;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.HangqingBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTemplateBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaJoinBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaUsedBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteListBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteSignUpNum;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteSource;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteTag;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.utils.McgjPromotionMarketSdk;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static endpoint constants and stateless request methods, so one instance can serve
 * any number of screens and calls can overlap without touching each other.
 */
public class MarketTempleteImpl extends BaseModelImpl implements MarketTemplateContact.IMarketTemplete {
    /**
     * 获取营销模板列表
     * articles/list
     */
    private static final String articles_list = "articles/list";
    /**
     * 编辑模板：articles/edit
     */
    private static final String articles_eidit = "articles/edit";
    /**
     * 获取活动详情
     * activity /detail
     */
    private static final String activity_detail = "activity/detail";
    /**
     * 发布 / 修改模板：
     * articles /add
     */
    private static final String articles_add = "articles/add";
    /**
     * 发布 / 修改砍价活动：
     * activity /add
     */
    private static final String activity_add = "activity/add";
    /**
     * 删除活动：activity /delete
     */
    private static final String articles_delete_kanjia = "activity/delete";
    /**
     * 获取车源及价格接口：
     * articles /infoList
     */
    private static final String articles_infoList = "articles/infoList";
    /**
     * 删除模板：articles /delete
     */
    private static final String articles_delete = "articles/delete";
    /**
     * 活动标签
     * 获取标签接口：articles /getActiveTag
     */
    private static final String articles_getActiveTag = "articles/getActiveTag";
    /**
     * 活动标签
     * 添加标签：articles /addActiveTag
     */
    public static final String articles_addActiveTag = "articles/addActiveTag";
    /**
     * 获取活动报名名单列表：articles /getOrderList
     */
    public static final String articles_getOrderList = "articles/getOrderList";

    /*******************************砍价*************************************/
    /**
     * 参与记录列表：activity /applyList
     */
    private static final String activity_applylist = "activity/applyList";
    /**
     * “使用凭证搜索”：activity /usedList
     */
    private static final String activity_usedlist = "activity/usedList";
    /**
     * “核销”接口：activity /usedUpdate
     */
    private static final String activity_usedVeri  = "activity/usedUpdate";

    /**
     * Loads one page of marketing articles from articles/list. On code 200 the whole data object
     * is first handed to the view's fixShowList, when the view can take it. The method then
     * completes with a SparseArray of list beans keyed from 0 up to n-1. An empty res still
     * completes, with an empty SparseArray, so the listener always gets the same result type on
     * success.
     */
    @Override
    public void findMarketTemplete(final String page, int tag, String fromUid, int normal, final IModelListener2 pIModelListener) {
        // start() runs before the request is built, so the listener sees start even when the post
        // later fails or the response is dropped.
        pIModelListener.start();
        Map map = new HashMap();
        map.put("page", page);
        // The int arguments become strings by concatenation, e.g. tag 3 becomes "3", and the
        // normal argument is sent as status. real and normal are always sent as "1".
        map.put("tag", "" + tag);
        map.put("status", "" + normal);
        map.put("real", "1");
        // fromUid is sent only when non-empty, so a null or "" value leaves the key out of the
        // form entirely.
        if (!TextUtils.isEmpty(fromUid)) {
            map.put("fromUid", fromUid);
        }
        map.put("normal", "1");
        McgjHttpRequestWithYilu.postFormEncryptJson(articles_list, map, new AbstractSubscriber(pIModelListener) {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                // The base handler runs first, and the parsing below runs after it in the same
                // callback.
                super.onSuccess(jsonObject);
                try {
                    if (jsonObject.getIntValue("code") == 200) {
                        JSONObject jsObject = jsonObject.getJSONObject("data");
                        // A 200 response without a data object returns here without calling
                        // complete or error, so the listener gets start() and nothing after it.
                        if (jsObject == null) {
                            return;
                        }
                        String nextPage = jsObject.getString("next_page");
                        // res is read before the optional fields. When it is absent, jsonArray is
                        // null, the size() call further down throws, and the outer catch reports
                        // 获取数据异常!.
                        JSONArray jsonArray = jsObject.getJSONArray("res");
                        // Each optional page-level field starts at a default and is read in its
                        // own try block, so a read that throws keeps the default without affecting
                        // the others. A key that is simply missing makes getString return null,
                        // which replaces the "" default.
                        String userAddress = "";
                        try {
                            userAddress = jsObject.getString("user_address");
                        } catch (Exception e) {
                        }
                        String articlesPreviewUrl = "";
                        try {
                            articlesPreviewUrl = jsObject.getString("articlesPreviewUrl");
                        } catch (Exception e) {
                        }
                        String bargainPreviewUrl = "";
                        try {
                            bargainPreviewUrl = jsObject.getString("bargainPreviewUrl");
                        } catch (Exception e) {
                        }
                        String newsPreviewUrl = "";
                        try {
                            newsPreviewUrl = jsObject.getString("newsPreviewUrl");
                        } catch (Exception e) {
                        }
                        // getIntValue yields 0 for a missing key, so these flags read as 0 whether
                        // the key is absent or the read throws.
                        int activityStatusMd = 0;
                        try {
                            activityStatusMd = jsObject.getIntValue("activityStatusMd");
                        } catch (Exception e) {
                        }
                        int roleSale = 0;
                        try {
                            roleSale = jsObject.getIntValue("roleSale");
                        } catch (Exception e) {
                        }
                        int activityStatusHx = 0;
                        try {
                            activityStatusHx = jsObject.getIntValue("activityStatusHx");
                        } catch (Exception e) {
                        }
                        // This step only applies when the listener is a DefaultModelListener2
                        // whose mBaseView implements IMarketTempleteView. Any other listener skips
                        // it and still gets the SparseArray below.
                        if (pIModelListener instanceof DefaultModelListener2) {
                            DefaultModelListener2 listener2 = (DefaultModelListener2) pIModelListener;
                            if (listener2.mBaseView instanceof MarketTemplateContact.IMarketTempleteView) {
                                MarketTemplateContact.IMarketTempleteView view = (MarketTemplateContact.IMarketTempleteView)
                                        listener2.mBaseView;
                                // fastjson maps the page-level data object into a fresh
                                // MarketTempleteListBean for the view. This bean is separate from
                                // the per-item beans built in the loop.
                                MarketTempleteListBean bean=jsObject.toJavaObject(MarketTempleteListBean.class);
                                view.fixShowList(bean);
                            }
                        }
                        // A non-null but empty res goes to the else branch and completes with an
                        // empty SparseArray.
                        int length = jsonArray.size();
                        if (length > 0) {
                            // Keys are the item indexes, added in increasing order, so append
                            // always adds at the end and key i matches position i in res.
                            SparseArray<MarketTempleteListBean> mSparseArray = new SparseArray<>();
                            for (int i = 0; i < length; i++) {
                                MarketTempleteListBean bean = new MarketTempleteListBean();
                                JSONObject listObject = jsonArray.getJSONObject(i);
                                bean.setAid(listObject.getString("aid"));
                                bean.setTitle(listObject.getString("title"));
                                bean.setCreate_time(listObject.getString("create_time"));
                                bean.setCover(listObject.getString("cover"));
                                bean.setNoedit(listObject.getString("noedit"));
                                bean.setEditstatus(listObject.getString("editstatus"));
                                bean.setViews(listObject.getString("views"));
                                bean.setAcid(listObject.getString("acid"));
                                bean.setDraft(listObject.getString("draft"));
                                bean.setTop(listObject.getString("top"));
                                bean.setGd_tag(listObject.getString("gd_tag"));
                                // Only acid "14" and "86" get a signup_num. Both wrap the count in
                                // a font tag with color #ff7f00 for HTML rendering, e.g.
                                // signup_num "5" with acid "14" gives <font
                                // color='#ff7f00'>5</font>人报名, and acid "86" ends with 人参加
                                // instead. Any other acid leaves signup_num unset.
                                if ("14".equals(bean.getAcid())) {
                                    bean.setSignup_num("<font color='#ff7f00'>" + listObject.getString("signup_num") + "</font>"
                                            + "人报名");
                                } else if ("86".equals(bean.getAcid())) {
                                    bean.setSignup_num("<font color='#ff7f00'>" + listObject.getString("signup_num") + "</font>"
                                            + "人参加");
                                }
                                bean.setSignup(listObject.getString("signup"));
                                // All share fields sit in one try block. If webshare is missing,
                                // shareObj is null and the first read from it throws, leaving this
                                // item's share and mini-program fields unset. detail_url and
                                // act_share_img_url are already stored at that point, and the item
                                // is still added.
                                try {
                                    bean.setDetail_url(listObject.getString("detail_url"));
                                    bean.setAct_share_img_url(listObject.getString("act_share_img_url"));
                                    JSONObject shareObj = listObject.getJSONObject("webshare");
                                    bean.setShare_title(shareObj.getString("share_title"));
                                    bean.setShare_intro(shareObj.getString("share_introduction"));
                                    bean.setShare_img(shareObj.getString("share_img"));
                                    bean.setShare_url(shareObj.getString("share_url"));
                                    bean.setXcxId(shareObj.getString("xcxId"));
                                    bean.setXcxUrl(shareObj.getString("xcxUrl"));
                                    bean.setXcxTitle(shareObj.getString("xcxTitle"));
                                    bean.setXcxCover(shareObj.getString("xcxCover"));
                                    bean.setShareUrl(shareObj.getString("shareUrl"));
                                } catch (Exception e) {
                                }
                                // Page-level values go only onto the last bean, so callers read
                                // paging and summary data at index length-1. With 3 items, only
                                // key 2 carries next_page, the preview URLs, the role and status
                                // flags, and the total.
                                if (i == length - 1) {
                                    bean.setNext_page(nextPage);
                                    bean.setUser_address(userAddress);
                                    bean.setArticlesPreviewUrl(articlesPreviewUrl);
                                    bean.setBargainPreviewUrl(bargainPreviewUrl);
                                    bean.setNewsPreviewUrl(newsPreviewUrl);
                                    bean.setRoleSale(roleSale);
                                    bean.setActivityStatusMd(activityStatusMd);
                                    bean.setActivityStatusHx(activityStatusHx);
                                    // count is read straight from the data object for the total
                                    // and is not wrapped in its own try block.
                                    bean.setTotal(jsObject.getString("count"));
                                }
                                // The bean is stored under its loop index i, which keeps the
                                // SparseArray dense from 0.
                                mSparseArray.append(i, bean);
                            }
                            pIModelListener.complete(mSparseArray);
                        } else {
                            SparseArray<MarketTempleteListBean> mSparseArray = new SparseArray<>();
                            pIModelListener.complete(mSparseArray);
                        }
                    } else {
                        // A non-200 response with error equal to 1 is treated as a lost session
                        // and goes to logout(). Every other failure forwards the server's msg text
                        // to error().
                        if (jsonObject.getIntValue("error") == 1) {
                            pIModelListener.logout();
                        } else {
                            pIModelListener.error(jsonObject.getString("msg"));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception thrown while parsing, including a null-pointer from a missing
                    // field, ends here as one fixed message after the stack trace is printed.
                    pIModelListener.error("获取数据异常!");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Transport and parse throwables go to McgjResponseThrowableHandle first, then
                // their message goes to the listener. Throwable.getMessage() may be null, so
                // error() can receive null.
                McgjResponseThrowableHandle.handleParseException(throwable);
                pIModelListener.error(throwable.getMessage());
            }
        });
    }

    /**
     * Loads an article for editing from articles/edit. The first content block is written into the
     * same MarketTempleteInfo that holds the header fields. Each later block gets a fresh bean
     * that carries only that block's fields. The method completes with a List when content has
     * items, or with the single header bean when content is empty, so the listener must handle
     * both result types.
     */
    @Override
    public void findMarketTempleteInfoByAid(final IModelListener2 pIModelListener, String aid) {
        pIModelListener.start();
        Map map = new HashMap();
        map.put("aid", aid);
        McgjHttpRequestWithYilu.postFormEncryptJson(articles_eidit, map, new AbstractSubscriber(pIModelListener) {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    JSONObject listObject;
                    // Only the code is checked here. A 200 response without data makes listObject
                    // null, the first read throws, and the catch reports the fixed error.
                    if (jsonObject.getIntValue("code") == 200) {
                        listObject = jsonObject.getJSONObject("data");
                        List<MarketTempleteInfo> list = new ArrayList<>();
                        MarketTempleteInfo info = new MarketTempleteInfo();
                        info.setAid(listObject.getString("aid"));
                        info.setTitle(listObject.getString("title"));
                        info.setCover(listObject.getString("cover"));
                        info.setCover2(listObject.getString("cover2"));
                        info.setCover_origin(listObject.getString("cover_origin"));
                        info.setCompany_name(listObject.getString("company_name"));
                        info.setCompany_address(listObject.getString("company_address"));
                        info.setCompnay_phones(listObject.getString("compnay_phones"));
                        info.setCreate_time(listObject.getString("create_time"));
                        // The activity fields share one try block, so a read that throws skips
                        // every field after it.
                        try {
                            info.setPlace(listObject.getString("place"));
                            info.setStart_time(listObject.getString("starttime"));
                            info.setEnd_time(listObject.getString("stoptime"));
                            // tag arrives as a comma-separated string, e.g. "a,b" becomes
                            // {"a","b"}. A null or empty tag leaves the array unset.
                            String tag = listObject.getString("tag");
                            if (!TextUtils.isEmpty(tag)) {
                                info.setTag(tag.split(","));
                            }
                            info.setSignup(listObject.getString("signup"));
                        } catch (Exception e) {
                        }
                        // The fallback to list type 1 applies only when the read throws. A missing
                        // list_style key reads as 0 through getIntValue.
                        try {
                            info.setList_type(listObject.getIntValue("list_style"));
                        } catch (Exception e) {
                            info.setList_type(1);
                        }
                        info.setTop(listObject.getIntValue("top"));
                        // content must be present. A null array makes size() throw, and the outer
                        // catch reports the fixed error.
                        JSONArray infoArray = listObject.getJSONArray("content");
                        int length = infoArray.size();
                        if (length > 0) {
                            for (int k = 0; k < length; k++) {
                                // At k == 0 the header bean is reused, so element 0 of the list
                                // carries both the article header and the first block. Every later
                                // element is header-less.
                                if (k != 0) {
                                    info = new MarketTempleteInfo();
                                }
                                // listObject is reassigned to the current block here. The header
                                // object is not needed after this point.
                                listObject = infoArray.getJSONObject(k);
                                info.setType(listObject.getString("type"));
                                // Blocks are dispatched by type. url blocks read a nested info
                                // object, words blocks read info as plain text, and id blocks read
                                // a nested car record. Any other type keeps only its type string
                                // and is still added to the list.
                                if ("url".equals(info.getType())) {
                                    JSONObject jsonObject1 = listObject.getJSONObject("info");
                                    info.setType_url(jsonObject1.getString("filepath_origin"));
                                    info.setType_cover(jsonObject1.getString("filepath2"));
                                } else if ("words".equals(info.getType())) {
                                    info.setType_words(listObject.getString("info"));
                                } else if ("id".equals(info.getType())) {
                                    JSONObject jsonObject1 = listObject.getJSONObject("info");
                                    info.setType_id(jsonObject1.getString("id"));
                                    info.setType_uid(jsonObject1.getString("uid"));
                                    info.setType_psid(jsonObject1.getString("psid"));
                                    info.setType_mode_name(jsonObject1.getString("mode_name"));
                                    info.setType_market_price(jsonObject1.getString("market_price"));
                                    info.setType_price(jsonObject1.getString("price"));
                                    // When mode_name equals 平行进口, the market price just read is
                                    // replaced with an empty string. This happens before the
                                    // remaining car fields are copied.
                                    if ("平行进口".equals(info.getType_mode_name())) {
                                        info.setType_market_price("");
                                    }
                                    info.setShow_model_name(jsonObject1.getString("show_model_name"));
                                    info.setShow_guide_price(jsonObject1.getString("show_guide_price"));
                                    info.setType_mname(jsonObject1.getString("mname"));
                                    info.setConfigure(jsonObject1.getString("configure"));
                                    info.setMode(jsonObject1.getIntValue("mode"));
                                    info.setType_color(jsonObject1.getString("color"));
                                    info.setType_insidecolor(jsonObject1.getString("insidecolor"));
                                    // For car blocks type_cover comes from cover2, while url
                                    // blocks fill the same field from filepath2.
                                    info.setType_cover(jsonObject1.getString("cover2"));
                                }
                                list.add(info);
                            }
                            pIModelListener.complete(list);
                        } else {
                            // Reached only when content is an empty array. The listener then gets
                            // the header bean itself rather than a list.
                            pIModelListener.complete(info);
                        }
                    } else {
                        if (jsonObject.getIntValue("error") == 1) {
                            pIModelListener.logout();
                        } else {
                            pIModelListener.error(jsonObject.getString("msg"));
                        }
                    }
                } catch (Exception ex) {
                    // Unlike the list fetch, this catch prints no stack trace and only reports the
                    // fixed message.
                    pIModelListener.error("获取数据异常!");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pIModelListener.error(throwable.getMessage());
            }
        });
    }

    /**
     * 获取详情
     * articles /getBannerArtilceDetail
     */
    @Override
    public void findHQDetailAid(final IModelListener2 pListener, String aid, String fromUid) {
        // Fetches one article from articles/getBannerArtilceDetail and completes with a flat Map
        // of string fields rather than a bean. The fields are read from data.res, with the share
        // fields taken from its webshare object.
        pListener.start();
        Map map = new HashMap();
        map.put("aid", aid);
        // fromUid is added only when non-empty, the same rule as the list fetch.
        if (!TextUtils.isEmpty(fromUid)) {
            map.put("fromUid", fromUid);
        }
        McgjHttpRequestWithYilu.postFormEncryptJson("articles/getBannerArtilceDetail", map, new AbstractSubscriber(pListener) {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                try {
                    JSONObject listObject;
                    if (jsonObject.getIntValue("code") == 200) {
                        listObject = jsonObject.getJSONObject("data");
                        // The article sits one level below data, under res. A missing data or res
                        // object throws at the next read and ends in the catch.
                        listObject = listObject.getJSONObject("res");
                        // This map is local to the callback and shadows the request map of the
                        // outer method. Only this one goes to complete().
                        Map map = new HashMap();
                        map.put("acid", listObject.getString("acid"));
                        map.put("aid", listObject.getString("aid"));
                        map.put("noedit", listObject.getString("noedit"));
                        map.put("editstatus", listObject.getString("editstatus"));
                        map.put("signup", listObject.getString("signup"));
                        map.put("draft", listObject.getString("draft"));
                        map.put("title", listObject.getString("title"));
                        map.put("cover", listObject.getString("cover"));
                        map.put("detail_url", listObject.getString("detail_url"));
                        map.put("act_share_img_url", listObject.getString("act_share_img_url"));
                        // webshare is read without a null check. If it is missing, the next line
                        // throws and the listener gets the fixed error, not a partial map.
                        JSONObject shareObj = listObject.getJSONObject("webshare");
                        map.put("share_title", shareObj.getString("share_title"));
                        map.put("share_intro", shareObj.getString("share_intro"));
                        map.put("share_img", shareObj.getString("share_img"));
                        map.put("share_url", shareObj.getString("share_url"));
                        map.put("xcxId", shareObj.getString("xcxId"));
                        map.put("xcxUrl", shareObj.getString("xcxUrl"));
                        map.put("xcxTitle", shareObj.getString("xcxTitle"));
                        map.put("xcxCover", shareObj.getString("xcxCover"));
                        map.put("shareUrl", shareObj.getString("shareUrl"));
                        // preUrl takes newsPreviewUrl when acid is "3" and articlesPreviewUrl
                        // otherwise, e.g. acid "3" gives newsPreviewUrl. acid must be non-null
                        // here, because equals is called on the value itself.
                        map.put("preUrl", listObject.getString(listObject.getString("acid").equals("3") ? "newsPreviewUrl" :
                                "articlesPreviewUrl"));
                        pListener.complete(map);
                    } else {
                        if (jsonObject.getIntValue("error") == 1) {
                            pListener.logout();
                        } else {
                            pListener.error(jsonObject.getString("msg"));
                        }
                    }
                } catch (Exception ex) {
                    pListener.error("获取数据异常!");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });

    }

    /**
     * @param draft 是否是草稿
     */
    @Override
    public void addMarketTemplete(final IModelListener2 pListener, String aid, int list_style, String title, String
            content, String cover, String draft, int top) {
        // Saves a plain article to articles/add with classid "3" after local checks. flag true
        // means blocked, and msg holds the reason sent through error(). A draft ("1") needs at
        // least one of cover, non-blank title or content. A publish ("0") checks cover, then
        // title, then content, and reports the first one missing. Any other draft value stays
        // blocked with an empty msg.
        pListener.start();
        boolean flag = true;
        String msg = "";
        // title must be non-null, since trim() runs before any check. The trimmed text is both
        // checked and sent.
        title = title.trim();
        // The draft checks only clear the block. An empty draft keeps flag true and msg "", so the
        // listener gets error("") and no request is sent.
        if ("1".equals(draft) && !TextUtils.isEmpty(cover)) {
            flag = false;
        } else if ("1".equals(draft) && (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim()))) {
            flag = false;
        } else if ("1".equals(draft) && !TextUtils.isEmpty(content)) {
            flag = false;
        }
        // The publish checks run in a fixed order, so the first gap wins. For example, a missing
        // cover reports 请上传封面! even when the title is also empty.
        if ("0".equals(draft)) {
            if (TextUtils.isEmpty(cover)) {
                flag = true;
                msg = "请上传封面!";
            } else if (!TextUtils.isEmpty(title)&& !TextUtils.isEmpty(title.trim())) {
                if (!TextUtils.isEmpty(content)) {
                    flag = false;
                } else {
                    flag = true;
                    msg = "请至少添加一张图片或者一段文字或者一个车源!";
                }
            } else {
                flag = true;
                msg = "请填写标题!";
            }
        }
        // The request is sent only when a check cleared flag. Otherwise the listener gets the
        // error message, possibly "", after start().
        if (!flag) {
            Map map = new HashMap();
            map.put("aid", aid);
            map.put("classid", "3");
            map.put("title", title);
            map.put("list_style", String.valueOf(list_style));
            map.put("content", content);
            map.put("cover", cover);
            map.put("draft", draft);
            // top is put as an Integer, while the other values are strings. The map is raw, so
            // both kinds are accepted.
            map.put("top", top);
            McgjHttpRequestWithYilu.postFormEncryptJson(articles_add, map, new AbstractSubscriber(pListener) {
                @Override
                public void success(JSONObject jsonObject) {
                    try {
                        if (jsonObject.getIntValue("code") == 200) {
                            // Completion carries no payload, so the listener only learns that the
                            // save passed.
                            pListener.complete(null);
                        } else {
                            pListener.error(jsonObject.getString("msg"));
                        }
                    } catch (Exception ex) {
                        pListener.error("获取数据异常!");
                    }
                }

                @Override
                public void failure(String msg) {
                    // The msg argument is ignored, and the listener always gets 网络连接失败.
                    pListener.error("网络连接失败");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // This throwable path skips McgjResponseThrowableHandle and only forwards the
                    // message.
                    pListener.error(throwable.getMessage());
                }
            });
        } else {
            pListener.error(msg);
        }
    }


    /**
     * 获取车源列表
     *
     * @param pListener
     * @param id
     */
    @Override
    public void findMarketTempleteSource(final IModelListener2 pListener, String id) {
        // Loads car sources from articles/infoList, with the id argument sent as page, and
        // flattens them into a sectioned list. Each group in res becomes a header item
        // (listItemType 0, key from k) followed by its cars (listItemType 1). All of them go into
        // one SparseArray under a running index num. For example, group A with 2 cars and group B
        // with 1 car give 0 header A, 1 and 2 cars, 3 header B, 4 car.
        pListener.start();
        Map map = new HashMap();
        map.put("page", id);
        McgjHttpRequestWithYilu.postFormEncryptJson(articles_infoList, map, new AbstractSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    if (jsonObject.getIntValue("code") == 200) {
                        JSONObject listObject = jsonObject.getJSONObject("data");
                        String next_page = listObject.getString("next_page");
                        JSONArray infoArray = listObject.getJSONArray("res");
                        // A missing res returns without calling complete or error, so the listener
                        // gets only start().
                        if (infoArray == null) {
                            return;
                        }
                        int length = infoArray.size();
                        SparseArray<MarketTempleteSource> mSparseArray = new SparseArray<>();
                        MarketTempleteSource mSource;
                        JSONObject jsonObject1;
                        // num is the position shared by headers and cars across all groups. It
                        // never resets between groups, which keeps the keys dense.
                        int num = 0;
                        for (int i = 0; i < length; i++) {
                            listObject = infoArray.getJSONObject(i);
                            mSource = new MarketTempleteSource();
                            mSource.setKey(listObject.getString("k"));
                            mSource.setListItemType(0);
                            mSparseArray.append(num, mSource);
                            num++;
                            // Every group needs an l array. A missing one makes size() throw, and
                            // the whole page ends in the catch.
                            JSONArray listArray = listObject.getJSONArray("l");
                            int listLength = listArray.size();
                            for (int j = 0; j < listLength; j++) {
                                mSource = new MarketTempleteSource();
                                jsonObject1 = listArray.getJSONObject(j);
                                mSource.setListItemType(1);
                                mSource.setAid(jsonObject1.getString("id"));
                                // For car items the key is the car's own letter field, not the
                                // group key k.
                                mSource.setKey(jsonObject1.getString("letter"));
                                mSource.setColor(jsonObject1.getString("color"));
                                mSource.setInsidecolor(jsonObject1.getString("insidecolor"));
                                mSource.setCover(jsonObject1.getString("cover"));
                                mSource.setCover2(jsonObject1.getString("cover2"));
                                mSource.setPrice(jsonObject1.getString("price"));
                                mSource.setMarket_price(jsonObject1.getString("market_price"));
                                mSource.setMname(jsonObject1.getString("mname"));
                                mSource.setMode_name(jsonObject1.getString("mode_name"));
                                mSource.setShow_model_name(jsonObject1.getString("show_model_name"));
                                mSource.setShow_guide_price(jsonObject1.getString("show_guide_price"));
                                mSource.setConfigure(jsonObject1.getString("configure"));
                                mSource.setPriceZhiding(jsonObject1.getString("priceZhiding"));
                                mSparseArray.append(num, mSource);
                                num++;
                                // next_page is set on the last car of every group, not only the
                                // final group, so with two groups both last cars carry it. Setting
                                // it after append still updates the stored item, because the array
                                // holds the same object.
                                if (j == listLength - 1) {
                                    mSource.setNext_page(next_page);
                                }
                            }
                        }
                        pListener.complete(mSparseArray);
                    } else {
                        // A non-200 here always forwards msg. This method has no logout branch.
                        pListener.error(jsonObject.getString("msg"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    pListener.error("获取数据异常!");
                }
            }

            @Override
            public void failure(String msg) {
                pListener.error("网络连接失败");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });
    }

    @Override
    public void delMarketTempleteInfo(final IModelListener2 pListener, String aid) {
        // Deletes an article via articles/delete. It completes with null on code 200, calls
        // logout() when error is 1, and otherwise forwards msg.
        pListener.start();
        Map map = new HashMap();
        map.put("aid", aid);
        McgjHttpRequestWithYilu.postFormEncryptJson(articles_delete, map, new AbstractSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    if (jsonObject.getIntValue("code") == 200) {
                        pListener.complete(null);
                    } else if (jsonObject.getIntValue("error") == 1) {
                        pListener.logout();
                    } else {
                        pListener.error(jsonObject.getString("msg"));
                    }
                } catch (Exception ex) {
                    pListener.error("获取数据异常!");
                }
            }

            @Override
            public void failure(String msg) {
                pListener.error("网络连接失败");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });
    }

    /**
     * 获取标签接口：articles /getActiveTag
     *
     * @param pListener
     */
    @Override
    public void findTags(final IModelListener2 pListener) {
        // Fetches active tags from articles/getActiveTag with an empty form. Each tag object
        // becomes a MarketTempleteTag with name, uid and atid. An empty tag array completes with
        // an empty list.
        pListener.start();
        Map map = new HashMap();
        McgjHttpRequestWithYilu.postFormEncryptJson(articles_getActiveTag, map, new AbstractSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    if (jsonObject.getIntValue("code") == 200) {
                        JSONArray listArray = jsonObject.getJSONArray("data");
                        // data is an array of arrays, and only index 0 is read. An empty data
                        // array makes getJSONArray(0) throw, and the catch reports the fixed
                        // error.
                        JSONArray infoArray = listArray.getJSONArray(0);
                        int length = infoArray.size();
                        List<MarketTempleteTag> mList = new ArrayList<>();
                        MarketTempleteTag mSource;
                        JSONObject jsonObject1;
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {
                                mSource = new MarketTempleteTag();
                                jsonObject1 = infoArray.getJSONObject(i);
                                // Every fetched tag starts unselected, whatever was selected
                                // before the fetch.
                                mSource.setSelected(false);
                                mSource.setName(jsonObject1.getString("name"));
                                mSource.setUid(jsonObject1.getString("uid"));
                                mSource.setAtid(jsonObject1.getString("atid"));
                                mList.add(mSource);
                            }
                        }
                        pListener.complete(mList);
                    } else {
                        if (jsonObject.getIntValue("error") == 1) {
                            pListener.logout();
                        } else {
                            pListener.error(jsonObject.getString("msg"));
                        }
                    }
                } catch (Exception ex) {
                    pListener.error("获取数据异常!");
                }
            }

            @Override
            public void failure(String msg) {
                pListener.error("网络连接失败");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });
    }

    /**
     * 添加标签：articles /addActiveTag
     *
     * @param pListener
     */
    @Override
    public void addTag(String name, final IModelListener2 pListener) {
        // Creates a tag named by the argument through articles/addActiveTag. It completes with the
        // name read back from data.name, not the string that was sent.
        pListener.start();
        Map map = new HashMap();
        map.put("name", name);
        McgjHttpRequestWithYilu.postFormEncryptJson(articles_addActiveTag, map, new AbstractSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    if (jsonObject.getIntValue("code") == 200) {
                        JSONObject listObject = jsonObject.getJSONObject("data");
                        // A 200 response without data throws here, and the catch reports the fixed
                        // error.
                        pListener.complete(listObject.getString("name"));
                    } else {
                        if (jsonObject.getIntValue("error") == 1) {
                            pListener.logout();
                        } else {
                            pListener.error(jsonObject.getString("msg"));
                        }
                    }
                } catch (Exception ex) {
                    pListener.error("获取数据异常!");
                }
            }

            @Override
            public void failure(String msg) {
                pListener.error("网络连接失败");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });
    }

    /**
     * @param draft 是否是草稿
     */
    @Override
    public void addMarketTemplete(final IModelListener2 pListener, String aid, int list_style, String title, String
            content, String cover, String draft, String start_time, String end_time, String place, String tag, String
                                          signup, String tplId, int top) {
        // Saves an event-style article to articles/add with classid "14". It adds place, start and
        // end dates, tag, signup and tplId to the fields of the plain overload. Unlike that
        // overload, title is not trimmed before sending, and null title or place are handled by
        // the isEmpty checks instead of throwing.
        pListener.start();
        boolean flag = true;
        String msg = "";
        // A new formatter is made for each call, so no formatter state is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean isDateOK = true;
        try {
            Date date1 = sdf.parse(start_time);
            Date date2 = sdf.parse(end_time);
            // Equal dates pass, because the test is <=. An end date one day before the start
            // fails. A parse failure on either date, including null, sets isDateOK to false, and
            // only the publish branch looks at it.
            isDateOK = date1.getTime() <= date2.getTime();
        } catch (Exception e) {
            isDateOK = false;
        }
        // A draft needs at least one of cover, non-blank title, non-blank place or content. Dates,
        // tag and signup play no part in drafts.
        if ("1".equals(draft) && !TextUtils.isEmpty(cover)) {
            flag = false;
        } else if ("1".equals(draft) && (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim()))) {
            flag = false;
        } else if ("1".equals(draft) && (!TextUtils.isEmpty(place) && !TextUtils.isEmpty(place.trim()))) {
            flag = false;
        } else if ("1".equals(draft) && !TextUtils.isEmpty(content)) {
            flag = false;
        }
        // Publish checks run in order: title, place, start date, end date, date order, then
        // content. The first gap is reported. For example, with title and place filled and no
        // start date, the message is 请选择开始日期.
        if ("0".equals(draft)) {
            if (TextUtils.isEmpty(title)||TextUtils.isEmpty(title.trim())) {  //* 活动标题
                flag = true;
                msg = "请填写标题!";
            } else if (TextUtils.isEmpty(place)||TextUtils.isEmpty(place.trim())) { //* 活动地址
                flag = true;
                msg = "请填写活动地址!";
            } else if (TextUtils.isEmpty(start_time)) {  //* 活动开始时间
                flag = true;
                msg = "请选择开始日期";
            } else if (TextUtils.isEmpty(end_time)) {  //* 活动结束时间
                flag = true;
                msg = "请选择结束日期";
            } else if (!isDateOK) {
                flag = true;
                msg = "结束日期要不小于开始日期";
            } else if (!TextUtils.isEmpty(content)) {
                flag = false;
            } else {
                flag = true;
                msg = "请至少添加一张图片或者一段文字或者一个车源!";
            }
        }
        if (!flag) {
            Map map = new HashMap();
            map.put("aid", aid);
            map.put("classid", "14");
            map.put("title", title);
            map.put("list_style", String.valueOf(list_style));
            map.put("content", content);
            map.put("cover", cover);
            map.put("draft", draft);
            map.put("place", place);
            map.put("start_time", start_time);
            map.put("end_time", end_time);
            map.put("tag", tag);
            map.put("signup", signup);
            map.put("tplId", tplId);
            // top goes in as an Integer, the same as in the plain overload.
            map.put("top", top);
            McgjHttpRequestWithYilu.postFormEncryptJson(articles_add, map, new AbstractSubscriber(pListener) {
                @Override
                public void success(JSONObject jsonObject) {
                    try {
                        if (jsonObject.getIntValue("code") == 200) {
                            pListener.complete(null);
                        } else {
                            // A failure code forwards msg without a logout branch, the same as the
                            // plain overload.
                            pListener.error(jsonObject.getString("msg"));
                        }
                    } catch (Exception ex) {
                        pListener.error("获取数据异常!");
                    }
                }

                @Override
                public void failure(String msg) {
                    pListener.error("网络连接失败");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    pListener.error(throwable.getMessage());
                }
            });
        } else {
            pListener.error(msg);
        }
    }

    /**
     * 获取活动报名名单列表：articles /getOrderList
     *
     * @param aid
     * @param pListener
     */
    @Override
    public void findSignUpList(String aid, String page, final IModelListener2 pListener) {
        // Loads one page of sign-ups for an article from articles/getOrderList. The page title,
        // next_page and the HTML count go onto the last entry. An empty page completes with a
        // single bean holding only those three values, so the listener gets either a List or one
        // MarketTempleteSignUpNum.
        pListener.start();
        Map map = new HashMap();
        map.put("aid", aid);
        map.put("page", page);
        McgjHttpRequestWithYilu.postFormEncryptJson(articles_getOrderList, map, new AbstractSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    if (jsonObject.getIntValue("code") == 200) {
                        JSONObject listObject = jsonObject.getJSONObject("data");
                        String next_page = listObject.getString("next_page");
                        String title = listObject.getString("title");
                        // The count is wrapped for HTML display, e.g. count "12" becomes <font
                        // color='#ff6666'>12</font>人报名.
                        String count = "<font color='#ff6666'>" + listObject.getString("count") + "</font>"
                                + "人报名";
                        // res must be present. A null array throws at size(), and the catch
                        // reports 获取数据异常.
                        JSONArray infoArray = listObject.getJSONArray("res");
                        int length = infoArray.size();
                        List<MarketTempleteSignUpNum> mList = new ArrayList<>();
                        MarketTempleteSignUpNum mSource;
                        JSONObject jsonObject1;
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {
                                mSource = new MarketTempleteSignUpNum();
                                jsonObject1 = infoArray.getJSONObject(i);
                                mSource.setAdate(jsonObject1.getString("adate"));
                                mSource.setUname(jsonObject1.getString("uname"));
                                mSource.setUphone(jsonObject1.getString("uphone"));
                                mSource.setRemark(jsonObject1.getString("remark"));
                                mSource.setSeller(jsonObject1.getString("sale_name"));
                                // A non-empty remark is put in front of the date on its own line.
                                // For example, remark "VIP" and adate "10:00" give "VIP\n10:00".
                                // Entries without a remark keep the date alone.
                                if (!TextUtils.isEmpty(mSource.getRemark())) {
                                    mSource.setAdate(mSource.getRemark() + "\n" + mSource.getAdate());
                                }
                                if (i == length - 1) {
                                    mSource.setNext_page(next_page);
                                    mSource.setTitle(title);
                                    mSource.setCount(count);
                                }
                                mList.add(mSource);
                            }
                            pListener.complete(mList);
                        } else {
                            // The empty-page result carries no sign-up fields, only the page-level
                            // values, so the screen can still show the title and a zero count.
                            mSource = new MarketTempleteSignUpNum();
                            mSource.setNext_page(next_page);
                            mSource.setTitle(title);
                            mSource.setCount(count);
                            pListener.complete(mSource);
                        }
                    } else {
                        if (jsonObject.getIntValue("error") == 1) {
                            pListener.logout();
                        } else {
                            pListener.error(jsonObject.getString("msg"));
                        }
                    }
                } catch (Exception ex) {
                    pListener.error("获取数据异常");
                }
            }

            @Override
            public void failure(String msg) {
                pListener.error("网络连接失败");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });
    }

    @Override
    public void addMarketTempleteWithKanjia(final String aid, String title, String startTime, String endTime, String
            place, final int preferential, int activityTime, String carNames, String content, String draft, String
                                                    tplId, String cover, int top, final IModelListener2 pListener) {
        // Saves a bargain activity to activity/add with classid "86". The parameter map is filled
        // before any check, so both branches post the same data. No start() call is made here.
        // carNames is sent as given under carExtend, preferential and activityTime are sent as
        // strings, and top is sent as an Integer.
        Map paramters = new HashMap();
        paramters.put("aid", aid);
        paramters.put("title", title);
        paramters.put("start_time", startTime);
        paramters.put("end_time", endTime);
        paramters.put("place", place);
        paramters.put("preferential", "" + preferential);
        paramters.put("activity_time", "" + activityTime);
        paramters.put("carExtend", carNames);
        paramters.put("content", content);
        paramters.put("draft", draft);
        paramters.put("classid", "86");
        paramters.put("tplId", tplId);
        paramters.put("cover", cover);
        paramters.put("top", top);
        // Drafts are posted without validation and complete on any success callback. The draft
        // path's throwable handler calls the response handler and then pListener.error().
        if ("1".equals(draft)) {
            McgjHttpRequestWithYilu.postFormEncryptJson(activity_add, paramters, new AbstractSubscriber(pListener)
            {
                @Override
                public void success(JSONObject jsonObject) {
                    // Completion goes through the subscriber's mListener with null as the result.
                    // The response body is not read, so any response that reaches success counts
                    // as saved.
                    mListener.complete(null);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    McgjResponseThrowableHandle.handleParseException(throwable);
                    pListener.error(throwable.getMessage());
                }
            });
        } else {
            //点击立即发起需要验证所有的
            if (TextUtils.isEmpty(title)) {
                pListener.error("请填写活动标题");
            } else if (TextUtils.isEmpty(startTime) || "0".equals(startTime)) {
                pListener.error("请填写活动起止时间");
            } else if (TextUtils.isEmpty(endTime) || "0".equals(endTime)) {
                pListener.error("请填写活动起止时间");
            } else if (TextUtils.isEmpty(place)) {
                pListener.error("请填写活动地址");
            } else if (preferential <= 0 || preferential > 99999) {
                pListener.error("优惠金额必须大于0,且不大于99999!");
            } else if (activityTime < 1 && activityTime < Integer.MAX_VALUE) {
                pListener.error("持续时间至少1小时!");
            } else if (TextUtils.isEmpty(content)) {
                pListener.error("请填写使用规则");
            } else {
                // Reached only after every check passes. Like the draft path, it completes with
                // null without reading the response.
                McgjHttpRequestWithYilu.postFormEncryptJson(activity_add, paramters, new AbstractSubscriber(pListener) {
                    @Override
                    public void success(JSONObject jsonObject) {
                        mListener.complete(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        pListener.error(throwable.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void preMarketTempleteWithKanjia(String title, String startTime, String endTime, String place, int
            preferential, int activityTime, String carNames, String content, String draft, String tplId, String cover,
                                            IModelListener2 pListener, String previewUrl) {
        // Builds a signed preview URL locally and makes no request and no start() call. It runs
        // the same checks as publishing, except that "0" is not treated as a missing time, and it
        // runs them whatever the draft value is. It then completes with the URL that getSignUrl
        // builds from previewUrl and the parameter map.
        if (TextUtils.isEmpty(title)) {
            pListener.error("请填写活动标题");
        } else if (TextUtils.isEmpty(startTime)) {
            pListener.error("请填写活动起止时间");
        } else if (TextUtils.isEmpty(endTime)) {
            pListener.error("请填写活动起止时间");
        } else if (TextUtils.isEmpty(place)) {
            pListener.error("请填写活动地址");
        } else if (preferential <= 0 || preferential > 99999) {
            pListener.error("优惠金额必须大于0,且不大于99999!");
        } else if (activityTime < 1 && activityTime < Integer.MAX_VALUE) {
            pListener.error("持续时间至少1小时!");
        } else if (TextUtils.isEmpty(content)) {
            pListener.error("请填写使用规则");
        } else {
            // The map comes from McgjPromotionMarketSdk.createMapContainCookieU(), so the preview
            // parameters are added to whatever entries that call returns.
            Map map = McgjPromotionMarketSdk.createMapContainCookieU();
            // All puts share one try block with an empty catch. If an encode or the carNames
            // replace throws, for example on a null carNames, the later entries are left out and
            // the URL is still signed from what was already put.
            try {
                // title, place and content are URL-encoded as UTF-8 before signing. The times, ids
                // and cover are put as they are.
                map.put("title", URLEncoder.encode(title,"UTF-8"));
                map.put("start_time", startTime);
                map.put("end_time", endTime);
                map.put("place", URLEncoder.encode(place,"UTF-8"));
                map.put("preferential", preferential + "");
                map.put("activity_time", activityTime + "");
                map.put("classid", "86");
                // Square brackets are stripped from the car list text, e.g. "[12, 34]" becomes
                // "12, 34". The result goes under carInfo, not the carExtend key that the save
                // request uses.
                map.put("carInfo", carNames.replaceAll("\\[", "").replaceAll("]", ""));
                map.put("content", URLEncoder.encode(content,"UTF-8"));
                map.put("draft", draft);
                map.put("tplId", tplId);
                map.put("cover", cover);
                map.put("type", "3");
                // uid is read from McgjDataSdk user data rather than passed in by the caller.
                map.put("uid",McgjDataSdk.getUserDataByKey("uid"));
                map.put("frommcgj","1");
            } catch (Exception e) {

            }
            pListener.complete(McgjPromotionMarketSdk.getSignUrl(previewUrl, map));
        }
    }

    @Override
    public void findMarketTempleteKanjiaByAid(String aid, final IModelListener2 pIModelListener) {
        // Loads a bargain activity from activity/detail. fastjson maps data straight into
        // MarketTempleteKanJiaInfo, and then carInfo is unpacked into two parallel lists. No
        // start() call is made before the request.
        Map mParamters = new HashMap();
        mParamters.put("aid", aid);
        McgjHttpRequestWithYilu.postFormEncryptJson(activity_detail, mParamters, new AbstractSubscriber
                (pIModelListener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The response code is not checked here, and data is expected to be present.
                JSONObject respObject = jsonObject.getJSONObject("data");
                MarketTempleteKanJiaInfo info = respObject.toJavaObject(MarketTempleteKanJiaInfo.class);
                JSONArray carInfoArray = respObject.getJSONArray("carInfo");
                // With a missing or empty carInfo, setCarIds and setCarNames are not called, and
                // the mapped bean is completed as it is.
                if (carInfoArray != null && carInfoArray.size() > 0) {
                    ArrayList<String> carIds = new ArrayList<>();
                    ArrayList<Map<String, String>> carNames = new ArrayList<>();
                    for (int i = 0; i < carInfoArray.size(); i++) {
                        JSONObject carObject = carInfoArray.getJSONObject(i);
                        // carIds and carNames are filled in the same loop, so index i of one
                        // matches index i of the other.
                        carIds.add(carObject.getString("id"));
                        Map<String, String> tmpMap = new HashMap<>();
                        tmpMap.put("tag", "list");
                        tmpMap.put("id", carObject.getString("id"));
                        // Each car map uses tag "list" and stores mode_name under the key mode.
                        // The remaining keys keep the names of their source fields.
                        tmpMap.put("mode", carObject.getString("mode_name"));
                        tmpMap.put("market_price", carObject.getString("market_price"));
                        tmpMap.put("price", carObject.getString("price"));
                        tmpMap.put("mname", carObject.getString("mname"));
                        tmpMap.put("color", carObject.getString("color"));
                        tmpMap.put("insidecolor", carObject.getString("insidecolor"));
                        carNames.add(tmpMap);
                    }
                    info.setCarIds(carIds);
                    info.setCarNames(carNames);
                }
                mListener.complete(info);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pIModelListener.error(throwable.getMessage());
            }
        });
    }

    @Override
    public void findMarketTempleteKanJiaJoinListByAid(String aid, final int pPage, final List<MarketTempleteKanJiaJoinBean> mData, final IModelListener2 pIModelListener) {
        // Loads one page of bargain participants from activity/applyList into the caller-owned
        // mData. Page 0 clears mData first, and later pages append. The same mData instance is
        // completed, so the caller's list and the result are one object. For example, page 0 with
        // 10 rows gives 10 entries, and page 1 with 5 more gives 15.
        Map mParamters = new HashMap();
        mParamters.put("aid", aid);
        mParamters.put("page", pPage + "");
        McgjHttpRequestWithYilu.postFormEncryptJson(activity_applylist, mParamters, new
                AbstractSubscriber(pIModelListener) {
                    @Override
                    public void success(JSONObject jsonObject) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.getJSONArray("res") != null) {
                            List<MarketTempleteKanJiaJoinBean> tmpList = dataObject.getJSONArray("res").toJavaList
                                    (MarketTempleteKanJiaJoinBean.class);
                            if (tmpList != null && tmpList.size() > 0) {
                                // Only the last row of the new page carries next_page, read as an
                                // int. An empty page leaves every row without it.
                                tmpList.get(tmpList.size() - 1).setNext_page(dataObject.getIntValue
                                        ("next_page"));
                            }
                            // The pPage == 0 reset is what prevents duplicates on refresh. Passing
                            // a later page number after a refresh appends onto the old rows.
                            if (pPage == 0) {
                                mData.clear();
                                mData.addAll(tmpList);
                            } else {
                                mData.addAll(tmpList);
                            }
                            mListener.complete(mData);
                        } else {
                            // A missing res completes with a new empty list instead of mData.
                            // mData keeps its earlier rows, and the listener gets a different
                            // object than on other calls.
                            mListener.complete(new ArrayList<MarketTempleteKanJiaJoinBean>());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        pIModelListener.error(throwable.getMessage());
                    }
                });
    }

    @Override
    public void findMarketTempleteKanJiaUsedListByMobile(String aid, String value, int type, final IModelListener2
            pIModelListener) {
        // Looks up a redemption record by mobile number through activity/usedList. The int
        // argument type is sent as page. The method completes with the mapped bean only when its
        // id is non-empty. Otherwise it completes with null, which covers both a missing data
        // object and an empty id.
        Map mParamters = new HashMap();
        mParamters.put("mobile", value);
        mParamters.put("aid", aid);
        mParamters.put("page", type + "");
        McgjHttpRequestWithYilu.postFormEncryptJson(activity_usedlist, mParamters, new
                AbstractSubscriber(pIModelListener) {
                    @Override
                    public void success(JSONObject jsonObject) {
                        // The response is turned back into text so that it can be cut and parsed
                        // again.
                        String respStr = jsonObject.toJSONString();
                        //从 {"error" 开始截取后再解析json
                        if (respStr.indexOf("{\"error\"") > 1) {
                            respStr = respStr.substring(respStr.indexOf("{\"error\""));
                        }
                        // parseObject works on the possibly shortened text, so data is taken from
                        // the object that starts at {"error".
                        JSONObject dataObject = JSONObject.parseObject(respStr).getJSONObject("data");
                        if (dataObject != null) {
                            MarketTempleteKanJiaUsedBean bean = dataObject.toJavaObject
                                    (MarketTempleteKanJiaUsedBean.class);
                            if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                                mListener.complete(bean);
                                return;
                            }
                        }
                        mListener.complete(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        pIModelListener.error(throwable.getMessage());
                    }
                });
    }

    @Override
    public void veriMarketTempleteKanJiaUsedListById(String id, final IModelListener2 pIModelListener) {
        // Marks a record as used through activity/usedUpdate, with the id argument sent as
        // applyId. It completes with a two-element array holding createTime at index 0 and
        // usedTime at index 1, both read from data.
        Map mParamters = new HashMap();
        mParamters.put("applyId", id);
        McgjHttpRequestWithYilu.postFormEncryptJson(activity_usedVeri, mParamters, new
                AbstractSubscriber(pIModelListener) {
                    @Override
                    public void success(JSONObject jsonObject) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // data is read without a null check, so the array is only built when the
                        // response carries it.
                        String[] times = {dataObject.getString("createTime"), dataObject.getString("usedTime")};
                        mListener.complete(times);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        pIModelListener.error(throwable.getMessage());
                    }
                });
    }

    @Override
    public void delMarketTempleteKanJia(String aid, final IModelListener2 pListener) {
        // Deletes a bargain activity through activity/delete. It completes with null without
        // reading the response, and calls no start().
        Map mParamters = new HashMap();
        mParamters.put("aid", aid);
        McgjHttpRequestWithYilu.postFormEncryptJson(articles_delete_kanjia, mParamters, new
                AbstractSubscriber(pListener) {
                    @Override
                    public void success(JSONObject jsonObject) {
                        mListener.complete(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                        pListener.error(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getMarketTemplate(String aid, String type, int page, final IModelListener2 pListener) {
        // Lists templates from template/list for an article, sending type as acid and page as a
        // string. It completes with data mapped to MarketTemplateBean. MARKET_TEMPLATE is declared
        // after this method, which is legal for a static constant.
        Map map = new HashMap();
        map.put("aid", aid);
        map.put("acid",type);
        map.put("page",page+"");
        McgjHttpRequestWithYilu.postFormEncryptJson(MARKET_TEMPLATE, map, new AbstractSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonObject) {
                MarketTemplateBean bean = jsonObject.getJSONObject("data").toJavaObject(MarketTemplateBean.class);
                mListener.complete(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });
    }

    /**
     * getHangqingDetail posts to the Add path, editHanqing to edit, deleteHangqing to delete and
     * publishHangqing to save. The template list path is used by getMarketTemplate above.
     */
    private static final String MARKET_TEMPLATE = "template/list";
    private static final String HANGQING_DETAIL = "atYilu/Add";
    private static final String HANGQING_EDIT = "atYilu/edit";
    private static final String HANGQING_DELETE = "atYilu/delete";
    private static final String HANGQING_SAVE = "atYilu/save";

    @Override
    public void getHangqingDetail(String tplId, String carInfoId, final IModelListener2 pListener) {
        // Posts tplId and carInfoId with classid "87" to atYilu/Add and turns data into a
        // HangqingBean. The method reads title, cover, tplId and priceDiff, then walks content:
        // words fills content, words2 fills content2, and each id block becomes a ContentBean.
        // Other block types are skipped. If words appears twice, the later block wins.
        Map map = new HashMap();
        map.put("tplId", tplId);
        map.put("carInfoId", carInfoId);
        map.put("classid", "87");
        McgjHttpRequestWithYilu.postFormEncryptJson(HANGQING_DETAIL, map, new AbstractSubscriber(pListener) {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                HangqingBean bean = new HangqingBean();
                bean.setTitle(dataObject.getString("title"));
                bean.setCover(dataObject.getString("cover"));
                // tplId is read with getIntValue, so a missing value becomes 0.
                bean.setTplId(dataObject.getIntValue("tplId"));
                bean.setPriceDiff(dataObject.getString("priceDiff"));
                ArrayList<HangqingBean.ContentBean> contentBeanList = new ArrayList<>();
                JSONArray array = dataObject.getJSONArray("content");
                StringBuilder builder = new StringBuilder();
                // content must be present. A null array throws at size(), and no catch in this
                // handler turns that into error().
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (TextUtils.equals(item.getString("type"), "words")) {//行情说明
                        bean.setContent(item.getString("info"));
                    } else if (TextUtils.equals(item.getString("type"), "words2")) {
                        bean.setContent2(item.getString("info"));
                    } else if (TextUtils.equals(item.getString("type"), "id")) {
                        HangqingBean.ContentBean contentBean = new HangqingBean.ContentBean();
                        HangqingBean.ContentBean.InfoBean infoBean = new HangqingBean.ContentBean.InfoBean();
                        // Each field reads item.getJSONObject("info") again. A missing info object
                        // throws at the first read, so the partially built bean is not completed.
                        infoBean.setId(item.getJSONObject("info").getString("id"));
                        infoBean.setUid(item.getJSONObject("info").getString("uid"));
                        infoBean.setPsid(item.getJSONObject("info").getString("psid"));
                        infoBean.setMname(item.getJSONObject("info").getString("mname"));
                        infoBean.setPbname(item.getJSONObject("info").getString("pbname"));
                        infoBean.setPsname(item.getJSONObject("info").getString("psname"));
                        infoBean.setMarket_price(item.getJSONObject("info").getString("market_price"));
                        infoBean.setPrice(item.getJSONObject("info").getString("price"));
                        infoBean.setMode(item.getJSONObject("info").getString("mode"));
                        infoBean.setColor(item.getJSONObject("info").getString("color"));
                        infoBean.setInsidecolor(item.getJSONObject("info").getString("insidecolor"));
                        infoBean.setCover(item.getJSONObject("info").getString("cover"));
                        infoBean.setCover2(item.getJSONObject("info").getString("cover2"));
                        // attachment is read as an int, so a missing value becomes 0. Every other
                        // car field is read as a string.
                        infoBean.setAttachment(item.getJSONObject("info").getIntValue("attachment"));
                        infoBean.setConfigure(item.getJSONObject("info").getString("configure"));
                        infoBean.setShow_model_name(item.getJSONObject("info").getString("show_model_name"));
                        infoBean.setShow_guide_price(item.getJSONObject("info").getString("show_guide_price"));
                        infoBean.setMode_name(item.getJSONObject("info").getString("mode_name"));
                        infoBean.setPriceDiff(item.getJSONObject("info").getString("priceDiff"));
                        infoBean.setCover_origin(item.getJSONObject("info").getString("cover_origin"));
                        contentBean.setInfo(infoBean);
                        contentBeanList.add(contentBean);
                    }
                }
                // carList holds only the id blocks, in their order in content. The text blocks go
                // onto the bean itself.
                bean.setCarList(contentBeanList);
                mListener.complete(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });
    }

    @Override
    public void editHanqing(String aid, final IModelListener2 pListener) {
        // Loads an existing hangqing article by aid from atYilu/edit. It parses the response into
        // the same HangqingBean shape as getHangqingDetail, and the two car field lists must be
        // changed together to keep both screens in step.
        Map map = new HashMap();
        map.put("aid", aid);
        McgjHttpRequestWithYilu.postFormEncryptJson(HANGQING_EDIT, map, new AbstractSubscriber(pListener) {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                HangqingBean bean = new HangqingBean();
                bean.setTitle(dataObject.getString("title"));
                bean.setCover(dataObject.getString("cover"));
                bean.setTplId(dataObject.getIntValue("tplId"));
                // priceDiff is read at the article level here and again for each car inside the
                // loop, the same as in the detail load.
                bean.setPriceDiff(dataObject.getString("priceDiff"));
                ArrayList<HangqingBean.ContentBean> contentBeanList = new ArrayList<>();
                JSONArray array = dataObject.getJSONArray("content");
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (TextUtils.equals(item.getString("type"), "words")) {//行情说明
                        bean.setContent(item.getString("info"));
                    } else if (TextUtils.equals(item.getString("type"), "words2")) {
                        bean.setContent2(item.getString("info"));
                    } else if (TextUtils.equals(item.getString("type"), "id")) {
                        HangqingBean.ContentBean contentBean = new HangqingBean.ContentBean();
                        HangqingBean.ContentBean.InfoBean infoBean = new HangqingBean.ContentBean.InfoBean();
                        infoBean.setId(item.getJSONObject("info").getString("id"));
                        infoBean.setUid(item.getJSONObject("info").getString("uid"));
                        infoBean.setPsid(item.getJSONObject("info").getString("psid"));
                        infoBean.setMname(item.getJSONObject("info").getString("mname"));
                        infoBean.setPbname(item.getJSONObject("info").getString("pbname"));
                        infoBean.setPsname(item.getJSONObject("info").getString("psname"));
                        infoBean.setMarket_price(item.getJSONObject("info").getString("market_price"));
                        infoBean.setPrice(item.getJSONObject("info").getString("price"));
                        infoBean.setMode(item.getJSONObject("info").getString("mode"));
                        infoBean.setColor(item.getJSONObject("info").getString("color"));
                        infoBean.setInsidecolor(item.getJSONObject("info").getString("insidecolor"));
                        infoBean.setCover(item.getJSONObject("info").getString("cover"));
                        infoBean.setCover2(item.getJSONObject("info").getString("cover2"));
                        infoBean.setShow_model_name(item.getJSONObject("info").getString("show_model_name"));
                        infoBean.setShow_guide_price(item.getJSONObject("info").getString("show_guide_price"));
                        infoBean.setAttachment(item.getJSONObject("info").getIntValue("attachment"));
                        infoBean.setConfigure(item.getJSONObject("info").getString("configure"));
                        infoBean.setMode_name(item.getJSONObject("info").getString("mode_name"));
                        infoBean.setPriceDiff(item.getJSONObject("info").getString("priceDiff"));
                        infoBean.setCover_origin(item.getJSONObject("info").getString("cover_origin"));
                        contentBean.setInfo(infoBean);
                        contentBeanList.add(contentBean);
                    }
                }
                bean.setCarList(contentBeanList);
                mListener.complete(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });
    }

    @Override
    public void deleteHangqing(String aid, final IModelListener2 pListener) {
        // Deletes a hangqing article through atYilu/delete. It completes with null after the base
        // handler's onSuccess without reading the response.
        Map map = new HashMap();
        map.put("aid", aid);
        McgjHttpRequestWithYilu.postFormEncryptJson(HANGQING_DELETE, map, new AbstractSubscriber(pListener) {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                mListener.complete(null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });
    }

    @Override
    public void publishHangqing(String title, String content, String aid, String classid, String cover, String
            tplId, String priceDiff, final IModelListener2 pListener) {
        // Saves a hangqing article through atYilu/save. Unlike the article add methods, classid
        // comes from the caller, no local check runs, and no start() call is made. Any response
        // that reaches success completes with null.
        Map map = new HashMap();
        map.put("title", title);
        map.put("content", content);
        map.put("aid", aid);
        map.put("classid", classid);
        map.put("cover", cover);
        map.put("tplId", tplId);
        map.put("priceDiff", priceDiff);
        McgjHttpRequestWithYilu.postFormEncryptJson(HANGQING_SAVE, map, new AbstractSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonObject) {
                mListener.complete(null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                pListener.error(throwable.getMessage());
            }
        });

    }
}
