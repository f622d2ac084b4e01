/*
 * Shows a car list in one of two modes picked by the intent's "type" extra: mode 1 lists on-sale
 * models as string maps, and any other value lists stock entries as beans, each through its own
 * adapter. loadData asks the presenter for the current page, and the presenter answers through
 * showTanGeCheListWithCarModel or showTanGeCheListWithStock, which append to lists that keep
 * growing. A refresh, a new brand filter or a return from a setup screen clears both lists and
 * resets the page to 1 before reloading. Tapping a row opens either a link or supplement screen
 * (when launched with from "tgc_from_client_follow") or an action or detail screen. A share choice
 * returned from the action screen runs a server check, then a bottom dialog that leads to
 * mini-program, direct or multi-image sharing.
 */
package com.wellevio.mcgj.tangeche;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianMultiShareImgEndActivity;
import com.wellevio.mcgj.MenDianMultiShareImgSelectActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ShareMiniProgramSelectPosterActivity;
import com.wellevio.mcgj.adapter.MenDianListAdapter;
import com.wellevio.mcgj.adapter.MenDianStockNotOutListAdapter;
import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.carmode.MenDianListActionActivity;
import com.wellevio.mcgj.carmode.MenDianListActivity;
import com.wellevio.mcgj.carmode.MenDianListDetailActivity;
import com.wellevio.mcgj.carmode.MenDianListFilterActivity;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.mvp.contact.TanGeCheContact;
import com.wellevio.mcgj.mvp.impl.presenter.TanGeCheListPresenterImpl;
import com.wellevio.mcgj.stock.MenDianStockCarDetailActivity;
import com.wellevio.mcgj.stock.MenDianStockNotOutListActivity;
import com.wellevio.mcgj.stock.MenDianStockNotOutListPickPsidActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.ShareHelper;
import com.wellevio.mcgj.view.dialog.DialogFromBottom;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TanGeCheListActivity extends BaseListViewActivity implements TanGeCheContact.ITanGeCheListView {
  /**
   * Label on the brand bar; "品牌" is the default and goes with pbid 0, meaning no brand filter.
   */
  private String pbname = "品牌";
  /**
   * Never reassigned in this class; sent unchanged as the "type" extra to the action screen.
   */
  private String type = "0";
  private TextView mTextView_pinpai, btn_set = null;
  // 页码
  private int currentPage = 1, nextPage = 0;
  // 筛选条件
  private int pbid = 0, psid = 0, mSourceType; //1:在售车型 其他:库存

  /**
   * Collects stock rows across presenter callbacks; showTanGeCheListWithStock writes it back into
   * the bean so the adapter sees every page loaded so far.
   */
  private ArrayList<MenDianStockNotOutListBean.DataBean.ListBean> list_stock = new ArrayList<>();  //库存
  /**
   * Collects on-sale rows; this same list object is handed to MenDianListAdapter when the adapter
   * is built.
   */
  List<Map<String, String>> list_carModel = new ArrayList<>();    //在售车型
  private MenDianListAdapter menDianListAdapter;
  private MenDianStockNotOutListAdapter menDianStockNotOutListAdapter;
  /**
   * Set only when a share result comes back from the action screen; toShare, isTitleTooLong and
   * miniProgramShare all read it, so it must be set before they run.
   */
  private ShareHelper mShareHelper;
  private TanGeCheListPresenterImpl mPresenter;
  private List<Map<String, String>> imgList;
  /**
   * Image count from the last multi-image response; a count above 8 sends the user to the select
   * screen instead of the end screen.
   */
  private int img_num;
  private String message;
  private String from;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter must exist before initViews, because initViews ends by calling loadData, which
    // uses it.
    mPresenter = new TanGeCheListPresenterImpl(this);
    initViews();
  }

  private void initViews() {
    // A missing extra defaults to 1 (on-sale mode); the title, the empty-state label and the click
    // routes all follow this value.
    mSourceType = getIntent().getIntExtra("type", 1);
    from = getIntent().getStringExtra("from");
    setContentViewAndInitTitle(mSourceType == 1 ? "弹个车在售车型" : "弹个车库存车源", R.layout.layout_tangeche_list_top, 0, true);
    mTextView_pinpai = (TextView) findViewById(R.id.id_pinpai);
    // In on-sale mode the brand bar opens the filter screen with the current pbid and pbname
    // (request 3); in stock mode it opens the picker (request 6). onActivityResult handles both
    // codes.
    findViewById(R.id.l_top_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mSourceType == 1) {
          MobStat.onEvent("MCGJ_ONSALE_SEARCHBRAND");
          Intent intent = new Intent(TanGeCheListActivity.this, MenDianListFilterActivity.class);
          intent.putExtra("pbid", pbid);
          intent.putExtra("pbname", pbname);
          intent.putExtra("type", "0");
          startActivityForResult(intent, 3);
        } else {
          MobStat.onEvent("MCGJ_ERP_NUMBER_BRAND");
          Intent intent = new Intent(TanGeCheListActivity.this, MenDianStockNotOutListPickPsidActivity.class);
          startActivityForResult(intent, 6);
        }
      }
    });
    mTextView_pinpai.setText(pbname);
    //《=====处理下拉刷新的
    mSwipeRefreshLayout = getSwipeRefreshLayout();
    // Resets to page 1 and clears both lists before reloading, because the show callbacks append;
    // without this the old rows would appear twice.
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        list_carModel.clear();
        list_stock.clear();
        currentPage = 1;
        loadData();
      }
    });
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });
    //====================空数据页面
    btn_set = (TextView) getEmptyView().findViewById(R.id.id_to_carmodel);
    // Label depends on the mode; the button stays hidden until a callback finds nothing loaded.
    btn_set.setText(mSourceType == 1 ? "去在售车型中设置" : "去库存中设置");

    // Opens the matching setup screen with istgc true under request 1; an OK result reloads page 1
    // and keeps the current filters.
    btn_set.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mSourceType == 1) {
          startActivityForResult(new Intent(TanGeCheListActivity.this, MenDianListActivity.class).putExtra("istgc", true), 1);
        } else {
          startActivityForResult(new Intent(TanGeCheListActivity.this, MenDianStockNotOutListActivity.class).putExtra("istgc", true), 1);
        }
      }
    });
    btn_set.setVisibility(View.GONE);
    //列表适配器
    if (1 == mSourceType && menDianListAdapter == null) {
      // Only on-sale mode gets its adapter here; the stock adapter is built in
      // showTanGeCheListWithStock when the first non-empty page arrives.
      menDianListAdapter = new MenDianListAdapter(this, list_carModel);
      mListView.setAdapter(menDianListAdapter);
    }
    mListView.setDividerHeight(0);
    // A ListView holds one item-click listener, so this replaces the empty one set earlier.
    mListView.setOnItemClickListener(new TanGeCheListActivity.List1OnItemClickListener());
    loadData();
  }

  @Override
  protected boolean canPullToRefresh() {
    return true;
  }

  /**
   * On-sale mode calls getTanGeCheListWithCarModel(0, 3, pbid, 0, currentPage); stock mode calls
   * getTanGeCheListWithStock(3, pbid, psid, "", 0, 1, currentPage). The rows come back through the
   * show callbacks.
   */
  private void loadData() {
    if (mSourceType == 1) {
      mPresenter.getTanGeCheListWithCarModel(0, 3, pbid, 0, currentPage);
    } else {
      mPresenter.getTanGeCheListWithStock(3, pbid, psid, "", 0, 1, currentPage);
    }
    // The spinner is cleared as soon as the request has been issued, not when the presenter calls
    // back.
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is Activity.RESULT_OK; a cancelled return changes nothing.
    if (-1 == resultCode) {
      //如果从筛选品牌回来===========
      if (requestCode == 3) {
        // For the brand filter, reload only if the returned pbid string differs from the current
        // one. Example: with pbid 0 and a returned "12", pbid becomes 12 and pbname comes from the
        // extras. A non-numeric pbid becomes 0, but pbname is still taken from the extras
        // afterwards.
        if (!data.getExtras().getString("pbid").equals(String.valueOf(pbid))) {
          try {
            pbid = Integer.parseInt(data.getExtras().getString("pbid"));
          } catch (Exception e) {
            pbid = 0;
            pbname = "品牌";
          }
          pbname = data.getExtras().getString("pbname");
          // An empty name or the filter screen's "筛选品牌" placeholder means no brand was chosen, so
          // the filter goes back to 0 / "品牌".
          if (TextUtils.isEmpty(pbname) || "筛选品牌".equals(pbname)) {
            pbid = 0;
            pbname = "品牌";
          }
          mTextView_pinpai.setText(pbname);
          currentPage = 1;
          //清空所有数据,重新加载当前页
          list_carModel.clear();
          list_stock.clear();
          loadData();
        }
      } else if (requestCode == 6) {
        // For the stock picker, both pbid and psid are parsed; if either parse throws, both are
        // set to 0.
        if (!data.getExtras().getString("pbid").equals(pbid)) {
          try {
            pbid = Integer.parseInt(data.getExtras().getString("pbid"));
            psid = Integer.parseInt(data.getExtras().getString("psid"));
          } catch (Exception e) {
            pbid = 0;
            psid = 0;
            pbname = "品牌";
          }
          pbname = data.getExtras().getString("pbname");
          // Same placeholder rule as request 3, and it also clears the series id psid.
          if (TextUtils.isEmpty(pbname) || "筛选品牌".equals(pbname)) {
            pbid = 0;
            psid = 0;
            pbname = "品牌";
          }
          mTextView_pinpai.setText(pbname);
          currentPage = 1;
          //清空所有数据,重新加载当前页
          list_carModel.clear();
          list_stock.clear();
          loadData();
        }
      }
      //如果从在售车型或库存回来==========
      else if (requestCode == 1) {
        //清空所有数据,重新加载当前页
        currentPage = 1;
        // Returning from a setup screen reloads page 1 with the filters unchanged.
        list_stock.clear();
        list_carModel.clear();
        loadData();
      }
      //从车型操作页回来 ≈====
      else if (requestCode == 5) {
        // The action screen's returned "type" picks what happens next. "1" opens the detail screen
        // with the share fields under request 4, which this method has no branch for. "6" starts
        // the share check. Any other value is ignored.
        if (data.getExtras().getString("type").equals("1")) {
          MobStat.onEvent("MCGJ_ONSALE_CAR_PREVIEW");
          Intent intent = new Intent(this, MenDianListDetailActivity.class);
          intent.putExtra("title", "报价详情");
          intent.putExtra("carID", data.getExtras().getString("carID"));
          intent.putExtra("url", data.getExtras().getString("m_url"));
          //------分享相关---------------------------------------
          intent.putExtra("fx_title", data.getExtras().getString("fx_title"));
          intent.putExtra("fx_content", data.getExtras().getString("fx_content"));
          intent.putExtra("fx_url", data.getExtras().getString("fx_url"));
          intent.putExtra("fx_img", data.getExtras().getString("fx_img"));
          //------回跳-------------------------------------------
          startActivityForResult(intent, 4);
        } else if (data.getExtras().getString("type").equals("6")) {
          // The helper is kept in a field so the dialog's handlers can read it and edit its title
          // later.
          mShareHelper = new ShareHelper(this, null, data.getExtras().getString("carID"),
              data.getExtras().getString("fx_title"),
              data.getExtras().getString("fx_content"),
              data.getExtras().getString("fx_url"),
              data.getExtras().getString("fx_img"));

          /*******分享检测*****/
          Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
          paramsMap.put("id", mShareHelper.getId());
          // Reads the share/infoXcx response. Error 1 stores msg as the logout reason and logs
          // out. Error 0 opens the share dialog and shows the mini-program button only when
          // data.qr is non-empty. Any other code shows msg in a dialog. JSON errors are only
          // printed.
          NetUtils.get("share/infoXcx", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
              super.onSuccess(t);
              try {
                JSONObject jsonObject = new JSONObject(t);
                if (jsonObject.getInt("error") == 1) {
                  global.setOutReason(jsonObject.getString("msg"));
                  logout();
                } else if (jsonObject.getInt("error") == 0) {
                  if (!"".equals(jsonObject.optJSONObject("data").optString("qr"))) {//可以小程序分享
                    toShare(mShareHelper.getId(), true);
                  } else {
                    toShare(mShareHelper.getId(), false);
                  }

                } else {
                  showDialog(jsonObject.getString("msg"));
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          });
          /**********end**********/
        }
      }
    }
  }

  /**
   * toshare的bottomdialog
   */
  private void toShare(final String id, boolean isOpenMiniProgam) {
    // Inflates the editable share sheet; the text field is tied to the helper's title, so every
    // button reads the edited text.
    View dialogView = LayoutInflater.from(this).inflate(R.layout.fragment_share_editable, null);
    final DialogFromBottom dialogFromBottom = new DialogFromBottom(this);
    dialogFromBottom.setContentView(dialogView);

    final EditText editContent = (EditText) dialogView.findViewById(R.id.et_content);
    if (editContent.getText().toString().length() <= 50) {
      editContent.setTextColor(AppCompatResources.getColorStateList(this, R.color.base_font_black));
    } else {
      editContent.setTextColor(AppCompatResources.getColorStateList(this, R.color.base_font_red2));
    }
    // The title is set before the watcher is attached, so this setText does not trigger
    // afterTextChanged.
    editContent.setText(mShareHelper.getFx_title());
    editContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Same 50-character limit as isTitleTooLong: 50 characters stay black, 51 turn red, and
        // red means the share buttons will refuse.
        if (s.toString().length() <= 50) {
          editContent.setTextColor(AppCompatResources.getColorStateList(TanGeCheListActivity.this, R.color.base_font_black));
        } else {
          editContent.setTextColor(AppCompatResources.getColorStateList(TanGeCheListActivity.this, R.color.base_font_red2));
        }
        // Each edit is written back to the helper, which every share button then reads.
        mShareHelper.setFx_title(s.toString());
      }
    });

    //小程序分享
    dialogView.findViewById(R.id.bt_mini).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A title that is too long shows a toast and leaves the dialog open; otherwise the share
        // runs and the dialog closes.
        if (!isTitleTooLong()) {//判断标题长度
          MobStat.onEvent("MCGJ_SALE_SHAREXCX");
          miniProgramShare();
          dialogFromBottom.dismiss();
        }
      }
    });
    // This button and the next differ only in the argument passed to wxShare.
    dialogView.findViewById(R.id.bt_wxfriend).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isTitleTooLong()) {//判断标题长度
          mShareHelper.wxShare(1);
          MobStat.onEvent("MCGJ_ONSALE_CAR_SHAREWECHAT");
          dialogFromBottom.dismiss();
        }
      }
    });
    dialogView.findViewById(R.id.bt_moments).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isTitleTooLong()) {//判断标题长度
          mShareHelper.wxShare(2);
          MobStat.onEvent("MCGJ_ONSALE_CAR_SHAREWECHAT");
          dialogFromBottom.dismiss();
        }
      }
    });
    dialogView.findViewById(R.id.bt_multiImg).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!isTitleTooLong()) {//判断标题长度
          // Passes the id given to toShare, not the helper's id.
          toMulitiImg(id);
          MobStat.onEvent("MCGJ_SALE_SHAREPICS");
          dialogFromBottom.dismiss();
        }
      }
    });
    dialogView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogFromBottom.dismiss();
      }
    });
    // Without a qr value from the share check, the mini-program option is hidden.
    if (!isOpenMiniProgam) {
      dialogView.findViewById(R.id.bt_mini).setVisibility(View.GONE);
    }
    dialogFromBottom.show();
  }

  /**
   * @method 判断标题长度
   */
  private Boolean isTitleTooLong() {
    // Example: a 50-character title returns false; a 51-character title shows the toast and
    // returns true. The Boolean is unboxed at each call site.
    if (mShareHelper.getFx_title().length() > 50) {
      showToast("标题过长");
    }
    return mShareHelper.getFx_title().length() > 50;
  }


  /**
   * @method 触发小程序分享
   */
  private void miniProgramShare() {
    // Passes the edited title and the id to the poster selection screen; it is started without
    // expecting a result.
    Bundle bundle = new Bundle();
    Intent intent = new Intent(this, ShareMiniProgramSelectPosterActivity.class);
    bundle.putString("fx_title", mShareHelper.getFx_title());
    bundle.putString("id", mShareHelper.getId());
    intent.putExtras(bundle);
    startActivity(intent);
  }

  /**
   * @param id share/infoXcx需要找的id
   * @method 分享权限检测,先打开多图分享的页面
   */
  private void toMulitiImg(final String id) {
    // A fresh list on each call keeps images from an earlier share out of this one.
    imgList = new ArrayList<>();
    Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
    paramsMap.put("id", id);
    // Same endpoint as the share check, but this reads infoImg and message. Unlike the first call,
    // a network failure here shows a toast.
    NetUtils.get("share/infoXcx", paramsMap, new AjaxCallBack<String>() {
      @Override
      public void onSuccess(String t) {
        super.onSuccess(t);
        try {
          JSONObject jsonObject = new JSONObject(t);
          if (jsonObject.getInt("error") == 1) {
            global.setOutReason(jsonObject.getString("msg"));
            logout();
          } else if (jsonObject.getInt("error") == 0) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            JSONArray jsonInfoImg = jsonData.optJSONArray("infoImg");
            message = jsonData.optString("message"); //图片文案
            // One map per image holds filepath_origin and filepath; if either key is missing,
            // getString throws and the whole response is dropped.
            img_num = jsonInfoImg.length();
            for (int i = 0; i < jsonInfoImg.length(); i++) {
              JSONObject listOb = jsonInfoImg.getJSONObject(i);
              Map<String, String> map = new HashMap<>();
              map.put("filepath_origin", listOb.getString("filepath_origin"));//原图链接
              map.put("filepath", listOb.getString("filepath"));//缩略图链接
              imgList.add(map);
            }
            // Example: 9 images open the select screen with only the id and text; 8 or fewer go
            // straight to the end screen with the list, type "1", and the text with each literal
            // backslash-n turned into a newline.
            if (img_num > 8) {
              Intent intent = new Intent(TanGeCheListActivity.this, MenDianMultiShareImgSelectActivity.class);
              intent.putExtra("id", id);
              intent.putExtra("shareContent", message);
              startActivity(intent);
            } else {
              Intent intent = new Intent(TanGeCheListActivity.this, MenDianMultiShareImgEndActivity.class);
              intent.putExtra("imgList", (Serializable) imgList);
              intent.putExtra("type", "1");//单车
              intent.putExtra("shareContent", message.replace("\\n", "\n"));//图片文案
              intent.putExtra("id", id);
              startActivity(intent);
            }
          } else {
            showDialog(jsonObject.getString("msg"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        showToast("网络连接失败");
      }
    });
  }


  /**
   * Rows whose view tag is a Map are treated as on-sale model rows; any other row with an id other
   * than -1 is treated as a stock row.
   */
  class List1OnItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
      if (v.getTag() instanceof Map) {
        Map<String, String> tagMap = (Map<String, String>) v.getTag();

        // In follow-up mode, isAll "1" with isSet "1" routes to the row's url, and isAll "1"
        // without isSet shows a tip. Any other isAll opens the supplement screen (request 11) with
        // url, type 1, carId and pmid.
        if (from != null && "tgc_from_client_follow".equals(from)) {//弹个车线索放款
          if ("1".equals(tagMap.get("isAll"))) {
            if ("1".equals(tagMap.get("isSet"))) {
              Router.start(TanGeCheListActivity.this, tagMap.get("url"));
            } else {
              defaultShowTipsDialog("还未设置弹个车金融方案");
            }

          } else {
            startActivityForResult(new Intent(TanGeCheListActivity.this, TanGeCheSupplementCarInfoActivity
                .class)
                    .putExtra("url", tagMap.get("url"))
                    .putExtra("type", 1)
                    .putExtra("carId", tagMap.get("id"))
                    .putExtra("pmid", tagMap.get("mid")), 11);

          }
        } else {
          // Outside follow-up mode, only "list"-tagged rows open the action screen (request 5);
          // its result drives the detail and share branches in onActivityResult.
          if (tagMap.get("tag").equals("list")) {
            Intent intent = new Intent(TanGeCheListActivity.this, MenDianListActionActivity.class);
            intent.putExtra("carID", tagMap.get("id"));
            intent.putExtra("type", type);
            //======================通过id查询,以下数据都是必要的===========
            intent.putExtra("m_url", tagMap.get("m_url"));
            // The price text has its "万" unit stripped, so "12.5万" becomes "12.5".
            intent.putExtra("priceInput", tagMap.get("price").replace("万", ""));
            intent.putExtra("salePrice", tagMap.get("salePrice").replace("万", ""));
            intent.putExtra("fx_title", tagMap.get("fx_title"));
            intent.putExtra("fx_content", tagMap.get("fx_content"));
            intent.putExtra("fx_url", tagMap.get("fx_url"));
            intent.putExtra("fx_img", tagMap.get("fx_img"));
            intent.putExtra("priceZhiding", tagMap.get("priceZhiding"));
            intent.putExtra("user_info_type", tagMap.get("user_info_type"));
            intent.putExtra("pbid", tagMap.get("pbid"));
            intent.putExtra("psid", tagMap.get("psid"));
            intent.putExtra("mid", tagMap.get("mid"));
            intent.putExtra("mname", tagMap.get("mname"));
            intent.putExtra("guide_price", tagMap.get("market_price"));
            ////=========个人===========
            intent.putExtra("url", tagMap.get("url"));
            intent.putExtra("role", tagMap.get("role"));
            intent.putExtra("isAll", tagMap.get("isAll"));
            intent.putExtra("isSet", tagMap.get("isSet"));
            intent.putExtra("isStandard", tagMap.get("isStandard"));
            intent.putExtra("msg", tagMap.get("msg"));
            ////=========金融===========
            intent.putExtra("url2", tagMap.get("url2"));
            intent.putExtra("role2", tagMap.get("role2"));
            intent.putExtra("isAll2", tagMap.get("isAll2"));
            intent.putExtra("isSet2", tagMap.get("isSet2"));
            intent.putExtra("isStandard2", tagMap.get("isStandard2"));
            intent.putExtra("msg2", tagMap.get("msg2"));
            intent.putExtra("istgc", true);
            //===========================================
            startActivityForResult(intent, 5);
          }
        }
      } else if (-1 != id) { //库存
        if (from != null && "tgc_from_client_follow".equals(from)) {//弹个车线索放款
          MenDianStockNotOutListBean.DataBean.ListBean data =
                  menDianStockNotOutListAdapter.getMenDianStockNotOutListBean().getData().getInfo().get((int) id);
          Router.start(TanGeCheListActivity.this, data.getUrl());
        } else {
          // Any exception in the lookup or launch is caught and ignored, so the tap does nothing.
          try {
            MenDianStockNotOutListBean.DataBean.ListBean data =
                    menDianStockNotOutListAdapter.getMenDianStockNotOutListBean().getData().getInfo().get((int) id);

            Intent intent = new Intent(TanGeCheListActivity.this, MenDianStockCarDetailActivity.class);
            intent.putExtra("car_id", "" + data.getCar_id());    //车辆信息
            intent.putExtra("from", "1");   //来自在库车列表
            intent.putExtra("bean", data);  //基本信息
            intent.putExtra("istgc", true);
            startActivityForResult(intent, 3);
          } catch (Exception e) {
          }
        }
      }
    }
  }


  /**
   * Stores nextPage. A non-empty page is appended to list_stock, the bean's info is swapped for
   * the whole accumulated list and tagged "common", and the adapter is built once and then
   * updated. An empty page detaches the adapter and drops it, so the next non-empty page builds a
   * new one.
   */
  @Override
  public void showTanGeCheListWithStock(MenDianStockNotOutListBean menDianStockNotOutListBean) {
    if (menDianStockNotOutListBean != null && menDianStockNotOutListBean.getData() != null) {
      nextPage = menDianStockNotOutListBean.getData().getNextPage();
      if (menDianStockNotOutListBean.getData().getInfo() != null && menDianStockNotOutListBean.getData().getInfo().size() > 0) {
        list_stock.addAll(menDianStockNotOutListBean.getData().getInfo());
        menDianStockNotOutListBean.getData().setInfo(list_stock);
        menDianStockNotOutListBean.setTag("common");
        if (menDianStockNotOutListAdapter == null) {
          menDianStockNotOutListAdapter = new MenDianStockNotOutListAdapter(menDianStockNotOutListBean, this);
          mListView.setAdapter(menDianStockNotOutListAdapter);
        }
        menDianStockNotOutListAdapter.setMenDianStockNotOutListBean(menDianStockNotOutListBean);
        menDianStockNotOutListAdapter.notifyDataSetChanged();
      } else {
        mListView.setAdapter(null);
        menDianStockNotOutListAdapter = null;
      }
    }
    // The empty-state button is shown once nothing has been collected; nothing in this class hides
    // it again.
    if (list_stock.size() == 0) {
      btn_set.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showTanGeCheListWithCarModel(ArrayList<Map<String, String>> list) {
    if (list != null) {
      try {
        nextPage = Integer.parseInt(list.get(0).get("nextPage"));
      } catch (Exception e) {
        nextPage = 0;
      }
      if (list.size() > 0 && "list".equals(list.get(0).get("tag"))) {
        list_carModel.addAll(list);
        menDianListAdapter.setData(list);
      }
      menDianListAdapter.notifyDataSetChanged();
    }
    if (list_carModel.size() == 0) {
      btn_set.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getEmptyViewId() {
    return R.layout.layout_tangeche_list_empty;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches this view from the presenter created in onCreate.
    mPresenter.onDetachView();
  }
}
