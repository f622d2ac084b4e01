/*
 * Collects the model, presenter and view interfaces for the promotion template screens. These
 * cover recruitment templates, the KanJia activities, HangQing posts, tags and cover image upload.
 * Model calls take an IModelListener2 and answer through it, and IMarketTemplete inherits the
 * upload and usage-check calls of IBaseModel. Presenter calls mirror many model calls without the
 * listener and, apart from packageContent, return nothing, so results are not handed back to the
 * caller; the view interfaces declare the callbacks that carry them. Several view callbacks take
 * Object, which leaves the concrete type to the implementation.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract;

import android.util.SparseArray;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaJoinBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaUsedBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteListBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteSignUpNum;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteSource;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteTag;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.base.IBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a namespace: it declares no methods of its own, only the nested interfaces below.
 */
public interface MarketTemplateContact {

    //========================================   MarketTempleteModel层接口 ================================================

    /**
     * 模块之间共有的model层数据加载
     */
    interface IMarketTemplete extends IBaseModel{

        //-----------------  招募model层 --------------
        //招募模版列表
        void findMarketTemplete(String aid,int type,String keyWords,int page,IModelListener2 listener);
        // 可报名门店列表
        void findMarketTempleteSource(IModelListener2 listener,String tid);
        //根据招募id和来源aid 查询详细信息
        void findMarketTempleteInfoByAid(IModelListener2 listener,String aid);
        //删除招募单条
        void delMarketTempleteInfo(IModelListener2 listener,String aid);
        //新增或修改招募单条
        void addMarketTemplete(IModelListener2 listener, String aId, int aType, String aTitle, String aContext, String aUrl, String aImgUrl, int aSort);
        /**
         * Longer overload that adds aStartTime, aEndStatr, abaoMingTime, aLinkName, aLinkNum and
         * aiMgUrl as strings. It keeps the shorter form's id, type, title, content, url, image and
         * sort, with sort still last.
         */
        void addMarketTemplete(IModelListener2 listener, String aId, int aType, String aTitle, String aContext, String aUrl, String aImgUrl,
                                      String aStartTime, String aEndStatr, String abaoMingTime, String aLinkName, String aLinkNum, String aiMgUrl, int aSort);


        //-----------------  看价model层 --------------

        //根据aid 查询看价js配置信息
        void findMarketTempleteKanjiaByAid(String aidtid, IModelListener2 listener);
        // 新增预览
        void preMarketTempleteWithKanjia(String aId, String aTitle, String aContext, String aUrl, int aStartTime, int aEndStatr, String abaoMingTime, String aLinkName,
                                         String aLinkNum, String aiMgUrl, String aShareTitle, IModelListener2 listener,String aMoney);
        //新增正式
        void addMarketTempleteWithKanjia(String aid, String aTitle, String aContext, String aUrl, String aImgUrl,
                                         int aStartTime, int aEndStatr, String abaoMingTime, String aLinkName, String aLinkNum, String aiMgUrl, String aShareTitle,int aSort, IModelListener2 listener);
        //查看已报名账户
        void veriMarketTempleteKanJiaUsedListById(String aidtid,IModelListener2 listener);
        //查看已核销账户
        void findMarketTempleteKanJiaUsedListByMobile(String aidtid,String mobile,int page,IModelListener2 listener);
        //查看砍价明细
        void findMarketTempleteKanJiaJoinListByAid(String aidtid, int page, List<MarketTempleteKanJiaJoinBean> contents, IModelListener2 listener);
        //删除已经建立的砍价活动
        void delMarketTempleteKanJia(String aid,IModelListener2 listener);


        //行情
        //选择标签
        void findTags(IModelListener2 listener);
        //添加标签
        void addTag(String tagName,IModelListener2 listener);
        //获取行情编辑信息
        void getMarketTemplate(String aid,String tempid,int isEdit,IModelListener2 listener);
        //删除行情
        void deleteHangqing(String hqAid,IModelListener2 listener);
        //行情变成编辑状态
        void editHanqing(String hqAid,IModelListener2 listener);
        //查询行情预览页详情
        void getHangqingDetail(String aid, String templateAid,IModelListener2 listener);

        //---账户提交选择---------------------------------------
        //发布行情
        void publishHangqing(String aid,String phone,String mainType,String deviceType,String contactUrl,String head,String tail,IModelListener2 listender);


        //查询已报名列表
        void findSignUpList(String typeAid,String id,IModelListener2 listener);

        //查询行情查询详情
        void findHQDetailAid(IModelListener2 listener,String templateAid,String hqName);


    }
//================================================= MarketTempleteModel层接口 end========================================================



    //========================================  MarketTemplatePicModel层接口 ================================================

    interface IMarketTemplatePicPresenter extends IMarketTemplete{
        /**
         * Extends the model interface IMarketTemplete, so implementers must provide every model
         * call as well as this byte-array upload. Its argument order is data then listener, the
         * reverse of uploadByByteArray inherited from IBaseModel.
         */
        void uploadTemplatePic(byte[] data,IModelListener2 listener);
    }

//================================================= MarketTemplatePicModel层接口 end=========================================================




    //========================================   MarketTempletePresenter层接口========================================================
    interface IMarketTempletePresenter{

        //选择标签
        void findTags();
        //添加标签
        void addTags(String tagName);
        //发布行情
        void publishHangqing(String aid,String phone,String mainType,String deviceType,String contactUrl, String head, String tail);
        //删除行情
        void deleteHangqing(String HqAid);
        //行情变成编辑状态
        void editHanqing(String HqAid);
        //查询行情预览页详情
        void getHangqingDetail(String aid,String hqAid);
        //查询行情查询详情
        void findHQDetailAid(String hqAid,String hqName);
        //新建行情
        void getMarketTemplate(String aid, String tempname, int isEdit);
        /**
         * KanJia counterpart of getMarketTemplate, with the same aid, tempname and isEdit
         * parameters; the model interface has no method of this name.
         */
        void getMarketTemplateKanJia(String aid, String tempname, int isEdit);

        //查询是否使用过
        void checkHasUsed(String type);

        // 根据类型和来源id查询模版列表
        void findMarketTempleteList(String aid,int type,String keyWords,int page,SparseArray<MarketTempleteListBean> templetes);
        //查询可选门店
        void findMarketTempleteSource(String tid,SparseArray<MarketTempleteSource> markettempletesource);
        //根据类型和来源id查询单条模版
        void findMarketTempleteInfoByAid(String aid);
        //删除模版
        void delMarketTemplete(String aid);

        //===============上传封面图片管理=====================
        void uploadTemplatePic(String path);
        //预览
        void updateSourceData(int type,int selectType, ArrayList<MarketTempleteInfo> result,ArrayList<MarketTempleteInfo> marketTempleteInfos);
        /**
         * Like updateSourceData it takes a type and a selectType, but it carries a single content
         * string instead of a result list before the target infos list.
         */
        void updateWordsData(int type,int selectType, String content, ArrayList<MarketTempleteInfo> marketTempleteInfos);
        /**
         * Same shape as updateWordsData, with a url string in the value position.
         */
        void updateUrlData(int type,int selectType, String url, ArrayList<MarketTempleteInfo> markettempleteinfos);
        //更新封面显示图片
        void updateCover(String url);
        //整理markettempletesource数据 到markettempletesource中
        void packageMarketTempleteSourceToInfo(SparseArray<MarketTempleteSource> markettempletesource);
        //整理 content 信息
        String packageContent(ArrayList<MarketTempleteInfo> infos);

        //提交单条新建和修改 看价
        void preMarketTempleteWithKanjia(String aid, String mMarketActivityName, String mMarketActivityContent,
                                         String mmarkettemplate, int mSpreadNum, int mTimeIntentId, String mStartDay,
                                         String mEndDay, String mContactPerson, String mPhoneNumber, String mImgUrl,String mMoney);
        //提交单条新建和修改 普通
        void preMarketTemplete(String aid, int tid, String aTitle, String aContext, ArrayList<MarketTempleteInfo> infos, String aImgUrl);



        //提交单条新建和修改 活动
        void preMarketTempleteActivity(String aid, int tid, String aTitle, String aContext, ArrayList<MarketTempleteInfo> infos, String aLinkName, String aLinkNum, String aAddress, String aShareTitle, String aImgUrl, String aStartTime, String aEndTime);

        //看价新建和修改正式
        void addMarketTempleteWithKanjia(String aid, String mMarketActivityName, String mMarketActivityContent, String mUrl, String mImgUrl, int mSpreadNum, int mShareNum, String mStartDay, String mEndDay, String mContactPerson, String mPhoneNumber, String mShareImg, int aSort);
        // 修改正式
        void addMarketTemplete(String tid, int sort, String name, String content, String imgUrl, ArrayList<MarketTempleteInfo> markettempletesources, int aType);
        /**
         * Longer overload of addMarketTemplete without imgUrl. It adds company, address, contact
         * name and number, start and end dates and sql_area, and both forms keep aType last.
         */
        void addMarketTemplete(String tid, int sort, String name, String content, ArrayList<MarketTempleteInfo> markettempletesources, String company, String address, String contactPersonName, String contactPersonNumber, String startDate, String endDate,String sql_area, int aType);

        //删除看价
        void delMarketTempleteKanJia(String aid);
        //查看看价已核销
        void veriMarketTempleteKanJiaUsedListById(String aidtid);
        /**
         * Paged lookup of used KanJia entries by aidtid and mobile; the model counterpart takes
         * the same three values plus a listener.
         */
        void findMarketTempleteKanJiaUsedListByMobile(String aidtid, String mobile, int page);
        //查看看价明细
        void findMarketTempleteKanJiaJoinListByAid(String aid,int page,List<MarketTempleteKanJiaJoinBean> marketTempleteKanJiaJoinBeans);
        //看价根据aid 查询看价js配置信息
        void findMarketTempleteKanjiaByAid(String aid);

        //查询已报名列表
        void findSignList(String typeAid,String id,ArrayList<MarketTempleteSignUpNum> list);




    }

//================================================  MarketTempletePresenter层接口 end =========================================================


    //========================================   MarketTempleteView 相关接口 ==============================================================

    interface IMarketTempleteView extends IBaseView{
        /**
         * 招募列表展示
         */
         void showMarketTempleteList(String type, SparseArray<MarketTempleteListBean> data);
        /**
         *修复招募列表展示 (单独更新tempType出发刷新的列表)
         */
         void fixShowList(MarketTempleteListBean templates);

    }
    /**
     * View for picking sources. showMarketTempleteSource gets the same SparseArray type that
     * findMarketTempleteSource and packageMarketTempleteSourceToInfo take, while finishSeleted
     * gets an ArrayList of MarketTempleteInfo.
     */
    interface IMarketTempleteSourceView extends IBaseView{
        /**
         * 招募可见选择门店展示
         */
        void showMarketTempleteSource(SparseArray<MarketTempleteSource> source);
        /**
         * 招募可见选择完毕 列表展示
         */
        void finishSeleted(ArrayList<MarketTempleteInfo> source);
    }



    /**
     * uploadImageComplete receives an UploadImageResult, the type that BaseModelImpl.upload builds
     * from the response's basename, url and url2.
     */
    interface IMarketTemplateUploadPicView extends IBaseView{
        //上传一张照片
        void uploadImageComplete(UploadImageResult result);
    }

    /**
     * View for the edit screen. showMarketTemplates, showMarketTempleteInfo and
     * showInitDetailByIdSuccess take Object, so implementations must check or cast the concrete
     * type themselves.
     */
    interface IMarketTempleteEidtView extends IBaseView{

        /**
         * 展示可报名门店列表
         * */
        public void showMarketTemplates(Object bean);

        /**
         * 展示招募单条信息详情
         * */
        public void showMarketTempleteInfo(Object info);

        /**
         * Takes no arguments, so it signals completion only and does not pass the saved record.
         */
        public void addMarketTempleteSuccess();


        /**
         * Receives only a count, maximum, as an int; showOneUploadCover below takes a single
         * UploadImageResult instead.
         */
        void showMoreUploadImage(int maximum);
        //多张照片的统一接口
        void showOneUploadCover(UploadImageResult result);
        /** 更新商家群或链接名称或链接电话*/
        public void updateUrlOrWordsOrSource(boolean type);
        //删除招募单条
        void delMarketTempleteComplete();

        //=============投放预览=====================
        void showPre(String url);

        //查询某条信息详情
        public void showInitDetailByIdSuccess(Object bean);


    }


    /**
     * showList takes Object, so the implementation decides how to read the sign-up data.
     * MarketTempleteSignUpNum is the element type of the list that the presenter's findSignList
     * takes.
     */
    interface IMarketTempleteSeeSignUpNumView extends IBaseView{
        /**
         * 展示已报名门店列表
         * */
        public void showList(Object jsonObject);

    }



    /**
     * Unlike the edit view, this one receives its detail as a typed MarketTempleteKanJiaInfo,
     * while showMarketTemplatesKanJia still takes Object. preMarketTempleteWithKanJia receives a
     * url string.
     */
    interface IMarketTempleteKanJiaView extends IBaseView{
        /**
         * 展示可报名门店列表
         * */
        public void showMarketTemplatesKanJia(Object bean);

        /**
         * 展示看价单条信息详情
         * */
        public void showMarketTempleteKanJiaInfo(MarketTempleteKanJiaInfo info);

        /**
         * A completion signal with no arguments; no data about the saved activity is passed.
         */
        public void addMarketTempleteWithKanJiaFinish();

        /**
         * 删除看价
         * */
        void delMarketTempleteComplete();

        //=============投放预览=====================
        void preMarketTempleteWithKanJia(String url);
    }


    /**
     * Declares only delFinish, a completion signal with no arguments.
     */
    interface IMarketTempleteKanJiaPreView extends IBaseView{

        /**
         * 删除完成
         */
        void delFinish();
    }

    /**
     * showUsedList gets a single MarketTempleteKanJiaUsedBean rather than a list, and veriFinish
     * receives a String array named numberArray.
     */
    interface IMarketTempleteKanJiaUsedView extends IBaseView{
        /**
         *用户已核销列表
         * @param model
         */
        void showUsedList(MarketTempleteKanJiaUsedBean model);

        /**
         *核销完成
         */
        void veriFinish(String[] numberArray);
    }
    /**
     * showJoinList takes a List of MarketTempleteKanJiaJoinBean. That is the same element type as
     * the list handed to findMarketTempleteKanJiaJoinListByAid on the presenter and model sides.
     */
    interface IMarketTempleteKanJiaJoinView extends IBaseView{
        /**
         *用户已砍价列表
         * @param model
         */
        void showJoinList(List<MarketTempleteKanJiaJoinBean> model);
    }






    /**
     * publishHanqingSuccess and showHanqingDelResult take no arguments, while showHanqingDetail
     * takes Object and leaves the cast to the implementation.
     */
    interface IMarketTempleteHangQingView extends IBaseView{


        /**
         * 发布完成
         */
        void publishHanqingSuccess();
        /**
         * 删除完成
         */
        void showHanqingDelResult();
        /**
         * 映射行情
         */
        void showHanqingDetail(Object bean) ;
    }


    /**
     * showTagsList takes an ArrayList of MarketTempleteTag. addTagComplete takes a String with the
     * same name as the tagName parameter of addTags and addTag.
     */
    interface IMarketTempleteTagView extends IBaseView{
        /**
         * 展示所有baseTag
         * */
        public void showTagsList(ArrayList<MarketTempleteTag> lists);
        /**
         * 新增Tag
         * */
        public void addTagComplete(String tagName);

    }




//========================================= MarketTempleteView 相关接口 end =====================================================

}
