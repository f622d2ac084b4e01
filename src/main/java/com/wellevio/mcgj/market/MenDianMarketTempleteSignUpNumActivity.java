/*
 * Shows a paged list of sign-ups for one activity (the "aid" extra), with a header holding the
 * title and total count. The first request asks for page "1". Later pages are requested from the
 * scroll listener using the last row's next_page string, where "0" means there are no more pages.
 * The presenter fills the shared mData list and calls showList or showError, both of which clear
 * the mLoadingPage flag so paging can continue.
 */
package com.wellevio.mcgj.market;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianMarketTempleteSignUpNumAdapter;
import com.wellevio.mcgj.bean.MarketTempleteSignUpNum;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.mvp.impl.presenter.MarketTempletePresenterImpl;

import java.util.ArrayList;

public class MenDianMarketTempleteSignUpNumActivity extends BaseMvpListViewWithLoadMoreActivity
  implements MarketTemplateContact.IMarketTempleteSeeSignUpNumView {

  /**
   * Adapter over mData, created once in initView.
   */
  MenDianMarketTempleteSignUpNumAdapter mAdapter;
  MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;

  /**
   * The presenter fills this list on each request, and the adapter displays it.
   */
  ArrayList<MarketTempleteSignUpNum> mData = new ArrayList<>();

  /**
   * Set while a page request is outstanding, so idle scroll events cannot fire duplicate requests.
   */
  private boolean mLoadingPage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initFooterView();
    initView();

    mMarketTempletePresenter = new MarketTempletePresenterImpl(this);
    // The first page is requested as "1", unlike the next_page values used afterwards.
    mMarketTempletePresenter.findSignList(getIntent().getStringExtra("aid"), "1", mData);

  }

  private void initView() {
    setContentViewAndInitTitle("报名人数", R.layout.mendian_market_see_signup_num_top, 0, true, "", 0,
      null,
      null);
    mAdapter = new MenDianMarketTempleteSignUpNumAdapter(this, mData);
    mListView.setAdapter(mAdapter);

    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Before any rows arrive there is no next_page to read, so scrolling does nothing.
        if (mData.isEmpty()) {
          return;
        }
        String nextPage = mData.get(mData.size() - 1).getNext_page();

        // Loads only when scrolling has stopped, a next page exists, no request is pending, and
        // the last visible position is within two of the end. For example, with 20 rows it fires
        // once position 18 is visible.
        if (scrollState == SCROLL_STATE_IDLE && !"0".equals(nextPage) && !mLoadingPage
          && mListView.getLastVisiblePosition() >= mData.size() - 2) {
          isLoadMore = true;
          mLoadingPage = true;
          mMarketTempletePresenter.findSignList(getIntent().getStringExtra("aid"), nextPage, mData);
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount) {

      }
    });
  }

  @Override
  public void showList(Object pData) {
    super.end();
    mLoadingPage = false;
    MarketTempleteSignUpNum s;
    // A bean argument is used directly for the header. Otherwise the header comes from the last
    // row of mData, and the adapter is refreshed.
    if (pData instanceof MarketTempleteSignUpNum) {
      s = ((MarketTempleteSignUpNum) pData);
    } else {
      s = mData.get(mData.size() - 1);
      mAdapter.notifyDataSetChanged();
    }

    ((TextView) findViewById(R.id.id_layout_market_see_signup_num_title)).setText(s.getTitle());

    TextView num = ((TextView) findViewById(R.id.id_layout_market_see_signup_num_num));
    // Prefixes the count with "共 " and renders it through Html.fromHtml.
    String temp = "共 " + s.getCount();
    num.setText(Html.fromHtml(temp));
    num.setVisibility(View.VISIBLE);

    // The footer shows "no more" when the header item's next_page is "0", and the load-more view
    // otherwise.
    if ("0".equals(s.getNext_page())) {
      showNoMore();
    }else{
      showLoadMoreView();
    }
  }

  @Override
  public void showError(String msg) {
    super.showError(msg);
    // The flag is cleared on error too, so a later idle scroll can retry the page.
    mLoadingPage = false;
    hideLoading();
  }
}
