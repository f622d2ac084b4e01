/*
 * Shows a paged list of store promotion templates, filtered by a type id and a publish status, and
 * opens the matching edit, preview or publish screen for each row. onCreate reads the start type
 * from the intent, builds the list and both filter pop windows in initView, and then asks the
 * presenter for page "1". Results come back through the view callbacks fixShowList,
 * showMarketTempleteList, showError and end. The current page is held in mData, whose last entry
 * also carries the total, the next page token and the preview URLs that row clicks and the publish
 * sheet use. A lock field allows one request at a time, and any screen opened with REQUEST_CODE
 * that returns RESULT_OK triggers a page-1 reload.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MarketPopWindowAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MenDianMarketTempleteAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteListBean;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.android.sdk.promotionmarket.utils.McgjPromotionMarketSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CommonPopWindow;
import com.wellevio.mcgj.android.sdk.promotionmarket.view.viewlistener.PicassoListViewScrollListener;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;

public class MenDianMarketTempleteActivity extends BaseMvpListViewWithLoadMoreActivity implements MarketTemplateContact.IMarketTempleteView {

    /**
     * Shows the top bar and root layout when hasUsed is true, and otherwise calls showGuideView.
     * showMarketTempleteList always passes true, so the root hidden in onCreate becomes visible
     * after the first successful load.
     */
    @Override
    public void showHasUsedResult(boolean hasUsed) {
        this.hasUsed = hasUsed;
        hasCheckUsed = true;
        if (hasUsed) {
            findViewById(R.id.l_top_layout).setVisibility(View.VISIBLE);
            rootView.setVisibility(View.VISIBLE);
        } else {
            showGuideView();
        }
    }

    /**
     * Intent extra keys read in onCreate and initView; the sid forwarded to the editor is read
     * with the literal "sid".
     */
    protected static final String KEY_TITLE = "title";

    protected static final String KEY_TYPEID = "typeId";
    protected static final String KEY_IS_EVENT = "event";
    protected static final String KEY_SID = "sid";
    protected static final String KEY_isHiddenPub = "isHiddenPub";

    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    public static final String mTag = MenDianMarketTempleteActivity.class.getSimpleName();

    /**
     * Accepted values for mType. Any other start value is reset to TYPE_ID_ALL in
     * initTypePopWindow, and the same numbers appear as acid strings in the row routing and the
     * draft scan.
     */
    protected static final int TYPE_ID_ALL = 0;
    protected static final int TYPE_ID_HANDQING = 87;
    protected static final int TYPE_ID_NEW = 3;
    protected static final int TYPE_ID_CUXIAO = 14;
    protected static final int TYPE_ID_KANJIA = 86;

    private MenDianMarketTempleteAdapter mMarketTempleteAdapter;

    /**
     * Both flags are written only by showHasUsedResult.
     */
    private boolean hasUsed = true;
    private boolean hasCheckUsed;

    private String fromUid = "";
    /**
     * Set by fixShowList. Its status flags gate the publish button and the isVeri extra, so it
     * must be supplied before a non-empty list is shown or a bargain row is clicked.
     */
    private MarketTempleteListBean mExtraFixBean;
    /**
     * The presenter's latest list. Code reads entries by index with valueAt, and the last entry
     * doubles as page metadata.
     */
    private SparseArray<MarketTempleteListBean> mData;

    /**
     * A value of 1 suppresses the automatic publish sheet and the right-hand buttons, and it is
     * forwarded to the publish and edit screens.
     */
    private int isHiddenPub = 0;//是否隐藏发布按钮
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView because initTypePopWindow uses mType to preselect the type filter
        // and its label.
        mType = getIntent().getIntExtra(KEY_TYPEID, 0);
        // getStringExtra returns null when the extra is absent, which replaces the "" default; the
        // value is sent to the presenter and to child screens.
        fromUid = getIntent().getStringExtra("fromUid");
        isHiddenPub = getIntent().getIntExtra(KEY_isHiddenPub, 0);
        initView();
        initFooterView();
        // Created before the loadData call below, which dereferences the presenter.
        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);

        rootView = findViewById(R.id.layout_root);
        // Stays hidden until showHasUsedResult(true) runs; showError does not reveal it.
        rootView.setVisibility(View.GONE);
        loadData("1", null);
    }

    /**
     * Sets the layout and title, then wires row clicks, paging on scroll, the divider,
     * pull-to-refresh and the two filter headers with their pop windows.
     */
    void initView() {
        Bundle bundle = getIntent().getExtras();
        int event = 0;
        if (bundle != null) {
            event = bundle.getInt(KEY_IS_EVENT, 0);
        }

        // Uses a default title when the extra is missing.
        String title = getIntent().getStringExtra(KEY_TITLE) == null ? "活动促销" : getIntent().getStringExtra(KEY_TITLE);

        setContentViewAndInitTitle(title, R.layout.layout_market_list_top, true, "", 0, null, null);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MarketTempleteListBean bean;
                try {

                    // The row id is converted to an int and used as a position in mData. Any
                    // exception here or below, such as an out-of-range index or a null field, is
                    // caught at the end, so the click then does nothing.
                    bean = mData.valueAt(Long.valueOf(id).intValue());
                    // The preview URLs come from the last entry, which holds the page-level data.
                    String PreviewUrl_prices = mData.valueAt(mData.size() - 1).getBargainPreviewUrl();
                    String PreviewUrl_activity = mData.valueAt(mData.size() - 1).getArticlesPreviewUrl();
                    String PreviewUrl_news = mData.valueAt(mData.size() - 1).getNewsPreviewUrl();
                    // Routing by acid: "86" opens a preview screen when draft is "0" and the
                    // bargain editor otherwise, "87" opens the publish screen, and every other
                    // acid opens the general editor.
                    if ("86".equals(bean.getAcid())) {//好友砍价
                        if ("0".equals(bean.getDraft())) {
                            // isVeri is true when mExtraFixBean.getActivityStatusHx() returns 1.
                            startActivityForResult(new Intent(MenDianMarketTempleteActivity.this, MenDianMarketTempleteKanJiaPreActivity.class)
                                    .putExtra("title", bean.getTitle())
                                    .putExtra("cover", bean.getCover())
                                    .putExtra("detail_url", bean.getDetail_url())
                                    .putExtra("act_share_img_url", bean.getAct_share_img_url())
                                    .putExtra("share_title", bean.getShare_title())
                                    .putExtra("share_intro", bean.getShare_intro())
                                    .putExtra("share_img", bean.getShare_img())
                                    .putExtra("share_url", bean.getShare_url())
                                    .putExtra("xcxId", bean.getXcxId())
                                    .putExtra("xcxUrl", bean.getXcxUrl())
                                    .putExtra("xcxTitle", bean.getXcxTitle())
                                    .putExtra("xcxCover", bean.getXcxCover())
                                    .putExtra("shareUrl", bean.getShareUrl())
                                    .putExtra("aid", bean.getAid())
                                    .putExtra("isVeri",mExtraFixBean.getActivityStatusHx() == 1), REQUEST_CODE);

                        } else {
                            startActivityForResult(new Intent(MenDianMarketTempleteActivity.this, MenDianMarketTempleteKanJiaActivity.class)
                                    .putExtra("aid", bean.getAid())
                                    .putExtra("acid", bean.getAcid())
                                    .putExtra("draft", bean.getDraft())
                                    .putExtra("preUrl", PreviewUrl_prices), REQUEST_CODE);
                        }
                    } else if ("87".equals(bean.getAcid())) {
                        startActivityForResult(new Intent(MenDianMarketTempleteActivity.this, MenDianMarketHanqingPublishActivity.class)
                                .putExtra("aid", bean.getAid())
                                .putExtra("detailUrl", bean.getDetail_url())
                                .putExtra("isHiddenPub", isHiddenPub)
                                .putExtra("fromUid", fromUid)
                                .putExtra("share_title", bean.getShare_title())
                                .putExtra("share_intro", bean.getShare_intro())
                                .putExtra("share_img", bean.getShare_img())
                                .putExtra("share_url", bean.getShare_url())
                                .putExtra("xcxId", bean.getXcxId())
                                .putExtra("xcxUrl", bean.getXcxUrl())
                                .putExtra("xcxTitle", bean.getXcxTitle())
                                .putExtra("xcxCover", bean.getXcxCover())
                                .putExtra("shareUrl", bean.getShareUrl())
                                , REQUEST_CODE);
                    } else {
                        if (TextUtils.equals(bean.getDraft(), "0") && !"3".equals(bean.getAcid()) && "14".equals(bean.getAcid())) {
                        }


                        // The general editor receives the row fields plus the sid, isHiddenPub and
                        // fromUid of this screen.
                        Intent intent = new Intent(MenDianMarketTempleteActivity.this, MenDianMarketTempleteEditActivity.class);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("acid", bean.getAcid());
                        intent.putExtra("aid", bean.getAid());
                        // Defaults to 0 when the launching intent carries no sid.
                        intent.putExtra("sid", getIntent().getIntExtra("sid", 0));
                        intent.putExtra("noedit", bean.getNoedit());
                        intent.putExtra("editstatus", bean.getEditstatus());
                        intent.putExtra("signup", bean.getSignup());
                        intent.putExtra("isHiddenPub", isHiddenPub);
                        intent.putExtra("fromUid", fromUid);
                        intent.putExtra("draft", bean.getDraft());
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("cover", bean.getCover());
                        intent.putExtra("detail_url", bean.getDetail_url());
                        intent.putExtra("act_share_img_url", bean.getAct_share_img_url());
                        intent.putExtra("share_title", bean.getShare_title());
                        intent.putExtra("share_intro", bean.getShare_intro());
                        intent.putExtra("share_img", bean.getShare_img());
                        intent.putExtra("share_url", bean.getShare_url());
                        intent.putExtra("xcxId", bean.getXcxId());
                        intent.putExtra("xcxUrl", bean.getXcxUrl());
                        intent.putExtra("xcxTitle", bean.getXcxTitle());
                        intent.putExtra("xcxCover", bean.getXcxCover());
                        intent.putExtra("shareUrl", bean.getShareUrl());
                        // Rows with acid "3" get the news preview URL; any other acid, for example
                        // "14", gets the articles preview URL.
                        intent.putExtra("preUrl", "3".equals(bean.getAcid()) ? PreviewUrl_news : PreviewUrl_activity);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                } catch (Exception igonred) {

                }


            }
        });


        // Load-more is driven by the scroll listener reaching the bottom of the list.
        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTag, new PicassoListViewScrollListener.IListViewPosition() {


            @Override
            public void onScrollToBottom() {
                // isLoadMore is set even when the request below is skipped.
                isLoadMore = true;
                // The next page token comes from the last entry, and the current mData is passed
                // as the extra beans. A token of "0" is stopped in loadData with a toast, and a
                // load-more arriving while locked is dropped.
                if (!isLoading && mData.size() > 0) {
                    loadData(mData.valueAt(mData.size() - 1).getNext_page(), mData);
                }

            }
        }));

        // The divider is a white layer under a grey line inset 16dp on each side, so the edges
        // show white. Both layers are 0.5dp high, matching the divider height set below.
        mListView.setDivider(new LayerDrawable(new Drawable[]{
                new GradientDrawable() {{
                    setColor(Color.WHITE);
                    setSize(-2, SizeUtils.dp2px(0.5f));
                }},
                new InsetDrawable(new GradientDrawable() {
                    {
                        setSize(-2, SizeUtils.dp2px(0.5f));
                        setColor(ColorUtils.getColor(R.color.ui_text_line_color_EDEDF0));
                    }
                }, SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0)}));
        mListView.setDividerHeight(SizeUtils.dp2px(0.5f));


        getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page "1" with null extras counts as a fresh reload, which loadData queues if a
                // request is already running.
                isPullToRefresh = true;
                loadData("1",null);
            }
        });

        // Each filter has two labels: the plain one, shown for "all", and the _selected one, which
        // shows the chosen entry's name.
        mTextView_type = ((TextView) findViewById(R.id.id_type_show));
        mTextView_status = ((TextView) findViewById(R.id.id_status_show));
        mTextView_type_selected = ((TextView) findViewById(R.id.id_type_show_selected));
        mTextView_status_selected = ((TextView) findViewById(R.id.id_status_show_selected));

        findViewById(R.id.id_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks whichever label is visible as selected while the pop window is open; the
                // dismiss listener clears it.
                if (mTextView_type_selected.getVisibility() == View.VISIBLE) {
                    mTextView_type_selected.setSelected(true);
                } else {
                    mTextView_type.setSelected(true);
                }

                showTypePopWindow(view);
            }
        });

        findViewById(R.id.id_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTextView_status_selected.getVisibility() == View.VISIBLE) {
                    mTextView_status_selected.setSelected(true);
                } else {
                    mTextView_status.setSelected(true);
                }
                showStatusPopWindow(view);
            }
        });
        // Both pop windows are built once here; the type window depends on mType already being
        // read from the intent.
        initTypePopWindow();
        initStatusPopWindow();
    }

    private TextView mTextView_type;
    private TextView mTextView_status;
    private TextView mTextView_type_selected;
    private TextView mTextView_status_selected;
    private TextView mTotalCountTV;


    CommonPopWindow mTypePopWindow;
    MarketPopWindowAdapter marketPopWindowAdapter_type;

    CommonPopWindow mStatusPopWindow;
    MarketPopWindowAdapter marketPopWindowAdapter_status;

    /**
     * Builds the type filter from five fixed entries, preselects the one that matches mType, and
     * reloads page 1 when an entry is tapped.
     */
    private void initTypePopWindow() {
        mTypePopWindow = new CommonPopWindow(this, R.layout.l_market_list_popwindow);
        mTypePopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) mTypePopWindow.getContentView().findViewById(R.id.id_listview);
        List<CommonBean> commonBeanList = new ArrayList<CommonBean>();

        // A start type outside the five known ids becomes 0. For example, a typeId extra of 5
        // shows "all".
        if (!(mType == 0 || mType == TYPE_ID_HANDQING || mType == TYPE_ID_NEW || mType == TYPE_ID_CUXIAO || mType == TYPE_ID_KANJIA)) {
            mType = 0;
        }

        // The entry order matters: the click handler treats position 0 as "all" and parses the
        // value of the other entries.
        commonBeanList.add(new CommonBean("全部", "0", mType == 0));
        commonBeanList.add(new CommonBean("动态", "87", mType == 87));
        commonBeanList.add(new CommonBean("资讯", "3", mType == 3));
        commonBeanList.add(new CommonBean("活动", "14", mType == 14));
        commonBeanList.add(new CommonBean("好友砍价", "86", mType == 86));

        marketPopWindowAdapter_type = new MarketPopWindowAdapter(this, commonBeanList);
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

                // Position 0 clears the filter and shows the plain label again.
                if (position == 0) {
                    mTextView_type.setVisibility(View.VISIBLE);
                    mTextView_type_selected.setVisibility(View.GONE);
                    mTextView_type.setSelected(false);
                    mType = 0;
                } else {
                    mTextView_type.setVisibility(View.GONE);
                    mTextView_type_selected.setVisibility(View.VISIBLE);
                    mTextView_type_selected.setSelected(true);
                    CommonBean bean = (CommonBean) marketPopWindowAdapter_type.getItem(position);
                    // For example, the fourth entry has value "14", so tapping it sets mType to
                    // 14.
                    mType = Integer.parseInt(bean.getValue());
                    mTextView_type_selected.setText(bean.getName());
                }
                marketPopWindowAdapter_type.setSelected(position);
                mTypePopWindow.dismiss();
                // A filter change restarts from page 1 without the loaded entries.
                loadData("1",null);
            }

        });

        // Syncs the header labels with the preselected type.
        selectTypeView(commonBeanList);
    }

    /**
     * When mType is not 0, shows the selected label with the first entry whose value equals mType;
     * otherwise it shows the plain label. If no entry matches, the labels are left as they are.
     */
    private void selectTypeView(List<CommonBean> datta) {
        if (mType != 0) {
            for (int i = 0; i < datta.size(); i++) {
                if (Integer.parseInt(datta.get(i).getValue()) == mType) {
                    mTextView_type.setVisibility(View.GONE);
                    mTextView_type_selected.setVisibility(View.VISIBLE);
                    mTextView_type_selected.setSelected(true);
                    CommonBean commonBean = datta.get(i);
                    mTextView_type_selected.setText(datta.get(i).getName());
                    break;
                }
            }
        } else {
            mTextView_type.setVisibility(View.VISIBLE);
            mTextView_type_selected.setVisibility(View.GONE);
            mTextView_type.setSelected(false);
        }

    }

    /**
     * Any exception from showAsDropDown is swallowed.
     */
    private void showTypePopWindow(View view) {
        try {
            mTypePopWindow.showAsDropDown(view);
        } catch (Exception e) {

        }
    }

    /**
     * Status filter: "0" (all) is preselected, and the entries "1" and "2" store their value in
     * mStatus, which is sent with every request.
     */
    private void initStatusPopWindow() {
        mStatusPopWindow = new CommonPopWindow(this, R.layout.l_market_list_popwindow);
        mStatusPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) mStatusPopWindow.getContentView().findViewById(R.id.id_listview);
        List<CommonBean> commonBeanList = new ArrayList<CommonBean>();

        commonBeanList.add(new CommonBean("全部", "0", true));
        commonBeanList.add(new CommonBean("已发布", "1"));
        commonBeanList.add(new CommonBean("已结束", "2"));

        marketPopWindowAdapter_status = new MarketPopWindowAdapter(this, commonBeanList);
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

                // Position 0 resets mStatus to 0 and shows the plain label.
                if (position == 0) {
                    //全部
                    mTextView_status.setVisibility(View.VISIBLE);
                    mTextView_status_selected.setVisibility(View.GONE);
                    mTextView_status.setSelected(false);
                    mStatus = 0;

                } else {
                    mTextView_status.setVisibility(View.GONE);
                    mTextView_status_selected.setVisibility(View.VISIBLE);
                    mTextView_status_selected.setSelected(false);
                    CommonBean bean = (CommonBean) marketPopWindowAdapter_status.getItem(position);
                    // For example, the second entry sets mStatus to 1.
                    mStatus = Integer.parseInt(bean.getValue());
                    mTextView_status_selected.setText(bean.getName());
                }
                loadData("1",null);
            }
        });
    }

    private void showStatusPopWindow(View view) {
        try {
            mStatusPopWindow.showAsDropDown(view);
        } catch (Exception e) {

        }
    }

    /**
     * mIsLocked is true while a presenter request is in flight. mReloadPending records a page-1
     * reload that was asked for during that time.
     */
    private boolean mIsLocked = false;
    private boolean mReloadPending = false;
    private int mType = 0;
    private int mStatus = 0;
    /**
     * Set on each loadData call and cleared in end and showMarketTempleteList; onScrollToBottom
     * checks it before paging.
     */
    private boolean isLoading = false;

    /**
     * A token of "1" with null extras is a fresh load. Any other token with the current mData is a
     * load-more request.
     */
    void loadData(String act_page, SparseArray<MarketTempleteListBean> mExtraListBeans) {
        isLoading = true;
        // "0" is the next page token that marks the last page, so the method shows a toast and
        // sends no request.
        if ("0".equals(act_page)) {
            showToast("只有这些了~");
            return;
        }

        // mIsLocked allows one request in flight. showMarketTempleteList and showError release it.
        // A page-1 reload asked for meanwhile is run once the lock is released.
        if (mIsLocked) {
            // Only fresh page-1 reloads are remembered, and several of them collapse into one
            // pending flag.
            if ("1".equals(act_page) && mExtraListBeans == null) {
                mReloadPending = true;
            }
            return;
        }

        // The request reads mType and mStatus at call time, so filter handlers store the new value
        // before calling loadData.
        mMarketTempletePresenter.findMarketTempleteList(act_page, mType, fromUid, mStatus, mExtraListBeans);
        mIsLocked = true;
    }

    @Override
    public void end() {
        super.end();
        isLoading = false;
        mListView.getEmptyView().findViewById(R.id.tv_empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only shows a placeholder toast.
                McgjToastUtil.show(MenDianMarketTempleteActivity.this, "待续");
            }
        });
        mListView.getEmptyView().findViewById(R.id.tv_empty_btn).setVisibility(TextUtils.equals(McgjPromotionMarketSdk.getPublishRole(), "1") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getEmptyViewId() {
        return R.layout.hanqing_car_empty_view;
    }

    @Override
    public void fixShowList(MarketTempleteListBean extraFixBean) {
        mExtraFixBean = extraFixBean;
    }

    /**
     * Aids of draft entries, one per acid, rebuilt on every list. The publish sheet passes them on
     * so that existing drafts reopen; an empty aid means there is no draft.
     */
    private String mNews_aid = "";
    private String mActivity_aid = "";
    private String mKanjia_aid = "";
    private String mHangqing_aid = "";

    private static final int REQUEST_CODE = 1;

    @Override
    public void showMarketTempleteList(String act_page, SparseArray<MarketTempleteListBean> typeList) {
        // Calls super.end() rather than end(), so the empty-view button setup in the override is
        // skipped here; isLoading is cleared further down.
        super.end();
        mData = typeList;
        // The adapter is created once; later pages reuse it through setData.
        if (mMarketTempleteAdapter == null) {
            mMarketTempleteAdapter = new MenDianMarketTempleteAdapter(MenDianMarketTempleteActivity.this, typeList, mPicasso);
            mListView.setAdapter(mMarketTempleteAdapter);
        } else {
            mMarketTempleteAdapter.setData(typeList);
            mMarketTempleteAdapter.notifyDataSetChanged();
        }

        //判断是不是最后一页
        int size = mData.size();
        if (size <= 0) {
            // An empty first page, with publishing allowed, opens the publish sheet at once.
            if ("1".equals(act_page) && isHiddenPub != 1) {
                showPubDialog();
            }
            try {
                mTotalCountTV.setText(new StringBuffer("共0条"));
            } catch (Exception igonred) {

            }

            if (isHiddenPub == 1) {
                //不显示添加
            } else {
                // An empty list gets an "add" button that opens the same sheet, unless publishing
                // is hidden.
                showRightButton("添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPubDialog();
                    }
                });
            }
        } else {
            try {
                // The total shown is taken from the bean stored under key size-1.
                mTotalCountTV.setText(new StringBuffer("共").append(mData.get(size - 1).getTotal()).append("条"));
            } catch (Exception igonred) {

            }
            MarketTempleteListBean bean = mData.get(size - 1);

            // The button appears when either flag on mExtraFixBean equals 1 and publishing is not
            // hidden; it depends on fixShowList having run.
            if ((mExtraFixBean.getActivityStatusMd() == 1 || mExtraFixBean.getRoleSale() == 1) && isHiddenPub != 1) {
                showRightButton("发布", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobStat.onEvent("CH168_LS_WD_HQZX_ADD_C");

                        showPubDialog();
                    }
                });
            }


            // A next page token of "0" shows the no-more footer; anything else keeps the load-more
            // footer.
            if ("0".equals(mData.valueAt(mData.size() - 1).getNext_page())) {
                //没有了
                showNoMore();
            } else {
                showLoadMoreView();
            }
        }

        // Later entries overwrite earlier ones for the same acid. For example, if the drafts with
        // acid "3" sit at indexes 2 and 5, mNews_aid ends up with the aid at index 5.
        mNews_aid = "";
        mActivity_aid = "";
        mKanjia_aid = "";
        mHangqing_aid = "";
        for (int i = 0; i < size; i++) {
            MarketTempleteListBean bean = mData.valueAt(i);
            if ("1".equals(bean.getDraft())) {
                if ("3".equals(bean.getAcid())) {
                    mNews_aid = bean.getAid();
                } else if ("14".equals(bean.getAcid())) {
                    mActivity_aid = bean.getAid();
                } else if ("86".equals(bean.getAcid())) {
                    mKanjia_aid = bean.getAid();
                } else if ("87".equals(bean.getAcid())) {
                    mHangqing_aid = bean.getAid();
                }
            }
        }

        // Released only after mData and the draft aids are updated, so a queued reload starts from
        // the new state.
        mIsLocked = false;
        isLoading = false;

        showHasUsedResult(true);

        // A page-1 reload that was asked for while this page was in flight runs now, once.
        if (mReloadPending) {
            mReloadPending = false;
            loadData("1", null);
        }
    }


    /**
     * Called when showHasUsedResult receives false; it currently does nothing.
     */
    public  void showGuideView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            mShowProgress = false;
            if (guideView != null){
                guideView.setVisibility(View.GONE);
            }
            loadData("1",null);
        }
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public boolean isHaveBigTitle() {
        return false;
    }

    @Override
    public void showRightButton(String text, View.OnClickListener listener) {
        super.showRightButton(text, listener);
        getButton_right().setTextColor(ColorUtils.getColor(R.color.ui_base_font_black_1B1C33));
    }

    /**
     * Reassigned on each showPubDialog call; the click handlers dismiss whichever dialog is
     * current.
     */
    private BottomSheetDialog dialogFromBottom;

    /**
     * Shows a bottom sheet with two publish entries and a close button. Each entry opens its
     * editor with the stored draft aid and then dismisses the sheet.
     */
    void showPubDialog() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.mendian_popup_home_menu, null);
        //  将布局与bottomsheetdialog绑定
        dialogFromBottom = new BottomSheetDialog(this);
        dialogFromBottom.setContentView(popupView);
        FrameLayout bottomSheet = dialogFromBottom.findViewById(R.id.design_bottom_sheet);
        // Colour 0 is fully transparent, so the sheet container shows only the inflated layout's
        // own background.
        bottomSheet.setBackgroundColor(0);

        View llArtivle = popupView.findViewById(R.id.llArticle);
        llArtivle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the "87" publisher with mHangqing_aid, which is empty when no draft of
                // that acid exists.
                startActivityForResult(new Intent(MenDianMarketTempleteActivity.this, MenDianMarketHangQingActivity.class)
                        .putExtra("acid", "87")
                        .putExtra("aid", mHangqing_aid), REQUEST_CODE);
                dialogFromBottom.dismiss();
            }
        });

        View llActivity = popupView.findViewById(R.id.llActivity);
        llActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newsPreUrl = "";
                // The news preview URL is taken from the last entry, and it stays "" when the list
                // is empty.
                if (mData.size() > 0) {
                    MarketTempleteListBean bean = mData.valueAt(mData.size() - 1);
                    newsPreUrl = bean.getNewsPreviewUrl();
                }
                // The draft extra is "1" when a news draft aid exists; for example, mNews_aid ""
                // gives "0".
                startActivityForResult(new Intent(MenDianMarketTempleteActivity.this, MenDianZiXunEditActivity.class)
                        .putExtra("acid", "3")
                        .putExtra("aid", mNews_aid)
                        .putExtra("draft", TextUtils.isEmpty(mNews_aid) ? "0" : "1")
                        .putExtra("preUrl", newsPreUrl), REQUEST_CODE);
                dialogFromBottom.dismiss();
            }
        });


        popupView.findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFromBottom.dismiss();
            }
        });


        dialogFromBottom.show();
    }


    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        hideLoading();
        // Before any list has arrived, mData is null and the resulting exception is swallowed, so
        // the list is left as it is.
        try {
            mData.clear();
            mMarketTempleteAdapter.notifyDataSetChanged();
        } catch (Exception igonred) {

        }
        // Released on failure as well, so later loads are not blocked; isLoading is not reset
        // here.
        mIsLocked = false;
        if (mReloadPending) {
            mReloadPending = false;
            loadData("1", null);
        }
    }

    /**
     * Hidden on a RESULT_OK return when it is not null.
     */
    private View guideView;


}
