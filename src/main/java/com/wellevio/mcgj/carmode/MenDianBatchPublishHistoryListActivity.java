/*
 * Shows a paged list of batch-publish history records with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped record. The presenter is asked for page 1 on start and on
 * refresh. Its callback, showHistoryList, parses each JSON page: it clears the shared list when
 * pageNo is "1", appends the records, and stores whether more pages exist (canLoadMore) and which
 * page comes next (mNextPage). The load-more listener reads those two fields to either request
 * mNextPage or end loading.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.BatchPublishListAdapter;
import com.wellevio.mcgj.bean.BatchPublishHistoryBean;
import com.wellevio.mcgj.common.BaseRecyclerViewActivity;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.mvp.impl.presenter.BatchPublishHistoryPresenterImpl;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.CustomLoadMoreView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MenDianBatchPublishHistoryListActivity extends BaseRecyclerViewActivity implements ModelSaleContract.IHistoryListView {

	private BatchPublishListAdapter mAdapter;
	/**
	 * Next page for load-more to request; set to the returned pageNo plus one.
	 */
	private int mNextPage = 0;
	/**
	 * The same list instance backs the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged instead of being replaced.
	 */
	private List<BatchPublishHistoryBean> mData;
	private ModelSaleContract.IBatchPublishHistoryPresenter mPresenter;
	/**
	 * Stays false until a page arrives, so a load-more fired before any response only ends
	 * loading.
	 */
	private boolean canLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("查看历史", true);
		initView();
	}

	private void initView() {
		mData = new ArrayList<>();
		mSwipeRefreshLayout = getSwipeRefreshLayout();
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isPullToRefresh = true;
				// Reset before the page-1 request; showHistoryList sets it to 2 once page 1
				// arrives.
				mNextPage = 0;
				mPresenter.getHistoryList(1);
			}
		});

		mRecyclerView.setBackgroundColor(0xffffffff);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new BatchPublishListAdapter(R.layout.item_batch_publish_history, mData);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 1
				, ViewUtils.dip2px(this, 1)
				, ContextCompat.getColor(this, R.color.common_sep))
				.setExclusiveNum(2)
				.setAddlPaddingLeft(ViewUtils.dip2px(this, 15))
				.setAddlPaddingRight(ViewUtils.dip2px(this, 15)));
		mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// position indexes mData directly, which holds because the adapter was built on
				// this same list.
				startActivity(new Intent(MenDianBatchPublishHistoryListActivity.this
						, MenDianBatchPublishHistoryDetailActivity.class)
						.putExtra("id", mData.get(position).getId())
				);
			}
		});
		mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				isPullToRefresh = true;
				if (!canLoadMore) {
					mAdapter.getLoadMoreModule().loadMoreEnd();
				} else {
					mPresenter.getHistoryList(mNextPage);
				}
			}
		});
		mAdapter.setEmptyView(R.layout.l_default_empty_view);
		// Created after the listeners are registered but before the first request, since both
		// listeners and the initial fetch call through it.
		mPresenter = new BatchPublishHistoryPresenterImpl(this);
		mPresenter.getHistoryList(1);
	}

	@Override
	public boolean isHaveBigTitle() {
		return false;
	}

	@Override
	protected boolean canPullToRefresh() {
		return true;
	}

	@Override
	public void showHistoryList(Object object) {
		JSONObject jsonObject = ((JSONObject) object);
		JSONObject pageInfo = ((JSONObject) object).getJSONObject("pageInfo");
		// pageNo "1" marks a fresh load, so old rows are dropped and the view scrolls to the top;
		// later pages append.
		if (pageInfo.getString("pageNo").equals("1")) {
			mRecyclerView.scrollToPosition(0);
			mData.clear();
		}
		JSONArray array = jsonObject.getJSONArray("list");
		mData.addAll(array.toJavaList(BatchPublishHistoryBean.class));
		// The page numbers are compared as strings, so pageNo "3" with pageTotal "3" ends
		// load-more.
		if (pageInfo.getString("pageNo").equals(pageInfo.getString("pageTotal"))) {
			mAdapter.getLoadMoreModule().loadMoreEnd();
			canLoadMore = false;
		} else {
			mAdapter.getLoadMoreModule().loadMoreComplete();
			canLoadMore = true;
		}
		// For example, pageNo "2" gives 3.
		mNextPage = Integer.valueOf(pageInfo.getString("pageNo")) + 1;
		mAdapter.notifyDataSetChanged();
	}
}
