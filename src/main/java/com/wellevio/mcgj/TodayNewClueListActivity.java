/*
 * Shows one staff member's unfollowed clues as a paged list with pull-to-refresh and load-more,
 * for the member given by the "sysuid" and "name" extras. The presenter is handed mDataBean
 * through getClueList, and showTodayTaskClueList reads the results back from that same object, so
 * the two share it and it is never replaced. Tapping a row opens the staff picker for that clue,
 * and tapping its detail part opens the clue detail. When either screen returns RESULT_OK, the
 * list reloads from page 1 and a local broadcast announces the change. The inherited loading flag
 * drops new requests while one is in flight.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.NewClueListAdapter;
import com.wellevio.mcgj.bean.NewClueBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.mvp.contact.TaskContact;
import com.wellevio.mcgj.mvp.impl.presenter.TodayTaskListPresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

/**
 * 未跟进线索通知
 */
public class TodayNewClueListActivity extends BaseMvpListViewWithLoadMoreActivity implements TaskContact.ITodayTaskClueListView {

    /**
     * Tag handed to both the adapter and the scroll listener together with the shared Picasso
     * instance.
     */
    private static final String mTAG = TodayNewClueListActivity.class.getSimpleName();
    private boolean isEditMode = false;
    private NewClueListAdapter mAdapter;
    /**
     * Single data holder filled by the presenter and read by showTodayTaskClueList and the click
     * handlers; it starts empty until the first response arrives.
     */
    private NewClueBean.DataBean mDataBean = new NewClueBean.DataBean();
    private TodayTaskListPresenterImpl mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private int sysuid;
    private TextView mTotalCountTV;
    /**
     * Id of the most recently tapped row, sent to the staff picker as "clueids"; it holds one id,
     * not a list.
     */
    private String mClueIds;
    private int mCLueIdCount;

    /**
     * Request codes that let onActivityResult tell which started screen returned.
     */
    public final static int REQUESTCODE_TO_STAFF_LIST = 1;
    public final static int REQUESTCODE_TO_CLUE_DETAIL = 2;

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so the caller receives RESULT_OK whenever this screen closes
        // unless a later call changes it.
        setResult(RESULT_OK);

        Intent intent = this.getIntent();
        String name = intent.getStringExtra("name");
        // Falls back to 0 when the caller passes no "sysuid", and that 0 is then sent with every
        // page request.
        sysuid = intent.getIntExtra("sysuid", 0);

        // A missing "name" extra is concatenated as the text "null" in the title.
        setContentViewAndInitTitle(name + "的未跟进线索", 0, 0, true);
        mPresenter = new TodayTaskListPresenterImpl(this);
        initFooterView();
        initView();

        // The first page is always requested as the string "1".
        loadData("1", mDataBean);
    }

    @Override
    public String getEmptyViewTipText() {
        return "暂无数据";
    }

    private void initView() {
        View titleView = this.getLayoutInflater().inflate(R.layout.l_common_title_or_description, null);
        mListView.addHeaderView(titleView);
        mListView.setDividerHeight(0);

        // The adapter starts with whatever list the empty holder returns; real rows arrive later
        // through setData in showTodayTaskClueList.
        mAdapter = new NewClueListAdapter(this, mDataBean.getRole(), mDataBean.getList(), super.mPicasso, mTAG);
        mListView.setAdapter(mAdapter);
        //添加点击事件
        mAdapter.setOnItemDetailClickListener(new NewClueListAdapter.OnItemDetailClickListener() {
            @Override
            public void onItemDetailClick(View view, int position) {
                MobStat.onEvent("MCGJ_NEWCLUE_DETAILS");

                // The row is looked up in the adapter's current data by the position the adapter
                // reports.
                NewClueBean.DataBean.ListBean bean = (NewClueBean.DataBean.ListBean) mAdapter.getData().get(position);
                Intent intent = new Intent(TodayNewClueListActivity.this, NewClueDetailActivity.class);
                intent.putExtra("clueId", bean.getId());

                // The role comes from the last server response, not from the intent, unlike the
                // role passed to setData.
                intent.putExtra("role", mDataBean.getRole());
                startActivityForResult(intent, REQUESTCODE_TO_CLUE_DETAIL);
            }
        });
        //单击直接跳转选人页面，把当前clueid传给选人页面调接口
        mAdapter.setOnItemClickListener(new NewClueListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int positon) {
                List<NewClueBean.DataBean.ListBean> listBean = mDataBean.getList();
                // The id is read from mDataBean's list at the tapped position.
                mClueIds = listBean.get(positon).getId();

                // A row with an empty or null id shows an error instead of opening the picker.
                if(!TextUtils.isEmpty(mClueIds)) {
                    Intent intent = new Intent(TodayNewClueListActivity.this, StaffListActivity.class);
                    intent.putExtra("title", "销售列表");
                    // Asks the picker for a single selection, with this clue's id for its request.
                    intent.putExtra("isSingle", true);
                    intent.putExtra("isFromNewClue", true);
                    intent.putExtra("clueids", mClueIds);
                    startActivityForResult(intent, REQUESTCODE_TO_STAFF_LIST);
                } else {
                    showError("您还没有选择线索！");
                }
            }
        });

        mAdapter.setOnItemCheckedChangeListener(new NewClueListAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemSelected(int position, boolean isChecked) {

                if(isChecked) {
                    List<NewClueBean.DataBean.ListBean> data = mAdapter.getData();
                    for(int i=0; i<data.size(); i++) {
                        NewClueBean.DataBean.ListBean listBean = data.get(i);
                        if(listBean.isSelected()) {
                        } else {
                            return;
                        }
                    }
                }
            }
        });

        mTotalCountTV = titleView.findViewById(R.id.d_title_or_description);
        // Placeholder count shown until the first response replaces it.
        mTotalCountTV.setText("共0条");

        mSwipeRefreshLayout = this.getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Tells the base class that this load is a pull-to-refresh, then restarts from
                // page 1.
                isPullToRefresh = true;
                loadData("1", mDataBean);
            }
        });

        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTAG, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                // A next page of null or "0" means no more pages. For example, "3" requests page 3
                // and "0" sends nothing, although isLoadMore is still set.
                isLoadMore = true;
                String nextPage = mDataBean.getNext_page();
                if (nextPage != null && !nextPage.equals("0")) {
                    loadData(nextPage, mDataBean);
                }
            }
        }));
    }

    /**
     * Substitutes a fresh holder for null. While a request is in flight the call is dropped rather
     * than queued, so a refresh during load-more is ignored.
     */
    private void loadData(String page, NewClueBean.DataBean pBean){
        if(pBean==null){
            pBean = new NewClueBean.DataBean();
        }
        if (!loading) {
            mPresenter.getClueList(page, sysuid, pBean);
        }
    }

    @Override
    public void showTodayTaskClueList(){
        //根据下一页的ID是否为0，以及当前列表是否为空，判断是否显示加载更多and没有更多数据了
        String next_page = mDataBean.getNext_page();
        List<NewClueBean.DataBean.ListBean> list = mDataBean.getList();
        // With rows: a missing or "0" next page shows the no-more footer, anything else shows load-more.
        // Without rows: empty view and the count is hidden.
        if (list != null && list.size() > 0) {
            if (next_page == null || "0".equals(next_page)) {
                showNoMore();
            } else {
                showLoadMoreView();
            }
            mTotalCountTV.setVisibility(View.VISIBLE);
        } else {
            showEmptyView();
            mTotalCountTV.setVisibility(View.GONE);
        }
        // A null total shows as 0. For example, a total of "12" gives "共12条".
        mTotalCountTV.setText("共" + (mDataBean.getTotal() == null ? "0" : mDataBean.getTotal()) + "条");
        //获取当前角色
        if(1 == mDataBean.getRole()) {
            //销售
        } else {
            //店长 主管
        }
        // The role passed to the adapter is the intent's "role" extra, defaulting to 1.
        mAdapter.setData(mDataBean.getList(), getIntent().getIntExtra("role", 1));
        mAdapter.notifyDataSetChanged();
        // Only a page-1 response scrolls back to the top, so appended pages keep the user's
        // position.
        if ("1".equals(mDataBean.getCur_page())) {
            mListView.setSelection(0);
        }
        if(1 == mDataBean.getRole()) {
        } else {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, or any other request code, leaves the list as it is.
        super.onActivityResult(requestCode, resultCode, data);
        //可以根据多个请求代码来作相应的操作
        if(resultCode==RESULT_OK){
            if(requestCode==REQUESTCODE_TO_STAFF_LIST) {
                // A reassignment may have changed the list, so it is reloaded from page 1 and
                // other screens listening for the action are told.
                loadData("1", mDataBean);
                sendBroadcastToNotifyDataChange();
            }

            if(requestCode==REQUESTCODE_TO_CLUE_DETAIL) {
                loadData("1", mDataBean);
                sendBroadcastToNotifyDataChange();
            }
        }
    }

    /**
     * 更新未跟进线索
     */
    private void sendBroadcastToNotifyDataChange() {
        // The broadcast stays inside the app process and carries only the action, with no extras.
        LocalBroadcastManager localBroadcastManager = null;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //发送广播
        Intent intent = new Intent();
        intent.setAction("com.wellevio.mcgj.CLUE_DATA_CHANGED");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 显示新手指引
     */
    private void showNewcomerGuide() {
        try {
            final String DEFAULT_VERSION_NAME = "v1.8";

            if(DEFAULT_VERSION_NAME.equals("v2.1")) {
                SharedPreferences sp = this.getSharedPreferences("newcomer_guide_new_clue_list", MODE_PRIVATE);
                boolean isFirst = sp.getBoolean("isFirst", true);

                if(isFirst) {
                    final NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_new_clue_assigned);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    lp.topToTop = R.id.root_view;
                    lp.rightToRight = R.id.root_view;
                    fragement.setDrawableSrcLayoutParams(lp);

                    //设置下一张大图距离上方控件bottom的间隔
                    int appbarHeight = findViewById(R.id.appBarLayout).getHeight();
                    final NewcomerGuideFragement secondFragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_new_clue_assign);
                    ConstraintLayout.LayoutParams secondLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    secondLp.topToTop = R.id.root_view;
                    secondLp.topMargin = SysUtils.Dp2Px(this, 44.0f) + appbarHeight;
                    secondFragment.setDrawableSrcLayoutParams(secondLp);

                    fragement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragement.dismiss();
                            secondFragment.show(getSupportFragmentManager(), "guie_dialog");
                        }
                    });
                    fragement.show(getSupportFragmentManager(), "guide_dialog");
                    sp.edit().putBoolean("isFirst", false).commit();
                }
            } else {
            }
        } catch (Exception e) {

        }
    }
}
