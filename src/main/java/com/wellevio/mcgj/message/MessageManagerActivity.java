/*
 * Shows a chat-style, paged message list: MessageManagerPresenterImpl fetches pages and answers
 * through showManagerList and end. A page-1 response replaces the list and scrolls to the bottom.
 * Each swipe-to-refresh asks for the next page, and its messages are put ahead of those already
 * shown, so the newest stays last. Sending text requests page 1 together with the message, so the
 * reply rebuilds the whole list. mPage, mNextPage and mData are shared by the listeners and the
 * presenter callbacks. A marker item is appended once per calendar day, and leaving returns a
 * result chosen by the "unread" extra.
 */
package com.wellevio.mcgj.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MessageManagerRecyclerViewAdapter;
import com.wellevio.mcgj.bean.MessageManagerBean;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.mvp.contact.MessageManagerContact;
import com.wellevio.mcgj.mvp.impl.presenter.MessageManagerPresenterImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class MessageManagerActivity extends ObvaVo168BaseActivity implements MessageManagerContact.IMessageManagerView {

    private static final String mTAG = MessageManagerActivity.class.getSimpleName();

    private MessageManagerPresenterImpl mPresenter;
    private Button mBtnBack;
    private ImageView mBtnRight;
    private View progressBar;
    private RecyclerView mRecyclerView;
    private MessageManagerRecyclerViewAdapter mManagerAdapter;
    /**
     * Every request asks for this many items per page.
     */
    private int mPageSize = 10;
    /**
     * Page most recently requested. Refresh increments it before loading, and sending a message
     * resets it to 1.
     */
    private int mPage = 1;
    private int lastVisibleItemPosition;
    private SwipeRefreshLayout swipeLayout;
    private View mNetFailView;
    private ArrayList<MessageManagerBean.ShowInfoBean> mData = new ArrayList<>();
    /**
     * A value of 0 stops swipe-to-refresh from loading further pages. It starts non-zero and is
     * only replaced by responses for pages other than 1.
     */
    private int mNextPage = 2;
    private EditText mEt;
    private TextView mTvSend;
    private RelativeLayout mRootLayout;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_manager);
        mPresenter = new MessageManagerPresenterImpl(this);
        initView();
    }

    private void initView() {
        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mRootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Layout shrank (e.g. keyboard shown): keep the last message visible
                if (oldBottom != -1 && oldBottom > bottom) {
                    // A request for a new layout is made before the scroll, and mData.size() - 1
                    // targets the newest message at the end of the list.
                    mRecyclerView.requestLayout();
                    moveToPosition(mLayoutManager, mRecyclerView, mData.size() - 1);
                }
            }
        });
        mBtnBack = (Button) findViewById(R.id.leftButton);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The starting intent must carry extras, because getExtras() is dereferenced
                // directly. A positive unread count returns RESULT_OK (-1); otherwise the result
                // is RESULT_CANCELED (0).
                int unread = getIntent().getExtras().getInt("unread", 0);
                if (unread > 0) {
                    setResult(-1);
                } else {
                    setResult(0);
                }
                finish();
            }
        });
        mBtnRight = (ImageView) findViewById(R.id.rightImg);
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone();
            }
        });

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressBar.setVisibility(View.GONE);
                // mNextPage is 0 only after a later-page response reported no next page, so the
                // spinner is stopped without a request.
                if (mNextPage == 0) {
                    showToast("没有更多了~");
                    swipeLayout.setRefreshing(false);
                    return;
                }
                lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                swipeLayout.setRefreshing(true);
                mPage += 1;
                loadData(mPage, "");
            }
        });

        mNetFailView = findViewById(R.id.id_empty_view);
        mNetFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                // Retries whatever page mPage currently holds, not necessarily page 1.
                loadData(mPage, "");
            }
        });

        mEt = (EditText) findViewById(R.id.id_message_manager_et);
        mTvSend = (TextView) findViewById(R.id.id_send_message);
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mEt.getText().toString())) {
                    // Resetting to page 1 makes showManagerList clear mData and rebuild it from
                    // the reply to the sent message.
                    mPage = 1;
                    loadData(1, mEt.getText().toString());
                    mEt.setText("");
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.id_message_manager_rv);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(MessageManagerActivity.this, v);
                // Returning false leaves the touch to the RecyclerView, so scrolling still works
                // after the keyboard is hidden.
                return false;
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        // 设置为垂直布局，这也是默认的
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mManagerAdapter = new MessageManagerRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mManagerAdapter);

        loadData(mPage, "");
        initOnFinishListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Reloads page 1. Any exception thrown here is dropped.
            mPage = 1;
            loadData(mPage, "");
        } catch (Exception e) {
        }
    }

    /**
     * Not cancelable, so it closes only through one of its two buttons. ACTION_DIAL opens the
     * dialer with the number filled in rather than placing the call.
     */
    private void callPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage(R.string.service_phone_button);
        builder.setCancelable(false);
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:4000-000-000"));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void initOnFinishListener() {
        // canFinish always answers false. interceptFinish sets the same result as the back button
        // before finishing.
        setOnCanFinishListener(new OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void interceptFinish(View view) {
                int unread = getIntent().getExtras().getInt("unread", 0);
                if (unread > 0) {
                    setResult(-1);
                } else {
                    setResult(0);
                }
                finish();
            }

            @Override
            public void beforeFinish(View view) {

            }
        });
    }

    private void loadData(int page, String msg) {
        // The msg argument is "" for plain page loads and the typed text when sending.
        mPresenter.getManagerList(page, mPageSize, msg);
    }

    @Override
    public void showManagerList(MessageManagerBean pBean) {
        swipeLayout.setRefreshing(false);
        if (pBean != null) {
            ArrayList<MessageManagerBean.ShowInfoBean> showInfoList = (ArrayList<MessageManagerBean.ShowInfoBean>) pBean.getShowInfo();

            if(pBean.getPage() == 1){
                // Only page 1 starts from an empty list; later pages keep what is shown.
                mData.clear();
            }
            // Older pages are prepended, oldest first
            Collections.reverse(showInfoList);
            // Example: mData [p, q] and a response [x, y] reversed to [y, x] yield mData [y, x, p,
            // q].
            ArrayList<MessageManagerBean.ShowInfoBean> tempData = new ArrayList<>();
            tempData.addAll(mData);
            mData.clear();
            mData.addAll(showInfoList);
            mData.addAll(tempData);

            // Runs after the merge, so a daily marker lands after the newest message.
            isTodayFirstOpen();
            mManagerAdapter.setList(mData);
            if (pBean.getPage() == 1) {
                moveToPosition(mLayoutManager, mRecyclerView, mData.size() - 1);
            } else if (showInfoList.size() > 1) {
                // With more than one new item, the last inserted item (index size - 1) is placed
                // at the top with offset 0, which keeps the earlier view position just below. For
                // example, 10 new items put position 9 at the top. A single new item causes no
                // scroll.
                mRecyclerView.scrollToPosition(showInfoList.size() - 1);
                mLayoutManager.scrollToPositionWithOffset(showInfoList.size() - 1, 0);
            }
            if (pBean.getPage() != 1) {
                // Page-1 responses, including replies to sent messages, never change mNextPage.
                mNextPage = pBean.getNextPage();
            }
        }
    }

    @Override
    public void end() {
        // Called when a request ends, so both the centre progress bar and the pull spinner are
        // hidden whether or not data arrived.
        progressBar.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
        super.end();
    }

    /**
     * Compares the stored "yyyy-MM-dd" date with today's in the default time zone. The
     * "1900-01-01" default makes the first call ever differ. Today is saved before the item is
     * added, so only the first response of a day appends the testType-3 item.
     */
    private void isTodayFirstOpen() {
        SharedPreferences preferences = getSharedPreferences("lastOpenTime", MODE_PRIVATE);
        String lastTime = preferences.getString("openTime", "1900-01-01");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String todayTime = df.format(new Date());
        if (!lastTime.equals(todayTime)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("openTime", todayTime);
            editor.apply();
            if (mData == null){
                mData = new ArrayList<>();
            }
            MessageManagerBean.ShowInfoBean showInfoBean = new MessageManagerBean.ShowInfoBean();
            showInfoBean.setTestType(3);
            mData.add(showInfoBean);
        }
    }

    /**
     * Example: with items 3 to 8 visible and n = 5, child index 2 is used and its top offset is
     * scrolled away, aligning item 5 to the top. Targets outside the visible range are only
     * brought into view by scrollToPosition.
     */
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }
}
