/*
 * Shows a store's marketing templates as a paged, pull-to-refresh list that can be filtered by
 * type and by status through two drop-down pop-up windows. Every reload goes through loadData,
 * which passes the page, the current filters and the existing list to the presenter. The presenter
 * answers through showMarketTempleteList or showError. The mIsLocked and mReloadPending flags
 * allow only one request in flight; a page-1 reload asked for meanwhile is run once that request
 * ends. Tapping a row, or a choice in the publish dialog, opens an editor or preview screen with
 * request code 1, and a RESULT_OK from it reloads page 1.
 */
package com.wellevio.mcgj.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MarketPopWindowAdapter;
import com.wellevio.mcgj.adapter.MenDianMarketTempleteAdapter;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.bean.MarketTempleteListBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.mvp.impl.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.CommonPopWindow;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店 营销模板选择器
 */
public class MenDianMarketTempleteActivity extends BaseMvpListViewWithLoadMoreActivity implements
        MarketTemplateContact.IMarketTempleteView {
    /**
     * Tag handed to the scroll listener together with the image loader, so the listener's work is
     * grouped under this activity's name.
     */
    public final static String mTag = MenDianMarketTempleteActivity.class.getSimpleName();
    private TextView mTotalCountTV;

    /**
     * Must exist before the first loadData call, because loadData calls it without a null check;
     * onCreate creates it just before the first load.
     */
    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    /**
     * Set to true right after a request is handed to the presenter. It is cleared only in
     * showMarketTempleteList and showError, so while it is true, loadData sends nothing.
     */
    private boolean mIsLocked = false;
    // A page-1 reload asked for while a request was in flight, sent once that request ends.
    private boolean mReloadPending = false;
    /**
     * Whole list as last delivered by the presenter, replaced on each result. The last entry
     * carries the paging and summary values: next page, total count, the two activity flags and
     * the user address.
     */
    private SparseArray<MarketTempleteListBean> mData;
    private MenDianMarketTempleteAdapter mMarketTempleteAdapter;
    // 营销模板类型
    private int mType = 0;
    // 营销模板状态
    private int mStatus = 0;
    /**
     * True from the moment loadData is called until end or a delivered result. It stops the
     * scroll-to-bottom listener from asking for another page.
     */
    private boolean isLoading = false;
    /**
     * Both pop-ups are built once in initView and reused each time they are shown.
     */
    CommonPopWindow mTypePopWindow;
    CommonPopWindow mStatusPopWindow;
    // 新闻资讯草稿aid
    private String mNews_aid = "";
    // 活动促销草稿aid
    private String mActivity_aid = "";
    // 砍价草稿aid
    private String mKanjia_aid = "";

    /**
     * Both flags are copied from the last list entry on each result. When Md is 1 the title bar
     * shows a publish button; Hx is passed to the bargain preview as "isVeri" (true only when it
     * equals 1).
     */
    private int mActivityStatusMd = 0;
    private int mActivityStatusHx = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it sets up mListView, the header count text and the
        // pop-ups, all of which later results write to.
        initView();
        initFooterView();
        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);
        // Page "1" with a null list asks for a fresh first page using the default filters, type 0
        // and status 0.
        loadData("1", null);
    }

    private TextView mTextView_type;
    private TextView mTextView_status;
    private TextView mTextView_type_selected;
    private TextView mTextView_status_selected;

    // listadapter
    MarketPopWindowAdapter marketPopWindowAdapter_type;
    MarketPopWindowAdapter marketPopWindowAdapter_status;


    /**
     * Sets the title from the launching intent's "title" extra and inflates the filter bar layout.
     * It then wires row taps, the count header, paging on scroll, pull-to-refresh and both filter
     * pop-ups.
     */
    void initView() {
        this.setContentViewAndInitTitle(getIntent().getStringExtra("title"),
                R.layout.layout_market_list_top, true,
                "",
                0, null, null);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The row id l is turned into an index into mData with valueAt, so each tapped
                    // row maps to the entry at that position in the array's order.
                    final MarketTempleteListBean obj = mData.valueAt(Long.valueOf(l).intValue());
                    // Entries with acid "86" (the bargain type in the filter list) open a bargain
                    // screen. Draft "0" opens the preview with share data; any other draft value
                    // opens the bargain editor with only aid, acid and draft.
                    if ("86".equals(obj.getAcid())) {
                        if ("0".equals(obj.getDraft())) {
                            startActivityForResult(new Intent(MenDianMarketTempleteActivity.this,
                                            MenDianMarketTempleteKanJiaPreActivity.class)
                                            .putExtra("title", obj.getTitle())
                                            .putExtra("cover", obj.getCover())
                                            .putExtra("detail_url", obj.getDetail_url())
                                            .putExtra("share_title", obj.getShare_title())
                                            .putExtra("share_intro", obj.getShare_intro())
                                            .putExtra("share_img", obj.getShare_img())
                                            .putExtra("share_url", obj.getShare_url())
                                            .putExtra("aid", obj.getAid())
                                            .putExtra("isVeri", mActivityStatusHx == 1 ? true : false)
                                    , 1);
                        } else {
                            startActivityForResult(new Intent(MenDianMarketTempleteActivity.this,
                                            MenDianMarketTempleteKanJiaActivity.class)
                                            .putExtra("aid", obj.getAid())
                                            .putExtra("acid", obj.getAcid())
                                            .putExtra("draft", obj.getDraft())
                                    , 1);
                        }
                    } else {
                        // All other types open the generic editor. It gets the entry's fields and
                        // the store id "sid" taken from this activity's own intent, which defaults
                        // to 0 when absent.
                        startActivityForResult(new Intent(MenDianMarketTempleteActivity.this,
                                        MenDianMarketTempleteEditActivity.class)
                                        .putExtra("title", obj.getTitle())
                                        .putExtra("acid", obj.getAcid())
                                        .putExtra("aid", obj.getAid())
                                        .putExtra("sid", getIntent().getIntExtra("sid", 0))
                                        .putExtra("noedit", obj.getNoedit())
                                        .putExtra("editstatus", obj.getEditstatus())
                                        .putExtra("signup", obj.getSignup())
                                        .putExtra("draft", obj.getDraft())
                                        .putExtra("title", obj.getTitle())
                                        .putExtra("cover", obj.getCover())
                                        .putExtra("detail_url", obj.getDetail_url())
                                        .putExtra("share_title", obj.getShare_title())
                                        .putExtra("share_intro", obj.getShare_intro())
                                        .putExtra("share_img", obj.getShare_img())
                                        .putExtra("share_url", obj.getShare_url())
                                , 1);
                    }
                } catch (Exception e) {
                }
            }
        });
        View titleView = LayoutInflater.from(this).inflate(R.layout.l_common_title_or_description, null);
        // Added before any adapter is set, because the adapter is only attached later in
        // showMarketTempleteList; older ListView versions reject a header added after setAdapter.
        mListView.addHeaderView(titleView);
        mTotalCountTV = (TextView) titleView.findViewById(R.id.d_title_or_description);
        // Starts at a zero count and is overwritten with the total from the last entry once data
        // arrives.
        mTotalCountTV.setText("共0条");

        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso,
                mTag, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                // Base-class flag marking this load as a load-more rather than a first load.
                isLoadMore = true;
                if (!isLoading) {
                    // With an empty list there is no entry to read a next page from, so nothing is
                    // requested. Otherwise the last entry's next page is requested, and the
                    // current list is passed along with it.
                    if (mData.size() > 0) {
                        loadData(mData.valueAt(mData.size() - 1).getNext_page(), mData);
                    }
                }
            }
        }));

        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.common_sep)));
        mListView.setDividerHeight(SysUtils.Dp2Px(this, 0.5f));

        // A pull always reloads page 1 with the current type and status filters and drops the old
        // list by passing null.
        getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullToRefresh = true;
                loadData("1", null);
            }
        });
        // The pop-ups' listeners read the filter label views only when they run, so they can be
        // built before those views are looked up just below.
        initTypePopWindow();
        initStatusPopWindow();
        mTextView_type = (TextView) findViewById(R.id.id_type_show);
        mTextView_status = (TextView) findViewById(R.id.id_status_show);
        mTextView_type_selected = (TextView) findViewById(R.id.id_type_show_selected);
        mTextView_status_selected = (TextView) findViewById(R.id.id_status_show_selected);
        findViewById(R.id.id_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar shows either the plain label or the "selected" label for a filter.
                // Whichever is visible is highlighted while its pop-up is open; the pop-up's
                // dismiss listener clears that highlight again.
                if (mTextView_type_selected.getVisibility() == View.VISIBLE) {
                    mTextView_type_selected.setSelected(true);
                } else {
                    mTextView_type.setSelected(true);
                }
                showTypePopWindow(v);
            }
        });
        findViewById(R.id.id_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTextView_status_selected.getVisibility() == View.VISIBLE) {
                    mTextView_status_selected.setSelected(true);
                } else {
                    mTextView_status.setSelected(true);
                }
                showStatusPopWindow(v);
            }
        });
    }

    /**
     * 初始化类型弹窗
     */
    private void initTypePopWindow() {
        mTypePopWindow = new CommonPopWindow(MenDianMarketTempleteActivity.this, R.layout.l_market_list_popwindow);
        // Full height, so the pop-up covers the screen below the anchor view.
        mTypePopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) mTypePopWindow.getContentView().findViewById(R.id.id_listview);
        List<CommonBean> data = new ArrayList<>();
        // Each option pairs a label with a numeric string that is parsed into mType. "0" means no
        // type filter and is marked selected at the start.
        data.add(new CommonBean("全部", "0", true));
        data.add(new CommonBean("新闻资讯", "3"));
        data.add(new CommonBean("活动促销", "14"));
        data.add(new CommonBean("好友砍价", "86"));

        marketPopWindowAdapter_type = new MarketPopWindowAdapter(MenDianMarketTempleteActivity.this, data);
        listView.setAdapter(marketPopWindowAdapter_type);
        marketPopWindowAdapter_type.notifyDataSetChanged();
        mTypePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mTextView_type.getVisibility() == View.VISIBLE) {
                    mTextView_type.setSelected(false);
                } else if (mTextView_type_selected.getVisibility() == View.VISIBLE) {
                    mTextView_type_selected.setSelected(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows the plain label again and clears the filter. Any other position
                // shows the selected label with the option's name and parses its value: for
                // example, the fourth option gives mType = 86.
                if (position == 0) {
                    mTextView_type.setVisibility(View.VISIBLE);
                    mTextView_type_selected.setVisibility(View.GONE);
                    mTextView_type.setSelected(false);
                    mType = 0;
                } else {
                    mTextView_type.setVisibility(View.GONE);
                    mTextView_type_selected.setVisibility(View.VISIBLE);
                    mTextView_type_selected.setSelected(true);
                    CommonBean _commonBean = (CommonBean) marketPopWindowAdapter_type.getItem(position);
                    mType = Integer.parseInt(_commonBean.getValue());
                    mTextView_type_selected.setText(_commonBean.getName());
                }
                // Moves the adapter's checked option to the chosen one so the pop-up shows the
                // current filter the next time it opens.
                marketPopWindowAdapter_type.setSelected(position);
                mTypePopWindow.dismiss();
                // A filter change always restarts from page 1 with a fresh list.
                loadData("1", null);
            }
        });
    }

    private void showTypePopWindow(View v) {
        try {
            // Any exception from showing the pop-up is swallowed, so the tap simply does nothing.
            mTypePopWindow.showAsDropDown(v);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化状态弹窗
     */
    private void initStatusPopWindow() {
        mStatusPopWindow = new CommonPopWindow(MenDianMarketTempleteActivity.this, R.layout.l_market_list_popwindow);
        // Built the same way as the type pop-up, but its options fill mStatus: "0" means all, "1"
        // and "2" are the other two states.
        mStatusPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) mStatusPopWindow.getContentView().findViewById(R.id.id_listview);
        List<CommonBean> data = new ArrayList<>();
        data.add(new CommonBean("全部", "0", true));
        data.add(new CommonBean("已发布", "1"));
        data.add(new CommonBean("已结束", "2"));

        marketPopWindowAdapter_status = new MarketPopWindowAdapter(MenDianMarketTempleteActivity.this, data);
        listView.setAdapter(marketPopWindowAdapter_status);
        marketPopWindowAdapter_status.notifyDataSetChanged();
        mStatusPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mTextView_status.getVisibility() == View.VISIBLE) {
                    mTextView_status.setSelected(false);
                } else if (mTextView_status_selected.getVisibility() == View.VISIBLE) {
                    mTextView_status_selected.setSelected(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                marketPopWindowAdapter_status.setSelected(position);
                mStatusPopWindow.dismiss();
                if (position == 0) {
                    mTextView_status.setVisibility(View.VISIBLE);
                    mTextView_status_selected.setVisibility(View.GONE);
                    mTextView_status.setSelected(false);
                    mStatus = 0;
                } else {
                    mTextView_status.setVisibility(View.GONE);
                    mTextView_status_selected.setVisibility(View.VISIBLE);
                    mTextView_status_selected.setSelected(false);
                    CommonBean _commonBean = (CommonBean) marketPopWindowAdapter_status.getItem(position);
                    // Parses the chosen value, for example "2" becomes mStatus = 2.
                    mStatus = Integer.parseInt(_commonBean.getValue());
                    mTextView_status_selected.setText(_commonBean.getName());
                }
                // Reloads page 1 with the new status and the current type.
                loadData("1", null);
            }
        });
    }

    private void showStatusPopWindow(View v) {
        try {
            mStatusPopWindow.showAsDropDown(v);
        } catch (Exception e) {
        }
    }

    /**
     * Page "0" means the server has no more pages, so it only shows a toast. Otherwise, when no
     * request is in flight, the page is requested and the lock is set. While locked, a call with
     * page "1" and a null list is remembered in mReloadPending; any other call made while locked
     * is dropped.
     */
    void loadData(String pPage, SparseArray<MarketTempleteListBean> pData) {
        isLoading = true;
        if ("0".equals(pPage)) {
            showToast("只有这些了~");
        } else {
            if (!mIsLocked) {
                mMarketTempletePresenter.findMarketTempleteList(pPage, mType, mStatus, pData);
                mIsLocked = true;
            } else if ("1".equals(pPage) && pData == null) {
                mReloadPending = true;
            }
        }
    }

    /**
     * Clears isLoading after the base class finishes its end handling.
     */
    @Override
    public void end() {
        super.end();
        isLoading = false;
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public void showMarketTempleteList(SparseArray<MarketTempleteListBean> pData) {
        // Ends the base class's loading or refresh state before the list is replaced.
        super.end();
        mData = pData;
        // The adapter is created on the first result and attached to the list; later results only
        // swap its data and refresh it.
        if (mMarketTempleteAdapter == null) {
            mMarketTempleteAdapter = new MenDianMarketTempleteAdapter(this, pData, mPicasso);
            mListView.setAdapter(mMarketTempleteAdapter);
        } else {
            mMarketTempleteAdapter.setData(mData);
            mMarketTempleteAdapter.notifyDataSetChanged();
        }
        // Everything inside this block reads the last entry, so an empty result leaves the count
        // text, the button and the footer as they were.
        final int mDataLength = mData.size();
        if (mDataLength > 0) {
            try {
                mTotalCountTV.setText(new StringBuffer("共")
                        .append(mData.get(mDataLength - 1).getTotal())
                        .append("条"));
            } catch (Exception e) {
            }

            // The two flags come from mData.get(mDataLength - 1), a lookup by key, while the
            // next-page check below uses valueAt by position.
            final MarketTempleteListBean _item = mData.get(mDataLength - 1);
            mActivityStatusMd = _item.getActivityStatusMd();
            mActivityStatusHx = _item.getActivityStatusHx();
            // The publish button is added only when the flag is 1; no branch here removes it.
            if (mActivityStatusMd == 1) {
                showRightButton("发布", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPubDialog();
                    }
                });
            }

            // A next page of "0" shows the no-more footer; any other value shows the load-more
            // footer.
            if ("0".equals(mData.valueAt(mData.size() - 1).getNext_page())) {
                showNoMore();
            } else {
                showLoadMoreView();
            }
        }
        // The draft ids are cleared and then rebuilt from every entry with draft "1", keyed by
        // acid 3, 14 or 86. When several drafts share an acid, the one scanned last wins. The
        // publish dialog uses these ids to reopen an existing draft.
        mNews_aid = "";
        mActivity_aid = "";
        mKanjia_aid = "";
        for (int i = 0; i < mDataLength; i++) {
            MarketTempleteListBean _item = mData.valueAt(i);
            if ("1".equals(_item.getDraft())) {
                if ("3".equals(_item.getAcid())) {
                    mNews_aid = _item.getAid();
                } else if ("14".equals(_item.getAcid())) {
                    mActivity_aid = _item.getAid();
                } else if ("86".equals(_item.getAcid())) {
                    mKanjia_aid = _item.getAid();
                }
            }
        }
        // Unlocks only after the list is in place, then runs at most one deferred page-1 reload.
        mIsLocked = false;
        isLoading = false;
        if (mReloadPending) {
            mReloadPending = false;
            loadData("1", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen opened here uses request code 1. A RESULT_OK reloads page 1 quietly,
        // without the base class's progress display.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mShowProgress = false;
            loadData("1", null);
        }
    }

    @Override
    public boolean isHaveBigTitle() {
        return false;
    }

    Dialog mDialog = null;

    /**
     * The dialog is built once and reused, so its click listeners read mNews_aid, mActivity_aid
     * and mKanjia_aid at click time and always use the values from the latest result.
     */
    void showPubDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent background, so only the inflated layout is visible.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            View view = getLayoutInflater().inflate(R.layout.mendian_market_templete_dialog, null);
            mDialog.setContentView(view);
            view.findViewById(R.id.id_layout_market_templete_dialog_news).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each option closes the dialog first; any exception from dismissing is
                        // swallowed so the next screen still opens.
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    // Opens the news editor. Draft is "1" when a news draft id was found in the
                    // last result, so that draft is reopened; otherwise it is "0" with an empty
                    // aid.
                    startActivityForResult(new Intent(MenDianMarketTempleteActivity.this,
                                            MenDianMarketTempleteEditActivity.class)
                                    .putExtra("acid", "3")
                                    .putExtra("aid", mNews_aid)
                                    .putExtra("draft", TextUtils.isEmpty(mNews_aid) ? "0" : "1")
                            , 1);
                }
            });
            view.findViewById(R.id.id_layout_market_templete_dialog_activity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    // The address comes from the last entry and stays empty when the list has no
                    // entries.
                    String address = "";
                    if (mData.size() > 0) {
                        address = mData.valueAt(mData.size() - 1).getUser_address();
                    }
                    startActivityForResult(new Intent(MenDianMarketTempleteActivity.this,
                                            MenDianMarketTempleteEditActivity.class)
                                    .putExtra("acid", "14")
                                    .putExtra("aid", mActivity_aid)
                                    .putExtra("draft", TextUtils.isEmpty(mActivity_aid) ? "0" : "1")
                                    .putExtra("address", address)
                            , 1);
                }
            });
            view.findViewById(R.id.id_layout_market_templete_dialog_kanjia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    String address = "";
                    if (mData.size() > 0) {
                        address = mData.valueAt(mData.size() - 1).getUser_address();
                    }
                    // Records an analytics event for starting a bargain before its editor opens.
                    MobStat.onEvent("MCGJ_KANJIA_BUILD");
                    // Opens the bargain editor with the same draft rule as the other options:
                    // draft "1" only when a bargain draft id exists.
                    startActivityForResult(new Intent(MenDianMarketTempleteActivity.this,
                                            MenDianMarketTempleteKanJiaActivity.class)
                                    .putExtra("acid", "86")
                                    .putExtra("aid", mKanjia_aid)
                                    .putExtra("draft", TextUtils.isEmpty(mKanjia_aid) ? "0" : "1")
                                    .putExtra("address", address)
                            , 1);
                }
            });
            // The close option only dismisses the dialog.
            view.findViewById(R.id.id_layout_market_templete_dialog_x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        }
        // Guards against showing the dialog twice when the publish button is tapped again while it
        // is open.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();
        try {
            mData.clear();
            mMarketTempleteAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        mIsLocked = false;
        if (mReloadPending) {
            mReloadPending = false;
            loadData("1", null);
        }
    }
}
