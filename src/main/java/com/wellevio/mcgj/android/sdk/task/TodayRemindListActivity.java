/*
 * Shows today's remind list with one checkbox per item, a select-all box and a send button, and
 * sends reminders for the checked items. The single TodayRemindBean in mBean is shared state: the
 * adapter is built on its list, loadData hands it to the presenter, showRemindList reads it back
 * and sendNotice sends it whole, so the items' checked flags travel inside it. Item checks and the
 * select-all box keep each other in step through updateCheckBoxStatuts, which also keeps the
 * selectAll flag equal to the box. A send result of 200 closes the screen.
 */
package com.wellevio.mcgj.android.sdk.task;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ResourceUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.old.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.android.sdk.task.adapter.TodayRemindListAdapter;
import com.wellevio.mcgj.android.sdk.task.bean.TodayRemindBean;
import com.wellevio.mcgj.android.sdk.task.mvp.contact.TaskContact;
import com.wellevio.mcgj.android.sdk.task.mvp.presenter.TodayTaskListPresenterImpl;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

public class TodayRemindListActivity extends BaseMvpListViewWithLoadMoreActivity implements TaskContact.ITodayRemindListView
{
    public CheckBox mCbSelectAll;
    public CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    private TodayRemindListAdapter mAdapter;
    private TodayRemindBean mBean = new TodayRemindBean();
    private boolean selectAll = false;
    private TextView sureTv;
    private TodayTaskListPresenterImpl mPresenter;

    private LocalBroadcastManager mLocalBroadcastManager;

    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before anything loads, so the caller receives RESULT_OK even if the user leaves
        // without sending.
        setResult(RESULT_OK);

        setContentViewAndInitTitle("一键提醒", 0,
                R.layout.l_today_sale_task_notice_footer, true, null, 0, null, null);

        mListView.setDivider(ResourceUtils.getDrawable(R.drawable.mcgj_recycle_item_default_line));
        sureTv = findViewById(R.id.id_sure);
        // Starts disabled and is enabled once at least one item is checked.
        sureTv.setEnabled(false);

        mPresenter = new TodayTaskListPresenterImpl(this);

        mListView.setDividerHeight(0);

        initFooterView();

        initView();

    }

    /**
     * 初始化 View
     */
    private void initView()
    {
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                selectAll();
            }
        };
        mCbSelectAll.setOnCheckedChangeListener(mCheckedChangeListener);

        // The adapter gets mBean's list here; later loads hand the list over again through
        // setData.
        mAdapter = new TodayRemindListAdapter(this, mBean.getList());
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemCheckedChangeListener(new TodayRemindListAdapter.OnItemCheckedChangeListener()
        {
            @Override
            public void onItemSelected(int position, boolean isSelected)
            {
                // Recounts all checked items on every change instead of keeping a running total.
                // Example: with three items, checking the third while the other two are checked
                // gives a count of 3, equal to the size, so the select-all box turns on.
                List<TodayRemindBean.ListBean> data = mAdapter.getData();
                int selectedItemCount = 0;

                for (int i = 0; i < data.size(); i++)
                {
                    if (data.get(i).isChecked())
                    {
                        selectedItemCount++;
                    }

                }

                if (isSelected)
                {
                    if (selectedItemCount == data.size())
                    {
                        updateCheckBoxStatuts(true);
                    }

                    sureTv.setEnabled(true);

                } else
                {

                    // Any uncheck turns select-all off; the send button stays enabled while at
                    // least one item is still checked.
                    updateCheckBoxStatuts(false);

                    if (selectedItemCount > 0)
                    {

                        sureTv.setEnabled(true);

                    }
                    else
                    {
                        sureTv.setEnabled(false);
                    }
                }
            }

        });


        mSwipeRefreshLayout = getSwipeRefreshLayout();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh()
            {
                // Marks the load as a pull refresh for the base class, then reloads page "1" into
                // the same bean.
                isPullToRefresh = true;

                //下拉刷新第一页数据.
                loadData("1", mBean);
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendNotice();
            }
        });
        loadData("1", mBean);
    }

    /**
     * Flips every item to the opposite of the current select-all state, then flips the flag
     * itself. The send button is enabled only when the items end up checked.
     */
    private void selectAll() {

        if (!selectAll) {
            for (TodayRemindBean.ListBean bean : mBean.getList()) {
                if (!bean.isChecked()) {
                    bean.setChecked(true);
                }
            }
        } else {
            for (TodayRemindBean.ListBean bean : mBean.getList()) {

                if (bean.isChecked()) {
                    bean.setChecked(false);
                }

            }
        }

        // The assignment inside the argument flips selectAll first, and updateCheckBoxStatuts then
        // writes the same value again while syncing the box.
        updateCheckBoxStatuts(selectAll = !selectAll);
        // Example: with an empty list, checking select-all still leaves the send button disabled.
        sureTv.setEnabled(selectAll && mBean.getList().size() > 0);
        mAdapter.setData(mBean.getList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发出一键提醒
     */
    private void sendNotice()
    {
        //统计
        MobStat.onEvent("MCGJ_TASK_REMIND");
        MobStat.onEvent("MCGJ_TASK_REMIND_SAVE");

        // The whole bean is passed, so the presenter receives the checked flags stored on its
        // items.
        mPresenter.sendRemind(mBean);

    }

    /**
     * 请求后台
     *
     * @param page
     */
    private void loadData(String page, TodayRemindBean bean) {

        // A null bean is replaced with a fresh one so the presenter never receives null.
        if (bean == null)
        {
            bean = new TodayRemindBean();
        }

        //如果没有在请求中,去请求后台
        if (!loading) {
            // The inherited loading flag stops a second request while one is in flight; the call
            // is dropped, not queued.
            mPresenter.getRemindList(page, bean);
        }
    }


    /**
     * 显示 数据
     */
    @Override
    public void showRemindList() {

        List<TodayRemindBean.ListBean> list = mBean.getList();

        // A null or empty list shows the empty view, but the adapter is still refreshed below so
        // rows from an earlier load are replaced.
        if (list == null || list.size() <= 0) {
            showEmptyView();
        }
        mAdapter.setData(mBean.getList());
        mAdapter.notifyDataSetChanged();

        // Select-all becomes usable only after a load has been shown.
        mCbSelectAll.setEnabled(true);
    }

    private void updateCheckBoxStatuts(boolean isChecked)
    {
        selectAll = isChecked;
        // The listener is detached while the state is set so this programmatic change does not
        // call selectAll(), which would flip every item; it is attached again afterwards.
        mCbSelectAll.setOnCheckedChangeListener(null);
        mCbSelectAll.setChecked(isChecked);
        mCbSelectAll.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    @Override
    public void showSendRemindResult(Object data)
    {
        // The presenter must deliver an Integer status; null fails on unboxing and any other type
        // fails on the cast.
        int code = (int) data;

        if (code == 200)
        {
            showToast("提醒成功");
            finish();

        } else
        {
            showError("操作失败");
        }


    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

}
