/*
 * Shows reminder messages in a RecyclerView, loading pages through MessageRemindingPresenterImpl
 * and receiving them back in showMessageList. Pull-to-refresh asks for page 1, the adapter's
 * load-more module asks for nextPage, and each response sets nextPage and canLoadMore from its
 * next_page value. A page 1 response replaces the list, while later pages are appended. The title
 * back button and the intercepted finish both report -1 to the caller when the unread extra is
 * positive, and 0 otherwise.
 */
package com.wellevio.mcgj.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.ClientFollowActivity;
import com.wellevio.mcgj.NewClueListActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.TodayTaskListActivity;
import com.wellevio.mcgj.adapter.MessageRemindingAdapter;
import com.wellevio.mcgj.bean.MessageRemindingBean;
import com.wellevio.mcgj.common.BaseRecyclerViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.mvp.contact.MessageRemindingContact;
import com.wellevio.mcgj.mvp.impl.presenter.MessageRemindingPresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.CustomLoadMoreView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MessageRemindingActivity extends BaseRecyclerViewActivity implements MessageRemindingContact.IMessageRemindingView {

    private MessageRemindingContact.IMessageRemindingPresenter mPresenter;
    /**
     * The same list instance is passed to the adapter, so clearing or adding here and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<MessageRemindingBean.LBean> mData;
    private MessageRemindingAdapter mAdapter;

    private boolean canLoadMore = false;
    /**
     * Next page number reported by the server; 0 means no more pages, and -1 means no page has
     * arrived since creation or the last refresh.
     */
    private int nextPage = -1;

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("提醒", true);
        initView();
        initOnFinishListener();
    }

    @Override
    protected View.OnClickListener getBackButtonListener(){
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getExtras() must be non-null, so the activity expects to be started with extras.
                int unread = getIntent().getExtras().getInt("unread", 0);
                if (unread > 0){
                    setResult(-1);
                }else{
                    setResult(0);
                }
                finish();
            }
        };
    }

    /**
     * 拦截返回事件, 用户可以处理返回逻辑
     */
    private void initOnFinishListener(){
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void beforeFinish(View view) {

            }

            // Sets the same unread-based result as the back button before finishing, so both ways
            // out report to the caller alike.
            @Override
            public void interceptFinish(View view) {
                int unread = getIntent().getExtras().getInt("unread", 0);
                if (unread > 0){
                    setResult(-1);
                }else{
                    setResult(0);
                }
                finish();
            }
        });
    }


    private void initView() {
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullToRefresh = true;
                mPresenter.getMessageList(1);
                // Load-more stays off until the page 1 response sets a new nextPage, so scrolling
                // during a refresh ends loading instead of asking for a page from the old
                // sequence.
                nextPage = -1;
                canLoadMore = false;
            }
        });

        mData = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.list1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider
                (this, LinearLayoutManager.VERTICAL, SysUtils.Dp2Px(this, 10.0F), ContextCompat.getColor(this, R.color.base_bg)));

        mAdapter = new MessageRemindingAdapter(R.layout.item_message_reminding, mData);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // When no further page exists, the module is told that loading has ended, which
                // stops it from asking again.
                if (canLoadMore) {
                    mPresenter.getMessageList(nextPage);
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageRemindingBean.LBean item = mData.get(position);
                // type2 picks the screen: 1 opens follow-up for the customerId read from the
                // item's JSON param string, 2 opens today's tasks, 3 opens new clues, and any
                // other value does nothing.
                if (item.getType2() == 1) {
                    startActivity(new Intent(MessageRemindingActivity.this, ClientFollowActivity.class)
                            .putExtra("customerId", JSONObject.parseObject(item.getParam()).getString("customerId")));
                } else if (item.getType2() == 2) {
                    startActivity(new Intent(MessageRemindingActivity.this, TodayTaskListActivity.class));
                } else if (item.getType2() == 3) {
                    startActivity(new Intent(MessageRemindingActivity.this, NewClueListActivity.class));
                }

            }
        });

        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.l_c_empty_view, mSwipeRefreshLayout, false));

        mPresenter = new MessageRemindingPresenterImpl(this);

        // The first request is made only after the adapter and list exist, because showMessageList
        // writes to mAdapter and mData.
        mPresenter.getMessageList(1);
    }

    @Override
    public void showMessageList(MessageRemindingBean bean) {
        // next_page "3" sets nextPage to 3 and keeps loading on, while "0" ends loading; a value
        // that is not an integer string makes parseInt throw NumberFormatException.
        nextPage = Integer.parseInt(bean.getNext_page());
        canLoadMore = nextPage != 0;

        if (canLoadMore) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }

        // A page 1 response, from the first load or a refresh, clears the old items and scrolls to
        // the top before the new ones are added.
        if (bean.getCur_page().equals("1")) {
            mRecyclerView.scrollToPosition(0);
            mData.clear();
        }

        mData.addAll(bean.getL());

        mAdapter.notifyDataSetChanged();

    }
}
