/*
 * Shows the paged list of participants for the activity whose id arrives in the "aid" extra. Each
 * request goes through the presenter along with the shared mData list. The presenter answers
 * through showJoinList, which reads the next page from the last returned item, switches the footer
 * between "load more" and "no more", and either creates the adapter over mData or refreshes it.
 * Pull-to-refresh starts again at page 0, and reaching the bottom asks for mNextPage.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellevio.mcgj.android.sdk.old.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MenDianMarketTempleteKanJiaJoinAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteKanJiaJoinBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.android.sdk.promotionmarket.view.viewlistener.PicassoListViewScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MenDianMarketTempleteKanJiaJoinActivity extends BaseMvpListViewWithLoadMoreActivity implements MarketTemplateContact.IMarketTempleteKanJiaJoinView {

    private String mAid = "";
    private MenDianMarketTempleteKanJiaJoinAdapter adapter;
    private MarketTemplateContact.IMarketTempletePresenter mIMarketTempletePresenter;

    /**
     * Page to request next. The value 0 serves both for the first request and as the "no further
     * page" value read from the last item.
     */
    private int mNextPage = 0;
    /**
     * Backing list for the adapter. It is handed to the presenter on every load, and showJoinList
     * never adds pData to it itself.
     */
    private List<MarketTempleteKanJiaJoinBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("活动人数", true);
        initFooterView();
        initViews();
    }

    private void initViews(){
        try {
            findViewById(R.id.layout_root).setBackgroundColor(getResources().getColor(R.color.white));
        } catch (Exception e) {

        }
        // The header is added here, before showJoinList first calls setAdapter.
        View inflate = LayoutInflater.from(this).inflate(R.layout.l_item_kanjia_join_num_header, null);
        mListView.addHeaderView(inflate);
        inflate.findViewById(R.id.id_head).setVisibility(View.VISIBLE);
        mAid = getIntent().getStringExtra("aid");
        mIMarketTempletePresenter = new MarketTempletePresenterImpl(this);
        loadData(mNextPage);

        getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullToRefresh = true;
                mNextPage = 0;
                loadData(mNextPage);
            }
        });
        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, "", new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                // A 0 here means either that the last response reported no further page or that no
                // response has arrived yet, so no request is sent.
                if (mNextPage == 0) {
                    showToast("就这些了!");
                } else {
                    loadData(mNextPage);
                }
            }
        }));
        mListView.setDividerHeight(0);
    }

    private void loadData(int page){
        mIMarketTempletePresenter.findMarketTempleteKanJiaJoinListByAid(mAid, page, mData);
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public String getEmptyViewTipText() {
        return "还没有人参加~";
    }

    @Override
    public void showJoinList(List<MarketTempleteKanJiaJoinBean> pData) {
        if (pData != null && pData.size() > 0) {
            // Example: if the last item reports next_page 2, the footer shows "load more" and the
            // next bottom scroll loads page 2; a 0 shows "no more" instead. An empty or null list
            // leaves mNextPage unchanged.
            mNextPage = pData.get(pData.size() -1).getNext_page();
            if (mNextPage == 0){
                showNoMore();
            }else {
                showLoadMoreView();
            }
        }
        if (adapter == null) {
            adapter = new MenDianMarketTempleteKanJiaJoinAdapter(this, mData);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }
}
