/*
 * Talks to the clue endpoints through NetworkSdk. It lists clues page by page, reads one clue and
 * its follow records, assigns clues, gives them up, and lists assigned clues. The two list methods
 * write into a DataBean the caller owns and then call complete(null), so the caller reads results
 * from that bean, not from the callback. getClueList appends later pages to that bean. The other
 * methods either return a bean converted from data or complete with null. Every request is built
 * from a fresh HashMap.
 */
package com.wellevio.mcgj.mvp.impl.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.NewClueAssignedBean;
import com.wellevio.mcgj.bean.NewClueBean;
import com.wellevio.mcgj.bean.NewClueDetailBean;
import com.wellevio.mcgj.bean.NewClueDetailFollowBean;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.NewClueContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewClueModelImpl extends BaseModelImpl implements NewClueContact.INewClueModel {

  private static final String NEW_CLUE_LIST_URL = "clue/list";
  //获取天猫线索
  private static final String NEW_CLUE_LIST_URL_FOR_TMALL = "clue/listTmall";

  private static final String NEW_CLUE_DETAIl_URL = "clue/detail";
  private static final String NEW_CLUE_DETAIl_FOLLOW_URL = "follow/getFollow";
  private static final String ALLOT_CLUE_URL = "clue/allotClue";
  private static final String GIVE_UP_CLUE_URL = "clue/giveUpClue";
  private static final String ALLOTED_CLUE_URL = "clue/alloted";

  @Override
  public void getClueList(String type, String page, @NonNull NewClueBean.DataBean pBean,
      IModelListener2 listener) {
    Map<String, String> params = new HashMap<>();
    params.put("page", page);
    params.put("type", type);
    // A type equal to tmall_dsc_brand_member_carprice goes to clue/listTmall; any other type, null
    // included, goes to clue/list. TextUtils.equals accepts null on either side.
    NetworkSdk.get(TextUtils.equals("tmall_dsc_brand_member_carprice", type) ? NEW_CLUE_LIST_URL_FOR_TMALL : NEW_CLUE_LIST_URL, params, new DefaultSubscriber(listener) {
      @Override
      public void success(JSONObject jsonData) {
        NewClueBean.DataBean newBean = jsonData.getJSONObject("data").
            toJavaObject(NewClueBean.DataBean.class);

        if (newBean != null) {
          // The paging fields are overwritten from each reply that converts, so pBean holds the
          // values of the last page loaded.
          pBean.setCur_page(newBean.getCur_page());
          pBean.setNext_page(newBean.getNext_page());
          pBean.setTotal(newBean.getTotal());
          pBean.setRole(newBean.getRole());

          List<NewClueBean.DataBean.ListBean> listNew = newBean.getList();
          List<NewClueBean.DataBean.ListBean> listOld = pBean.getList();

          // Page 1 (or no list yet) starts a fresh list; later pages append
          if (listNew != null && listNew.size() > 0) {
            // page is compared as text, so only the exact string 1 resets the list. For example,
            // page 1 with 10 items gives a new list of 10. Page 2 with 10 more appends, giving 20.
            // Page 2 with no items keeps the 20. Page 1 with no items leaves an empty list. A null
            // old list on a later page also starts fresh.
            if (listOld != null && !"1".equals(page)) {
              listOld.addAll(listNew);
            } else {
              listOld = new ArrayList<>();
              listOld.addAll(listNew);
            }
          } else {
            if (listOld != null && !"1".equals(page)) {
            } else {
              listOld = new ArrayList<>();
            }
          }

          pBean.setList(listOld);
        }
        // Runs even when data converts to null and pBean is left untouched, so the callback alone
        // does not tell the caller whether anything changed.
        mListener.complete(null);
      }
    });
  }

  @Override
  public void getClueDetail(String clueId, IModelListener2 listener) {
    Map<String, String> params = new HashMap<>();
    params.put("clueId", clueId);

    // An empty map is passed ahead of params in this NetworkSdk.post call; clueId travels in
    // params.
    NetworkSdk.post(NEW_CLUE_DETAIl_URL, new HashMap(), params, new DefaultSubscriber(listener) {
      @Override
      public void success(JSONObject jsonData) {
        mListener.complete(jsonData.getJSONObject("data").
            toJavaObject(NewClueDetailBean.class));
      }
    });
  }

  @Override
  public void getNewClueDetailFollow(String page, String conditionId,
      IModelListener2 listener) {
    Map<String, String> params = new HashMap<>();
    params.put("page", page);
    params.put("conditionId", conditionId);
    // type is always sent as 2, so callers choose only page and conditionId.
    params.put("type", "2");

    NetworkSdk.get(NEW_CLUE_DETAIl_FOLLOW_URL, params, new DefaultSubscriber(listener) {
      @Override
      public void success(JSONObject jsonData) {
        mListener.complete(jsonData.getJSONObject("data").
            toJavaObject(NewClueDetailFollowBean.class));
      }
    });
  }

  @Override
  public void allotClue(String clueIds, String uid, IModelListener2 listener) {

    Map<String, String> params = new HashMap<>();
    // clueIds is a single string, so several clues go in one request in whatever joined form the
    // caller built.
    params.put("clueIds", clueIds);
    params.put("uid", uid);

    NetworkSdk.post(ALLOT_CLUE_URL, new HashMap(), params, new DefaultSubscriber(listener) {
      @Override
      public void success(JSONObject jsonData) {
        mListener.complete(null);
      }
    });
  }

  @Override
  public void giveUpClue(String clueId, IModelListener2 listener) {

    Map<String, String> params = new HashMap<>();
    params.put("clueId", clueId);

    NetworkSdk.post(GIVE_UP_CLUE_URL, new HashMap(), params, new DefaultSubscriber(listener) {
      @Override
      public void success(JSONObject jsonData) {
        mListener.complete(null);
      }
    });
  }

  @Override
  public void getAssignedClueList(String page, NewClueAssignedBean.DataBean pBean,
      IModelListener2 listener) {

    Map<String, String> params = new HashMap<>();
    params.put("page", page);

    NetworkSdk.get(ALLOTED_CLUE_URL, params, new DefaultSubscriber(listener) {
      @Override
      public void success(JSONObject jsonData) {
        NewClueAssignedBean.DataBean newBean = jsonData.getJSONObject("data").
            toJavaObject(NewClueAssignedBean.DataBean.class);

        if (newBean != null) {
          NewClueAssignedBean.DataBean.NotHaveFollowBean notHaveFollowBean =
              newBean.getNotHaveFollow();
          NewClueAssignedBean.DataBean.HaveFollowBean haveFollowBean = newBean.getHaveFollow();

          // Both groups replace what pBean held, with no appending, so page selects which page is
          // shown rather than extending the current one.
          pBean.setNotHaveFollow(notHaveFollowBean);
          pBean.setHaveFollow(haveFollowBean);

          // complete is called only when data converted to a bean; otherwise this success hook
          // calls nothing on the listener.
          mListener.complete(null);
        }
      }
    });
  }

}
