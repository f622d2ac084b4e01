/*
 * Shows a paged list of sign-ups for the item whose id arrives in the "aid" intent extra, plus a
 * header with its title and total count. onCreate binds the adapter to mData and asks the
 * presenter for page "1". The presenter answers through showList, which fills the header and picks
 * the footer state. The scroll listener asks for the next page, read from the last entry's
 * next_page, when the list stops near its end. mRequestedPage stops the same page being requested
 * twice, and showError clears it so a failed page can be asked for again.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.old.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MenDianMarketTempleteSignUpNumAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteSignUpNum;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;

import java.util.ArrayList;

public class MenDianMarketTempleteSignUpNumActivity extends BaseMvpListViewWithLoadMoreActivity implements MarketTemplateContact.IMarketTempleteSeeSignUpNumView {
    MenDianMarketTempleteSignUpNumAdapter                 mAdapter;
    MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;

    ArrayList<MarketTempleteSignUpNum> mData = new ArrayList<>();
    /**
     * Page value most recently requested by the scroll listener; it is null until the first
     * load-more and again after an error.
     */
    private String mRequestedPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFooterView();
        initView();

        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);
        // mData is the same list the adapter shows, and showList's non-bean branch reads the
        // newest entry back out of it.
        mMarketTempletePresenter.findSignList(getIntent().getStringExtra("aid"), "1", mData);
    }


    private void initView() {
        setContentViewAndInitTitle("报名人数",
                R.layout.mendian_market_see_signup_num_top, 0, true, "", 0, null, null);

        mListView.setAdapter(mAdapter = new MenDianMarketTempleteSignUpNumAdapter(this, mData));

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With no entries there is no next_page to read, so scrolling does nothing until
                // the first page has arrived.
                if (mData.isEmpty()) {
                    return;
                }
                String mFlag = mData.get(mData.size() - 1).getNext_page();
                // Loads only when scrolling has stopped, a next page exists ("0" means none), that
                // page was not already requested, and the last visible row is within two of the
                // end; with 10 entries, a last visible position of 8 or more triggers it.
                if (scrollState == SCROLL_STATE_IDLE && !"0".equals(mFlag) && !TextUtils.equals(mFlag, mRequestedPage) && mListView.getLastVisiblePosition() >= mData.size() - 2) {
                    // Recorded before the request so later idle events for the same page are
                    // ignored.
                    mRequestedPage = mFlag;
                    isLoadMore = true;
                    mMarketTempletePresenter.findSignList(getIntent().getStringExtra("aid"), mFlag, mData);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void showList(Object list) {
        super.end();
        MarketTempleteSignUpNum mMarketTempleteSignUpNum;
        // A bean argument carries the header data directly; otherwise the newest entry in mData
        // supplies title, count and next_page, and the adapter is refreshed to show the added
        // rows.
        if (list instanceof MarketTempleteSignUpNum) {
            mMarketTempleteSignUpNum = (MarketTempleteSignUpNum) list;
        } else {
            mMarketTempleteSignUpNum = mData.get(mData.size() - 1);
            mAdapter.notifyDataSetChanged();
        }

        TextView mTextView_title = (TextView) findViewById(R.id.id_layout_market_see_signup_num_title);
        mTextView_title.setText(mMarketTempleteSignUpNum.getTitle());

        TextView mTextView_num = (TextView) findViewById(R.id.id_layout_market_see_signup_num_num);
        mTextView_num.setText(Html.fromHtml("共 " + mMarketTempleteSignUpNum.getCount()));
        mTextView_num.setVisibility(View.VISIBLE);

        // A next_page of "0" marks the last page, so the footer switches to the no-more state.
        if ("0".equals(mMarketTempleteSignUpNum.getNext_page())) {
            showNoMore();
        } else {
            showLoadMoreView();
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Clearing the guard lets the scroll listener request the failed page again.
        mRequestedPage = null;
        hideLoading();
    }
}
