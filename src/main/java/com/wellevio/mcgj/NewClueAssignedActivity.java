/*
 * Lists assigned clues in two sections, not followed up and followed up, each headed by a text row
 * carrying its total. onCreate creates the presenter and requests page 1 with mDataBean, and
 * showClueList later reads that same object, so the presenter and this view share it. The adapter
 * holds a mixed list of header strings and clue items. Tapping an item opens clue details or
 * customer follow-up, depending on a tag set in showClueList, while an item's distribute button
 * opens a single-choice staff list for that clue. Pull-to-refresh reloads page 1 through the same
 * path.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.adapter.NewClueAssignedAdapter;
import com.wellevio.mcgj.bean.NewClueAssignedBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.mvp.contact.NewClueContact;
import com.wellevio.mcgj.mvp.impl.presenter.NewClueListPresenterImpl;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;

public class NewClueAssignedActivity extends BaseMvpListViewWithLoadMoreActivity implements NewClueContact.INewClueListView {
    private static final String mTAG = NewClueAssignedActivity.class.getSimpleName();
    private NewClueAssignedAdapter mAdapter;
    private List<NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean> notHaveFollowBeanList;
    /**
     * Created up front and handed to the presenter on each load; showClueList reads its two
     * sections, and no other assignment to this field appears in the class.
     */
    private NewClueAssignedBean.DataBean mDataBean = new NewClueAssignedBean.DataBean();
    /**
     * Header strings and clue items in display order; showClueList builds a new list each time.
     */
    private ArrayList<Object> dataList;
    private NewClueListPresenterImpl mPresenter;
    private String mClueIds;

    /**
     * Request codes used when starting the staff list and the clue detail screens.
     */
    private static final int REQUESTCODE_TO_STAFF_LIST = 1;
    private static final int REQUESTCODE_TO_CLUE_DETAIL = 2;
    /**
     * Tag values written onto items in showClueList and compared on item click to choose where to
     * go.
     */
    private static final String NOT_HAVE_FOLLOW="not_have_follow";
    private static final String HAVE_FOLLOW="have_follow";
    @Override
    protected boolean canPullToRefresh() {
        // Tells the base list activity that pull-to-refresh is wanted.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("已分配", true);
        mPresenter = new NewClueListPresenterImpl(this);
        initFooterView();
        initView();
        // The first load asks for page 1 using the shared mDataBean.
        loadData("1", mDataBean);
    }

    private void initView() {
        // dataList has not been built yet at this point; the real list reaches the adapter through
        // setData in showClueList.
        mAdapter = new NewClueAssignedAdapter(this, dataList,mPicasso,mTAG);
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks this reload as coming from a pull before requesting page 1 again.
                isPullToRefresh = true;
                loadData("1", mDataBean);
            }
        });

        mAdapter.setOnDistributeClickListener(new NewClueAssignedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the adapter's mixed list directly, so the cast needs that
                // position to hold a clue item rather than a header string.
                ArrayList<Object> data = mAdapter.getData();
                NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean listBean = (NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean) data.get(position);
                // The id is turned into a string, and that text becomes the clueids extra for the
                // staff list.
                mClueIds = listBean.getId() + "";
                if (!TextUtils.isEmpty(mClueIds)) {
                    Intent intent = new Intent(NewClueAssignedActivity.this, StaffListActivity.class);
                    intent.putExtra("title", "销售列表");
                    // Asks for a single sales member and flags the request as coming from the
                    // new-clue flow.
                    intent.putExtra("isSingle", true);
                    intent.putExtra("isFromNewClue", true);
                    intent.putExtra("clueids", mClueIds);
                    startActivityForResult(intent, REQUESTCODE_TO_STAFF_LIST);
                } else {
                    showError("您还没有选择线索！");
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                // Positions index the same list the adapter holds, header rows included.
                Object bean = mAdapter.getData().get(positon);
                //排除标题视图
                if (bean instanceof String) {
                    return;
                }
                NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean listBean = (NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean) bean;
                //未跟进的跳转到线索详情，已跟进的跳转到客户跟进
                if (listBean.getTag().equals(NOT_HAVE_FOLLOW)) {
                    // Records a stat event, then opens clue details; the role extra is forwarded
                    // from this activity's own intent and defaults to 1.
                    MobStat.onEvent("MCGJ_NEWCLUE_DETAILS");
                    Intent intent = new Intent(NewClueAssignedActivity.this, NewClueDetailActivity.class);
                    intent.putExtra("clueId", listBean.getId() + "");
                    intent.putExtra("role", getIntent().getIntExtra("role", 1));
                    startActivityForResult(intent, REQUESTCODE_TO_CLUE_DETAIL);
                } else if (listBean.getTag().equals(HAVE_FOLLOW)) {
                    // Followed-up items open customer follow-up by customer id, and no result is
                    // expected back.
                    startActivity(new Intent(NewClueAssignedActivity.this,
                            ClientFollowActivity.class).putExtra("customerId",listBean.getCustomerId()));
                }
            }
        });
    }

    private void loadData(String page, NewClueAssignedBean.DataBean pBean) {
        // A null bean is replaced with a new empty one, so the presenter always receives an
        // object.
        if (pBean == null) {
            pBean = new NewClueAssignedBean.DataBean();
        }
        // No request is made while loading is set, so a refresh during a load that is still
        // running does nothing.
        if (!loading) {
            mPresenter.getAssignedClueList(page, pBean);
        }
    }

    @Override
    public void showClueList() {
        NewClueAssignedBean.DataBean.NotHaveFollowBean notHaveFollowBean = mDataBean.getNotHaveFollow();
        NewClueAssignedBean.DataBean.HaveFollowBean haveFollowBean = mDataBean.getHaveFollow();
        // With both sections missing the empty view is shown, and the adapter keeps whatever data
        // it already had.
        if (notHaveFollowBean == null && haveFollowBean == null){
            showEmptyView();
        }else {
            // Either section may be absent; an absent one gives a null list and a total of 0, so
            // the checks below skip it.
            List<NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean> notHaveFollowBeanList = notHaveFollowBean != null ? notHaveFollowBean.getList() : null;
            int notHaveFollowBeanTotal = notHaveFollowBean != null ? notHaveFollowBean.getTotal() : 0;
            // The followed-up list uses the same ListBean type as the not-followed list.
            List<NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean> haveFollowBeanList = haveFollowBean != null ? haveFollowBean.getList() : null;
            int haveFollowBeanTotal = haveFollowBean != null ? haveFollowBean.getTotal() : 0;

            dataList = new ArrayList<>();
            // A section appears only with a list and a positive total; e.g. a total of 5 with 3
            // items adds one header showing 5, followed by those 3 items.
            if (notHaveFollowBeanList != null && notHaveFollowBeanTotal > 0) {
                dataList.add("未跟进" + "  共" + notHaveFollowBeanTotal + "条");
                dataList.addAll(notHaveFollowBeanList);
                //为了区分两个List，给每个item打标记
                for (NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean bean : notHaveFollowBeanList) {
                    bean.setTag(NOT_HAVE_FOLLOW);
                }
            }
            if (haveFollowBeanList != null && haveFollowBeanTotal > 0) {
                dataList.add("已跟进"+"  共" + haveFollowBeanTotal + "条");
                dataList.addAll(haveFollowBeanList);
                //为了区分两个List，给每个item打标记
                for (NewClueAssignedBean.DataBean.NotHaveFollowBean.ListBean bean : haveFollowBeanList) {
                    bean.setTag(HAVE_FOLLOW);
                }
            }
            // Both sections are rebuilt from scratch, so each result replaces what was shown
            // rather than adding to it, and showNoMore follows each rebuild.
            mAdapter.setData(dataList);
            mAdapter.notifyDataSetChanged();
            showNoMore();
        }
    }

    @Override
    public void allotClueComplete() {

    }
}
