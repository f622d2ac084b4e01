/*
 * Declares one model, IMarketTemplete, for list, detail, sign-up, tag, source and KanJia requests.
 * One presenter both forwards requests and edits lists of MarketTempleteInfo, and several views
 * receive the results. Presenter and model names often differ, such as findMarketTempleteList
 * versus findMarketTemplete and findSignList versus findSignUpList. The listener argument is first
 * in some model methods and last in others, so each call has to be matched by signature.
 */
package com.wellevio.mcgj.mvp.contact;

import android.util.SparseArray;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.MarketTempleteInfo;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaInfo;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaJoinBean;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaUsedBean;
import com.wellevio.mcgj.bean.MarketTempleteListBean;
import com.wellevio.mcgj.bean.MarketTempleteSignUpNum;
import com.wellevio.mcgj.bean.MarketTempleteSource;
import com.wellevio.mcgj.bean.MarketTempleteTag;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface MarketTemplateContact {

    interface IMarketTempleteView extends IBaseView {
        void showMarketTempleteList(SparseArray<MarketTempleteListBean> bean);
    }

    interface IMarketTemplete extends IBaseModel{
        void findMarketTemplete(String name, int timeType, int page,
                IModelListener2 iModelListener2);

        /**
         * Here the IModelListener2 comes first and the aid last, the reverse of most methods in
         * this interface.
         */
        void delMarketTempleteInfo(IModelListener2 iModelListener2, String aid);

        void findMarketTempleteInfoByAid(IModelListener2 iModelListener2, String aid);

        void findSignUpList(String startTime, String endTime,
                IModelListener2 iModelListener2);

        void addMarketTemplete(IModelListener2 iModelListener2, String trim, int type,
                String stime, String smtime, String string, String icon);

        void findMarketTempleteSource(IModelListener2 iModelListener2, String aid);

        void addTag(String mPresenter, IModelListener2 iModelListener2);

        void findTags(IModelListener2 iModelListener2);

        void getMarketTemplate(String id, String status, int pageNo,
                IModelListener2 iModelListener2);

        /**
         * The longer addMarketTemplete overload takes the listener first, then one int type and
         * eleven Strings. extra1, extra2, s and extra3 differ only by position.
         */
        void addMarketTemplete(IModelListener2 iModelListener2, String trim, int type,
                String stime, String smtime, String string, String icon, String base_price,
                String floor_price, String extra1, String extra2, String s, String extra3);

        /**
         * The ints named string and url and the Strings aid, join_num and add_type differ from the
         * presenter's addMarketTempleteWithKanjia, where aid and add_type are ints. Map the
         * arguments by position and type, not by name.
         */
        void addMarketTempleteWithKanjia(String stime, String smtime, String aid, String base_price,
                String floor_price, int string, int url, String join_num, String add_type,
                String title, String extra, IModelListener2 iModelListener2);

        void findMarketTempleteKanjiaByAid(String aid, IModelListener2 iModelListener2);

        /**
         * A List of join beans is passed in along with the listener. showJoinList receives a List
         * of the same element type.
         */
        void findMarketTempleteKanJiaJoinListByAid(String s, int i,
                List<MarketTempleteKanJiaJoinBean> list, IModelListener2 iModelListener2);

        void delMarketTempleteKanJia(String id, IModelListener2 iModelListener2);

        /**
         * Takes one String v, while the used-list view's veriFinish takes a String array.
         */
        void veriMarketTempleteKanJiaUsedListById(String v, IModelListener2 iModelListener2);

        void findMarketTempleteKanJiaUsedListByMobile(String s, String s1, int i,
                IModelListener2 iModelListener2);

        /**
         * floor_price is a String and join_num an int here. The presenter's
         * preMarketTempleteWithKanjia takes floor_price as an int and join_num as a String.
         */
        void preMarketTempleteWithKanjia(String stime, String smtime, String base_price,
                String floor_price, int string, int join_num, String add_type,
                String title, String extra1, String extra2, IModelListener2 iModelListener2);
    }

    /**
     * Several of these methods have no model method of the same name: the update*Data methods,
     * updateCover, packageMarketTempleteSourceToInfo, packageContent, preMarketTemplete,
     * preMarketTempleteActivity and getMarketTemplateKanJia.
     */
    interface IMarketTempletePresenter {
        void findMarketTempleteList(String s, int tab, int nextPage,
                SparseArray<MarketTempleteListBean> data);

        void delMarketTemplete(String aid);

        void findMarketTempleteInfoByAid(String aid);

        void findSignList(String startTim, String endTime,
                ArrayList<MarketTempleteSignUpNum> data);

        /**
         * Of the two overloads, this one takes an icon String before the info list. The next takes
         * the list followed by seven extra Strings.
         */
        void addMarketTemplete(String trim, int timeType, String timeStime, String timeEtime,
                String icon, ArrayList<MarketTempleteInfo> dataList);

        void addMarketTemplete(String trim, int timeType, String timeStime, String timeEtime,
                ArrayList<MarketTempleteInfo> dataList, String extra1, String extra2, String extra3,
                String extra4, String extra5, String extra6, String extra7);

        void preMarketTemplete(String trim, int timeType, String timeStime, String timeEtime,
                ArrayList<MarketTempleteInfo> dataList);

        void findMarketTempleteSource(String id, SparseArray<MarketTempleteSource> data);

        void packageMarketTempleteSourceToInfo(SparseArray<MarketTempleteSource> mSource);

        void addTags(String mPresenter);

        void findTags();

        void getMarketTemplate(String id, String status, int pageNo);

        /**
         * Each update method takes an index, an int type and the list to change. updateSourceData
         * takes two info lists, named sourceId and sourceName.
         */
        void updateWordsData(int index, int type, String text,
                ArrayList<MarketTempleteInfo> data);

        void updateUrlData(int index, int type, String url, ArrayList<MarketTempleteInfo> data);

        void updateSourceData(int index, int type, ArrayList<MarketTempleteInfo> sourceId,
                ArrayList<MarketTempleteInfo> sourceName);

        void updateCover(String image);

        void preMarketTempleteActivity(String trim, int timeType, String timeStime, String timeEtime,
                ArrayList<MarketTempleteInfo> dataList, String extra1, String extra2, String extra3,
                String extra4, String extra5, String extra6);

        /**
         * The only method in this contract that returns a value; it turns the info list into one
         * String. The model's addMarketTemplete overloads take only Strings and ints, not this
         * list.
         */
        String packageContent(ArrayList<MarketTempleteInfo> dataList);

        void addMarketTempleteWithKanjia(String trim, String timeStime, String timeEtime,
                String base_price, String floor_price, int aid, int add_type, String title,
                String extra1, String extra2, String url);

        void findMarketTempleteKanjiaByAid(String aid);

        void findMarketTempleteKanJiaJoinListByAid(String s, int nextPage,
                List<MarketTempleteKanJiaJoinBean> mMarketTempleteKanJiaJoinBeen);

        void delMarketTempleteKanJia(String id);

        void veriMarketTempleteKanJiaUsedListById(String v);

        void findMarketTempleteKanJiaUsedListByMobile(String s, String s1, int nextPage);

        void preMarketTempleteWithKanjia(String trim, String timeStime, String timeEtime,
                String base_price, int floor_price, int extra1, String join_num,
                String title, String extra2, String extra3);

        void getMarketTemplateKanJia(String id, String status, int pageNo);
    }

    interface IMarketTempleteTagView extends IBaseView {
        void showTagsList(ArrayList<MarketTempleteTag> result);

        void addTagComplete(String tag);
    }

    interface IMarketTempleteSourceView extends IBaseView {
        /**
         * finishSeleted receives an ArrayList of MarketTempleteInfo.
         * packageMarketTempleteSourceToInfo takes a SparseArray of MarketTempleteSource.
         */
        void showMarketTempleteSource(SparseArray<MarketTempleteSource> data);

        void finishSeleted(ArrayList<MarketTempleteInfo> data);
    }

    interface IMarketTempleteSeeSignUpNumView extends IBaseView {
        void showList(Object o);
    }

    interface IMarketTempleteEidtView extends IBaseView {
        /**
         * showMarketTemplates and showMarketTempleteInfo take untyped Objects, so an
         * implementation has to cast to the type that arrives.
         */
        void showMarketTemplates(Object currentTabPresenter);

        void showOneUploadCover(UploadImageResult imageEntity);

        void showMoreUploadImage(int current_index);

        void showMarketTempleteInfo(Object o);

        void updateUrlOrWordsOrSource(boolean b);

        void addMarketTempleteSuccess();

        void showPre(String url);

        void delMarketTempleteComplete();
    }

    interface IMarketTempleteKanJiaView extends IBaseView {
        void showMarketTemplatesKanJia(Object data);

        void showMarketTempleteKanJiaInfo(MarketTempleteKanJiaInfo mMarketTempleteKanJiaInfo);

        void addMarketTempleteWithKanJiaFinish();

        void preMarketTempleteWithKanJia(String url);
    }

    interface IMarketTempleteKanJiaJoinView extends IBaseView {
        void showJoinList(List<MarketTempleteKanJiaJoinBean> result);
    }

    interface IMarketTempleteKanJiaPreView extends IBaseView {
        void delFinish();
    }

    interface IMarketTempleteKanJiaUsedView extends IBaseView {
        void showUsedList(MarketTempleteKanJiaUsedBean mMarketTempleteKanJiaUsedBean);

        void veriFinish(String[] split);
    }
}
