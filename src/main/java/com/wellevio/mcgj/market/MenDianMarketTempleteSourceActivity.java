/*
 * Shows a paged list of car sources that the user can select, up to a limit, and returns the
 * picked ones to the caller. onCreate reads the launch extras, builds the header and asks the
 * presenter for page "1". The presenter answers through showMarketTempleteSource, and the array it
 * passes replaces mData completely. Taps on rows and the remaining-count field work on that array,
 * and reaching the bottom requests the next page named by its last entry. The "完成" button hands
 * mData to the presenter, which answers through finishSeleted, and the activity then sets its
 * result and closes.
 */
package com.wellevio.mcgj.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianMarketTempleteSourceAdapter;
import com.wellevio.mcgj.bean.MarketTempleteInfo;
import com.wellevio.mcgj.bean.MarketTempleteSource;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.mvp.impl.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;

import java.util.ArrayList;

//添加车源
public class MenDianMarketTempleteSourceActivity extends BaseMvpListViewWithLoadMoreActivity implements MarketTemplateContact.IMarketTempleteSourceView
{
    /**
     * Passed to PicassoListViewScrollListener as its tag.
     */
    public static final String mTag = MenDianMarketTempleteSourceActivity.class.getSimpleName();
    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    private MenDianMarketTempleteSourceAdapter mMarketTempleteSourceAdapter;
    /**
     * Despite the name, this holds the number of cars that can still be selected. Each list shown
     * sets it to the "maxCount" extra less the list's selected cars, and it goes down by one per
     * selection and up by one per deselection.
     */
    private int mMaxSelectedCount = 0;
    /**
     * Holds 1 while the pic checkbox was last checked and 2 for the list checkbox; it is sent back
     * in the result as "list_type".
     */
    private int mList_type = 1;
    private LinearLayout mLinearLayout_pic;
    private CheckBox mCheckBox_pic;
    private LinearLayout mLinearLayout_list;
    private CheckBox mCheckBox_list;
    /**
     * Read only by position through valueAt, never by key, and swapped for a new array on every
     * successful load.
     */
    private SparseArray<MarketTempleteSource> mData = new SparseArray<>();
    /**
     * Set once a request is sent and cleared in showMarketTempleteSource or showError, so at most
     * one page request is in flight at a time.
     */
    private boolean mIsLocked=false;//防止重复加载

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Defaults to 1 when the caller gives no "list_type".
        mList_type = getIntent().getIntExtra("list_type", 1);

        initFooterView();

        initView();

        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);

        // The first page is requested with no previous data.
        loadData("1", null);
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    void initView()
    {
        setContentViewAndInitTitle("添加车源", true,
                "完成", 0,
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mMarketTempletePresenter.packageMarketTempleteSourceToInfo(mData);
                    }
                },
                null);

        View header = LayoutInflater.from(this).inflate(R.layout.mendian_market_templete_source_header, null);
        // For example, with "maxCount" 5 the tip shows 5 and up to five rows can be selected until
        // the first page arrives and the count is redone.
        mMaxSelectedCount = getIntent().getIntExtra("maxCount", 0);
        TextView tip = (TextView) header.findViewById(R.id.id_layout_market_templete_source_tip);
        tip.setText(String.format(getResources().getString(R.string.string_market_templete_source_tip), mMaxSelectedCount));

        mLinearLayout_pic = (LinearLayout) header.findViewById(R.id.id_layout_market_templete_source_header_pic);
        mCheckBox_pic = (CheckBox) header.findViewById(R.id.id_layout_market_source_header_radio_pic);
        mCheckBox_list = (CheckBox) header.findViewById(R.id.id_layout_market_source_header_radio_list);
        mLinearLayout_list = (LinearLayout) header.findViewById(R.id.id_layout_market_templete_source_header_list);

        if(mList_type == 1){
            mCheckBox_pic.setChecked(true);
            mCheckBox_list.setChecked(false);
        }else{
            mCheckBox_pic.setChecked(false);
            mCheckBox_list.setChecked(true);
        }

        // Each listener only reacts to becoming checked, so unchecking a box leaves mList_type
        // unchanged.
        mCheckBox_pic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mList_type = 1;
                }
            }
        });
        mCheckBox_list.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mList_type = 2;
                }
            }
        });

        // Tapping either header row checks its own box and clears the other one, so only one
        // layout stays chosen.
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

        mListView.addHeaderView(header);

        getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh requests page "1" with null data, the same request as the first load.
                isPullToRefresh = true;

                loadData("1",null);
            }
        });

        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso,mTag,new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                // The next page comes from the last entry. When it is "0", loadData shows a toast
                // instead, and with no data nothing is requested.
                isLoadMore = true;
                if(mData.size() > 0){
                    loadData(mData.valueAt(mData.size()-1).getNext_page(),mData);
                }
            }
        }));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row id is used as an index into mData, so the adapter's item ids must match
                // positions in mData.
                // Header rows have id -1 and do not map to an entry.
                if(l < 0){
                    return;
                }
                MarketTempleteSource mts = mData.valueAt(Long.valueOf(l).intValue());
                // Rows whose list item type is 0 ignore taps and never change the count.
                if(mts.getListItemType() != 0){
                    if(mts.getIsSelected() == 1){
                        mts.setIsSelected(0);
                        mMaxSelectedCount++;
                    }else{
                        // For example, with "maxCount" 3 and three rows selected the count is 0,
                        // so a fourth tap only shows the toast.
                        if(mMaxSelectedCount > 0){
                            mts.setIsSelected(1);
                            mMaxSelectedCount--;
                        }else{
                            showToast("车源添加已达上限!");
                        }
                    }
                    mMarketTempleteSourceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    void loadData(String pPage,SparseArray<MarketTempleteSource> pData)
    {
        // A next page of "0" means the last page has already been loaded.
        if("0".equals(pPage)){
            showToast("只有这些了~");
        }else{
            // A request made while another one is pending is dropped, not queued.
            if(!mIsLocked){
                mMarketTempletePresenter.findMarketTempleteSource(pPage,pData);
                mIsLocked = true;
            }
        }
    }

    @Override
    public void showMarketTempleteSource(SparseArray<MarketTempleteSource> pData)
    {
        super.end();
        mData = pData;
        // The remaining count is rebuilt from scratch for each list: with "maxCount" 5 and two
        // entries already selected, it becomes 3.
        mMaxSelectedCount = getIntent().getIntExtra("maxCount", 0);
        for (int i = 0; pData != null && i < pData.size(); i++) {
            if (pData.valueAt(i).getIsSelected() == 1) {
                mMaxSelectedCount--;
            }
        }
        // The adapter is built once, on the first result, and later results only swap its data.
        if(mMarketTempleteSourceAdapter == null){
            mMarketTempleteSourceAdapter = new MenDianMarketTempleteSourceAdapter(this,pData,mPicasso);
            mListView.setAdapter(mMarketTempleteSourceAdapter);
        }else{
            mMarketTempleteSourceAdapter.setData(mData);
            mMarketTempleteSourceAdapter.notifyDataSetChanged();
        }
        // The footer shows "no more" only when the last entry's next page is "0". A null or empty
        // list shows the load-more view.
        if(mData != null && mData.size() != 0 && "0".equals(mData.valueAt(mData.size()-1).getNext_page())){
            showNoMore();
        }else{
            showLoadMoreView();
        }

        mIsLocked = false;
    }

    @Override
    public void showError(String msg)
    {
        super.showError(msg);

        // Clearing the lock here lets the next refresh or scroll try again after a failed request.
        mIsLocked = false;
        hideLoading();
    }

    @Override
    public void finishSeleted(ArrayList<MarketTempleteInfo> pData)
    {
        // The caller receives the presenter's packaged list as "list" together with the chosen
        // layout type.
        setResult(RESULT_OK,new Intent().putExtra("list",pData).putExtra("list_type",mList_type));
        finish();
    }
}
