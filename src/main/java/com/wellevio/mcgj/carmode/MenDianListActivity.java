/*
 * Shows a store's paged car listings in two tabs, on sale and taken down, and lets the user filter
 * them, refresh them in bulk, publish cars and act on each one. Every load goes through initView,
 * which posts the current tab, brand, attribution and page fields and rebuilds or extends dataList
 * from the response. Tab clicks, filter results, swipe refresh, the load-more footer, returning to
 * the screen and successful row actions all reset or advance curPage and then call initView again.
 * Row taps open an action screen, and its result is dispatched in onActivityResult to preview,
 * edit, price, pin, share, take-down or delete flows. A response error of 1 logs the user out, 0
 * means success, and any other value shows the server message.
 */
package com.wellevio.mcgj.carmode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.BuildConfig;
import com.wellevio.mcgj.MenDianListAttributionActivity;
import com.wellevio.mcgj.MenDianMultiPosterMaterialsActivity;
import com.wellevio.mcgj.MenDianMultiShareImgEndActivity;
import com.wellevio.mcgj.MenDianMultiShareImgSelectActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ShareMiniProgramSelectPosterActivity;
import com.wellevio.mcgj.adapter.MenDianListAdapter;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.utils.ShareHelper;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.dialog.DialogFromBottom;
import com.wellevio.mcgj.view.dialog.PublishCarDialog;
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

/**
 * The class acts as the PublishCarDialog click listener, so the publish dialog calls back into
 * singlePublish or batchPublish here.
 */
@SuppressLint("ResourceAsColor")
public class MenDianListActivity extends V40ObvaVo168Activity implements PublishCarDialog.ClickListener {

    private RadioButton Button1;
    private RadioButton Button2;
    private ListView list1;
    /**
     * These filter fields are the request state for initView: pbid and saleIDs are sent as
     * filters, and pbname and saleNames are written back into the two filter labels on every load.
     */
    private long refreshTime;
    private String pbid = "";//品牌id
    private String pbname = "品牌";
    private String saleNames = "车源归属";
    private String saleIDs = "";
    private String type = "0";//0:出售中 2:已下架
    /**
     * Set from each response. It is true only when the server reports a next page greater than 1,
     * and it gates both the footer click and the scroll-to-bottom load.
     */
    private Boolean pageAble = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set true when initView sends a request and false when it completes. Swipe refresh, the
     * footer and scrolling check it so they do not start a second load.
     */
    private boolean isloading = false;//是否加载中
    private String sale_num = "";
    private String stop_num = "";
    /**
     * Holds both section-title rows (tag "title") and car rows (tag "list"). It is cleared on page
     * 1 and appended to for later pages.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    /**
     * Holds the success toast text for the pending non-delete row action. toAction sets it before
     * the request and the response callback reads it.
     */
    private String mes2 = "";
    private int sid = 0;
    private String is_mc168 = "";
    /**
     * Taken from each list response. When it equals 1, the publish button opens the
     * single-or-batch dialog instead of going straight to single publish.
     */
    private int isBatchOpen = 0;
    private int batchPublishMode;
    /**
     * Stores the all-selected flag returned by the attribution screen, so that screen can reopen
     * in the same state.
     */
    private boolean isAttributionAllSelect = false;
    private String role = "";
    private TextView textTime;
    private RelativeLayout layout_Refresh;
    private RelativeLayout layout_brand;
    /**
     * These layout params belong to the brand label. reFilter adds or clears their center rule,
     * depending on whether the refresh control is shown next to the label.
     */
    private RelativeLayout.LayoutParams lp_brandText;
    private RelativeLayout layout_attribution;
    private TextView filterText;
    private TextView attributionText;
    private View loadMoreView;
    private TextView loadTextView;

    /**
     * Index just past the last visible list item, including the footer, as recorded by onScroll.
     */
    private int lastItem = 0;
    /**
     * Becomes true after the first onStart, so that only later starts reload the list.
     */
    private boolean isCreated = false;
    private MenDianListAdapter adapter = null;
    private View progressBar;
    private List<Map<String, String>> imgList;
    private int img_num;
    private ShareHelper mShareHelper;
    private View progressBar2;
    private String message;
    private TextView rightButton;
    /**
     * The page sent with the next request, and the page the server reported as next. Both are
     * strings; "1" and "0" are the reset state used whenever the list must start over.
     */
    private String curPage = "1";
    private String nextPage = "0";

    /**
     * Remembers the car and action code for the delete confirmation, whose button callback runs
     * after toAction has returned.
     */
    private String action_carId = "";
    private int action_type2 = 0;

    @Override
    @SuppressLint({"ResourceType", "InflateParams", "SetTextI18n"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendianlist);
        // A title extra overrides the default title, and an empty or missing extra falls back to
        // the default.
        showTitle(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "车型报价" : getIntent().getStringExtra("title"));
        showBackButton();
        // The store id from the launch extras is forwarded to every publish screen.
        sid = getIntent().getExtras().getInt("sid");
        role = global.getRoles();

        Button1 = (RadioButton) findViewById(R.id.radio_button0);
        TextPaint paint = Button1.getPaint();
        paint.setTextSize(Button1.getTextSize());
        Drawable drawable1 = getResources().getDrawable(R.drawable.selector_tab_top_large_red);
        // The tab indicator is drawn below the text. Its width is four times the font dimension
        // and its height is the drawable's minimum height.
        drawable1.setBounds(0, 0, (int) this.getResources().getDimension(R.dimen.font_type_face_20dp) * 4, drawable1.getMinimumHeight());
        Button1.setCompoundDrawables(null, null, null, drawable1);
        // Both tabs stay hidden until the first response, success or failure, makes them visible.
        Button1.setVisibility(View.GONE);
        Button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching to the on-sale tab drops the brand and attribution filters and
                // restarts at page 1. The old rows are cleared and the list is hidden, so the
                // previous tab's data does not show while the request is in flight.
                type = "0";
                pbid = "";
                pbname = "品牌";
                saleNames = "车源归属";
                saleIDs = "";
                curPage = "1";
                nextPage = "0";
                setFilterTVGray(filterText);
                setFilterTVGray(attributionText);
                MobStat.onEvent("MCGJ_ONSALE_ONSALE");
                if (adapter != null) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
                list1.setVisibility(View.GONE);
                initView();
            }
        });
        Button2 = (RadioButton) findViewById(R.id.radio_button1);
        final Drawable drawable2 = getResources().getDrawable(R.drawable.selector_tab_top_large_red);
        drawable2.setBounds(0, 0, (int) this.getResources().getDimension(R.dimen.font_type_face_20dp) * 4, drawable2.getMinimumHeight());
        Button2.setCompoundDrawables(null, null, null, drawable2);
        Button2.setVisibility(View.GONE);
        Button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the on-sale tab, but with type "2". The same filter reset applies, so
                // the two tabs never share filter state.
                type = "2";
                pbid = "";
                pbname = "品牌";
                saleNames = "车源归属";
                saleIDs = "";
                curPage = "1";
                nextPage = "0";
                setFilterTVGray(filterText);
                setFilterTVGray(attributionText);
                MobStat.onEvent("MCGJ_ONSALE_SOLDOUT");
                if (adapter != null) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
                list1.setVisibility(View.GONE);
                initView();
            }
        });
        layout_Refresh = (RelativeLayout) findViewById(R.id.layout_Refresh);
        textTime = (TextView) findViewById(R.id.textTime);
        layout_brand = (RelativeLayout) findViewById(R.id.layout_brand);
        layout_attribution = (RelativeLayout) findViewById(R.id.layout_attribution);
        filterText = (TextView) findViewById(R.id.filterText);
        filterText.setText("品牌");
        lp_brandText = (RelativeLayout.LayoutParams) filterText.getLayoutParams();
        layout_brand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the brand picker with the current selection and tab. The result comes back
                // under request code 3.
                MobStat.onEvent("MCGJ_ONSALE_SEARCHBRAND");
                Intent intent = new Intent(MenDianListActivity.this, MenDianListFilterActivity.class);
                intent.putExtra("pbid", pbid);
                intent.putExtra("pbname", pbname);
                intent.putExtra("type", type);
                startActivityForResult(intent, 3);
            }
        });
        attributionText = (TextView) findViewById(R.id.attributionText);
        attributionText.setText("车源归属");
        layout_attribution.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the attribution picker with the current tab, selected ids and all-selected
                // flag. The result comes back under request code 8.
                startActivityForResult(new Intent(MenDianListActivity.this, MenDianListAttributionActivity.class)
                        .putExtra("type", type)
                        .putExtra("saleIDs", saleIDs)
                        .putExtra("isAllSelect", isAttributionAllSelect), 8);
            }
        });

        TextView refreshText = (TextView) findViewById(R.id.refreshText);
        refreshText.setText("批量刷新");
        refreshText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Bulk refresh asks for confirmation first. Only the confirm button sends the
                // request; cancel does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(MenDianListActivity.this);
                builder.setTitle("批量刷新");
                builder.setMessage("是否批量刷新？");
                builder.setCancelable(false);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MobStat.onEvent("MCGJ_ONSALE_BATCHREFRESH");
                        showLoading("正在刷新...");
                        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
                        NetUtils.get("info/pubIndexRefresh", paramsMap, new AjaxCallBack<String>() {

                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                hideLoading();
                                try {
                                    JSONObject jsonData = new JSONObject(t);
                                    // An error of 1 means the session is no longer valid: the
                                    // message is stored as the logout reason before logging out.
                                    if (jsonData.getInt("error") == 1) {
                                        global.setOutReason(jsonData.getString("msg"));
                                        logout();
                                    } else if (jsonData.getInt("error") == 0) {
                                        // After a successful bulk refresh, the brand filter is
                                        // cleared and the list reloads from page 1. A non-empty
                                        // server message takes the place of the plain success
                                        // toast.
                                        pbid = "";
                                        pbname = "选择品牌";
                                        curPage = "1";
                                        nextPage = "0";
                                        setFilterTVGray(filterText);
                                        initView();
                                        if (jsonData.getString("msg").length() > 0) {
                                            showDialog(jsonData.getString("msg"));
                                        } else {
                                            showToast("刷新成功");
                                        }
                                    } else {
                                        showDialog(jsonData.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo, String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                hideLoading();
                                showToast("网络连接失败");
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.d_refresh_layout);
        // The spinner scales in as it moves from 50 to 200 pixels below the top.
        mSwipeRefreshLayout.setProgressViewOffset(true, 50, 200);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is shown even when a load is already running. It then stays until
                // that load's success or failure handler turns it off, because no second request
                // is started.
                mSwipeRefreshLayout.setRefreshing(true);
                if (!isloading) {
                    curPage = "1";
                    nextPage = "0";
                    initView();
                }
            }
        });

        list1 = (ListView) findViewById(R.id.list1);
        // The load-more footer is inflated once and reused. initView adds it back on each page-1
        // load and removes it when there are no more pages.
        list1.setDividerHeight(0);
        loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer loads the page the server reported as next, but only when no
                // load is running and more pages exist.
                if (!isloading && pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    curPage = nextPage;
                    initView();
                }
            }
        });
        list1.setOnItemClickListener(new List1OnItemClickListener());
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // adapter.getCount() + 1 counts the footer as well. For example, with 20 rows plus
                // the footer and items 12 to 20 visible, lastItem is 12 + 9 = 21, which equals 20
                // + 1, so stopping there loads the next page.
                if (lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !isloading && pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    curPage = nextPage;
                    initView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 记录当前可见的最后一个条目位置，用于判断是否滚动到底部
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        // The synthetic click on the on-sale tab performs the first load, using the same reset
        // path as a user tap.
        Button1.performClick();
    }

    public void initView() {
        // The full-screen progress bar is shown only when mShowProgress is set, and the flag is
        // cleared right away. Later loads rely on the swipe spinner or the footer text instead.
        if (mShowProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        mShowProgress = false;
        isloading = true;
        // The labels are refreshed from the filter fields before the request, so a filter change
        // shows immediately even if the load fails.
        filterText.setText(pbname);
        attributionText.setText(saleNames);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pbid", pbid);
        paramsMap.put("type", type);
        paramsMap.put("saleId", saleIDs);
        paramsMap.put("page", curPage);
        // Each call posts the current tab type, brand id, attribution ids and page. The success
        // handler either replaces the list, when curPage is "1", or appends to it.
        NetUtils.post("info/info", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                final JSONArray InfoJsonArr;
                // Progress, list visibility and the swipe spinner are reset before parsing, so
                // they recover even when the body fails to parse.
                progressBar.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {

                        JSONObject jsObjectData = jsonData.getJSONObject("data");
                        InfoJsonArr = jsObjectData.getJSONArray("list");

                        // The publish button appears when the response allows release or when the
                        // role string contains "1". Otherwise it is hidden on each load.
                        if (jsonData.getJSONObject("data").optInt("is_release") == 1 ||
                                role.contains("1")) {
                            showRightButton("发布", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isBatchOpen == 1) {
                                        PublishCarDialog publishCarDialog = new PublishCarDialog();
                                        publishCarDialog.show(getSupportFragmentManager(), "publish_dialog");
                                    } else {
                                        singlePublish();
                                    }

                                }
                            });
                            findViewById(R.id.rightButton).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                }
                            });
                        } else {
                            hiddenRightButton();
                        }

                        sale_num = jsObjectData.getString("zaishou");
                        stop_num = jsObjectData.getString("tingshou");
                        is_mc168 = jsObjectData.getString("is_mc168");
                        // optInt returns 0 when these keys are absent, which sends the publish
                        // button straight to single publish.
                        isBatchOpen = jsObjectData.optInt("isBatchOpen");
                        batchPublishMode = jsObjectData.optInt("batchPublishMode");
                        // A non-empty price-range message from the server is shown as a tips
                        // dialog on every load that returns it.
                        if (!TextUtils.isEmpty(jsObjectData.optString("priceRangeMsg"))) {
                            defaultShowTipsDialog(jsObjectData.optString("priceRangeMsg"));
                        }
                        if ("1".equals(curPage)) {
                            dataList.clear();
                            // On page 1 the footer is removed before it is added again, so
                            // repeated first-page loads never attach it twice. Passing false makes
                            // it not selectable as a list item.
                            list1.removeFooterView(loadMoreView);
                            list1.addFooterView(loadMoreView, null, false);
                        }

                        JSONObject pageObjectData = jsObjectData.getJSONObject("page");
                        nextPage = pageObjectData.optString("nextPage");
                        // A next page above 1 means more data exists. For example, a value of "3"
                        // after page 2 keeps the footer as a load-more button and enables paging,
                        // while "0" removes the footer and disables paging.
                        if (Integer.parseInt(nextPage) > 1) {
                            loadTextView.setText("加载更多");
                            progressBar2.setVisibility(View.GONE);
                            pageAble = true;
                        } else {
                            list1.removeFooterView(loadMoreView);
                            pageAble = false;
                        }

                        // reFilter runs after is_mc168 has been read above, because it decides
                        // whether the refresh control is shown.
                        reFilter();
                        // The last-refresh time is shown only on the on-sale tab, and only when
                        // the server returns a non-empty value.
                        if (type.equals("0")) {
                            String lastdate = jsObjectData.optString("refresh");
                            if (!lastdate.equals("")) {
                                textTime.setText("上次刷新时间：" + lastdate);
                                textTime.setVisibility(View.VISIBLE);
                            } else {
                                textTime.setVisibility(View.GONE);
                            }
                        } else {
                            textTime.setVisibility(View.GONE);
                        }

                        // Each tab shows its count in parentheses only when the server count is
                        // neither "0" nor empty. For example, "5" gives the on-sale tab the label
                        // 出售中(5).
                        if (!sale_num.equals("0") && !sale_num.equals("")) {
                            Button1.setText("出售中(" + sale_num + ")");
                        } else {
                            Button1.setText("出售中");
                        }
                        if (!stop_num.equals("0") && !stop_num.equals("")) {
                            Button2.setText("已下架(" + stop_num + ")");
                        } else {
                            Button2.setText("已下架");
                        }
                        Button1.setVisibility(View.VISIBLE);
                        Button2.setVisibility(View.VISIBLE);


                        for (int i = 0; i < InfoJsonArr.length(); i++) {
                            JSONObject listOb = InfoJsonArr.getJSONObject(i);
                            JSONArray listArr = listOb.getJSONArray("l");
                            // Section titles are added only on the on-sale tab, for roles
                            // containing neither "1" nor "6". A title is added only for a
                            // non-empty group, and only when the first two groups are both
                            // non-empty, so a response with a single populated group shows no
                            // titles.
                            if (type.equals("0") && !role.contains("1") && !role.contains("6")) {

                                if (listArr.length() > 0 && InfoJsonArr.length() > 1 && InfoJsonArr
                                .getJSONObject(0).getJSONArray("l").length() > 0 && InfoJsonArr
                                .getJSONObject(1).getJSONArray("l").length() > 0) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("tag", "title");
                                    map.put("title", listOb.getString("t"));
                                    dataList.add(map);
                                }
                            }
                            // Each car becomes a flat string map. The adapter and the row-click
                            // handler read these keys, and guide_price is stored under
                            // market_price.
                            for (int j = 0; j < listArr.length(); j++) {
                                JSONObject listInfo = listArr.getJSONObject(j);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("tag", "list");
                                map.put("id", listInfo.optString("id"));
                                map.put("uid", listInfo.optString("uid"));
                                map.put("pbid", listInfo.optString("pbid"));
                                map.put("psid", listInfo.optString("psid"));
                                map.put("mid", listInfo.optString("mid"));
                                map.put("pbname", listInfo.optString("pbname"));
                                map.put("psname", listInfo.optString("psname"));
                                map.put("mname", listInfo.optString("mname"));
                                map.put("headerModelName", listInfo.optString("headerModelName"));
                                map.put("footerModelName", listInfo.optString("footerModelName"));
                                map.put("market_price", listInfo.optString("guide_price"));
                                map.put("price", listInfo.optString("price"));
                                map.put("mode", listInfo.optString("mode"));
                                map.put("color", listInfo.optString("color"));
                                map.put("uname", listInfo.optString("uname"));
                                map.put("insidecolor", listInfo.optString("insidecolor"));
                                map.put("attachment", listInfo.optString("attachment"));
                                map.put("configure", listInfo.optString("configure"));
                                map.put("content", listInfo.optString("content"));
                                map.put("remark", listInfo.optString("remark"));
                                map.put("cover", listInfo.optString("cover"));
                                map.put("status", listInfo.optString("status"));
                                map.put("type", listInfo.optString("type"));
                                map.put("recommend", listInfo.optString("recommend"));
                                map.put("isZhiding", listInfo.optString("isZhiding"));
                                map.put("isPub", listInfo.optString("isPub"));
                                map.put("isSysPic", listInfo.optString("isSysPic"));
                                map.put("adate", listInfo.optString("adate"));
                                map.put("pdate", listInfo.optString("pdate"));
                                map.put("isprice", listInfo.optString("isprice"));
                                map.put("recommend_content", listInfo.optString("recommend_content"));
                                map.put("m_url", listInfo.optString("m_url"));
                                map.put("fx_title", listInfo.optString("fx_title"));
                                map.put("fx_content", listInfo.optString("fx_content"));
                                map.put("fx_url", listInfo.optString("fx_url"));
                                map.put("fx_img", listInfo.optString("fx_img"));
                                map.put("priceZhiding", listInfo.optString("priceZhiding"));
                                map.put("user_info_type", listInfo.optString("user_info_type"));
                                map.put("isStockCar", listInfo.optString("isStockCar"));
                                map.put("salePrice", listInfo.optString("salePrice"));

                                // The standard flags are always "0" here and are passed unchanged
                                // to the action screen.
                                map.put("isStandard", "0");
                                map.put("isStandard2", "0");
                                dataList.add(map);
                            }
                        }
                        // The adapter is created on the first successful load, using dataList.
                        // Later loads change that same list and notify the adapter.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new MenDianListAdapter(MenDianListActivity.this, dataList);
                            adapter.setTgc(false);
                            list1.setAdapter(adapter);
                        }
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                    // isloading is cleared on every parsed response, including logout and server
                    // errors, and also in the JSONException branch, so paging and refresh are not
                    // blocked afterwards.
                    isloading = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    isloading = false;
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                progressBar.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                if (type.equals("0") || !type.equals("2")) {
                }
                // A failed load still shows both tabs, so the user can switch tabs and retry.
                Button1.setVisibility(View.VISIBLE);
                Button2.setVisibility(View.VISIBLE);
                showToast("网络连接失败");
                isloading = false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first onStart follows onCreate, whose tab click has already started a load, so only
        // later starts reload. A later start, such as returning from the publish or action
        // screens, reloads with the current filters from page 1.
        if (isCreated) {
            curPage = "1";
            nextPage = "0";
            initView();
        }
        isCreated = true;

    }
    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen changes nothing.
        if (resultCode == RESULT_OK) {
            // Code 1 comes from the publish screens (add, edit, copy and re-list). Success clears
            // the brand and re-runs the on-sale tab click, so the list returns to the on-sale tab
            // at page 1.
            if (requestCode == 1) {
                pbid = "";
                pbname = "选择品牌";
                Button1.performClick();
            } else if (requestCode == 3) {
                // The list reloads only when the picked brand differs from the current one.
                // Picking the same brand again keeps the current page and rows. An empty id turns
                // the label gray, and any other id turns it red.
                if (!data.getExtras().getString("pbid").equals(pbid)) {
                    pbid = data.getExtras().getString("pbid");
                    pbname = data.getExtras().getString("pbname");
                    curPage = "1";
                    nextPage = "0";
                    if (TextUtils.isEmpty(pbid)) {
                        setFilterTVGray(filterText);
                    } else {
                        setFilterTVRed(filterText);
                    }
                    initView();
                }
            } else if (requestCode == 5) {
                // Code 5 is the row action screen. Its type extra selects the follow-up, and the
                // car id plus other fields are copied from the row that opened it.
                if (data.getExtras().getString("type").equals("1")) {
                    // 预览
                    MobStat.onEvent("MCGJ_ONSALE_CAR_PREVIEW");
                    Intent intent = new Intent(this, MenDianListDetailActivity.class);
                    intent.putExtra("title", "报价详情");
                    intent.putExtra("carID", data.getExtras().getString("carID"));
                    intent.putExtra("url", data.getExtras().getString("m_url"));
                    intent.putExtra("fx_title", data.getExtras().getString("fx_title"));
                    intent.putExtra("fx_content", data.getExtras().getString("fx_content"));
                    intent.putExtra("fx_url", data.getExtras().getString("fx_url"));
                    intent.putExtra("fx_img", data.getExtras().getString("fx_img"));
                    startActivityForResult(intent, 4);
                } else if (data.getExtras().getString("type").equals("2")) {
                    // 编辑
                    MobStat.onEvent("MCGJ_ONSALE_CAR_EDIT");
                    Intent intent = new Intent(this, MenDianPublishCarActivity.class);
                    intent.putExtra("action", "edit");
                    intent.putExtra("carID", data.getExtras().getString("carID"));
                    intent.putExtra("sid", sid);
                    intent.putExtra("role", role);
                    startActivityForResult(intent, 1);
                } else if (data.getExtras().getString("type").equals("3")) {
                    // 复制新增
                    MobStat.onEvent("MCGJ_ONSALE_CAR_COPYADD");
                    Intent intent = new Intent(this, MenDianPublishCarActivity.class);
                    intent.putExtra("action", "copy");
                    intent.putExtra("carID", data.getExtras().getString("carID"));
                    intent.putExtra("sid", sid);
                    intent.putExtra("role", role);
                    startActivityForResult(intent, 1);
                } else if (data.getExtras().getString("type").equals("4")) {
                    // 改价
                    MobStat.onEvent("MCGJ_ONSALE_CAR_CHANGEPRICE");
                    Intent intent = new Intent(this, MenDianListPriceInputActivity.class);
                    intent.putExtra("carID", data.getExtras().getString("carID"));
                    // The placeholder price 电议 is sent as an empty string, so the price input
                    // starts blank; any other value is passed through as is.
                    if (data.getExtras().getString("priceInput").equals("电议")) {
                        intent.putExtra("priceInput", "");
                    } else {
                        intent.putExtra("priceInput", data.getExtras().getString("priceInput"));
                    }
                    intent.putExtra("salePrice", data.getExtras().getString("salePrice"));
                    intent.putExtra("pbid", data.getExtras().getString("pbid"));
                    intent.putExtra("psid", data.getExtras().getString("psid"));
                    intent.putExtra("mid", data.getExtras().getString("mid"));
                    intent.putExtra("sid", sid);
                    intent.putExtra("role", role);
                    startActivityForResult(intent, 6);
                } else if (data.getExtras().getString("type").equals("5")) {
                    // 置顶、取消置顶
                    MobStat.onEvent("CH168_APP_ERP_TOP");
                    // A pin flag of "0" means the car is not pinned, so action 4 pins it; any
                    // other value sends action 5 to unpin it.
                    if (data.getExtras().getString("isZhiDing").equals("0")) {
                        toAction(data.getExtras().getString("carID"), 4);
                    } else {
                        toAction(data.getExtras().getString("carID"), 5);
                    }
                } else if (data.getExtras().getString("type").equals("6")) {
                    // 分享
                    mShareHelper = new ShareHelper(this,
                            null,
                            data.getExtras().getString("carID"),
                            data.getExtras().getString("fx_title"),
                            data.getExtras().getString("fx_content"),
                            data.getExtras().getString("fx_url"),
                            data.getExtras().getString("fx_img"));
                    // The share sheet opens with the extra share button enabled. The helper built
                    // just above keeps the editable title that the share buttons later read.
                    toShare(mShareHelper.getId(), true);

                } else if (data.getExtras().getString("type").equals("7")) {
                    // 成交
                    toAction(data.getExtras().getString("carID"), 1);// 下架
                } else if (data.getExtras().getString("type").equals("8") ||
                        data.getExtras().getString("type").equals("22")) {
                    // 删除
                    toAction(data.getExtras().getString("carID"), 2);// 删除
                } else if (data.getExtras().getString("type").equals("9")) {
                    // 相关报价单
                } else if (data.getExtras().getString("type").equals("11")) {
                    // 上架
                    Intent intent = new Intent(this, MenDianPublishCarActivity.class);
                    intent.putExtra("action", "shangjia");
                    intent.putExtra("carID", data.getExtras().getString("carID"));
                    intent.putExtra("sid", sid);
                    intent.putExtra("role", role);
                    startActivityForResult(intent, 1);
                } else if ("12".equals(data.getStringExtra("type"))) {
                    // The URL opens right away when the result's role contains "1". Otherwise it
                    // opens only when isSet is "1", and a tips dialog is shown instead when it is
                    // not.
                    if (data.getStringExtra("role").contains("1")) {
                        Router.start(this, data.getStringExtra("url"));
                    } else {
                        if ("1".equals(data.getStringExtra("isSet"))) {
                            Router.start(this, data.getStringExtra("url"));
                        } else {
                            defaultShowTipsDialog("还未设置弹个车金融方案");
                        }
                    }
                } else if ("13".equals(data.getStringExtra("type"))) {
                    if ("1".equals(data.getStringExtra("isSet"))) {
                        Router.start(this, data.getStringExtra("url"));
                    } else {
                        defaultShowTipsDialog("还未设置弹个车金融方案");
                    }
                }

            }
            else if (requestCode == 6) {
                // 改价
                final String price = data.getExtras().getString("priceInput");
                final String infoid = data.getExtras().getString("carID");
                // These locals shadow the brand filter field, so the filter itself is left
                // unchanged.
                final String pbid = data.getExtras().getString("pbid");
                final String psid = data.getExtras().getString("psid");
                final String mid = data.getExtras().getString("mid");
                final String salePrice = data.getExtras().getString("minPriceInput");
                showLoading("提交中...");
                Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
                paramsMap.put("price", price);
                paramsMap.put("infoid", infoid);
                paramsMap.put("salePrice", salePrice);
                NetUtils.get("info/infoEditPrice", paramsMap, new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        hideLoading();
                        try {
                            JSONObject jsonData = new JSONObject(t);
                            if (jsonData.getInt("error") == 1) {
                                global.setOutReason(jsonData.getString("msg"));
                                logout();
                            } else if (jsonData.getInt("error") == 0) {
                                // After a price change the list reloads with the current curPage,
                                // which is not reset here.
                                showToast("调整价格成功");
                                initView();
                            } else if (jsonData.getInt("error") == 3) {
                                // 修改报价之后弹窗
                                Intent intent = new Intent(MenDianListActivity.this, MenDianPublishCarActionActivity.class);
                                intent.putExtra("uid", global.getUid());
                                intent.putExtra("infoId", infoid);
                                intent.putExtra("pbid", pbid);
                                intent.putExtra("psid", psid);
                                intent.putExtra("mid", mid);
                                intent.putExtra("price", price);
                                startActivity(intent);
                            } else {
                                showDialog(jsonData.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        hideLoading();
                        showToast("网络连接失败");
                    }
                });
            }
            else if (requestCode == 7) {
            } else if (requestCode == 8) {
                // As with the brand result, the list reloads only when the returned attribution
                // ids differ from the current ones. An empty id string means no filter and a gray
                // label.
                if (!data.getExtras().getString("saleIDs").equals(saleIDs)) {
                    saleNames = data.getExtras().getString("saleNames");
                    saleIDs = data.getExtras().getString("saleIDs");
                    curPage = "1";
                    nextPage = "0";
                    isAttributionAllSelect = data.getExtras().getBoolean("isAllSelect", false);
                    if (TextUtils.isEmpty(saleIDs)) {
                        setFilterTVGray(attributionText);
                    } else {
                        setFilterTVRed(attributionText);
                    }
                    initView();
                }
            }
        }

    }

    /**
     * The gray label with a down arrow marks a filter with no selection.
     */
    private void setFilterTVGray(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(MenDianListActivity.this, R.color.base_font_gray));
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(MenDianListActivity.this, R.drawable.black_down_triangle), null);
    }

    /**
     * The red label with an up arrow marks an active filter.
     */
    private void setFilterTVRed(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(MenDianListActivity.this, R.color.base_font_red));
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(MenDianListActivity.this, R.drawable.red_up_triangle), null);
    }

    /**
     * 分享
     *
     * @param id
     */
    private void toShare(final String id, boolean isOpenMiniProgam) {
        // The share sheet is built on every call. Its editable title writes back into
        // mShareHelper, and each share button checks that title with isTitleTooLong before acting.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.fragment_share_editable, null);
        DialogFromBottom dialogFromBottom = new DialogFromBottom(this);
        dialogFromBottom.setContentView(dialogView);
        EditText editContent = (EditText) dialogView.findViewById(R.id.et_content);

        editContent.setText(mShareHelper.getFx_title());

        // A title of up to 50 characters is shown in black and a longer one in red. The same
        // 50-character limit blocks sharing in isTitleTooLong.
        if (editContent.getText().toString().length() <= 50) {
            editContent.setTextColor(AppCompatResources.getColorStateList(this, R.color.base_font_black));
        } else {
            editContent.setTextColor(AppCompatResources.getColorStateList(this, R.color.base_font_red2));
        }

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() <= 50) {
                    editContent.setTextColor(AppCompatResources.getColorStateList(MenDianListActivity.this, R.color.base_font_black));
                } else {
                    editContent.setTextColor(AppCompatResources.getColorStateList(MenDianListActivity.this, R.color.base_font_red2));
                }
                // Each edit is stored back in the share helper, so the share buttons use the
                // edited title rather than the original.
                mShareHelper.setFx_title(s.toString());
            }
        });

        dialogView.findViewById(R.id.bt_mini).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_ONSALE_CARD");
                // An over-long title keeps the sheet open after the toast, so the user can shorten
                // it and try again.
                if (!isTitleTooLong()) {
                    MobStat.onEvent("MCGJ_SALE_SHAREXCX");
                    miniProgramShare();
                    dialogFromBottom.dismiss();
                }
            }
        });

        dialogView.findViewById(R.id.bt_wxfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTitleTooLong()) {
                    mShareHelper.wxShare(1);
                    MobStat.onEvent("MCGJ_ONSALE_CAR_SHAREWECHAT");
                    dialogFromBottom.dismiss();
                }
            }
        });

        dialogView.findViewById(R.id.bt_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTitleTooLong()) {
                    mShareHelper.wxShare(2);
                    MobStat.onEvent("MCGJ_ONSALE_CAR_SHARECIRCLE");
                    dialogFromBottom.dismiss();
                }
            }
        });

        dialogView.findViewById(R.id.bt_multiImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTitleTooLong()) {
                    toMulitiImg(id);
                    MobStat.onEvent("MCGJ_SALE_SHAREPICS");
                    dialogFromBottom.dismiss();
                }
            }
        });

        dialogView.findViewById(R.id.bt_multiPoster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_ONSALE_POST");
                if (!isTitleTooLong()) {
                    // The poster screen receives the car id wrapped in brackets, as a one-element
                    // list string. For example, id 123 is sent as "[123]".
                    MenDianMultiPosterMaterialsActivity.actionStart(MenDianListActivity.this, "[" + id + "]", 1);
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

        // The extra share button is hidden unless the caller asks for it.
        if (!isOpenMiniProgam) {
            dialogView.findViewById(R.id.bt_mini).setVisibility(View.GONE);
        }

        dialogFromBottom.show();
    }


    private void toXiangGuanBaoJiaDan(final String id, String pbid,
                                      String psid, String mid, String guide_price, String mname) {
    }

    /**
     * Action codes are 1 for take down, 2 for delete, 4 for pin and 5 for unpin. Delete asks for
     * confirmation and sends its own request; the other codes set their loading and success texts
     * and share the request below.
     */
    private void toAction(final String carID, final int type2) {
        String mes = "";
        // These are stored in fields because the delete confirmation callback runs later and reads
        // them from there.
        action_carId = carID;
        action_type2 = type2;
        if (type2 == 1) {
            // 成交
            mes = "正在下架..";
            mes2 = "下架成功!";
            MobStat.onEvent("MCGJ_ONSALE_CAR_OFFSHELVES");
        } else if (type2 == 2) {
            // 删除
            AlertDialog.Builder builder = new AlertDialog.Builder(MenDianListActivity.this);
            builder.setTitle("删除");
            builder.setMessage("确定删除该车源吗？");
            builder.setCancelable(false);
            // Confirming sends the delete as action 2. On success the list reloads from page 1,
            // and the delete event is recorded only after the server accepts it.
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    showLoading("正在删除");
                    Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
                    paramsMap.put("infoid", action_carId);
                    paramsMap.put("type", "" + action_type2);
                    NetUtils.get("info/infoAction", paramsMap, new AjaxCallBack<String>() {

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            hideLoading();
                            try {
                                JSONObject jsonData = new JSONObject(t);
                                if (jsonData.getInt("error") == 1) {
                                    global.setOutReason(jsonData.getString("msg"));
                                    logout();
                                } else if (jsonData.getInt("error") == 0) {
                                    showToast("删除成功！");
                                    curPage = "1";
                                    nextPage = "0";
                                    initView();
                                    MobStat.onEvent("MCGJ_ONSALE_CAR_DELETE");
                                } else {
                                    showDialog(jsonData.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            hideLoading();
                            showToast("网络连接失败");
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

            // The early return keeps the delete from also running the shared request below.
            return;
        } else if (type2 == 4) {
            mes = "正在置顶..";
            mes2 = "置顶成功!";
        } else if (type2 == 5) {
            mes = "正在取消置顶..";
            mes2 = "取消置顶成功!";
            MobStat.onEvent("MCGJ_ONSALE_CAR_CANCELTOP");
        }
        // With any code other than 1, 4 or 5, the loading text stays empty and mes2 keeps its
        // previous value.
        showLoading(mes);
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("infoid", carID);
        paramsMap.put("type", "" + type2);
        NetUtils.get("info/infoAction", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        // On success the list reloads from page 1, so a pinned, unpinned or
                        // removed car moves or disappears right away.
                        showToast(mes2);
                        curPage = "1";
                        nextPage = "0";
                        initView();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * The filter bar changes with the tab and the role string. The bulk-refresh control appears
     * only on the on-sale tab, for roles containing "1" or "6" when is_mc168 is "1". The
     * attribution filter is hidden for roles containing neither.
     */
    private void reFilter() {
        if (type.equals("0")) {
            if (role.contains("1") || role.contains("6")) {
                if (is_mc168.equals("1")) {
                    layout_Refresh.setVisibility(View.VISIBLE);
                    // Adding the rule with 0 clears centering, so the brand label moves aside for
                    // the refresh control. Passing -1 (RelativeLayout.TRUE) centers it again.
                    lp_brandText.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                } else {
                    layout_Refresh.setVisibility(View.GONE);
                    lp_brandText.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                }
            } else {
                layout_Refresh.setVisibility(View.GONE);
                layout_attribution.setVisibility(View.GONE);
                lp_brandText.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            }
        } else {
            layout_Refresh.setVisibility(View.GONE);
            lp_brandText.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            if (!role.contains("1") && !role.contains("6")) {
                layout_attribution.setVisibility(View.GONE);
            }
        }
        // The whole action bar is kept hidden until the first successful load has set the
        // visibility of each part.
        findViewById(R.id.layout_action).setVisibility(View.VISIBLE);
    }

    // 分享：标题超过50字时提示并返回true
    private Boolean isTitleTooLong() {
        // For example, a 51-character title shows the toast and returns true, while exactly 50
        // returns false.
        if (mShareHelper.getFx_title().length() > 50) {
            showToast("标题过长");
        }
        return mShareHelper.getFx_title().length() > 50;
    }

    // 分享：打开小程序分享
    private void miniProgramShare() {
        // The poster picker receives the possibly edited title and the car id from the share
        // helper.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, ShareMiniProgramSelectPosterActivity.class);
        bundle.putString("fx_title", mShareHelper.getFx_title());
        bundle.putString("id", mShareHelper.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void toMulitiImg(final String inid) {
        // A new image list is built on each call, so images from an earlier share never carry
        // over.
        imgList = new ArrayList<Map<String, String>>();
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("id", inid);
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
                        message = jsonData.optString("message");
                        img_num = jsonInfoImg.length();
                        for (int i = 0; i < jsonInfoImg.length(); i++) {
                            JSONObject listOb = jsonInfoImg.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("filepath_origin", listOb.getString("filepath_origin"));
                            map.put("filepath", listOb.getString("filepath"));
                            map.put("type", listOb.getString("type"));
                            imgList.add(map);
                        }
                        // More than 8 images opens a selection screen that receives only the id
                        // and text. With 8 or fewer, the end screen opens directly with the full
                        // image list.
                        if (img_num > 8) {
                            Intent intent = new Intent(MenDianListActivity.this, MenDianMultiShareImgSelectActivity.class);
                            intent.putExtra("id", inid);
                            intent.putExtra("shareContent", message);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MenDianListActivity.this, MenDianMultiShareImgEndActivity.class);
                            intent.putExtra("imgList", (Serializable) imgList);
                            // The share type is "2" only when the first image's type is "2"; any
                            // other value maps to "1".
                            intent.putExtra("type", jsonInfoImg.getJSONObject(0).getString("type").equals("2") ? "2"
                            : "1");
                            intent.putExtra("isfromsalelist", 1);
                            // Literal backslash-n sequences in the message are turned into real
                            // line breaks, but only on the direct path with 8 or fewer images.
                            intent.putExtra("shareContent", message.replace("\\n", "\n"));
                            intent.putExtra("id", inid);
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
     * 发布单个车辆
     */
    @Override
    public void singlePublish() {
        // The add screen returns under request code 1, and onActivityResult then reloads the
        // on-sale tab.
        MobStat.onEvent("MCGJ_ONSALE_CAR_PUBLISH");
        Intent intent = new Intent(MenDianListActivity.this, MenDianPublishCarActivity.class);
        intent.putExtra("action", "add");
        intent.putExtra("sid", sid);
        intent.putExtra("role", role);
        startActivityForResult(intent, 1);
    }

    /**
     * 批量发布车辆
     */
    @Override
    public void batchPublish() {
        // The batch screen is started without a result, so the list refreshes only through onStart
        // when the user returns.
        startActivity(new Intent(this, MenDianBatchPublishActivity.class)
                .putExtra("batchPublishMode", batchPublishMode));
        MobStat.onEvent("MCGJ_ONSALE_CAR_BATCH");
    }

    /**
     * 店铺报价管理新手引导
     */
    private void showNewcomerGuide() {
        // The guide runs only when the build version name equals this literal. The first-time flag
        // is then cleared, so the guide appears at most once per install.
        if (BuildConfig.VERSION_NAME.equals("v2.1")) {
            SharedPreferences sp = getSharedPreferences("newcomer_guide", Context.MODE_PRIVATE);
            boolean isFirst = sp.getBoolean("model_sale_publish", true);
            if (isFirst) {
                int[] location = new int[2];
                findViewById(R.id.rightButton).getLocationInWindow(location);
                NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_model_sale_publish);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                lp.topToTop = R.id.root_view;
                lp.topMargin = ViewUtils.dip2px(this, 5.0F);
                lp.rightToRight = R.id.root_view;
                // The right margin lines the guide image up with the publish button. For example,
                // with a screen width of 1080px, the button at x = 960 and 40dp equal to 120px,
                // the margin is 1080 − 960 − 120 = 0.
                lp.rightMargin = getResources().getDisplayMetrics().widthPixels - location[0] - ViewUtils.dip2px(this, 40.0F);
                fragement.setDrawableSrcLayoutParams(lp);
                fragement.show(getSupportFragmentManager(), "guide_dialog");
                sp.edit().putBoolean("model_sale_publish", false).commit();
            }
        }

    }

    /**
     * Handles row taps. It reads the tapped row's data from the view tag rather than from dataList
     * by position.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            @SuppressWarnings("unchecked")
            Map<String, String> tagMap = (Map<String, String>) v.getTag();
            // Only car rows respond, so section-title rows do nothing when tapped.
            if (tagMap.get("tag").equals("list")) {
                Intent intent = new Intent(MenDianListActivity.this, MenDianListActionActivity.class);
                intent.putExtra("carID", tagMap.get("id"));
                intent.putExtra("type", type);
                intent.putExtra("m_url", tagMap.get("m_url"));
                // The 万 unit is stripped from both prices, so the action screen and the price
                // screen get bare numbers. For example, "12.5万" becomes "12.5".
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
                intent.putExtra("sid", sid);
                intent.putExtra("isStandard", "0");
                intent.putExtra("isStandard2", "0");
                // The action screen returns under request code 5, which onActivityResult routes by
                // type. Overriding the transition with 0, 0 removes the open animation.
                startActivityForResult(intent, 5);
                overridePendingTransition(0, 0);
            }
        }
    }
}
