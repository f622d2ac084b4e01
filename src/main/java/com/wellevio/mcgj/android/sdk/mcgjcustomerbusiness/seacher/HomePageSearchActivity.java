/*
 * Runs a search screen for either customers or cars, chosen by the "type" extra, showing results
 * in a paged list and recent queries in a history list. A search from the keyboard or a history
 * tap asks the presenter for page 1, and the presenter answers through showList, which resets the
 * list on page 1 and otherwise appends, saving nextPage for load-more. The history holds up to
 * five queries, newest first, stored as a JSON string array in SharedPreferences under a key
 * chosen by type. While the search box has focus the history is shown; when focus is lost the
 * results are shown. bindView must run before initView, and initHistoryRecord needs type already
 * read.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.seacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.android.sdk.arch.base.DefaultLoadMoreView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.HomePageSearchContract;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.HomePageSearchPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClientFollowActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.ClearableEditText;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.android.sdk.old.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe: 首页 || 车源 ||客户 搜索页面
 */

public class HomePageSearchActivity extends V40ObvaVo168Activity implements HomePageSearchContract.IHomePageSearchView, HomePageSearchHistoryAdapter.ClearClickListener {

    /**
     * 客户搜索type
     */
    public static final int SEARCH_CUS_TYPE = 1;
    /**
     * 车源搜索type
     */
    public static final int SEARCH_CAR_TYPE = 2;

    /**
     * Views are looked up in bindView; every listener set in initView relies on them being
     * non-null.
     */
    private ClearableEditText mETKey;
    private RecyclerView mRecyclerView;
    private TextView mTvCount;
    private TextView mTvCancel;
    private RecyclerView mRvRecord;
    private RelativeLayout mRlList;

    /**
     * 1 selects customer search and 2 car search; it decides the hint, row layout, history key and
     * which presenter method is called.
     */
    private int type;

    private HomePageSearchContract.IHomePageSearchPresenter mPresenter;
    private HomePageSearchAdapter mAdapter;
    /**
     * Set only by showList: true while the server reports a non-zero nextPage, so load-more
     * requests are sent only then.
     */
    private boolean canLoadMore = false;
    private int nextPage = 0;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged refreshes the rows; item clicks index into it by position.
     */
    private List<HomePageSearchBean> mData;
    /**
     * Shared with the history adapter and rewritten by setHistoryRecord and clear, so the adapter
     * shows its current contents after each notify.
     */
    private List<String> mRecord;

    private HomePageSearchHistoryAdapter mRecordAdapter;
    private SharedPreferences sp;
    private String recordKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_search);
        // Missing key gives 0, which matches neither search type.
        type = getIntent().getExtras().getInt("type", 0);
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MAIN_SEARCH_P");
        // Must precede initView, which attaches listeners and adapters to the views found here.
        bindView();
        initView();
    }

    private void initView() {
        mRecord = new ArrayList<>();
        // Fills mRecord before the history adapter is built over it; depends on type to pick the
        // stored key.
        initHistoryRecord();
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        mRecordAdapter = new HomePageSearchHistoryAdapter(this, mRecord);
        mRecordAdapter.setClearClickListener(this);
        mRvRecord.setAdapter(mRecordAdapter);
        mRvRecord.addItemDecoration(new RecyclerViewDivider(this, 1,
                ViewUtils.dip2px(this, 1), ContextCompat.getColor(this, R.color.common_sep)));

        mPresenter = new HomePageSearchPresenterImpl(this);
        mData = new ArrayList<>();
        // The literal 1 is SEARCH_CUS_TYPE; every other type gets the car hint.
        mETKey.setHint(type == 1 ? "姓名、手机号、意向车型..." : "品牌、车系、vin码...");
        mETKey.requestFocus();
        mETKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME_ACTION_UNSPECIFIED is also the value reported for a plain Enter key, so both
                // a search key and Enter start a search.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (type == SEARCH_CAR_TYPE) {
                        // A new query always asks for page 1, which makes showList clear the old
                        // results first.
                        mPresenter.searchCar(mETKey.getText().toString(), 1);
                    } else if (type == SEARCH_CUS_TYPE) {
                        mPresenter.searchCustomer(mETKey.getText().toString(), 1);
                    }
                    hideKeyboard(HomePageSearchActivity.this, textView);
                    // Losing focus fires the focus listener below, which hides the history and
                    // shows the result list.
                    mETKey.clearFocus();
                    // Saved after the request is sent; an empty query is not added to the history.
                    setHistoryRecord(mETKey.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mETKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRvRecord.setVisibility(View.VISIBLE);
                    mRlList.setVisibility(View.GONE);
                } else {
                    mRvRecord.setVisibility(View.GONE);
                    mRlList.setVisibility(View.VISIBLE);
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout chosen here must match the type later passed to setType, because the adapter
        // looks up view ids from that layout.
        if (type == SEARCH_CAR_TYPE) {
            mAdapter = new HomePageSearchAdapter(R.layout.mendian_stock_notout_list_items, mData);
        } else if (type == SEARCH_CUS_TYPE) {
            mAdapter = new HomePageSearchAdapter(R.layout.l_customer_manager_item, mData);
        }

        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setLoadMoreView(new DefaultLoadMoreView());
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When showList has seen nextPage 0, the request is skipped and load-more is
                // closed instead.
                if (canLoadMore) {
                    if (type == SEARCH_CAR_TYPE) {
                        mPresenter.searchCar(mETKey.getText().toString(), nextPage);
                    } else if (type == SEARCH_CUS_TYPE) {
                        mPresenter.searchCustomer(mETKey.getText().toString(), nextPage);
                    }
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        mAdapter.setType(type);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (type == SEARCH_CAR_TYPE) {
                    // A car result is copied into the stock list bean the detail route expects;
                    // numeric ids become strings by concatenation with "".
                    HomePageSearchBean bean = mData.get(position);
                    MenDianStockNotOutListBean.DataBean.ListBean listBean = new MenDianStockNotOutListBean.DataBean.ListBean();
                    listBean.setCar_id(bean.getCar_id());
                    listBean.setPsid(bean.getPsid() + "");
                    listBean.setPbid(bean.getPbid() + "");
                    listBean.setPmid(bean.getPmid() + "");
                    listBean.setVin(bean.getVin());
                    listBean.setOut_color(bean.getOut_color());
                    listBean.setInter_color(bean.getInter_color());
                    listBean.setPm_name(bean.getPm_name());
                    Map params = new HashMap();
                    params.put("car_id", "" + mData.get(position).getCar_id());
                    params.put("from", "1");
                    params.put("bean", listBean);
                    // Opens the detail screen through the router by path name, passing car_id, a
                    // from flag of "1" and the bean.
                    RouteIntent routeIntent = RouteIntent.createWithParams("mcgj_stock_not_out_detail_path", "open", params);
                    Router.start(HomePageSearchActivity.this, routeIntent);
                } else if (type == SEARCH_CUS_TYPE) {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_DETAILS");
                    Intent intent = new Intent(HomePageSearchActivity.this, ClientFollowActivity.class);
                    // The detail screen receives the customer id as a string.
                    intent.putExtra("customerId", String.valueOf(mData.get(position).getCustomerId()));
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll hides the soft keyboard so it does not cover the results.
                hideKeyboard(HomePageSearchActivity.this, mRecyclerView);
            }
        });
    }

    @Override
    public void showList(JSONObject result) {
        // curPage arrives as a string. Example: a search returns curPage "1" and nextPage 2, so
        // the list is cleared and filled; load-more then asks for page 2 and appends; when a reply
        // has nextPage 0, load-more ends.
        if ("1".equals(result.getString("curPage"))) {
            //需要滚动到顶部
            mRecyclerView.scrollToPosition(0);
            //数据清空
            mData.clear();
        }
        mTvCount.setVisibility(View.VISIBLE);
        // A fresh empty view is inflated on each call and set on the adapter, which displays it
        // when mData has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.l_c_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.id_tip)).setText("暂无相关内容～");
        emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.base_bg));
        mAdapter.setEmptyView(emptyView);

        // A missing or empty "info" array appends nothing and leaves nextPage and canLoadMore as
        // they were. The count is hidden and load-more ends.
        if (result.getJSONArray("info") != null && result.getJSONArray("info").size() != 0) {
            mData.addAll(result.getJSONArray("info").toJavaList(HomePageSearchBean.class));
            nextPage = result.getIntValue("nextPage");
            if (nextPage == 0) {
                canLoadMore = false;
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                canLoadMore = true;
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
            // Customer results show the server's "title" text, car results its "total" text.
            mTvCount.setText(result.getString(type == SEARCH_CUS_TYPE ? "title" : "total"));
            mAdapter.notifyDataSetChanged();
        } else {
            mTvCount.setVisibility(View.GONE);
            mAdapter.getLoadMoreModule().loadMoreEnd();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void bindView() {
        mETKey = (ClearableEditText) findViewById(R.id.id_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvCancel = (TextView) findViewById(R.id.rightButton);
        // mProgressBar is a field of the base activity, filled here so the base class can show
        // loading.
        mProgressBar = findViewById(R.id.progressBar);
        mRvRecord = (RecyclerView) findViewById(R.id.rv_record);
        mRlList = (RelativeLayout) findViewById(R.id.rl_result);
        // The keyboard is opened as soon as the views are bound; onDestroy hides it again.
        KeyboardUtils.showSoftInput(mETKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(mETKey);
    }

    @Override
    public void end() {
        super.end();
    }

    /**
     * 初始化历史记录
     */
    private void initHistoryRecord() {
        // One preferences file serves both search types; their histories are kept apart by
        // recordKey.
        sp = getSharedPreferences("home_page_search_history", MODE_PRIVATE);
        recordKey = type == SEARCH_CAR_TYPE ? "car_record" : "customer_record";
        // After clear() the stored value is ""; only a non-null parsed list is copied into
        // mRecord.
        if (JSONObject.parseArray(sp.getString(recordKey, ""), String.class) != null) {
            mRecord.addAll(JSONObject.parseArray(sp.getString(recordKey, ""), String.class));
        }
    }

    /**
     * 保存历史记录
     */
    private void setHistoryRecord(String key) {
        // Moves a repeated query to the top rather than duplicating it. Example: ["a","b","c"]
        // with key "b" becomes ["b","a","c"]. The loop breaks right after removing, because
        // continuing to iterate a list changed inside a for-each would throw.
        for (String str : mRecord) {
            if (key.equals(str)) {
                mRecord.remove(str);
                break;
            }
        }
        if (!TextUtils.isEmpty(key)) {
            mRecord.add(0, key);
        }
        // At most one entry is added per call, so removing index 5 once keeps the list at five,
        // dropping the oldest.
        if (mRecord.size() > 5) {
            mRecord.remove(5);
        }
        mRecordAdapter.notifyDataSetChanged();
        // commit writes synchronously, so the saved history matches mRecord before this method
        // returns.
        sp.edit().putString(recordKey, com.alibaba.fastjson.JSON.toJSONString(mRecord)).commit();
    }

    @Override
    public void clear() {
        mRecord.clear();
        // Writes "" rather than removing the key; initHistoryRecord accepts this value and loads
        // nothing.
        sp.edit().putString(recordKey, "").commit();
        mRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickItem(String data) {
        // Fills the box with the chosen entry and puts the cursor at its end before searching.
        mETKey.setText(data);
        mETKey.setSelection(data.length());
        mETKey.clearFocus();
        hideKeyboard(this, mETKey);
        // Moves the tapped entry to the top of the history, then searches page 1 with the same
        // text.
        setHistoryRecord(data);
        if (type == SEARCH_CAR_TYPE) {
            mPresenter.searchCar(data, 1);
        } else if (type == SEARCH_CUS_TYPE) {
            mPresenter.searchCustomer(data, 1);
        }
    }
}
