/*
 * Runs a search screen for either customers or stock cars, chosen by the int extra "type" (1
 * customers, 2 cars), and shows the hits in a paged list. The query box also switches panels:
 * while it has focus the saved-history list is shown, and losing focus swaps in the results panel.
 * A search starts from the keyboard action or a tapped history entry and always asks the presenter
 * for page 1. The presenter answers through showList, which resets or appends mData and records
 * nextPage for the load-more callback. Up to five recent queries per type are kept, newest first,
 * in SharedPreferences as a JSON array.
 */
package com.wellevio.mcgj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.adapter.HomePageSearchAdapter;
import com.wellevio.mcgj.adapter.HomePageSearchHistoryAdapter;
import com.wellevio.mcgj.bean.HomePageSearchBean;
import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.mvp.contact.HomePageSearchContract;
import com.wellevio.mcgj.mvp.impl.presenter.HomePageSearchPresenterImpl;
import com.wellevio.mcgj.stock.MenDianStockCarDetailActivity;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.ClearableEditText;
import com.wellevio.mcgj.view.CustomLoadMoreView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索
 *
 */

public class HomePageSearchActivity extends V40ObvaVo168Activity implements HomePageSearchContract.IHomePageSearchView, HomePageSearchHistoryAdapter.ClearClickListener {

    private HomePageSearchAdapter mAdapter;

    /**
     * Backing list shared with mAdapter; showList clears it on page 1 and appends later pages, and
     * item clicks index into it by position.
     */
    private List<HomePageSearchBean> mData;
    /**
     * Recent queries with the newest at index 0, capped at five by setHistoryRecord and shared
     * with mRecordAdapter.
     */
    private List<String> mRecord;

    private ClearableEditText mETKey;

    private TextView mTvCount;
    private TextView mTvCancel;

    private RelativeLayout mRlList;

    private HomePageSearchContract.IHomePageSearchPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private RecyclerView mRvRecord;

    /**
     * canLoadMore and nextPage are set together by showList from the server's "nextPage", where
     * zero means there is no further page.
     */
    private boolean canLoadMore = false;
    private int nextPage = 0;
    /**
     * Read once in onCreate; a missing extra gives 0, which matches neither search constant.
     */
    private int type;
    public final static int SEARCH_CUS_TYPE = 1;//搜客户
    public final static int SEARCH_CAR_TYPE = 2;//搜车
    private SharedPreferences sp;
    /**
     * Preferences key for the current type, "car_record" for cars and "customer_record" otherwise,
     * so the two histories never mix.
     */
    private String recordKey;
    private HomePageSearchHistoryAdapter mRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_search);
        // getExtras() must be non-null here, so the launching intent has to carry at least one
        // extra.
        type = getIntent().getExtras().getInt("type", 0);
        // Views must be bound before initView attaches listeners and adapters to them.
        bindView();
        initView();
    }

    private void initView() {
        // Created before initHistoryRecord fills it and before the history adapter is built on the
        // same list, so later edits show after notifyDataSetChanged.
        mRecord = new ArrayList<>();
        initHistoryRecord();
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        mRecordAdapter = new HomePageSearchHistoryAdapter(this, mRecord);
        mRecordAdapter.setClearClickListener(this);
        mRvRecord.setAdapter(mRecordAdapter);
        mRvRecord.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, ViewUtils.dip2px(this, 1), ContextCompat.getColor(this, R.color.common_sep)));

        mPresenter = new HomePageSearchPresenterImpl(this);
        mData = new ArrayList<>();
        // Type 1 gets the customer hint; any other value gets the car hint.
        mETKey.setHint(type == 1 ? "姓名、手机号、意向车型..." : "品牌、车系、vin码...");
        mETKey.requestFocus();
        mETKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME_ACTION_UNSPECIFIED is accepted too, so a plain Enter key, which reports
                // action 0, also runs the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (type == SEARCH_CAR_TYPE) {
                        mPresenter.searchCar(mETKey.getText().toString(), 1);
                    } else if (type == SEARCH_CUS_TYPE) {
                        mPresenter.searchCustomer(mETKey.getText().toString(), 1);
                    }
                    hideKeyboard(HomePageSearchActivity.this, v);
                    // Dropping focus fires the focus listener, which hides the history and shows
                    // the results panel.
                    mETKey.clearFocus();
                    // Saved after the search call; an empty query still searches but is not added
                    // to history.
                    setHistoryRecord(mETKey.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        mETKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Exactly one of the history list and the results panel is visible at a time.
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

        // Row layout matches the kind of result: stock car rows for type 2, customer rows for type
        // 1.
        if (type == 2) {
            mAdapter = new HomePageSearchAdapter(R.layout.mendian_stock_notout_list_items, mData);
        } else if (type == 1) {
            mAdapter = new HomePageSearchAdapter(R.layout.l_customer_manager_item, mData);
        }
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number comes from the last showList; when that response had nextPage 0,
                // the module is told paging has ended instead of querying.
                if (canLoadMore) {
                    if (type == SEARCH_CAR_TYPE) {
                        // Uses the box's current text, so editing the query without submitting
                        // changes what the next page is fetched for.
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
                if (type == 2) {
                    HomePageSearchBean item = mData.get(position);
                    Intent intent = new Intent(HomePageSearchActivity.this, MenDianStockCarDetailActivity.class);
                    intent.putExtra("car_id", "" + mData.get(position).getCar_id());
                    intent.putExtra("from", "1");
                    //库存跳转详情传值
                    MenDianStockNotOutListBean.DataBean.ListBean bean = new MenDianStockNotOutListBean.DataBean.ListBean();
                    bean.setCar_id(item.getCar_id());
                    bean.setPsid("" + item.getPsid());
                    bean.setPbid("" + item.getPbid());
                    bean.setPmid("" + item.getPmid());
                    bean.setVin(item.getVin());
                    bean.setOut_color(item.getOut_color());
                    bean.setInter_color(item.getInter_color());
                    bean.setPm_name(item.getPm_name());

                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else if (type == 1) {
                    // Logs an analytics event before opening the customer follow-up screen with
                    // the id as a string.
                    MobStat.onEvent("MCGJ_CRM_DETAILS");
                    Intent intent = new Intent(HomePageSearchActivity.this, ClientFollowActivity.class);
                    intent.putExtra("customerId", String.valueOf((mData.get(position)).getCustomerId()));
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback, so any drag of the results closes the keyboard.
                hideKeyboard(HomePageSearchActivity.this, mRecyclerView);
            }
        });

    }

    @Override
    public void showList(JSONObject object) {
        // curPage arrives as a string; only "1" restarts the list and scrolls to the top, and
        // other pages append.
        if ("1".equals(object.getString("curPage"))) {
            mRecyclerView.scrollToPosition(0);
            mData.clear();
        }
        mTvCount.setVisibility(View.VISIBLE);
        // A fresh empty view is inflated for each response and is shown by the adapter while mData
        // stays empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.l_c_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.id_tip)).setText("暂无相关内容～");
        emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.base_bg));
        mAdapter.setEmptyView(emptyView);
        // A missing or empty "info" hides the count, ends load-more and keeps nextPage.
        if (object.getJSONArray("info") == null || object.getJSONArray("info").size() == 0) {
            mTvCount.setVisibility(View.GONE);
            mAdapter.getLoadMoreModule().loadMoreEnd();
            mAdapter.notifyDataSetChanged();
            return;
        }
        mData.addAll(object.getJSONArray("info").toJavaList(HomePageSearchBean.class));
        //设置是否显示loadmore
        nextPage = object.getIntValue("nextPage");
        if (nextPage == 0) {
            canLoadMore = false;
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            canLoadMore = true;
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        //设置车辆库存数目和客户数目
        mTvCount.setText(type == 1 ? object.getString("title") : object.getString("total"));
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 绑定控件
     */
    private void bindView() {
        mETKey = (ClearableEditText) findViewById(R.id.id_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvCancel = (TextView) findViewById(R.id.rightButton);
        // Fills the inherited progress bar field.
        mProgressBar = findViewById(R.id.progressBar);
        mRvRecord = (RecyclerView) findViewById(R.id.rv_record);
        mRlList = (RelativeLayout) findViewById(R.id.rl_result);
    }

    @Override
    public void end() {
        super.end();
    }

    private void initHistoryRecord() {
        // Both search types share this private preferences file under different keys.
        sp = getSharedPreferences("home_page_search_history", Context.MODE_PRIVATE);
        recordKey = type == SEARCH_CAR_TYPE ? "car_record" : "customer_record";
        // When the stored value parses to null, history stays empty.
        if (JSONObject.parseArray(sp.getString(recordKey, ""), String.class) == null) {
            return;
        }
        mRecord.addAll(JSONObject.parseArray(sp.getString(recordKey, ""), String.class));
    }

    private void setHistoryRecord(String record) {
        // Removes an earlier copy so that a repeated query moves to the front instead of appearing
        // twice; break ends the loop right after the removal.
        for (String item : mRecord) {
            if (record.equals(item)) {
                mRecord.remove(item);
                break;
            }
        }
        if (!TextUtils.isEmpty(record)) {
            mRecord.add(0, record);
        }
        // Example: with [a,b,c,d,e], a new query f gives [f,a,b,c,d,e], and removing index 5 drops
        // e; searching c again gives [c,a,b,d,e] and nothing is dropped.
        if (mRecord.size() > 5) {
            mRecord.remove(5);
        }
        mRecordAdapter.notifyDataSetChanged();
        // commit writes synchronously, so the stored list matches mRecord at once.
        sp.edit().putString(recordKey, JSON.toJSONString(mRecord)).commit();
    }

    @Override
    public void clear() {
        mRecord.clear();
        // Overwrites the stored value with an empty string instead of removing the key.
        sp.edit().putString(recordKey, "").commit();
        mRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickItem(String record) {
        // Follows the same path as a typed search: fill the box, move the caret to the end, drop
        // focus to show results, move the entry to the front of history, then fetch page 1.
        mETKey.setText(record);
        mETKey.setSelection(record.length());
        mETKey.clearFocus();
        hideKeyboard(this, mETKey);
        setHistoryRecord(record);
        // Unlike the keyboard action, any type other than cars searches customers here.
        if (type == SEARCH_CAR_TYPE) {
            mPresenter.searchCar(record, 1);
        } else {
            mPresenter.searchCustomer(record, 1);
        }
    }
}
