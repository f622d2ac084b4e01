/*
 * Loads, validates and submits marketing articles, event activities, bargain activities, tags and
 * templates by sending string parameter maps through NetworkSdk and converting the fastjson
 * replies into beans for an IModelListener2. Most article methods call start, send the request,
 * and then read the reply's error field in the DefaultSubscriber success callback. An error of 0
 * delivers the result through complete. An error of 1 stores the server message in Global and
 * calls logout, and any other value passes the message to error. A transport failure always
 * reports a fixed network message. The publish methods check the form locally first and can answer
 * with error without sending anything. The bargain methods near the end skip start and the
 * error-code branch, and report through mListener.
 */
package com.wellevio.mcgj.mvp.impl.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.bean.MarketTemplateBean;
import com.wellevio.mcgj.bean.MarketTempleteInfo;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaInfo;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaJoinBean;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaUsedBean;
import com.wellevio.mcgj.bean.MarketTempleteListBean;
import com.wellevio.mcgj.bean.MarketTempleteSignUpNum;
import com.wellevio.mcgj.bean.MarketTempleteSource;
import com.wellevio.mcgj.bean.MarketTempleteTag;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.utils.NetUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营销模块
 *
 */
public class MarketTempleteImpl extends BaseModelImpl implements
        MarketTemplateContact.IMarketTemplete {

    /**
     * 模板列表
     */
    private static final String MARKET_TEMPLATE = "template/list";
    /**
     * 营销列表
     */
    private static final String articles_list = "articles/list";
    /**
     * 营销详情
     */
    private static final String articles_detail = "articles/detail";
    /**
     * 营销添加
     */
    private static final String articles_add = "articles/add";
    /**
     * 营销来源整理列表
     */
    private static final String articles_infoList = "articles/infoList";
    /**
     * 营销删除
     */
    private static final String articles_delete = "articles/delete";

    /**
     * Used only by delMarketTempleteKanJia, which deletes a bargain activity through the activity
     * endpoint rather than the article delete path.
     */
    private static final String articles_delete_kanjia = "activity/delete";// 砍价营销删除
    /**
     * Queried by findSignUpList for the paged sign-up list of one article. This constant is
     * public, while the other paths are private.
     */
    public static final String articles_getOrderList = "articles/getOrderList"; // 营销论询

    /**
     * Activity endpoints for the bargain flow: add is used for both draft and publish, detail
     * loads one activity, and usedUpdate is the verification call.
     */
    private static final String activity_add = "activity/add";
    private static final String activity_detail = "activity/detail";
    private static final String activity_usedVeri = "activity/usedUpdate";
    /**
     * usedList looks up a used record by aid and mobile, and applyList pages through participants.
     */
    private static final String activity_usedlist = "activity/usedList";
    private static final String activity_applylist = "activity/applyList";

    /**
     * findTags reads this path; addTag posts a new name to the public path on the next line.
     */
    private static final String articles_getActiveTag = "articles/getActiveTag";// 获取营销活动标签
    public static final String articles_addActiveTag = "articles/addActiveTag";// 添加营销活动标签

    /**
     * 获取列表数据
     */
    @Override
    public void findMarketTemplete(String pPage, int pType, int pStatus,
                                   final IModelListener2 pIModelListener) {

        // start is signalled before the request is queued, so the listener sees start even if the
        // request later fails.
        pIModelListener.start();
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", pPage);
        // The map holds only strings, so the int tag and status are turned into text by
        // concatenation; for example, a type of 2 becomes "2".
        params.put("tag", "" + pType);
        params.put("status", "" + pStatus);

        // The anonymous DefaultSubscriber receives the parsed reply and turns it into exactly one
        // listener outcome, except when data is absent, as noted below.
        NetworkSdk.get(articles_list, params, new DefaultSubscriber(pIModelListener) {
            @Override
            public void success(JSONObject jsonData) {
                try {
                    // fastjson getIntValue yields 0 for a missing key, so a reply without an error
                    // field takes the success branch.
                    int nError = jsonData.getIntValue("error");
                    if (nError == 0) {
                        JSONObject jsonObject = jsonData.getJSONObject("data");
                        // When data is null, none of the three branches calls the listener, so the
                        // caller gets start with no complete or error.
                        if (jsonObject != null) {
                            String next_page = jsonObject.getString("next_page");
                            JSONArray JSONArray = jsonObject.getJSONArray("res");

                            // Each page-level extra is read in its own try block. A bad value
                            // therefore keeps its default ("" or 0) instead of aborting the whole
                            // list.
                            String user_address = "";
                            try {
                                user_address = jsonObject.getString("user_address");
                            } catch (Exception e) {
                            }
                            int activityStatusMd = 0;
                            try {
                                activityStatusMd = jsonObject.getIntValue("activityStatusMd");
                            } catch (Exception e) {
                            }
                            int activityStatusHx = 0;
                            try {
                                activityStatusHx = jsonObject.getIntValue("activityStatusHx");
                            } catch (Exception e) {
                            }
                            // A missing res array leaves this reference null, so size throws and
                            // the outer catch reports the generic data error.
                            int nSize = JSONArray.size();

                            if (nSize > 0) {
                                // Keys run 0..nSize-1 in rising order, which is the case
                                // SparseArray.append handles cheaply. The listener receives these
                                // positions as keys.
                                SparseArray<MarketTempleteListBean> items = new SparseArray<>();
                                MarketTempleteListBean content;
                                int i = 0;
                                for (; i < nSize; i++) {
                                    content = new MarketTempleteListBean();
                                    JSONObject data = JSONArray.getJSONObject(i);

                                    content.setAid(data.getString("aid"));
                                    content.setTitle(data.getString("title"));
                                    content.setCreate_time(data.getString("create_time"));
                                    content.setCover(data.getString("cover"));
                                    content.setNoedit(data.getString("noedit"));
                                    content.setEditstatus(data.getString("editstatus"));
                                    content.setViews(data.getString("views"));

                                    content.setAcid(data.getString("acid"));
                                    content.setDraft(data.getString("draft"));

                                    // Only acid "14" (event marketing) and acid "86" (bargain) get
                                    // an HTML count label. For example, acid 86 with a signup_num
                                    // of 5 becomes a font-wrapped 5 followed by the joined suffix.
                                    // Other acids leave signup_num unset.
                                    if ("14".equals(content.getAcid())) {//活动营销
                                        content.setSignup_num("<font color='#ff6666'>" + data.getString("signup_num") + "</font>人报名");
                                    } else if ("86".equals(content.getAcid())) {//砍价营销
                                        content.setSignup_num("<font color='#ff6666'>" + data.getString("signup_num") + "</font>人参加");
                                    }

                                    content.setSignup(data.getString("signup"));
                                    // detail_url is set before webshare is read. If webshare is
                                    // missing, share is null, share.getString throws, and the
                                    // catch keeps detail_url while leaving the share fields unset.
                                    try {
                                        content.setDetail_url(data.getString("detail_url"));//砍价营销
                                        JSONObject share = data.getJSONObject("webshare");
                                        content.setShare_title(share.getString("share_title"));
                                        content.setShare_intro(share.getString("share_introduction"));
                                        content.setShare_img(share.getString("share_img"));
                                        content.setShare_url(share.getString("share_url"));
                                    } catch (Exception e) {
                                    }
                                    // Page-wide values are attached only to the last item. With
                                    // three items, only key 2 carries next_page, user_address,
                                    // both status flags and the total. Readers must therefore take
                                    // them from the final entry.
                                    if (i == nSize - 1) {
                                        content.setNext_page(next_page);
                                        content.setUser_address(user_address);
                                        content.setActivityStatusMd(activityStatusMd);
                                        content.setActivityStatusHx(activityStatusHx);
                                        content.setTotal(jsonObject.getString("count"));
                                    }
                                    items.append(i, content);

                                }
                                pIModelListener.complete(items);
                            } else {
                                // An empty res still completes, with an empty SparseArray. No item
                                // then carries next_page or total.
                                pIModelListener.complete(new SparseArray<MarketTempleteListBean>());
                            }
                        }
                    } else if (nError == 1) {
                        // The logout reason is stored in Global before logout fires, so whatever
                        // handles logout can read the server's message.
                        Global.getInstance().setOutReason(jsonData.getString("msg"));
                        pIModelListener.logout();
                    } else {
                        pIModelListener.error(jsonData.getString("msg"));
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing is logged and turned into one generic
                    // data-error message. The original cause is not passed to the listener.
                    e.printStackTrace();
                    pIModelListener.error("获取数据异常!");
                }
            }

            @Override
            public void failure(String strMsg) {
                // strMsg is ignored; every transport failure reports the same network message.
                pIModelListener.error("网络连接失败");
            }
        });
    }

    /**
     * 根据aid获取营销详情
     */
    @Override
    public void findMarketTempleteInfoByAid(final IModelListener2 pIModelListener,
                                            String pAid) {
        // The detail request signals start first, like the list request.
        pIModelListener.start();

        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", pAid);

        NetworkSdk.get(articles_detail, params, new DefaultSubscriber(pIModelListener) {
            @Override
            public void success(JSONObject json) {
                try {
                    JSONObject data;
                    // On success, the first list element carries the article header (aid, title,
                    // covers, company, create time, optional event fields and list style) together
                    // with the first content block.
                    if (json.getIntValue("error") == 0) {
                        data = json.getJSONObject("data");
                        ArrayList<MarketTempleteInfo> items = new ArrayList<>();
                        MarketTempleteInfo content = new MarketTempleteInfo();//new在for外面 会重复添加 如果不加title  营销详情添加的数据对象全部相同
                        content.setAid(data.getString("aid"));
                        content.setTitle(data.getString("title"));
                        content.setCover(data.getString("cover"));
                        content.setCover2(data.getString("cover2"));
                        content.setCover_origin(data.getString("cover_origin"));

                        content.setCompany_name(data.getString("company_name"));
                        content.setCompany_address(data.getString("company_address"));
                        content.setCompnay_phones(data.getString("compnay_phones"));

                        content.setCreate_time(data.getString("create_time"));

                        // These event-only fields share one try block, so a failing read skips the
                        // remaining fields in this block while keeping the header already set.
                        try {// 活动营销 暂时没有 这个字段 营销详情不崩
                            content.setPlace(data.getString("place"));
                            content.setStart_time(data.getString("starttime"));
                            content.setEnd_time(data.getString("stoptime"));
                            String tag = data.getString("tag");
                            if (!TextUtils.isEmpty(tag)) {
                                // tag is comma-separated: "a,b" becomes the array ["a","b"]. An
                                // empty or missing tag leaves the field unset.
                                content.setTag(tag.split(","));
                            }
                            content.setSignup(data.getString("signup"));

                        } catch (Exception e) {
                        }

                        try {// 活动营销 暂时没有 这个字段 营销详情不崩
                            // A missing list_style gives 0 from getIntValue. The fallback of 1
                            // applies only when the value exists but cannot be converted to an
                            // int.
                            content.setList_type(data.getIntValue("list_style"));// 列表样式字段
                        } catch (Exception e) {
                            content.setList_type(1);
                        }

                        // If content is missing, json_item is null and size throws, which ends in
                        // the generic data error.
                        JSONArray json_item = data.getJSONArray("content");
                        int nSize = json_item.size();
                        if (nSize > 0) {
                            for (int i = 0; i < nSize; i++) {
                                // Index 0 reuses the header object. Each later block gets a fresh
                                // object, so with three blocks only items.get(0) has title and
                                // cover.
                                if (i != 0) {// 解决添加的数据对象相同的问题
                                    content = new MarketTempleteInfo();
                                }
                                // From here on, data points at the current block, not at the
                                // article; the header reads above must stay before the loop.
                                data = json_item.getJSONObject(i);
                                content.setType(data.getString("type"));

                                // Only "url", "words" and "id" blocks fill extra fields. Any other
                                // type yields an object with only type set.
                                if ("url".equals(content.getType())) {// 展示图片链接
                                    JSONObject json_url = data.getJSONObject("info");
                                    content.setType_url(json_url
                                            .getString("filepath_origin"));// 原图
                                    content.setType_cover(json_url
                                            .getString("filepath2")); // 活动详情的二维码 特殊字段 filepath2
                                } else if ("words".equals(content.getType())) {// 文本
                                    content.setType_words(data
                                            .getString("info"));
                                } else if ("id".equals(content.getType())) {// 车源
                                    JSONObject objinfo = data.getJSONObject("info");
                                    content.setType_id(objinfo
                                            .getString("id"));
                                    content.setType_uid(objinfo
                                            .getString("uid"));
                                    content.setType_psid(objinfo
                                            .getString("psid"));
                                    content.setType_mode_name(objinfo
                                            .getString("mode_name"));
                                    content.setType_market_price(objinfo
                                            .getString("market_price"));
                                    content.setType_price(objinfo
                                            .getString("price"));
                                    // When mode_name equals the parallel-import label, the market
                                    // price is blanked after being set, so it is not shown.
                                    if ("平行进口".equals(content.getType_mode_name())) {
                                        content.setType_market_price("");// 平行进口时 市场价不显示
                                    }
                                    content.setType_mname(objinfo
                                            .getString("mname"));
                                    content.setConfigure(objinfo
                                            .getString("configure"));
                                    // mode is kept as an int flag; an absent value becomes 0
                                    // through getIntValue.
                                    content.setMode(objinfo.getIntValue("mode"));// 是否显示mode_name 字段
                                    content.setType_color(objinfo
                                            .getString("color"));// 车源颜色
                                    content.setType_insidecolor(objinfo
                                            .getString("insidecolor"));// 内饰颜色
                                    content.setType_cover(objinfo.getString("cover2"));
                                }
                                items.add(content);
                            }
                            // With content blocks, the listener receives an ArrayList. With none,
                            // it receives the bare header object, so receivers must check the
                            // runtime type.
                            pIModelListener.complete(items);
                        } else {
                            pIModelListener.complete(content);
                        }

                    } else if (json.getIntValue("error") == 1) {
                        Global.getInstance().setOutReason(json.getString("msg"));
                        pIModelListener.logout();
                        return;
                    } else {
                        pIModelListener.error(json.getString("msg"));
                    }
                } catch (Exception e) {
                    pIModelListener.error("获取数据异常!");
                }
            }

            @Override
            public void failure(String strMsg) {
                pIModelListener.error("网络连接失败");
            }
        });
    }

    /**
     * 发布文章
     *
     * @param pListener
     * @param pAid      特征值(编辑)
     * @param pListStyle
     * @param pTitle    标题
     * @param pContent  图文内容 变量名为content
     * @param pCover    封面
     * @param pDraft    发布或者保存草稿 发布：0 保存草稿：1
     */
    @Override
    public void addMarketTemplete(final IModelListener2 pListener,
                                  String pAid, int pListStyle, String pTitle, String pContent, String pCover,
                                  String pDraft) {
        // start fires before validation, so a rejected form still produces start followed by
        // error.
        pListener.start();

        String msg = "";
        boolean isNetRequest = false;
        // pTitle must not be null: it is trimmed before any check. All later checks therefore see
        // the trimmed title.
        pTitle = pTitle.trim();

        // A draft ("1") is sent when at least one of cover, title or content is non-empty. For
        // example, a draft with only a cover is sent, while a fully empty draft falls through to
        // the empty error at the end.
        if ("1".equals(pDraft) && (!TextUtils.isEmpty(pCover) ||
                (!TextUtils.isEmpty(pTitle) && !TextUtils.isEmpty(pTitle.trim()))
                || !TextUtils.isEmpty(pContent))) {
            isNetRequest = true;
        } else if ("0".equals(pDraft)) {
            // 0 是发布 对于发布需要判断 1是保存草稿 直接走网络请求
            if (TextUtils.isEmpty(pCover)) {
                msg = "请上传封面!";
            } else if (TextUtils.isEmpty(pTitle) || TextUtils.isEmpty(pTitle.trim())) {
                msg = "请填写标题!";
            } else if (TextUtils.isEmpty(pContent)) {
                msg = "请至少添加一张图片或者一段文字或者一个车源!";
            } else {
                isNetRequest = true;
            }

            if (!isNetRequest) {
                pListener.error(msg);
                return;
            }

        }

        if (isNetRequest) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("aid", pAid);
            // The article form always sends classid "3". The event overload sends "14" and the
            // bargain methods send "86".
            params.put("classid", "3");
            params.put("title", pTitle);
            params.put("list_style", String.valueOf(pListStyle));// 列表样式字段
            params.put("content", pContent);// 正文
            params.put("cover", pCover);
            params.put("draft", pDraft);

            // This call passes an empty map as the second argument and the form as the third. The
            // event overload uses the three-argument post instead.
            NetworkSdk.post(articles_add, new HashMap(), params, new DefaultSubscriber(pListener) {
                @Override
                public void success(JSONObject json) {
                    try {
                        if (json.getIntValue("error") == 0) {
                            // Success carries no payload; the listener only learns that the save
                            // went through.
                            pListener.complete(null);
                        } else if (json.getIntValue("error") == 1) {
                            Global.getInstance().setOutReason(json.getString("msg"));
                            pListener.logout();
                        } else {
                            pListener.error(json.getString("msg"));
                        }
                    } catch (Exception e) {
                        pListener.error("获取数据异常!");
                    }
                }

                @Override
                public void failure(String strMsg) {
                    pListener.error("网络连接失败");
                }
            });
        } else {
            // This is reached for an empty draft and for any draft value other than "0" or "1":
            // error is called with an empty message.
            pListener.error("");
        }
    }

    /**
     * 获取营销来源
     */
    @Override
    public void findMarketTempleteSource(final IModelListener2 pListener,
                                         String pPage) {

        // Car sources are requested one page at a time; pPage is forwarded as given.
        pListener.start();
        Map<String, String> params = new HashMap<>();
        params.put("page", pPage);

        NetworkSdk.get(articles_infoList, params, new DefaultSubscriber(pListener) {

            @Override
            public void success(JSONObject json) {
                try {
                    JSONObject data;
                    if (json.getIntValue("error") == 0) {
                        data = json.getJSONObject("data");
                        // next_page is read once and copied onto entries later. A missing res
                        // array makes size throw and ends in the generic data error.
                        String next_page = data.getString("next_page");
                        JSONArray res = data.getJSONArray("res");
                        int size_classify = res.size();
                        SparseArray<MarketTempleteSource> items = new SparseArray<>();
                        MarketTempleteSource content;
                        // flag is a running key shared by group headers and entries. For example,
                        // group A with 2 cars and group B with 1 car give keys 0 (A header), 1 and
                        // 2 (cars), 3 (B header) and 4 (car).
                        int flag = 0;
                        for (int i = 0; i < size_classify; i++) {
                            data = res.getJSONObject(i);

                            content = new MarketTempleteSource();
                            // Group headers take their key from "k" and have type 0. Entries below
                            // take their key from "letter" and have type 1, so an adapter can tell
                            // the two apart by ListItemType.
                            content.setKey(data.getString("k"));//key
                            content.setListItemType(0);//分组
                            items.append(flag, content);
                            flag++;

                            // A group without an "l" array makes size throw, and the whole page is
                            // lost to the generic data error.
                            JSONArray item_l = data.getJSONArray("l");
                            int size_l = item_l.size();
                            for (int j = 0; j < size_l; j++) {
                                MarketTempleteSource content_l = new MarketTempleteSource();
                                data = item_l.getJSONObject(j);

                                content_l.setListItemType(1);//和分组(0)相反
                                content_l.setAid(data.getString("id"));
                                content_l.setKey(data.getString("letter"));
                                content_l.setColor(data.getString("color"));// 车源颜色
                                content_l.setInsidecolor(data.getString("insidecolor"));// 内饰颜色
                                content_l.setCover(data.getString("cover"));
                                content_l.setCover2(data.getString("cover2"));
                                content_l.setPrice(data.getString("price"));
                                content_l.setMarket_price(data.getString("market_price"));// 市场价
                                content_l.setMname(data.getString("mname"));
                                content_l.setMode_name(data.getString("mode_name"));

                                content_l.setConfigure(data.getString("configure"));
                                content_l.setPriceZhiding(data
                                        .getString("priceZhiding")); // 是否是指定价

                                items.append(flag, content_l);
                                flag++;

                                // next_page is put on the last entry of every group, not just the
                                // last entry overall. A group with no entries carries none.
                                if (j == size_l - 1) {
                                    content_l.setNext_page(next_page);
                                }
                            }
                        }
                        // An empty res still completes, with an empty SparseArray.
                        pListener.complete(items);
                    } else if (json.getIntValue("error") == 1) {
                        Global.getInstance().setOutReason(json.getString("msg"));
                        pListener.logout();
                        return;
                    } else {
                        pListener.error(json.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pListener.error("获取数据异常!");
                }
            }

            @Override
            public void failure(String strMsg) {
                pListener.error("网络连接失败");
            }
        });
    }

    /**
     * 删除 pAid 文章id
     */
    @Override
    public void delMarketTempleteInfo(final IModelListener2 pListener,
                                      String pAid) {
        // Deleting an article needs only its aid, sent as a form field.
        pListener.start();
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", pAid);

        NetworkSdk.post(articles_delete, new HashMap(), params, new DefaultSubscriber(pListener) {
            @Override
            public void success(JSONObject json) {
                try {
                    if (json.getIntValue("error") == 0) {
                        // Success is reported as complete(null), with no data from the reply.
                        pListener.complete(null);
                    } else if (json.getIntValue("error") == 1) {
                        Global.getInstance().setOutReason(json.getString("msg"));
                        pListener.logout();
                        return;
                    } else {
                        pListener.error(json.getString("msg"));
                    }

                } catch (Exception e) {
                    pListener.error("获取数据异常!");
                }
            }

            @Override
            public void failure(String strMsg) {
                pListener.error("网络连接失败");
            }
        });

    }

    //获取标签
    @Override
    public void findTags(final IModelListener2 pListener) {
        pListener.start();
        final Map<String, String> params = new HashMap<>();
        // The tag request carries no parameters.
        NetworkSdk.get(articles_getActiveTag, params, new DefaultSubscriber(
                pListener) {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void success(JSONObject json) {
                try {
                    JSONArray JSONArray;
                    if (json.getIntValue("error") == 0) {
                        // Tags are read only from the first element of the data array. A missing
                        // or empty data array throws, which ends in the generic data error.
                        JSONArray = json.getJSONArray("data").getJSONArray(0);

                        int nSize = JSONArray.size();
                        ArrayList<MarketTempleteTag> tempContent = new ArrayList<>();
                        MarketTempleteTag content;
                        if (nSize > 0) {

                            for (int i = 0; i < nSize; i++) {
                                content = new MarketTempleteTag();

                                JSONObject jsonObject = JSONArray
                                        .getJSONObject(i);
                                // Every tag starts unselected, so any selection state comes from
                                // outside this parse.
                                content.setSelected(false);
                                content.setName(jsonObject.getString("name"));
                                content.setUid(jsonObject.getString("uid"));
                                content.setAtid(jsonObject.getString("atid"));

                                tempContent.add(content);

                            }
                        }

                        // complete runs even when there are no tags, giving the listener an empty
                        // list rather than an error.
                        pListener.complete(tempContent);
                    } else if (json.getIntValue("error") == 1) {
                        Global.getInstance().setOutReason(json.getString("msg"));
                        pListener.logout();
                        return;
                    } else {
                        pListener.error(json.getString("msg"));
                    }
                } catch (Exception e) {
                    pListener.error("获取数据异常!");
                }
            }

            @Override
            public void failure(String strMsg) {
                pListener.error("网络连接失败");
            }
        });
    }

    //添加标签
    @Override
    public void addTag(String pName,
                       final IModelListener2 pListener) {

        pListener.start();
        Map<String, String> params = new HashMap<String, String>();
        // The new tag's name is sent as entered, without trimming or an empty check.
        params.put("name", pName);

        NetworkSdk.post(articles_addActiveTag, new HashMap(), params, new DefaultSubscriber(pListener) {
            @Override
            public void success(JSONObject json) {
                try {
                    JSONObject data;
                    if (json.getIntValue("error") == 0) {
                        data = json.getJSONObject("data");

                        // The listener receives the name from the reply's data object, not pName.
                        // A missing data object throws and becomes the generic data error.
                        pListener.complete(data.getString("name"));

                    } else if (json.getIntValue("error") == 1) {
                        Global.getInstance().setOutReason(json.getString("msg"));
                        pListener.logout();
                        return;
                    } else {
                        pListener.error(json.getString("msg"));
                    }
                } catch (Exception e) {
                    pListener.error("获取数据异常!");
                }
            }

            @Override
            public void failure(String strMsg) {
                pListener.error("网络连接失败");
            }
        });

    }

    /**
     * 发布文章
     *
     * @param pListener
     * @param pAid      特征值
     * @param pTitle    标题
     * @param pCover    封面
     * @param pDraft    发布或者保存草稿 发布：0 保存草稿：1
     * @param pPlace    地点
     * @param pEnd_time
     * @param pTag
     * @param pSignup   真实报名人数
     */
    @Override
    public void addMarketTemplete(final IModelListener2 pListener,
                                  String pAid, int pListStyle, String pTitle, String pContent, String pCover,
                                  String pDraft, String pPlace, String pStart_time, String pEnd_time,
                                  String pTag, String pSignup, String pTplId) {
        pListener.start();

        String msg = "";
        // Dates are parsed as year-month-day only, so times of day are ignored. A start and end on
        // the same day count as valid order.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // isBefore stays false whenever either date fails to parse, for example when it is empty
        // or malformed. A non-empty but unparsable date therefore reaches the order message during
        // publish.
        boolean isBefore = false;// 开始时间不能晚于结束时间
        boolean isNetRequest = false;
        try {
            if (format.parse(pStart_time).getTime() > format.parse(pEnd_time).getTime()) {
                isBefore = false;
            } else {
                isBefore = true;
            }
        } catch (Exception e) {
        }

        // Unlike the article form, a draft here also counts a non-blank place as enough content to
        // send.
        if ("1".equals(pDraft) && (!TextUtils.isEmpty(pCover) || (!TextUtils.isEmpty(pTitle) && !TextUtils.isEmpty(pTitle.trim()))
                || (!TextUtils.isEmpty(pPlace) && !TextUtils.isEmpty(pPlace.trim()))
                || !TextUtils.isEmpty(pContent))) {
            isNetRequest = true;
        } else if ("0".equals(pDraft)) {
            // 0 是发布 对于发布需要判断 1是保存草稿 直接走网络请求
            if (TextUtils.isEmpty(pTitle) || TextUtils.isEmpty(pTitle.trim())) {
                msg = "请填写标题!";
            } else if (TextUtils.isEmpty(pContent)) {
                msg = "请至少添加一张图片或者一段文字或者一个车源!";
            } else if (TextUtils.isEmpty(pPlace) || TextUtils.isEmpty(pPlace.trim())) {
                msg = "请填写活动地址!";
            } else if (TextUtils.isEmpty(pStart_time)) {
                msg = "请选择开始日期";
            } else if (TextUtils.isEmpty(pEnd_time)) {
                msg = "请选择结束日期";
            } else if (!isBefore) {
                msg = "结束日期要不小于开始日期";
            } else {
                isNetRequest = true;
            }

            if (!isNetRequest) {
                pListener.error(msg);
                return;
            }
        }

        if (isNetRequest) {

            Map<String, String> params = new HashMap<>();
            params.put("aid", pAid);
            // classid "14" matches the acid that the list labels as event marketing.
            params.put("classid", "14");
            params.put("title", pTitle);

            params.put("list_style", String.valueOf(pListStyle));// 列表样式字段

            params.put("content", pContent);
            params.put("cover", pCover);

            params.put("draft", pDraft);

            params.put("place", pPlace);
            params.put("start_time", pStart_time);
            params.put("end_time", pEnd_time);

            // Tag, signup and template id go out as given, with no local validation.
            params.put("tag", pTag);
            params.put("signup", pSignup);

            params.put("tplId", pTplId);

            // This request goes through the three-argument post, without the empty extra map used
            // by the other article calls.
            NetworkSdk.post(articles_add, params, new DefaultSubscriber(pListener) {
                @Override
                public void success(JSONObject json) {
                    try {
                        if (json.getIntValue("error") == 0) {
                            pListener.complete(null);
                        } else if (json.getIntValue("error") == 1) {
                            Global.getInstance().setOutReason(json.getString("msg"));
                            pListener.logout();
                        } else {
                            pListener.error(json.getString("msg"));
                        }
                    } catch (Exception e) {
                        pListener.error("获取数据异常!");
                    }
                }

                @Override
                public void failure(String strMsg) {
                    pListener.error("网络连接失败");
                }
            });
        } else {
            // As in the article form, an empty draft or an unknown draft value ends here with an
            // empty error message.
            pListener.error("");
        }

    }

    @Override
    public void findSignUpList(String pAid, String pPage,
                               final IModelListener2 pListener) {
        // Sign-ups are fetched for one article per page, starting with the usual start call.
        pListener.start();

        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", pAid);
        params.put("page", pPage);

        // 活动营销接口
        NetworkSdk.get(articles_getOrderList, params, new DefaultSubscriber(pListener) {
            @Override
            public void success(JSONObject json) {
                try {
                    JSONObject data;
                    JSONArray JSONArray;
                    if (json.getIntValue("error") == 0) {
                        data = json.getJSONObject("data");
                        String nextPage = data.getString("next_page");
                        String title = data.getString("title");
                        // The total count is wrapped in an HTML font tag with a sign-up suffix,
                        // ready for an HTML-capable text view.
                        String count = "<font color='#ff6666'>" + data.getString("count") + "</font>人报名";
                        JSONArray = data.getJSONArray("res");
                        int size = JSONArray.size();
                        ArrayList<MarketTempleteSignUpNum> tempContent = new ArrayList<>();
                        MarketTempleteSignUpNum content;
                        if (size > 0) {

                            for (int i = 0; i < size; i++) {
                                content = new MarketTempleteSignUpNum();
                                JSONObject jsonObject = JSONArray.getJSONObject(i);
                                content.setAdate(jsonObject.getString("adate"));
                                content.setUname(jsonObject.getString("uname"));
                                content.setUphone(jsonObject.getString("uphone"));
                                content.setRemark(jsonObject.getString("remark"));
                                content.setSeller(jsonObject.getString("sale_name"));
                                // A non-empty remark is put in front of the date, separated by a
                                // newline. For example, remark "R" and adate "D" become "R\nD".
                                if (!TextUtils.isEmpty(content.getRemark())) {
                                    content.setAdate(content.getRemark() + "\n" + content.getAdate());// 报名日期加上意向内容
                                }

                                // Only the last sign-up carries next_page, title and count,
                                // following the same pattern as the article list.
                                if (i == size - 1) {
                                    content.setNext_page(nextPage);
                                    content.setTitle(title);
                                    content.setCount(count);
                                }
                                tempContent.add(content);
                            }
                            pListener.complete(tempContent);
                        } else {//不加这个 没有请求到网络数据 则导航条不会显示
                            // With no sign-ups, the listener receives one bare bean instead of a
                            // list, so title and count still reach the screen.
                            content = new MarketTempleteSignUpNum();
                            content.setNext_page(nextPage);
                            content.setTitle(title);
                            content.setCount(count);
                            pListener.complete(content);
                        }
                    } else if (json.getIntValue("error") == 1) {
                        Global.getInstance().setOutReason(json.getString("msg"));
                        pListener.logout();
                        return;
                    } else {
                        pListener.error(json.getString("msg"));
                    }
                } catch (Exception e) {
                    // Parsing errors here produce the data-error message without the exclamation
                    // mark used elsewhere.
                    pListener.error("获取数据异常");
                }

            }

            @Override
            public void failure(String strMsg) {
                pListener.error("网络连接失败");
            }
        });
    }

    @Override
    public void addMarketTempleteWithKanjia(String pAid, String pTitle,
                                            String pStart_time, String pEnd_time, String pPlace,
                                            int pPreferential, int pActivity_time, String pCarExtend,
                                            String pContent, String pDraft, String pTplid, IModelListener2 pListener) {
        // No start call is made. The map is filled before validation, so drafts and publishes send
        // the same fields.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("aid", pAid);
        hashMap.put("title", pTitle);
        hashMap.put("start_time", pStart_time);
        hashMap.put("end_time", pEnd_time);
        hashMap.put("place", pPlace);
        hashMap.put("preferential", "" + pPreferential);
        hashMap.put("activity_time", "" + pActivity_time);
        hashMap.put("carExtend", pCarExtend);
        hashMap.put("content", pContent);
        hashMap.put("draft", pDraft);
        hashMap.put("classid", "86");
        hashMap.put("tplId", pTplid);

        // A draft ("1") skips every check and is posted straight away.
        if ("1".equals(pDraft)) {
            NetworkSdk.post(activity_add, new HashMap<String, String>(), hashMap, new DefaultSubscriber(pListener) {
                @Override
                public void success(JSONObject jsonData) {
                    // The reply's error field is not read; any reply that reaches success
                    // completes with null.
                    mListener.complete(null);
                }
            });
        } else {
            if (TextUtils.isEmpty(pTitle)) {
                pListener.error("请填写活动标题");
            } else if (TextUtils.isEmpty(pStart_time) || "0".equals(pStart_time)) {
                pListener.error("请填写活动起止时间");
            } else if (TextUtils.isEmpty(pEnd_time) || "0".equals(pEnd_time)) {
                pListener.error("请填写活动起止时间");
            } else if (TextUtils.isEmpty(pPlace)) {
                pListener.error("请填写活动地址");
            } else if (pPreferential <= 0 || pPreferential > 99999) {
                pListener.error("优惠金额必须大于0,且不大于99999!");
            } else if (pActivity_time < 1 && pActivity_time < Integer.MAX_VALUE) {
                pListener.error("持续时间至少1小时!");
            } else if (TextUtils.isEmpty(pContent)) {
                pListener.error("请填写使用规则");
            } else {
                // After all checks pass, the same map is posted as for a draft.
                NetworkSdk.post(activity_add, new HashMap<String, String>(), hashMap, new DefaultSubscriber(pListener) {
                    @Override
                    public void success(JSONObject jsonData) {
                        mListener.complete(null);
                    }
                });
            }
        }


    }

    @Override
    public void preMarketTempleteWithKanjia(String pTitle,
                                            String pStart_time, String pEnd_time, String pPlace,
                                            int pPreferential, int pActivity_time, String pCarExtend,
                                            String pContent, String pDraft, String pTplId, IModelListener2 pListener) {
        // Preview uses the same checks as publish, except that "0" times are accepted. Validation
        // runs before any map is built.
        if (TextUtils.isEmpty(pTitle)) {
            pListener.error("请填写活动标题");
        } else if (TextUtils.isEmpty(pStart_time)) {
            pListener.error("请填写活动起止时间");
        } else if (TextUtils.isEmpty(pEnd_time)) {
            pListener.error("请填写活动起止时间");
        } else if (TextUtils.isEmpty(pPlace)) {
            pListener.error("请填写活动地址");
        } else if (pPreferential <= 0 || pPreferential > 99999) {
            pListener.error("优惠金额必须大于0,且不大于99999!");
        } else if (pActivity_time < 1 && pActivity_time < Integer.MAX_VALUE) {
            pListener.error("持续时间至少1小时!");
        } else if (TextUtils.isEmpty(pContent)) {
            pListener.error("请填写使用规则");
        } else {
            // The map starts from NetUtils.createMapContainCookieU, and the fields below are added
            // to it.
            Map<String, String> hashMap = NetUtils.createMapContainCookieU();
            hashMap.put("title", pTitle);
            hashMap.put("start_time", pStart_time);
            hashMap.put("end_time", pEnd_time);
            hashMap.put("place", pPlace);
            hashMap.put("preferential", "" + pPreferential);
            hashMap.put("activity_time", "" + pActivity_time);
            hashMap.put("classid", "86");

            // All square brackets are removed, so "[1,2]" becomes "1,2". pCarExtend must not be
            // null, or replaceAll throws.
            String carinfo = pCarExtend.replaceAll("\\[", "").replaceAll("]", "");
            hashMap.put("carInfo", carinfo);

            hashMap.put("content", pContent);
            hashMap.put("draft", pDraft);
            hashMap.put("tplId", pTplId);

            // The signature is computed over the raw, unencoded values. This must happen before
            // the encoding step below, which rewrites some of the same keys.
            String sign = NetUtils.getSign(hashMap);

            try {
                // Title, place and content are replaced with UTF-8 URL-encoded forms; the other
                // puts write back the same values. If encoding throws, the values written so far
                // stay in the map.
                hashMap.put("title", URLEncoder.encode(pTitle, "UTF-8"));
                hashMap.put("start_time", pStart_time);
                hashMap.put("end_time", pEnd_time);
                hashMap.put("place", URLEncoder.encode(pPlace, "UTF-8"));
                hashMap.put("preferential", "" + pPreferential);
                hashMap.put("activity_time", "" + pActivity_time);
                hashMap.put("classid", "86");

                carinfo = pCarExtend.replaceAll("\\[", "").replaceAll("]", "");
                hashMap.put("carInfo", carinfo);

                hashMap.put("content", URLEncoder.encode(pContent, "UTF-8"));
                hashMap.put("draft", pDraft);
                hashMap.put("tplId", pTplId);

            } catch (Exception e) {

            }

            // No request is sent here. The listener synchronously receives a signed preview URL
            // for "activity/preview", built from the map and the earlier sign.
            pListener.complete(NetUtils.getSignUrl("activity/preview", hashMap, sign));

        }
    }

    @Override
    public void findMarketTempleteKanjiaByAid(String pAid, IModelListener2 pIModelListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", pAid);
        // Bargain detail uses no start call and reads no error code in success.
        NetworkSdk.get(activity_detail, params, new DefaultSubscriber(pIModelListener) {
            @Override
            public void success(JSONObject jsonData) {
                JSONObject jsonObject = jsonData.getJSONObject("data");
                // fastjson fills MarketTempleteKanJiaInfo from data by matching field names.
                MarketTempleteKanJiaInfo marketTempleteKanJiaInfo = jsonObject.toJavaObject(MarketTempleteKanJiaInfo.class);
                // carInfo becomes two lists in the same order: the car ids, and display maps with
                // tag "list", mode taken from mode_name, and prices, name and colours.
                JSONArray jsonArray = jsonObject.getJSONArray("carInfo");
                // When carInfo is absent or empty, carIds and carNames keep whatever the bean
                // mapping gave them.
                if (jsonArray != null && jsonArray.size() > 0) {
                    ArrayList<String> carIds = new ArrayList<>();
                    ArrayList<Map<String, String>> carNames = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        carIds.add(jsonObject1.getString("id"));
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("tag", "list");
                        hashMap.put("id", jsonObject1.getString("id"));
                        hashMap.put("mode", jsonObject1.getString("mode_name"));
                        hashMap.put("market_price", jsonObject1.getString("market_price"));
                        hashMap.put("price", jsonObject1.getString("price"));
                        hashMap.put("mname", jsonObject1.getString("mname"));
                        hashMap.put("color", jsonObject1.getString("color"));
                        hashMap.put("insidecolor", jsonObject1.getString("insidecolor"));
                        carNames.add(hashMap);
                    }
                    marketTempleteKanJiaInfo.setCarIds(carIds);
                    marketTempleteKanJiaInfo.setCarNames(carNames);
                }
                mListener.complete(marketTempleteKanJiaInfo);
            }
        });
    }

    @Override
    public void findMarketTempleteKanJiaJoinListByAid(String pAid, int pPage, List<MarketTempleteKanJiaJoinBean> mData, IModelListener2 pIModelListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", pAid);
        params.put("page", pPage + "");
        // Participants are posted by aid and page, and the result is merged into the caller's
        // list.
        NetworkSdk.post(activity_applylist, new HashMap<String, String>(), params, new DefaultSubscriber(pIModelListener) {
            @Override
            public void success(JSONObject jsonData) {
                JSONObject jsonObject = jsonData.getJSONObject("data");
                // The res array is read twice; when it is missing, the else branch completes with
                // a new empty list and leaves mData untouched.
                if (jsonObject.getJSONArray("res") != null) {
                    List<MarketTempleteKanJiaJoinBean> marketTempleteKanJiaJoinBeen = jsonObject.getJSONArray("res").toJavaList(MarketTempleteKanJiaJoinBean.class);
                    if (marketTempleteKanJiaJoinBeen != null && marketTempleteKanJiaJoinBeen.size() > 0) {
                        // Only the last participant of the page stores next_page, as an int.
                        marketTempleteKanJiaJoinBeen.get(marketTempleteKanJiaJoinBeen.size() - 1).setNext_page(jsonObject.getIntValue("next_page"));
                    }
                    // Page 0 clears the caller's mData so the first page replaces the list; later
                    // pages append. For example, 10 then 10 gives 20 entries. The same list object
                    // is then delivered.
                    if (pPage == 0) {
                        mData.clear();
                    }
                    mData.addAll(marketTempleteKanJiaJoinBeen);
                    mListener.complete(mData);
                } else {
                    mListener.complete(new ArrayList<MarketTempleteKanJiaJoinBean>());
                }
            }
        });
    }

    @Override
    public void findMarketTempleteKanJiaUsedListByMobile(String pAid, String pMobile, int pPage, IModelListener2 pIModelListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", pMobile);
        params.put("aid", pAid);
        params.put("page", pPage + "");
        // The used-record lookup sends mobile, aid and page as form fields.
        NetworkSdk.post(activity_usedlist, new HashMap<String, String>(), params, new DefaultSubscriber(pIModelListener) {
            @Override
            public void success(JSONObject jsonData) {
                // The reply is turned back into text. If an object starting with the error key
                // appears after position 1, the text is cut from there and parsed again. For
                // example, an inner error object found at index 5 becomes the new root. Index 0, 1
                // or -1 leaves the text as it is.
                String errotStr = jsonData.toJSONString();
                if (errotStr.indexOf("{\"error\"") > 1) {
                    errotStr = errotStr.substring(errotStr.indexOf("{\"error\""));
                }
                JSONObject jsonObject = JSONObject.parseObject(errotStr);
                jsonObject = jsonObject.getJSONObject("data");
                if (jsonObject != null) {
                    MarketTempleteKanJiaUsedBean marketTempleteKanJiaUsedBean = jsonObject.toJavaObject(MarketTempleteKanJiaUsedBean.class);
                    // A record counts as found only when its id is non-empty; otherwise
                    // complete(null) signals that nothing matched.
                    if (marketTempleteKanJiaUsedBean != null && !TextUtils.isEmpty(marketTempleteKanJiaUsedBean.getId())) {
                        mListener.complete(marketTempleteKanJiaUsedBean);
                        return;
                    }
                }
                mListener.complete(null);
            }
        });
    }

    @Override
    public void veriMarketTempleteKanJiaUsedListById(String pApplyId, IModelListener2 pIModelListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("applyId", pApplyId);
        // Verifying posts only the applyId.
        NetworkSdk.post(activity_usedVeri, new HashMap<String, String>(), params, new DefaultSubscriber(pIModelListener) {
            @Override
            public void success(JSONObject jsonData) {
                JSONObject jsonObject = jsonData.getJSONObject("data");
                // The result is a two-element array in a fixed order: createTime at index 0 and
                // usedTime at index 1.
                String[] str = {jsonObject.getString("createTime"), jsonObject.getString("usedTime")};
                mListener.complete(str);
            }
        });
    }

    @Override
    public void delMarketTempleteKanJia(String pAid, IModelListener2 pListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", pAid);
        // Deleting a bargain posts the aid to the activity delete path and completes with null on
        // any reply.
        NetworkSdk.post(articles_delete_kanjia, new HashMap<String, String>(), params, new DefaultSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonData) {
                mListener.complete(null);
            }
        });
    }

    @Override
    public void getMarketTemplate(String aid, String acid, int page, IModelListener2 pListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", aid);
        params.put("acid", acid);
        params.put("page", page + "");
        // Template listing posts aid, acid and page, and maps the whole data object onto
        // MarketTemplateBean without reading the error code.
        NetworkSdk.post(MARKET_TEMPLATE, new HashMap<String, String>(), params, new DefaultSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonData) {
                MarketTemplateBean bean = jsonData.getJSONObject("data").toJavaObject(MarketTemplateBean.class);
                mListener.complete(bean);
            }
        });
    }
}
