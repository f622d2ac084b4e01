/*
 * Shows the paged list of people who joined one bargain activity, identified by the "aid" intent
 * extra. Each load passes the page number and the mData list to the presenter, and the presenter
 * answers through showJoinList. That callback reads the next page number from the last row, then
 * either creates the adapter over mData or refreshes it. Pull-to-refresh starts again from page 0,
 * and scrolling to the bottom asks for the stored next page.
 */
package com.wellevio.mcgj.market;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianMarketTempleteKanJiaJoinAdapter;
import com.wellevio.mcgj.bean.MarketTempleteKanJiaJoinBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.mvp.impl.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 砍价活动参加人数
 */
public class MenDianMarketTempleteKanJiaJoinActivity extends BaseMvpListViewWithLoadMoreActivity
  implements MarketTemplateContact.IMarketTempleteKanJiaJoinView {

  private String mAid = "";
  /**
   * Page to request next. It is 0 for the first request, and after a page arrives 0 means the
   * server reported no further page.
   */
  private int mNextPage = 0;
  /**
   * The same list object goes to the presenter on every load and to the adapter, so the adapter
   * always shows this one list.
   */
  private List<MarketTempleteKanJiaJoinBean> mData = new ArrayList<>();

  private MarketTemplateContact.IMarketTempletePresenter mIMarketTempletePresenter;
  private MenDianMarketTempleteKanJiaJoinAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewAndInitTitle("活动人数", true);
    initFooterView();
    initViews();
  }

  private void initViews() {
    try {
      // If the root view or color lookup fails, the exception is swallowed so setup can continue.
      findViewById(R.id.layout_root).setBackgroundColor(getResources().getColor(R.color.white));
    } catch (Exception e) {
    }

    /** 顶部布局***/
    View head_view = LayoutInflater.from(this).inflate(R.layout.l_item_kanjia_join_num_header,
      null);
    // The header is added here, before showJoinList sets the adapter, which older ListView
    // versions require.
    mListView.addHeaderView(head_view);
    head_view.findViewById(R.id.id_head).setVisibility(View.VISIBLE);

    mAid = getIntent().getStringExtra("aid");
    // The presenter must exist before loadData below, because loadData calls it directly.
    mIMarketTempletePresenter = new MarketTempletePresenterImpl(this);
    loadData(mNextPage);

    getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        isPullToRefresh = true;
        // Refresh resets paging so the first page is requested again.
        mNextPage = 0;
        loadData(mNextPage);
      }
    });

    mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, "",
      new PicassoListViewScrollListener.IListViewPosition() {
        @Override
        public void onScrollToBottom() {
          isLoadMore = true;
          // Zero means either no page has loaded yet or the last page had no successor, so a toast
          // is shown instead of a request.
          if (mNextPage == 0) {
            showToast("就这些了!");
          } else {
            loadData(mNextPage);
          }
        }
      }));

    mListView.setDividerHeight(0);
  }

  private void loadData(int page) {
    mIMarketTempletePresenter.findMarketTempleteKanJiaJoinListByAid(mAid, page, mData);
  }

  @Override
  public void showJoinList(List<MarketTempleteKanJiaJoinBean> pData) {
    if (pData != null && pData.size() > 0) {
      // The next page number comes from the last row of the returned page. A null or empty result
      // leaves mNextPage and the footer unchanged.
      mNextPage = pData.get(pData.size() - 1).getNext_page();
      if (mNextPage == 0) {
        showNoMore();
      } else {
        showLoadMoreView();
      }
    }
    // The adapter is built on the first callback only; later callbacks just notify it.
    if (adapter == null) {
      adapter = new MenDianMarketTempleteKanJiaJoinAdapter(MenDianMarketTempleteKanJiaJoinActivity.this,
        mData);
      mListView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected boolean canPullToRefresh() {
    return true;
  }

  @Override
  public String getEmptyViewTipText() {
    return "还没有人参加~";
  }
}
