/*
 * Lets the user pick vehicle sources, up to the "maxCount" intent extra, and choose a picture or
 * list layout for them. Data pages arrive from the presenter into a SparseArray; pull-to-refresh
 * reloads page "1", and reaching the bottom loads the last entry's next_page. loadData holds
 * mIsLocked so only one request runs at a time, and showMarketTempleteSource or showError releases
 * it. Tapping a row toggles its selection while mMaxSelectedCount tracks the slots still free. The
 * title button has the presenter package the selection, which comes back through finishSeleted and
 * is returned with the chosen layout type as the activity result.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.mcgj.android.sdk.old.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MenDianMarketTempleteSourceAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteSource;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.android.sdk.promotionmarket.view.viewlistener.PicassoListViewScrollListener;

import java.util.ArrayList;

public class MenDianMarketTempleteSourceActivity extends BaseMvpListViewWithLoadMoreActivity implements MarketTemplateContact.IMarketTempleteSourceView {
    public static final String mTag             = MenDianMarketTempleteSourceActivity.class.getSimpleName();
    /**
     * Layout type returned with the result: 1 for the picture option, 2 for the list option, taken
     * at first from the "list_type" extra.
     */
    private             int    mList_type       = 1;
    /**
     * Number of selections still allowed, not the limit itself: it starts at "maxCount" and drops
     * by one for each selected entry.
     */
    private             int    mMaxSelectedCount;
    private SparseArray<MarketTempleteSource> mData;

    private CheckBox     mCheckBox_pic;
    private CheckBox     mCheckBox_list;
    private LinearLayout mLinearLayout_pic;
    private LinearLayout mLinearLayout_list;
    /**
     * True while a source request is running; loadData ignores new requests until a callback
     * clears it.
     */
    private boolean mIsLocked = false;

    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    private MenDianMarketTempleteSourceAdapter             mMarketTempleteSourceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mMaxSelectedCount = 0;
        mData = new SparseArray<>();

        super.onCreate(savedInstanceState);
        mList_type = getIntent().getIntExtra("list_type", 1);
        initFooterView();
        initView();

        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);
        // Page "1" is passed with null data, as pull-to-refresh does; only load-more passes the
        // current mData.
        loadData("1", null);
    }

    void initView() {
        setContentViewAndInitTitle("添加车源", true, "完成", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMarketTempletePresenter.packageMarketTempleteSourceToInfo(mData);
            }
        }, null);
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.mendian_market_templete_source_header, null);
        // A missing "maxCount" gives 0, so no entry can be selected until the recount in
        // showMarketTempleteSource.
        mMaxSelectedCount = getIntent().getIntExtra("maxCount", 0);
        TextView mTextView_tip = (TextView) mHeaderView.findViewById(R.id.id_layout_market_templete_source_tip);
        mTextView_tip.setText(String.format(getResources().getString(R.string.string_market_templete_source_tip), mMaxSelectedCount));

        mLinearLayout_pic = (LinearLayout) mHeaderView.findViewById(R.id.id_layout_market_templete_source_header_pic);
        mCheckBox_pic = (CheckBox) mHeaderView.findViewById(R.id.id_layout_market_source_header_radio_pic);

        mCheckBox_list = (CheckBox) mHeaderView.findViewById(R.id.id_layout_market_source_header_radio_list);
        mLinearLayout_list = (LinearLayout) mHeaderView.findViewById(R.id.id_layout_market_templete_source_header_list);

        if (mList_type == 1) {
            mCheckBox_pic.setChecked(true);
            mCheckBox_list.setChecked(false);
        } else {
            mCheckBox_pic.setChecked(false);
            mCheckBox_list.setChecked(true);
        }

        // Each listener only records the type on checking; the row click listeners below uncheck
        // the other box, so mList_type follows the last checked option.
        mCheckBox_pic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mList_type = 1;
                }
            }
        });
        mCheckBox_list.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mList_type = 2;
                }
            }
        });

        mLinearLayout_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCheckBox_pic.setChecked(true);
                mCheckBox_list.setChecked(false);
            }
        });

        mLinearLayout_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCheckBox_list.setChecked(true);
                mCheckBox_pic.setChecked(false);
            }
        });

        mListView.addHeaderView(mHeaderView);
        getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullToRefresh = true;
                loadData("1", null);
            }
        });
        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTag, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                // The request uses the last entry's next_page; when that is "0", loadData shows
                // the end toast instead of calling the presenter.
                if (mData.size() > 0) {
                    loadData(mData.valueAt(mData.size() - 1).getNext_page(), mData);
                }
            }
        }));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows report a negative id; for other rows the code uses the id directly
                // as the index into mData.
                if (id < 0) {
                    return;
                }
                MarketTempleteSource item = mData.valueAt((int) id);
                // Entries of type 0 cannot be selected.
                if (item.getListItemType() == 0) {
                    return;
                }
                // Deselecting frees a slot and selecting takes one; with maxCount 3 and two
                // selected, one more is allowed, and after that further taps show the limit toast.
                if (item.getIsSelected() == 1) {
                    item.setIsSelected(0);
                    mMaxSelectedCount++;
                } else {
                    if (mMaxSelectedCount > 0) {
                        item.setIsSelected(1);
                        mMaxSelectedCount--;
                    } else {
                        showToast("车源添加已达上限!");
                    }
                }
                mMarketTempleteSourceAdapter.notifyDataSetChanged();
            }
        });

    }


    void loadData(String page, SparseArray<MarketTempleteSource> mData) {
        // "0" means no further page, so the user is told and no request is made.
        if ("0".equals(page)) {
            showToast("只有这些了~");
        } else if (mIsLocked) {
            // a request is already in progress
        } else {
            mMarketTempletePresenter.findMarketTempleteSource(page, mData);
            // Released in showMarketTempleteSource or showError.
            mIsLocked = true;
        }
    }


    @Override
    public void showMarketTempleteSource(SparseArray<MarketTempleteSource> data) {
        super.end();
        this.mData = data;
        // The remaining count is rebuilt from scratch on every page: with maxCount 5 and two
        // entries already selected in data, it becomes 3.
        mMaxSelectedCount = getIntent().getIntExtra("maxCount", 0);
        for (int i = 0; data != null && i < data.size(); i++) {
            if (data.valueAt(i).getIsSelected() == 1) {
                mMaxSelectedCount--;
            }
        }
        // The adapter is created on the first result and only refreshed with new data afterwards.
        if (mMarketTempleteSourceAdapter == null) {
            mMarketTempleteSourceAdapter = new MenDianMarketTempleteSourceAdapter(this, data, mPicasso);
            mListView.setAdapter(mMarketTempleteSourceAdapter);
        } else {
            mMarketTempleteSourceAdapter.setData(data);
            mMarketTempleteSourceAdapter.notifyDataSetChanged();
        }

        // An empty result keeps the load-more footer; a last entry whose next_page is "0" shows
        // the no-more footer instead.
        if (mData == null || mData.size() == 0) {
            showLoadMoreView();
        } else if ("0".equals(mData.valueAt(mData.size() - 1).getNext_page())) {
            showNoMore();
        } else {
            showLoadMoreView();
        }
        mIsLocked = false;
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        hideLoading();
        mIsLocked = false;
    }

    @Override
    public void finishSeleted(ArrayList<MarketTempleteInfo> list) {
        // Returns the packaged selection under "list" and the chosen layout under "list_type".
        setResult(RESULT_OK, new Intent().putExtra("list", list).putExtra("list_type", mList_type));
        finish();
    }

    @Override
    public void showRightButton(String text, View.OnClickListener click) {
        super.showRightButton(text, click);
        getButton_right().setTextColor(ColorUtils.getColor(R.color.ui_base_font_black_1B1C33));
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public String getEmptyViewTipText() {
        return "暂无报价车辆，请前去首页进行车型报价";
    }
}
