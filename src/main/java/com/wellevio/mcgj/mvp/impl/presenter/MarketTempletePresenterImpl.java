/*
 * Presenter for creating, previewing, listing and deleting marketing templates and the bargain
 * variants of them. Most methods cast the attached view to the sub-interface they need, call the
 * model with a DefaultModelListener2, and forward the result to that view from complete(); some
 * also override start() to show a progress message. Other methods change caller-owned lists in
 * place (the editable content list or paged SparseArrays) and then tell the view to refresh.
 * packageContent turns the content list into the JSON string that both submit and preview use. The
 * two plain preview methods build a signed URL locally instead of going through the model.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.wellevio.mcgj.bean.MarketTempleteInfo;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaInfo;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaJoinBean;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaUsedBean;
import com.wellevio.mcgj.bean.MarketTempleteListBean;
import com.wellevio.mcgj.bean.MarketTempleteSignUpNum;
import com.wellevio.mcgj.bean.MarketTempleteSource;
import com.wellevio.mcgj.bean.MarketTempleteTag;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.MarketTempleteImpl;
import com.wellevio.mcgj.utils.NetUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketTempletePresenterImpl extends BasePresenter implements MarketTemplateContact.IMarketTempletePresenter{

    /**
     * Model created in the constructor and shared by every network call below; the presenter never
     * replaces it.
     */
    private MarketTemplateContact.IMarketTemplete mMarketTemplete;
    private MarketTemplateContact.IMarketTempleteView mIBaseView;

    /**
     * Attaches the view before creating the model, so getViewInterface() works in every later
     * call. The view must implement whichever sub-interface a method casts to, or the cast throws
     * ClassCastException.
     */
    public MarketTempletePresenterImpl(IBaseView pIBaseView) {
        onAttachView(pIBaseView);
        mMarketTemplete=new MarketTempleteImpl();
    }

    @Override
    public void findMarketTempleteList(String pPage, int pType, int pStatus, final SparseArray<MarketTempleteListBean> pData) {
        final MarketTemplateContact.IMarketTempleteView imtv= (MarketTemplateContact.IMarketTempleteView) getViewInterface();
        mMarketTemplete.findMarketTemplete(pPage, pType, pStatus,new DefaultModelListener2(imtv){
            @Override
            public void complete(Object obj) {
                // Any exception here, such as a failed cast of obj, is caught and the view gets no
                // update.
                try{
                    SparseArray<MarketTempleteListBean> list= (SparseArray<MarketTempleteListBean>) obj;
                    if(null==pData){
                        imtv.showMarketTempleteList(list);
                    } else {
                        int length=list.size();
                        int index=pData.size();
                        if(length>0){
                            for(int i=0;i<length;i++){
                                pData.append(index+i,list.valueAt(i));
                            }
                        }
                        // Only the page container is emptied; its values are already referenced
                        // from pData.
                        list.clear();
                        imtv.showMarketTempleteList(pData);
                    }
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    public void findMarketTempleteInfoByAid(String pAid) {
        // The model result goes to the view untyped, so the view decides how to read it.
        final MarketTemplateContact.IMarketTempleteEidtView imtv= (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        mMarketTemplete.findMarketTempleteInfoByAid(new DefaultModelListener2(imtv){
            @Override
            public void complete(Object obj) {
                try{
                    imtv.showMarketTempleteInfo(obj);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        },pAid);
    }

    @Override
    public void addMarketTemplete(final String pAid,
                                  final int pListStyle,
                                  final String pTitle,
                                  final String pCover, final String pDraft,
                                  final ArrayList<MarketTempleteInfo> pData) {

        final MarketTemplateContact.IMarketTempleteEidtView imtv= (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();

        // Content is serialized before the request starts, so the request carries the list as it
        // stood at call time, and later edits to pData do not change it.
        String content = packageContent(pData);

        mMarketTemplete.addMarketTemplete(new DefaultModelListener2(imtv){
            @Override
            public void complete(Object obj) {
                imtv.addMarketTempleteSuccess();
            }

            @Override
            public void start() {
                // The progress message is shown when the model starts the request, through the
                // view held by the listener.
                mBaseView.showStart("提交中...");
            }
        },pAid,pListStyle,pTitle,content,pCover,pDraft);

    }

    @Override
    public void preMarketTempleteActivity(String pAid, int pListStyle, String pTitle, String pCover, ArrayList<MarketTempleteInfo> pData,String pAddress,String pStart_time, String pEnd_time, String pTags, String pIsSignup,String pTplId) {
        // Builds a preview URL for the activity form. It makes no network call and reports either
        // the URL or an error through the edit view.
        MarketTemplateContact.IMarketTempleteEidtView imtv= (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();

        // The second check also rejects a title made only of whitespace, such as "   ".
        if(!TextUtils.isEmpty(pTitle) &&  !TextUtils.isEmpty(pTitle.trim())) {
            // The map starts from NetUtils.createMapContainCookieU(), so whatever entries that
            // call adds go into both the signature and the URL.
            Map<String, String> hashMap= NetUtils.createMapContainCookieU();
            hashMap.put("aid",pAid);
            hashMap.put("classid","14");
            hashMap.put("list_style",String.valueOf(pListStyle));
            hashMap.put("title",pTitle);
            hashMap.put("cover",pCover);
            hashMap.put("content",packageContent(pData));
            hashMap.put("place",pAddress);
            hashMap.put("start_time",pStart_time);
            hashMap.put("end_time",pEnd_time);
            hashMap.put("tag",pTags);
            hashMap.put("signup",pIsSignup);
            hashMap.put("tplId",pTplId);


            // The signature is computed over the raw, unencoded values. Only after that are some
            // values replaced with encoded ones for the URL, so signing must stay ahead of the
            // encoding block.
            String sign =NetUtils.getSign(hashMap);

            // Non-text entries are put again with the same values; only title, content, place and
            // tag actually change to their UTF-8 URL-encoded forms. If encode throws, for example
            // on a null pAddress or pTags, the catch stops the block early. Entries already
            // replaced stay encoded and the rest keep their raw values.
            try{
                hashMap.put("aid",pAid);
                hashMap.put("classid","14");
                hashMap.put("list_style",String.valueOf(pListStyle));
                hashMap.put("title",URLEncoder.encode(pTitle, "UTF-8"));
                hashMap.put("cover",pCover);
                hashMap.put("content",URLEncoder.encode(packageContent(pData), "UTF-8"));
                hashMap.put("place",URLEncoder.encode(pAddress, "UTF-8"));
                hashMap.put("start_time",pStart_time);
                hashMap.put("end_time",pEnd_time);
                hashMap.put("tag",URLEncoder.encode(pTags, "UTF-8"));
                hashMap.put("signup",pIsSignup);
                hashMap.put("tplId",pTplId);

            }catch (Exception e){}

            // The view receives the finished signed URL for the "articles/preview" path; the
            // presenter does not load it.
            imtv.showPre(NetUtils.getSignUrl("articles/preview",hashMap,sign));
        } else {
            // With a blank title no URL is built; only this error reaches the view.
            imtv.showError("请填写标题!");
        }
    }

    @Override
    public void preMarketTemplete(String pAid, int pListStyle, String pTitle, String pCover, ArrayList<MarketTempleteInfo> pData) {
        MarketTemplateContact.IMarketTempleteEidtView imtv= (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        // The cover is checked before the title, so with both missing only the cover error is
        // shown.
        if(TextUtils.isEmpty(pCover)) {
            imtv.showError("请上传封面!");
        } else {
            if(!TextUtils.isEmpty(pTitle) &&  !TextUtils.isEmpty(pTitle.trim())) {
                Map<String, String> hashMap= NetUtils.createMapContainCookieU();
                hashMap.put("aid",pAid);
                // This preview uses a different classid from the activity preview and sends no
                // place, time, tag, signup or template fields.
                hashMap.put("classid","3");
                hashMap.put("list_style",String.valueOf(pListStyle));
                hashMap.put("title",pTitle);
                hashMap.put("cover",pCover);
                hashMap.put("content",packageContent(pData));
                // Signed over raw values, as in the activity preview; only title and content are
                // URL-encoded afterwards.
                String sign =NetUtils.getSign(hashMap);

                try{
                    hashMap.put("aid",pAid);
                    hashMap.put("classid","3");
                    hashMap.put("list_style",String.valueOf(pListStyle));
                    hashMap.put("title",URLEncoder.encode(pTitle, "UTF-8"));
                    hashMap.put("cover",pCover);
                    hashMap.put("content",URLEncoder.encode(packageContent(pData), "UTF-8"));
                }catch (Exception e){}

                imtv.showPre(NetUtils.getSignUrl("articles/preview",hashMap,sign));
            } else {
                imtv.showError("请填写标题!");
            }
        }
    }

    @Override
    public void delMarketTemplete(String pAid) {
        // complete() looks the view up again from the presenter when the result arrives, instead
        // of using the captured imtv.
        final MarketTemplateContact.IMarketTempleteEidtView imtv= (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        mMarketTemplete.delMarketTempleteInfo(new DefaultModelListener2(imtv){
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteEidtView)MarketTempletePresenterImpl.this.getViewInterface()).delMarketTempleteComplete();
            }
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        },pAid);
    }

    @Override
    public String packageContent(ArrayList<MarketTempleteInfo> pData) {
        String content="";
        int length=pData.size();
        if(length>0){
            JSONArray array=new JSONArray();
            for(int i=0; i<length;i++){
                MarketTempleteInfo mti=pData.get(i);
                JSONObject obj=new JSONObject();
                try {
                    if("words".equals(mti.getType())){
                        // Only text items are trimmed before serializing, and a null text value
                        // would throw NullPointerException here.
                        obj.put("info",mti.getType_words().trim());
                    } else if("url".equals(mti.getType())){
                        obj.put("info",mti.getType_url());
                    } else if("id".equals(mti.getType())){
                        obj.put("info",mti.getType_id());
                    }
                    obj.put("type",mti.getType());
                    array.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            content=array.toString();
        }
        return content;
    }

    @Override
    public void updateUrlData(final int pActionType, final int pPosition, String pUrl, final ArrayList<MarketTempleteInfo> pData) {
        final MarketTemplateContact.IMarketTempleteEidtView imtv= (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        if(pActionType==1){
            mMarketTemplete.uploadImage2(new DefaultModelListener2(imtv){
                @Override
                public void complete(Object obj) {
                    UploadImageResult uir= (UploadImageResult) obj;
                    MarketTempleteInfo mti=new MarketTempleteInfo();
                    mti.setType("url");
                    // The basename becomes the value that packageContent serializes as "info",
                    // while the full URL is kept in the cover field.
                    mti.setType_url(uir.getBasename());
                    mti.setType_cover(uir.getUrl());
                    pData.add(mti);
                    imtv.showMoreUploadImage(pPosition);
                    // true is passed after an append. The removal branch passes false, even when
                    // nothing was removed because the item was not a "url" item.
                    imtv.updateUrlOrWordsOrSource(true);
                }
                @Override
                public void start() {
                    mBaseView.showStart("上传中...");
                }
            },pUrl);
        } else if(pActionType==2){
            if("url".equals(pData.get(pPosition).getType())) {
                pData.remove(pPosition);
            }
            imtv.updateUrlOrWordsOrSource(false);
        }
    }

    @Override
    public void updateCover(String pPath) {
        final MarketTemplateContact.IMarketTempleteEidtView imtv= (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        // Only uploads and hands the whole result to the view; the content list is not touched.
        mMarketTemplete.uploadImage2(new DefaultModelListener2(imtv){
            @Override
            public void complete(Object obj) {
                imtv.showOneUploadCover((UploadImageResult) obj);
            }
            @Override
            public void start() {
                mBaseView.showStart("上传中...");
            }
        },pPath);
    }

    @Override
    public void updateWordsData(int pActionType,int pPosition, String  pWords, ArrayList<MarketTempleteInfo> pData) {
        MarketTemplateContact.IMarketTempleteEidtView imtv= (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        if(pActionType==1){
            MarketTempleteInfo mti=new MarketTempleteInfo();
            mti.setType("words");
            mti.setType_words(pWords);
            pData.add(mti);
            imtv.updateUrlOrWordsOrSource(true);
        } else if(pActionType==2){
            MarketTempleteInfo mti = pData.get(pPosition);
            if("words".equals(mti.getType())){
                mti.setType_words(pWords);
            }
            imtv.updateUrlOrWordsOrSource(false);
        } else if(pActionType==3){
            pData.remove(pPosition);
            imtv.updateUrlOrWordsOrSource(false);
        }
    }


    @Override
    public void updateSourceData(int pActionType, int pPosition, ArrayList<MarketTempleteInfo> pMarketTempleteInfos, ArrayList<MarketTempleteInfo> pData) {
        MarketTemplateContact.IMarketTempleteEidtView imtv= (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();
        if(pActionType==1){
            int length = pMarketTempleteInfos.size();
            for(int i=0; i<length;i++){
                pData.add(pMarketTempleteInfos.get(i));
            }
            imtv.updateUrlOrWordsOrSource(true);
        } else if(pActionType==2){
            pData.remove(pPosition);
            imtv.updateUrlOrWordsOrSource(false);
        }
    }

    @Override
    public void findMarketTempleteSource(String pPage, final SparseArray<MarketTempleteSource> pData) {
        final MarketTemplateContact.IMarketTempleteSourceView imtv= (MarketTemplateContact.IMarketTempleteSourceView) getViewInterface();
        mMarketTemplete.findMarketTempleteSource(new DefaultModelListener2(imtv){
            @Override
            public void complete(Object obj) {
                SparseArray<MarketTempleteSource> d= (SparseArray<MarketTempleteSource>) obj;
                if(null==pData){
                    imtv.showMarketTempleteSource(d);
                } else {
                    int length=d.size();
                    if(length>0){
                        int index=pData.size();
                        for(int i=0;i<length;i++){
                            MarketTempleteSource mts=d.valueAt(i);
                            if(i==0 && mts.getKey().equals(pData.valueAt(index-1).getKey())){
                                // Lowering index keeps the later keys contiguous after the drop.
                                // Example: pData has keys 0–9 and the page is A, B, C with A
                                // repeating entry 9. A is skipped and index becomes 9, so B goes
                                // under key 10 and C under key 11, with no gap at 10.
                                index--;
                            } else {
                                pData.append(index+i,d.valueAt(i));
                            }
                        }
                    }
                    d.clear();
                    imtv.showMarketTempleteSource(pData);
                }
            }
        },pPage);
    }

    @Override
    public void packageMarketTempleteSourceToInfo(SparseArray<MarketTempleteSource> pSourceData) {
        ArrayList<MarketTempleteInfo> mtiList=new ArrayList<MarketTempleteInfo>();
        int length=pSourceData.size();
        for(int i=0;i<length;i++){
            MarketTempleteInfo mti=new MarketTempleteInfo();
            MarketTempleteSource mts = pSourceData.valueAt(i);
            if(mts.getIsSelected() == 1){
                mti.setType("id");
                mti.setType_cover(mts.getCover2());
                mti.setType_id(mts.getAid());
                mti.setType_color(mts.getColor());
                mti.setType_insidecolor(mts.getInsidecolor());
                mti.setType_price(mts.getPrice());
                mti.setType_market_price(mts.getMarket_price());
                mti.setType_mname(mts.getMname());
                mti.setType_mode_name(mts.getMode_name());
                mti.setConfigure(mts.getConfigure());
                mtiList.add(mti);
            }
        }
        MarketTemplateContact.IMarketTempleteSourceView imtv= (MarketTemplateContact.IMarketTempleteSourceView) getViewInterface();
        imtv.finishSeleted(mtiList);
    }

    @Override
    public void findTags() {
        // The tag view is cast when the result arrives, not when the request is made.
        mMarketTemplete.findTags(new DefaultModelListener2(getViewInterface()){
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteTagView)MarketTempletePresenterImpl.this.getViewInterface()).showTagsList((ArrayList<MarketTempleteTag>) obj);
            }
        });
    }

    @Override
    public void addTags(String pName) {
        // The String result from the model is handed on as the tag that was added.
        mMarketTemplete.addTag(pName, new DefaultModelListener2(getViewInterface()){
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteTagView)MarketTempletePresenterImpl.this.getViewInterface()).addTagComplete((String) obj);
            }
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void addMarketTemplete(final String pAid, final int pListStyle,
                                  final String pTitle, final String pCover,
                                  final ArrayList<MarketTempleteInfo> pData,
                                  final String pDraft,final String pPlace,
                                  final String pStart_time,final String pEnd_time,
                                  final String pTag,final String pSignup,final String pTplId) {

        final MarketTemplateContact.IMarketTempleteEidtView imtv= (MarketTemplateContact.IMarketTempleteEidtView) getViewInterface();

        String content = packageContent(pData);

        mMarketTemplete.addMarketTemplete(new DefaultModelListener2(imtv){
            @Override
            public void complete(Object o) {
                imtv.addMarketTempleteSuccess();
            }

            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        },pAid,pListStyle,pTitle,content,pCover,pDraft,pPlace,pStart_time,pEnd_time,pTag,pSignup,pTplId);

    }

    @Override
    public void findSignList(String pAid,String pPage, final ArrayList<MarketTempleteSignUpNum> pData) {
        mMarketTemplete.findSignUpList(pAid, pPage, new DefaultModelListener2(getViewInterface()){


            @Override
            public void complete(Object obj) {
                try {
                    if(obj instanceof ArrayList){
                        ArrayList<MarketTempleteSignUpNum> list= (ArrayList<MarketTempleteSignUpNum>) obj;
                        for (MarketTempleteSignUpNum s:list){
                            pData.add(s);
                        }
                        ((MarketTemplateContact.IMarketTempleteSeeSignUpNumView)MarketTempletePresenterImpl.this.getViewInterface()).showList(null);
                    }
                    if (obj instanceof MarketTempleteSignUpNum){
                        ((MarketTemplateContact.IMarketTempleteSeeSignUpNumView)MarketTempletePresenterImpl.this.getViewInterface()).showList(obj);
                    }
                } catch (Exception e){
                }
            }
        });
    }

    @Override
    public void addMarketTempleteWithKanjia(String pAid, String pTitle, String pStart_time, String pEnd_time, String pPlace, int pPreferential, int pActivity_time, String pCarExtend, String pContent, String pDraft,String pTplid) {
        mMarketTemplete.addMarketTempleteWithKanjia(pAid,pTitle,pStart_time,pEnd_time,pPlace,pPreferential,pActivity_time,pCarExtend,pContent,pDraft, pTplid, new DefaultModelListener2(getViewInterface()){
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteKanJiaView)mBaseView).addMarketTempleteWithKanJiaFinish();
            }
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void preMarketTempleteWithKanjia(String pTitle, String pStart_time, String pEnd_time, String pPlace, int pPreferential, int pActivity_time, String pCarExtend, String pContent, String pDraft,String pTplId) {
        mMarketTemplete.preMarketTempleteWithKanjia(pTitle,pStart_time,pEnd_time,pPlace,pPreferential,pActivity_time,pCarExtend,pContent,pDraft,pTplId, new DefaultModelListener2(getViewInterface()){
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteKanJiaView)mBaseView).preMarketTempleteWithKanJia((String) obj);
            }
        });
    }

    @Override
    public void findMarketTempleteKanjiaByAid(String pAid) {
        mMarketTemplete.findMarketTempleteKanjiaByAid(pAid, new DefaultModelListener2(getViewInterface()){
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteKanJiaView)mBaseView).showMarketTempleteKanJiaInfo((MarketTempleteKanJiaInfo) obj);
            }
        });
    }

    @Override
    public void findMarketTempleteKanJiaJoinListByAid(String pAid, int pPage, List<MarketTempleteKanJiaJoinBean> mData) {
        mMarketTemplete.findMarketTempleteKanJiaJoinListByAid(pAid,pPage,mData, new DefaultModelListener2(getViewInterface()){
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteKanJiaJoinView)mBaseView).showJoinList((List<MarketTempleteKanJiaJoinBean>) obj);
            }
        });
    }

    @Override
    public void findMarketTempleteKanJiaUsedListByMobile(String pAid,String pMobile, int pPage) {
        mMarketTemplete.findMarketTempleteKanJiaUsedListByMobile(pAid,pMobile,pPage, new DefaultModelListener2(getViewInterface()){
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteKanJiaUsedView)mBaseView).showUsedList((MarketTempleteKanJiaUsedBean) obj);
            }

            // For a response code that the listener does not treat as success, the default
            // handling runs first and then end() is also called.
            @Override
            public void otherCode(String json) {
                super.otherCode(json);
                end();
            }

        });
    }

    @Override
    public void veriMarketTempleteKanJiaUsedListById(String pApplyId) {
        mMarketTemplete.veriMarketTempleteKanJiaUsedListById(pApplyId,new DefaultModelListener2(getViewInterface()){
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteKanJiaUsedView)mBaseView).veriFinish((String[]) obj);
            }
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void delMarketTempleteKanJia(String pAid) {
        mMarketTemplete.delMarketTempleteKanJia(pAid,new DefaultModelListener2(getViewInterface()){
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteKanJiaPreView)mBaseView).delFinish();
            }
            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void getMarketTemplate(String aid, String acid, int page) {
        mMarketTemplete.getMarketTemplate(aid, acid, page, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteEidtView) mBaseView).showMarketTemplates(obj);
            }
        });
    }

    @Override
    public void getMarketTemplateKanJia(String aid, String acid, int page) {
        mMarketTemplete.getMarketTemplate(aid, acid, page, new DefaultModelListener2(getViewInterface()) {
            @Override
            public void complete(Object obj) {
                ((MarketTemplateContact.IMarketTempleteKanJiaView) mBaseView).showMarketTemplatesKanJia(obj);
            }


        });
    }

}
