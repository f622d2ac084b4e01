/*
 * Lists new sales clues page by page and lets managers hand them out to staff, either one clue at
 * a time or as a batch picked in an edit mode. onCreate builds the views, then loadData asks the
 * presenter for a page and passes it mDataBean. The presenter calls back showClueList, which reads
 * that same bean to refresh the adapter, the footer, the total count and the distribute bar. Row
 * selection lives in each list bean's selected flag, which the adapter, the select-all box and the
 * batch button all share. When an assignment finishes or the detail screen returns RESULT_OK, page
 * 1 is reloaded and a local data-changed action is broadcast.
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.NewClueListAdapter;
import com.wellevio.mcgj.bean.NewClueBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.mvp.contact.NewClueContact;
import com.wellevio.mcgj.mvp.impl.presenter.NewClueListPresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

/**
 * 新线索
 */
public class NewClueListActivity extends BaseMvpListViewWithLoadMoreActivity implements NewClueContact.INewClueListView {

    /**
     * Request code for the staff picker; a RESULT_OK reply to it or to the detail request below
     * reloads page 1 and broadcasts the change.
     */
    public static final int REQUESTCODE_TO_STAFF_LIST = 1;
    public static final int REQUESTCODE_TO_CLUE_DETAIL = 2;
    private static final String mTAG = NewClueListActivity.class.getSimpleName();

    private NewClueContact.INewClueListPresenter mPresenter;
    /**
     * Single bean shared with the presenter: each loadData call passes it, and showClueList reads
     * the list, role, paging and total back from it. Starting it empty lets the adapter be built
     * before any data arrives.
     */
    private NewClueBean.DataBean mDataBean = new NewClueBean.DataBean();
    private TextView mTotalCountTV;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mDestributeView;
    private TextView mDestributeTitle;
    private RelativeLayout mDestributeBtns;
    private TextView mDestributeCancle;
    private TextView mDestributeDes;
    private TextView mDestributeStatus;
    private CheckBox mDestributeCb;
    /**
     * True while the distribute bar shows its buttons and the adapter draws rows in edit mode.
     */
    private boolean isEditMode = false;
    private NewClueListAdapter mAdapter;
    //已选择的线索id
    private String mClueIds;
    //已选择的线索数量
    private int mCLueIdCount;

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller receives RESULT_OK when this screen closes, because it is set up front
        // however the user leaves.
        setResult(RESULT_OK);
        setContentViewAndInitTitle(getIntent().getStringExtra("title"), R.layout.l_new_clue_distribute_title, 0, true);
        mPresenter = new NewClueListPresenterImpl(this);
        initFooterView();
        // initView must run before loadData, because loadData may call mAdapter.setListType and
        // the adapter is created in initView.
        initView();
        loadData("1",mDataBean);
    }

    private void initView() {
        //分配栏
        mDestributeView = findViewById(R.id.id_destribute_layout);
        mDestributeView.setVisibility(View.GONE);
        mDestributeTitle = (TextView) findViewById(R.id.id_destribute_title);
        mDestributeBtns = (RelativeLayout) findViewById(R.id.id_destribute_btns);
        mDestributeCancle = (TextView) findViewById(R.id.id_destribute_cancle);
        mDestributeDes = (TextView) findViewById(R.id.id_destribute_des);
        mDestributeStatus = (TextView) findViewById(R.id.id_destribute_status);
        mDestributeCb = (CheckBox) findViewById(R.id.id_destribute_cb);

        // Tapping the distribute title switches into batch mode: the title hides, the button row
        // shows and the adapter redraws its rows in edit mode.
        mDestributeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_NEWCLUE_DISTRIBUTE");
                isEditMode = true;
                mDestributeTitle.setVisibility(View.GONE);
                mDestributeBtns.setVisibility(View.VISIBLE);
                mAdapter.setEditMode(isEditMode);
                mAdapter.notifyDataSetChanged();
            }
        });

        mDestributeCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditMode = false;
                mDestributeTitle.setVisibility(View.VISIBLE);
                mDestributeBtns.setVisibility(View.GONE);
                // Leaving batch mode clears the select-all box and every row's selected flag, so a
                // later batch starts empty. The box is unchecked in code rather than pressed, so
                // its own listener does not touch the rows.
                mDestributeCb.setChecked(false);
                if(mDataBean.getList() != null && mDataBean.getList().size() > 0){
                    List<NewClueBean.DataBean.ListBean> listBean = mDataBean.getList();
                    for (int i = 0; i < listBean.size(); i++) {
                        listBean.get(i).setSelected(false);
                    }
                    mAdapter.setEditMode(isEditMode);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mDestributeDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count and ids are reset on each tap, so they reflect only the rows selected
                // right now.
                mCLueIdCount = 0;
                mClueIds = null;
                if (mDataBean.getList() != null && mDataBean.getList().size() > 0) {
                    // Selected ids are joined with a trailing comma after each one, and the last
                    // comma is then cut off: rows with ids 12 and 15 give "12,15," and then
                    // "12,15", with mCLueIdCount at 2.
                    StringBuffer sb = new StringBuffer();
                    List<NewClueBean.DataBean.ListBean> listBean = mDataBean.getList();
                    for (int i = 0; i < listBean.size(); i++) {
                        if (listBean.get(i).isSelected()) {
                            sb.append(listBean.get(i).getId() + ",");
                            mCLueIdCount ++;
                        }
                    }

                    // An empty buffer means no row is selected, which shows the same error as an
                    // empty list.
                    if (!TextUtils.isEmpty(sb.toString())) {
                        mClueIds = sb.substring(0, sb.toString().length() - 1);
                        Intent intent = new Intent(NewClueListActivity.this, StaffListActivity.class);
                        intent.putExtra("title", "销售列表");
                        intent.putExtra("isSingle", true);
                        intent.putExtra("isFromNewClue", true);
                        intent.putExtra("clueids", mClueIds);
                        startActivityForResult(intent, REQUESTCODE_TO_STAFF_LIST);
                    } else {
                        showError("您还没有选择线索！");
                    }
                } else {
                    showError("您还没有选择线索！");
                }
            }
        });

        //列表全选
        mDestributeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed separates a real tap from setChecked calls made in code (on cancel,
                // after a row change, on each load). Only a tap on the box itself selects or
                // clears every row.
                if (buttonView.isPressed() && mDataBean.getList() != null && mDataBean.getList().size() > 0) {
                    List<NewClueBean.DataBean.ListBean> listBean = mDataBean.getList();
                    for (int i = 0; i < listBean.size(); i++) {
                        listBean.get(i).setSelected(isChecked);
                    }
                    mAdapter.setEditMode(isEditMode);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        if (isEditMode) {
            mDestributeTitle.setVisibility(View.GONE);
            mDestributeBtns.setVisibility(View.VISIBLE);
        } else {
            mDestributeTitle.setVisibility(View.VISIBLE);
            mDestributeBtns.setVisibility(View.GONE);
        }

        isEditMode = !isEditMode;

        View titleView = getLayoutInflater().inflate(R.layout.l_common_title_or_description, null);
        // The header holding the total count is added before setAdapter, which older ListView
        // versions require.
        mListView.addHeaderView(titleView);
        //去掉分割线
        mListView.setDividerHeight(0);

        mAdapter = new NewClueListAdapter(this,mDataBean.getRole() ,mDataBean.getList(), mPicasso, mTAG);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewClueListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int positon) {
                //点击分配，统计
                MobStat.onEvent("MCGJ_NEWCLUE_FP");
                List<NewClueBean.DataBean.ListBean> listBean = mDataBean.getList();
                // A single-row assign sends only this row's id. An empty id shows the no-selection
                // error instead of opening the picker.
                mClueIds = listBean.get(positon).getId();
                if (!TextUtils.isEmpty(mClueIds)) {
                    Intent intent = new Intent(NewClueListActivity.this, StaffListActivity.class);
                    intent.putExtra("title", "销售列表");
                    intent.putExtra("isSingle", true);
                    intent.putExtra("isFromNewClue", true);
                    intent.putExtra("clueids", mClueIds);
                    startActivityForResult(intent, REQUESTCODE_TO_STAFF_LIST);
                } else {
                    showError("您还没有选择线索！");
                }
            }
        });
        mAdapter.setOnItemDetailClickListener(new NewClueListAdapter.OnItemDetailClickListener() {
            @Override
            public void onItemDetailClick(View v, int position) {
                NewClueBean.DataBean.ListBean bean = mAdapter.getData().get(position);
                // This list type together with follow status 1 opens the follow-up screen without
                // waiting for a result. Every other row opens the detail screen for a result, so
                // changes made there trigger a reload.
                if("tmall_dsc_brand_member_carprice".equals(getIntent().getStringExtra("type")) && bean.getFollowStatus() == 1){
                    Intent intent = new Intent(NewClueListActivity.this,ClientFollowActivity.class);
                    intent.putExtra("customerId",bean.getCustomerId());
                    NewClueListActivity.this.startActivity(intent);
                }else{
                    //点击详情，统计
                    MobStat.onEvent("MCGJ_NEWCLUE_DETAILS");
                    Intent intent = new Intent(NewClueListActivity.this, NewClueDetailActivity.class);
                    intent.putExtra("clueId", bean.getId());
                    intent.putExtra("role",mDataBean.getRole());
                    startActivityForResult(intent, REQUESTCODE_TO_CLUE_DETAIL);
                }
            }
        });
        mAdapter.setOnItemCheckedChangeListener(new NewClueListAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemSelected(int position, boolean isChecked) {
                // Checking a row ticks select-all only if every row is now selected, and
                // unchecking any row clears it. These setChecked calls are not presses, so the box
                // listener leaves the rows alone.
                if(isChecked){
                    List<NewClueBean.DataBean.ListBean> data = mAdapter.getData();
                    boolean isAllSelected = true;
                    for (int i = 0; i < data.size(); i++) {
                        NewClueBean.DataBean.ListBean listBean = data.get(i);
                        if(!listBean.isSelected()){
                            isAllSelected = false;
                            break;
                        }
                    }
                    mDestributeCb.setChecked(isAllSelected);
                }else{
                    mDestributeCb.setChecked(false);
                }
            }
        });
        mTotalCountTV = titleView.findViewById(R.id.d_title_or_description);
        mTotalCountTV.setText("共0条");
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1.
                isPullToRefresh = true;
                loadData("1",mDataBean);
            }
        });
        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTAG, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                // A next_page of null or "0" marks the last page, so reaching the bottom then
                // loads nothing; otherwise the page named in the bean is requested.
                String nextPage = mDataBean.getNext_page();
                if(nextPage == null || nextPage.equals("0")){
                    return;
                }
                loadData(nextPage,mDataBean);
            }
        }));
    }

    private void loadData(String page, NewClueBean.DataBean pBean){
        // A null bean is replaced by a fresh one for this request only; mDataBean itself is not
        // reassigned.
        if(pBean == null){
            pBean = new NewClueBean.DataBean();
        }
        // While a request is in flight this call does nothing, so repeated scroll-to-bottom or
        // refresh events do not stack requests.
        if(loading){
            return;
        }
        String type = getIntent().getStringExtra("type");
        if ("tmall_dsc_brand_member_carprice".equals(type)){
            mAdapter.setListType("tmall_dsc_brand_member_carprice");
        }
        // A missing type is sent as an empty string.
        mPresenter.getClueList(TextUtils.isEmpty(type) ? "" : type, page, pBean);
    }

    @Override
    public void showClueList() {
        // Select-all is unchecked on every load; because this is not a press, it does not change
        // the rows' flags.
        mDestributeCb.setChecked(false);
        String next_page = mDataBean.getNext_page();
        List<NewClueBean.DataBean.ListBean> list = mDataBean.getList();
        // An empty or missing list shows the empty view and hides the total line.
        if(list == null || list.size() <= 0){
            showEmptyView();
            mTotalCountTV.setVisibility(View.GONE);
        }else{
            // A null next page or "0" marks the end, so the footer shows "no more" and not "load more".
            if(next_page == null || "0".equals(next_page)) {
                showNoMore();
            }else {
                showLoadMoreView();
            }
            mTotalCountTV.setVisibility(View.VISIBLE);
        }
        // A missing total shows as 0, giving "共0条".
        String total = mDataBean.getTotal() == null ? "0" : mDataBean.getTotal();
        mTotalCountTV.setText("共"+total+"条");

        //1--区域经理    6----店长
        if(1 == mDataBean.getRole() || 6 == mDataBean.getRole()) {
            // Only these two roles see the distribute bar and the right-hand button. That button
            // opens the already-assigned clues and passes the role on.
            mDestributeView.setVisibility(View.VISIBLE);
            showRightButton("已分配", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击已分配后统计
                    MobStat.onEvent("MCGJ_NEWCLUE_YFP");
                    NewClueListActivity.this.startActivity(new Intent(NewClueListActivity.this,NewClueAssignedActivity.class)
                            .putExtra("role",mDataBean.getRole()));
                }
            });
        }else{
            mDestributeView.setVisibility(View.GONE);
        }
        // The adapter is given the bean's current list and role on each load, since the role is
        // only known once a page has loaded.
        mAdapter.setData(mDataBean.getList(),mDataBean.getRole());
        mAdapter.notifyDataSetChanged();
        // Only a first-page result scrolls back to the top; later pages keep the scroll position.
        if("1".equals(mDataBean.getCur_page())) {
            mListView.setSelection(0);
        }

        //新手引导
       if (1 == mDataBean.getRole() || 6 == mDataBean.getRole()) {
           showNewcomerGuide();
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes handle RESULT_OK the same way: page 1 is reloaded and other screens
        // are told through the local broadcast.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUESTCODE_TO_STAFF_LIST){
                //单个线索分配完成
                mShowProgress = false;
                loadData("1", mDataBean);
                sendBroadcastToNotifyDataChange();
            }
            if(requestCode == REQUESTCODE_TO_CLUE_DETAIL){
                mShowProgress = false;
                loadData("1", mDataBean);
                sendBroadcastToNotifyDataChange();
            }
        }
    }

    @Override
    public void allotClueComplete() {
    }

    private void sendBroadcastToNotifyDataChange() {
        // LocalBroadcastManager delivers the action only to receivers registered within this app's
        // process.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("com.wellevio.mcgj.CLUE_DATA_CHANGED");
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    private void showNewcomerGuide(){
        try {
            if ("v1.8".equals("v2.1")) {
                final SharedPreferences sp = getSharedPreferences("newcomer_guide_new_clue_list", MODE_PRIVATE);
                boolean isFirst = sp.getBoolean("isFirst", true);
                if (isFirst) {
                    final NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_new_clue_assigned);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topToTop = R.id.root_view;
                    lp.rightToRight = R.id.root_view;
                    fragement.setDrawableSrcLayoutParams(lp);
                    int appbarHeight = findViewById(R.id.appBarLayout).getHeight();

                    final NewcomerGuideFragement secondFragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_new_clue_assign);
                    ConstraintLayout.LayoutParams secondLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    secondLp.topToTop = R.id.root_view;
                    secondLp.topMargin = SysUtils.Dp2Px(this, 44.0F) + appbarHeight;
                    secondFragment.setDrawableSrcLayoutParams(secondLp);
                    fragement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragement.dismiss();
                            secondFragment.show(NewClueListActivity.this.getSupportFragmentManager(), "guie_dialog");
                        }
                    });
                    fragement.show(getSupportFragmentManager(), "guide_dialog");
                    sp.edit().putBoolean("isFirst", false).commit();
                }
            }
        }catch (Exception e){

        }
    }
}
