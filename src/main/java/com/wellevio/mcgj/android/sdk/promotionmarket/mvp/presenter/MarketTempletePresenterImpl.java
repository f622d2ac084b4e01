/*
 * Acts as the presenter between the promotion-market screens and a MarketTempleteImpl model. Most
 * request methods cast the attached view to the contract sub-view they serve, call the model, and
 * pass a DefaultModelListener2 whose complete() hands the result to that view. The editing helpers
 * change lists of MarketTempleteInfo that the caller owns, then tell the view to refresh.
 * packageContent turns those lists into the JSON text that the add and preview methods send. The
 * two preview methods make no model call: they build a parameter map and a signed URL locally, and
 * the paging methods merge each new page into the SparseArray the caller keeps.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaJoinBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaUsedBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteListBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteSignUpNum;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteSource;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.model.MarketTempleteImpl;
import com.wellevio.mcgj.android.sdk.promotionmarket.utils.McgjPromotionMarketSdk;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketTempletePresenterImpl extends BasePresenter implements MarketTemplateContact.IMarketTempletePresenter {

    private MarketTemplateContact.IMarketTempleteView mIBaseView;

    /**
     * Model that carries every network request this presenter makes. It is created once in the
     * constructor and shared by all methods.
     */
    private MarketTemplateContact.IMarketTemplete mMarketTemplete;

    /**
     * The view is attached before the model exists. Each method later casts it to one contract
     * sub-view, so the view must implement every sub-view whose methods it calls; any other type
     * fails with a ClassCastException.
     */
    public MarketTempletePresenterImpl(IBaseView view) {
        onAttachView(view);
        mMarketTemplete = new MarketTempleteImpl();
    }

    @Override
    public void findMarketTempleteList(final String type,final int mState ,String aid, final int op, final SparseArray<MarketTempleteListBean> pData) {
        // The cast runs when the method is called, not in the callback, so a view of the wrong
        // type fails before any request is sent.
        final MarketTemplateContact.IMarketTempleteView imtv = (MarketTemplateContact.IMarketTempleteView) getViewInterface();
        mMarketTemplete.findMarketTemplete(type,mState, aid, op, new DefaultModelListener2(imtv) {
            @Override
            public void complete(Object o) {
                try {
                    SparseArray<MarketTempleteListBean> result = (SparseArray<MarketTempleteListBean>) o;
                    // A null pData means a first load, and the fresh page goes straight to the
                    // view. Otherwise the page is appended to the caller's accumulated array, and
                    // the view receives that whole array.
                    if (pData == null) {
                        imtv.showMarketTempleteList(type, result);
                    } else {
                        int size = result.size();
                        int pSize = pData.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                // New keys carry on from the current size, which keeps the array
                                // contiguous when its keys are 0..pSize-1. Example: pData holds
                                // keys 0..9 and the page has 3 items, so they land at keys 10, 11
                                // and 12.
                                pData.append(pSize + i, result.valueAt(i));
                            }
                        }
                        // The page array is emptied after its values are copied across. The
                        // model's result therefore keeps no references once the merge is done.
                        result.clear();
                        imtv.showMarketTempleteList(type, pData);
                    }
                } catch (Exception e) {


                }

            }
        });
    }

    @Override
    public void findMarketTempleteInfoByAid(String aid) {
        MarketTemplateContact.IMarketTempleteEidtView imtv = (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        mMarketTemplete.findMarketTempleteInfoByAid(new DefaultModelListener2(imtv) {
            @Override
            public void complete(Object o) {
                try {
                    imtv.showMarketTempleteInfo(o);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, aid);
    }

    @Override
    public void findHQDetailAid(String aid, String pApi) {
        MarketTemplateContact.IMarketTempleteEidtView imtv = (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        mMarketTemplete.findHQDetailAid(new DefaultModelListener2(imtv) {
            @Override
            public void complete(Object o) {
                try {
                    imtv.showInitDetailByIdSuccess(o);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, aid, pApi);
    }

    @Override
    public void addMarketTemplete(String classid, int list_style, String title, String cover, String startTime, ArrayList<MarketTempleteInfo> pInfo, int type) {
        final MarketTemplateContact.IMarketTempleteEidtView imtv = (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        // The content JSON is built synchronously from pInfo before the request starts, so later
        // edits to pInfo don't change what is sent.
        String content = packageContent(pInfo);
        mMarketTemplete.addMarketTemplete(new DefaultModelListener2(imtv) {
            @Override
            public void complete(Object o) {
                imtv.addMarketTempleteSuccess();

            }

            @Override
            public void start() {
                // Shows the progress text while the submit request is in flight.
                mBaseView.showStart("提交中...");
            }
        }, classid, list_style, title, content, cover, startTime, type);
    }

    @Override
    public void preMarketTempleteActivity(String classid, int list_style, String title, String cover, ArrayList<MarketTempleteInfo> pInfo, String url, String start_time, String end_time, String tag, String signup, String tplId, String preUrl) {
        MarketTemplateContact.IMarketTempleteEidtView imtv = (MarketTemplateContact.IMarketTempleteEidtView) this.getViewInterface();
        // A title that is empty or only whitespace stops the preview with an error message, and no
        // URL is built.
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
            // The map starts from what createMapContainCookieU supplies, and the preview fields
            // are added on top of it.
            Map map = McgjPromotionMarketSdk.createMapContainCookieU();

            try {
                // The classid argument is sent under "aid", while "classid" is fixed at "14" and
                // "type" at "1" for this activity preview.
                map.put("aid", classid);
                map.put("classid", "14");
                map.put("list_style", String.valueOf(list_style));
                // Free-text values are URL-encoded as UTF-8 before signing. Puts run in order, so
                // an exception at one key leaves every later key unset, and the map built so far
                // is still signed below.
                map.put("title", URLEncoder.encode(title, "UTF-8"));
                map.put("cover", cover);
                map.put("content", URLEncoder.encode(this.packageContent(pInfo), "UTF-8"));
                map.put("place", URLEncoder.encode(url, "UTF-8"));
                map.put("start_time", start_time);
                map.put("end_time", end_time);
                map.put("tag", URLEncoder.encode(tag, "UTF-8"));
                map.put("signup", signup);
                map.put("tplId", tplId);
                map.put("type", "1");
                map.put("uid", McgjDataSdk.getUserDataByKey("uid"));
                map.put("frommcgj","1");
            } catch (Exception e) {
                ;
            }

            // The preview is a signed URL built locally from preUrl and the map; the view is
            // expected to open it.
            imtv.showPre(McgjPromotionMarketSdk.getSignUrl(preUrl,map));
        } else {
            imtv.showError("请填写标题!");
        }
    }

    @Override
    public void preMarketTemplete(String classid, int list_style, String title, String cover, ArrayList<MarketTempleteInfo> pInfo, String preUrl) {
        MarketTemplateContact.IMarketTempleteEidtView imtv = (MarketTemplateContact.IMarketTempleteEidtView) this.getViewInterface();
        // Same title rule as the activity preview: a blank title only produces an error.
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
            Map map = McgjPromotionMarketSdk.createMapContainCookieU();

            try {
                map.put("aid", classid);
                // For a plain template preview "classid" is fixed at "3" and "type" at "2". None
                // of the activity fields (place, times, tag, signup, tplId) are sent.
                map.put("classid", "3");
                map.put("list_style", String.valueOf(list_style));
                map.put("title", URLEncoder.encode(title, "UTF-8"));
                map.put("cover", cover);
                map.put("content", URLEncoder.encode(this.packageContent(pInfo), "UTF-8"));
                map.put("type", "2");
                map.put("uid", McgjDataSdk.getUserDataByKey("uid"));
                map.put("frommcgj","1");
            } catch (Exception e) {
            }

            imtv.showPre(McgjPromotionMarketSdk.getSignUrl(preUrl,map));
        } else {
            imtv.showError("请填写标题!");
        }
    }

    @Override
    public void delMarketTemplete(String aid) {

        // Uses the base view type because this delete serves both the edit screen and the bargain
        // screen.
        final IBaseView baseView = getViewInterface();
        mMarketTemplete.delMarketTempleteInfo(new DefaultModelListener2(baseView){
                    @Override
                    public void start() {
                        mBaseView.showStart("提交中...");
                    }

                    @Override
                    public void complete(Object o) {
                        // The attached view is checked again when the request completes, and the
                        // callback goes to whichever of the two view types it is. If it is
                        // neither, nothing is called.
                        if (getViewInterface() instanceof MarketTemplateContact.IMarketTempleteEidtView) {
                            ((MarketTemplateContact.IMarketTempleteEidtView)getViewInterface()).delMarketTempleteComplete();
                        } else if (getViewInterface() instanceof MarketTemplateContact.IMarketTempleteKanJiaView) {
                            ((MarketTemplateContact.IMarketTempleteKanJiaView)getViewInterface()).delMarketTempleteComplete();
                        }

                    }
                }
                ,aid);
    }

    @Override
    public String packageContent(ArrayList<MarketTempleteInfo> pInfo) {
        String content = "";
        int size = pInfo.size();
        if (size > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < size; i++) {
                MarketTempleteInfo temp = pInfo.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    // Word text is trimmed before it is sent.
                    if ("words".equals(temp.getType())) {
                        jsonObject.put("info", temp.getType_words().trim());
                    }
                    if ("url".equals(temp.getType())) {
                        jsonObject.put("info", temp.getType_url());
                    }
                    if("id".equals(temp.getType())){
                        jsonObject.put("info", temp.getType_id());
                    }

                    // id_list entries are sent as id entries. The check sits after the id check,
                    // so setType("id") cannot trigger the id branch a second time in this pass.
                    if("id_list".equals(temp.getType())){
                        jsonObject.put("info", temp.getType_id());
                        // This changes the caller's entry for good. On later calls the same entry
                        // goes through the id branch and gives the same output.
                        temp.setType("id");
                    }
                    // Entries of any other type (not words, url, id or id_list) still get a type
                    // field but no info.
                    if(!"head".equals(temp.getType())){
                        jsonObject.put("type", temp.getType());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            content = jsonArray.toString();
        }
        return content;
    }

    @Override
    public void updateUrlData(int action, final int pPosition, String picUrl, final ArrayList<MarketTempleteInfo> pData) {
        final MarketTemplateContact.IMarketTempleteEidtView imtv = (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        //add 1 del2
        if (action == 1) {
            mMarketTemplete.uploadImage2(new DefaultModelListener2(imtv) {
                @Override
                public void start() {
                    mBaseView.showStart("上传中...");
                }

                @Override
                public void complete(Object o) {
                    // The upload result supplies two values: its basename goes into type_url,
                    // which is what packageContent sends as info, and its url2 into type_cover.
                    UploadImageResult result = (UploadImageResult) o;
                    MarketTempleteInfo info = new MarketTempleteInfo();
                    info.setType("url");
                    info.setType_url(result.getBasename());
                    info.setType_cover(result.getUrl2());
                    // The new image always goes to the end of pData, whatever pPosition is.
                    // pPosition is only passed on to the view.
                    pData.add(info);
                    imtv.showMoreUploadImage(pPosition);
                    // true here, and in the other update methods, is passed only when an entry was
                    // appended. Removals and edits pass false.
                    imtv.updateUrlOrWordsOrSource(true);

                }
            }, picUrl);
        } else if (action == 2) {
            // Only a url entry is removed. If pPosition points at any other type the list stays as
            // it is, yet the view is still told to refresh.
            if ("url".equals(pData.get(pPosition).getType())) {
                pData.remove(pPosition);
            }
            imtv.updateUrlOrWordsOrSource(false);
        }
    }

    @Override
    public void updateCover(String file) {
        final MarketTemplateContact.IMarketTempleteEidtView imtv = (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        // Uses the same upload call as the url entries, but the result goes straight to the view
        // as the cover and pData is not touched.
        mMarketTemplete.uploadImage2(new DefaultModelListener2(imtv) {
            @Override
            public void start() {
                mBaseView.showStart("上传中...");
            }

            @Override
            public void complete(Object o) {
                imtv.showOneUploadCover((UploadImageResult) o);
            }
        }, file);
    }

    @Override
    public void updateWordsData(int pType, int pPosition, String pUrl, ArrayList<MarketTempleteInfo> pData) {
        MarketTemplateContact.IMarketTempleteEidtView imtv = (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        //1add words 2updateword  3 del word
        if (pType == 1) {
            MarketTempleteInfo info = new MarketTempleteInfo();
            info.setType("words");
            info.setType_words(pUrl);
            pData.add(info);
            imtv.updateUrlOrWordsOrSource(true);
        } else if (pType == 2) {
            MarketTempleteInfo info = pData.get(pPosition);
            // An update only rewrites text if the entry at pPosition really is a words entry.
            if ("words".equals(info.getType())) {
                info.setType_words(pUrl);
            }
            imtv.updateUrlOrWordsOrSource(false);
        } else if (pType == 3) {
            // Unlike the url case, delete removes the entry at pPosition whatever its type. An
            // out-of-range position throws from ArrayList.remove.
            pData.remove(pPosition);
            imtv.updateUrlOrWordsOrSource(false);
        }
    }

    @Override
    public void updateSourceData(int pType, int pPosition, ArrayList<MarketTempleteInfo> pSource, ArrayList<MarketTempleteInfo> pData) {
        MarketTemplateContact.IMarketTempleteEidtView imtv = (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        //1add source 2del source
        if (pType == 1) {
            // The selected source entries are appended in order as the same object references, so
            // later changes to them show up in pData too.
            int size = pSource.size();
            for (int i = 0; i < size; i++) {
                pData.add(pSource.get(i));
            }
            imtv.updateUrlOrWordsOrSource(true);
        } else if (pType == 2) {
            // Removes the entry at pPosition whatever its type.
            pData.remove(pPosition);
            imtv.updateUrlOrWordsOrSource(false);
        }
    }

    @Override
    public void findMarketTempleteSource(String type, SparseArray<MarketTempleteSource> pData) {
        final MarketTemplateContact.IMarketTempleteSourceView imtv = (MarketTemplateContact.IMarketTempleteSourceView) getViewInterface();
        mMarketTemplete.findMarketTempleteSource(new DefaultModelListener2(imtv) {
            @Override
            public void complete(Object o) {
                SparseArray<MarketTempleteSource> result = (SparseArray<MarketTempleteSource>) o;
                // A null pData means a first load. Otherwise the page is merged into the caller's
                // array, with one extra check at the page boundary.
                if (pData == null) {
                    imtv.showMarketTempleteSource(result);
                } else {
                    int size = result.size();

                    if (size > 0) {
                        // This reads the last accumulated entry, so the merge branch needs pData
                        // to be non-empty.
                        int pSize = pData.size();
                        for (int i = 0; i < size; i++) {
                            MarketTempleteSource temp = result.valueAt(i);
                            // If the first new item has the same key as the last stored item, it
                            // is skipped and pSize is lowered by one, so the following items still
                            // get consecutive keys. Example: stored keys 0..4 and a 3-item page
                            // whose first item repeats → the other two land at keys 5 and 6. With
                            // no repeat the three go to 5, 6 and 7.
                            if (i == 0) {
                                if (temp.getKey().equals(pData.valueAt(pSize - 1).getKey())) {
                                    pSize = pSize - 1;
                                    continue;
                                }
                            }

                            pData.append(pSize + i, result.valueAt(i));
                        }
                    }
                    // The model's page array is emptied after its values are copied into pData.
                    result.clear();
                    imtv.showMarketTempleteSource(pData);
                }
            }
        }, type);
    }

    @Override
    public void packageMarketTempleteSourceToInfo(SparseArray<MarketTempleteSource> pTempleteSource) {
        // Only sources marked selected (isSelected == 1) become entries. They are typed "id" so
        // packageContent sends their aid as info.
        ArrayList<MarketTempleteInfo> list = new ArrayList<>();
        int size = pTempleteSource.size();
        // valueAt walks the array in ascending key order, so the chosen entries keep the order in
        // which they were listed.
        for (int i = 0; i < size; i++) {
            MarketTempleteInfo info = new MarketTempleteInfo();
            MarketTempleteSource temp = pTempleteSource.valueAt(i);
            if (temp.getIsSelected() == 1) {
                info.setType("id");
                info.setType_cover(temp.getCover2());
                info.setType_id(temp.getAid());
                info.setType_color(temp.getColor());
                info.setType_insidecolor(temp.getInsidecolor());
                info.setType_price(temp.getPrice());
                info.setType_market_price(temp.getMarket_price());
                info.setShow_model_name(temp.getShow_model_name());
                info.setShow_guide_price(temp.getShow_guide_price());
                info.setType_mname(temp.getMname());
                info.setType_mode_name(temp.getMode_name());
                info.setConfigure(temp.getConfigure());
                list.add(info);
            }
        }
        MarketTemplateContact.IMarketTempleteSourceView imtv = (MarketTemplateContact.IMarketTempleteSourceView) getViewInterface();
        // The view always gets a list, which is empty when nothing was selected.
        imtv.finishSeleted(list);
    }

    @Override
    public void findTags() {
        // The view is cast inside the callback, so a mismatch only shows up once the tags arrive.
        mMarketTemplete.findTags(new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteTagView) getViewInterface()).showTagsList((ArrayList) o);

            }
        });
    }

    @Override
    public void addTags(String tagName) {
        mMarketTemplete.addTag(tagName, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }

            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteTagView) getViewInterface()).addTagComplete((String) o);
            }
        });
    }

    @Override
    public void addMarketTemplete(String classid, int list_style, String title, String cover, ArrayList<MarketTempleteInfo> pInfo, String place, String start_time, String end_time, String tag, String signup, String tplid, String url, int type) {
        final MarketTemplateContact.IMarketTempleteEidtView imtv = (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        String content = packageContent(pInfo);
        mMarketTemplete.addMarketTemplete(new DefaultModelListener2(imtv) {
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }

            @Override
            public void complete(Object o) {
                imtv.addMarketTempleteSuccess();
            }
        }, classid, list_style, title, content, cover, place, start_time, end_time, tag, signup, tplid, url, type);
    }

    @Override
    public void findSignList(String type, String aid, final ArrayList<MarketTempleteSignUpNum> pData) {
        mMarketTemplete.findSignUpList(type, aid, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object o) {
                try {
                    // A list result is appended to the caller's pData, and showList(null) tells
                    // the view to redraw from that list. A single MarketTempleteSignUpNum is
                    // passed to showList as it is.
                    if (o instanceof ArrayList) {
                        ArrayList<MarketTempleteSignUpNum> result = (ArrayList<MarketTempleteSignUpNum>) o;
                        for (MarketTempleteSignUpNum temp : result) {
                            pData.add(temp);
                        }
                        ((MarketTemplateContact.IMarketTempleteSeeSignUpNumView) getViewInterface()).showList(null);
                    }
                    // A result of any other type makes no view call, and exceptions thrown while
                    // handling the result are swallowed.
                    if (o instanceof MarketTempleteSignUpNum) {
                        ((MarketTemplateContact.IMarketTempleteSeeSignUpNumView) getViewInterface()).showList(o);
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void addMarketTempleteWithKanjia(String classid, String title, String cover, String start_time, String end_time, int floor_price, int join_limit, String place, String tag, String signup, String tplid, String url, int type) {
        // Bargain activities send floor_price and join_limit as ints. No content JSON is built
        // here, unlike the other add methods.
        mMarketTemplete.addMarketTempleteWithKanjia(classid, title, cover, start_time, end_time, floor_price, join_limit, place, tag, signup, tplid, url, type, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }

            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteKanJiaView) mBaseView).addMarketTempleteWithKanJiaFinish();
            }
        });
    }

    @Override
    public void preMarketTempleteWithKanjia(String classid, String title, String cover, String timeStart, int floor, int limit, String editContentStart, String timeEnd, String tagItem, String tpId, String typeCaiKe, String url) {
        // The preview URL is built by the model, not locally as in the other preview methods. The
        // String result goes to the bargain view.
        mMarketTemplete.preMarketTempleteWithKanjia(classid, title, cover, timeStart, floor, limit, editContentStart, timeEnd, tagItem, tpId, typeCaiKe, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteKanJiaView) mBaseView).preMarketTempleteWithKanJia((String) o);
            }
        }, url);
    }

    @Override
    public void findMarketTempleteKanjiaByAid(String aid) {
        // The model's result must be a MarketTempleteKanJiaInfo; any other type fails the cast in
        // the callback.
        mMarketTemplete.findMarketTempleteKanjiaByAid(aid, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteKanJiaView) mBaseView).showMarketTempleteKanJiaInfo((MarketTempleteKanJiaInfo) o);
            }
        });
    }

    @Override
    public void findMarketTempleteKanJiaJoinListByAid(String aid, int page, List<MarketTempleteKanJiaJoinBean> joinList) {
        // The caller's joinList is handed to the model together with the page number. Whatever
        // List comes back goes to the join view.
        mMarketTemplete.findMarketTempleteKanJiaJoinListByAid(aid, page, joinList, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteKanJiaJoinView) mBaseView).showJoinList((List) o);
            }
        });
    }

    @Override
    public void findMarketTempleteKanJiaUsedListByMobile(String mobile, String aid, int page) {
        // The used-list lookup is keyed by mobile number and activity id, one page at a time.
        mMarketTemplete.findMarketTempleteKanJiaUsedListByMobile(mobile, aid, page, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteKanJiaUsedView) mBaseView).showUsedList((MarketTempleteKanJiaUsedBean) o);
            }

            // This lookup alone overrides the non-success handler, calling end() after the default
            // handling. The other requests here keep the listener's default.
            @Override
            public void otherCode(String msg) {
                super.otherCode(msg);
                end();
            }
        });
    }

    @Override
    public void veriMarketTempleteKanJiaUsedListById(String id) {
        // The model's result must be a String array, which is passed on to veriFinish.
        mMarketTemplete.veriMarketTempleteKanJiaUsedListById(id, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }

            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteKanJiaUsedView) mBaseView).veriFinish((String[]) o);
            }
        });
    }

    @Override
    public void delMarketTempleteKanJia(String aid) {
        // Unlike delMarketTemplete, a bargain delete always reports to the bargain preview view.
        mMarketTemplete.delMarketTempleteKanJia(aid, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }

            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteKanJiaPreView) mBaseView).delFinish();
            }
        });
    }

    @Override
    public void getMarketTemplate(String type, String classid, int catype) {
        // Calls the same model method as getMarketTemplateKanJia; the two differ only in which
        // view receives the result.
        mMarketTemplete.getMarketTemplate(type, classid, catype, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteEidtView) mBaseView).showMarketTemplates(o);
            }
        });
    }

    @Override
    public void getMarketTemplateKanJia(String type, String classid, int catype) {
        // Same request as getMarketTemplate, with the result going to the bargain view instead.
        mMarketTemplete.getMarketTemplate(type, classid, catype, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteKanJiaView) mBaseView).showMarketTemplatesKanJia(o);
            }
        });
    }

    @Override
    public void uploadTemplatePic(String file) {
        // Third caller of uploadImage2: here the result goes to the upload-picture view, and
        // neither pData nor the cover is touched.
        mMarketTemplete.uploadImage2(new DefaultModelListener2(getViewInterface()) {
            @Override
            public void start() {
                getViewInterface().showStart("提交中...");
            }

            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTemplateUploadPicView) getViewInterface()).uploadImageComplete((UploadImageResult) o);

            }
        }, file);
    }

    @Override
    public void getHangqingDetail(String uid, String aid) {
        // Both loading the detail and editHanqing end in showHanqingDetail, so the view gets the
        // same callback on either path.
        mMarketTemplete.getHangqingDetail(uid, aid, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object o) {
                ((MarketTemplateContact.IMarketTempleteHangQingView) mBaseView).showHanqingDetail(o);
            }
        });
    }

    @Override
    public void editHanqing(String aid) {
        // Fetches a record by aid for editing and shows it through the same detail callback as
        // getHangqingDetail.
        mMarketTemplete.editHanqing(aid, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object data) {
                ((MarketTemplateContact.IMarketTempleteHangQingView) mBaseView).showHanqingDetail(data);
            }
        });
    }

    @Override
    public void deleteHangqing(String aid) {
        // On success the view gets no data, only the call to showHanqingDelResult.
        mMarketTemplete.deleteHangqing(aid, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object data) {
                ((MarketTemplateContact.IMarketTempleteHangQingView) mBaseView).showHanqingDelResult();
            }
        });
    }

    @Override
    public void publishHangqing(String atid, String uid, String details, String hp_pic, String hp_title, String hp_type, String endTime) {
        // All publish fields are passed to the model as Strings, endTime included. On success the
        // view only gets publishHanqingSuccess.
        mMarketTemplete.publishHangqing(atid, uid, details, hp_pic, hp_title, hp_type, endTime, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object data) {
                ((MarketTemplateContact.IMarketTempleteHangQingView) mBaseView).publishHanqingSuccess();
            }
        });
    }

    /**
     * Relies on the model being a BaseModelImpl, since checkHasUsed is reached through that cast
     * rather than the contract.
     */
    @Override
    public void checkHasUsed(String classId) {
        ((BaseModelImpl) mMarketTemplete).checkHasUsed(classId, new DefaultModelListener2(getViewInterface()){
            @Override
            public void complete(Object o) {
                // The result must be a Boolean; a null result would fail when it is unboxed for
                // showHasUsedResult.
                getViewInterface().showHasUsedResult((Boolean) o);
            }
        });
    }


}
