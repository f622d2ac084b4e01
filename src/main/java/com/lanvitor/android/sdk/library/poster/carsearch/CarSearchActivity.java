/*
 * Shows a search box over a list of past queries; a search returns the query to the caller as the
 * activity result under the "query" extra and closes the screen. History is read from the cache as
 * a JSON list of strings and shared by reference with the adapter and item binder. It is written
 * back to the cache after each new query. A query comes from the keyboard's search action or from
 * a SearchEvent posted by a tapped history row, and such events arrive only between onStart and
 * onStop.
 */
package com.lanvitor.android.sdk.library.poster.carsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.fcbaseviewsupport.FCBaseViewSupportActivity;
import com.lanvitor.android.sdk.library.poster.event.SearchEvent;
import com.lanvitor.android.sdk.library.poster.util.cache.CacheDataUtil;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 通用搜索
 */

public class CarSearchActivity extends FCBaseViewSupportActivity {
    RecyclerView mHistoryRecyclerView; // 搜索历史的列表
    EditText mSearchView;
    /**
     * The adapter holds this same list object, so a change on either side shows in both; new
     * queries are appended, so the oldest sits at index 0.
     */
    private List<String> mHistory; // 搜索历史的数据集
    private CarSearchHistoryAdapter mSearchHistoryAdapter;
    private String mSearchViewHint;
    private String mHistoryKey; // 搜索历史的缓存key

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableSearchEdit();
        setContentView(R.layout.creative_poster_activity_findcar_search);
        initData();
        initViewState();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initData() {
        // 初始化 搜索框提示语 和 历史数据key
        mSearchViewHint = getString(R.string.creative_poster_hint_findcar_search);
        // The adapter removes this cache entry when history is cleared; with nothing cached, the
        // "[]" default parses to an empty list, not null.
        mHistoryKey = "carSearchHistory";

        // 初始化历史数据集
        mHistory = SingleInstanceUtils.getGsonInstance().
                fromJson(CacheDataUtil.getCacheData(mHistoryKey, "[]"),
                        (new TypeToken<List<String>>() {
                        }).getType());
    }

    private void initViewState() {
        // 搜索框
        mSearchView = (EditText) findViewById(
                R.id.base_toolbar_search_edit);
        mHistoryRecyclerView = (RecyclerView) findViewById(
                R.id.recycler_search_history_view);

        // 搜索框
        mSearchView.setHint(mSearchViewHint);
        mSearchView.requestFocus();

        // 初始化搜索历史列表
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(this);
        // Reverse layout draws adapter position 0 at the bottom and later positions above it.
        historyLayoutManager.setReverseLayout(true);
        historyLayoutManager.setStackFromEnd(true);
        mHistoryRecyclerView.setLayoutManager(historyLayoutManager);
        mHistoryRecyclerView.setHasFixedSize(true);
        mSearchHistoryAdapter = new CarSearchHistoryAdapter(mHistory, mHistoryKey);
        mHistoryRecyclerView.setAdapter(mSearchHistoryAdapter);

        // 软键盘回车监听，进行 搜索
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = mSearchView.getText().toString();
                    goSearch(query);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 跳转搜索结果页
     * <p/>
     * 主要逻辑：
     * 1 更新搜索历史数据集、界面和SP
     * 2 传递查询关键词，并跳转
     *
     * @param query 查询关键词
     */
    private void goSearch(String query) {
        // 操作界面
        hideKeyBoard();
        // Empty queries and queries already saved are not stored; a repeated query keeps its old
        // place in the list.
        if (!TextUtils.isEmpty(query) && !mHistory.contains(query)) {
            // 存储历史
            mHistory.add(query);
            // Caps history at 50 by dropping the oldest entry: 50 entries plus one make 51, index
            // 0 is removed, and 50 remain.
            while (mHistory.size() > 50) {
                mHistory.remove(0);
            }
            mSearchHistoryAdapter.notifyDataSetChanged();
            CacheDataUtil.putCacheData(mHistoryKey,
                    SingleInstanceUtils.getGsonInstance().toJson(mHistory));
        }

        // 加入关键字，并跳转
        Intent intent = new Intent();
        // The result is set even for an empty query, so this path always returns RESULT_OK with a
        // "query" extra.
        intent.putExtra("query", query);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * EventBus calls this method by its onEvent name; the query is shown in the box, then run like
     * a typed search, which finishes the activity.
     */
    public void onEvent(SearchEvent searchEvent) {
        mSearchView.setText(searchEvent.getmQuery());
        goSearch(searchEvent.getmQuery());
    }
}
