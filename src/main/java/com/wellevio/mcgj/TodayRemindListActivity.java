/*
 * Lists today's remind items with checkboxes and sends a reminder covering the checked ones. The
 * presenter is handed mBean through getRemindList and then calls showRemindList, which rebinds the
 * adapter from that same shared object. The bottom button is enabled while at least one row is
 * checked, and the title-bar "全选" action toggles every row. Sending passes the whole mBean to the
 * presenter, and showSendRemindResult closes the screen on result code 0.
 */
package com.wellevio.mcgj;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.TodayRemindListAdapter;
import com.wellevio.mcgj.bean.TodayRemindBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.mvp.contact.TaskContact;
import com.wellevio.mcgj.mvp.impl.presenter.TodayTaskListPresenterImpl;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

public class TodayRemindListActivity extends BaseMvpListViewWithLoadMoreActivity implements TaskContact.ITodayRemindListView {

    private TodayRemindListAdapter mAdapter;
    private TodayRemindBean mBean = new TodayRemindBean();
    /**
     * True only when every row is checked. It decides whether the title action checks or unchecks
     * all rows.
     */
    private boolean selectAll = false;
    private TextView sureTv;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    private TodayTaskListPresenterImpl mPresenter;

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setResult(RESULT_OK);
        // The footer layout supplies the id_sure send button, and the right-hand "全选" title action
        // calls selectAll.
        setContentViewAndInitTitle("一键提醒", 0, R.layout.l_today_sale_task_notice_footer, true, "全选", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAll();
            }
        }, null);
        sureTv = (TextView) findViewById(R.id.id_sure);
        // The send button starts disabled and grey until a row is checked.
        sureTv.setEnabled(false);
        sureTv.setBackgroundColor(getResources().getColor(R.color.button_gray_dark));
        mPresenter = new TodayTaskListPresenterImpl(this);

        mListView.setDividerHeight(0);
        initFooterView();
        initView();
    }

    private void initView() {

        mAdapter = new TodayRemindListAdapter(this, mBean.getList());
        mListView.setAdapter(mAdapter);
        //通过选择的item，控制底部按钮的状态
        mAdapter.setOnItemCheckedChangeListener(new TodayRemindListAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemSelected(int position, boolean isChecked) {

                // Recounts the checked rows after every change instead of keeping a running count.
                List<TodayRemindBean.ListBean> data = mAdapter.getData();
                int selectNum = 0;
                for(int i=0; i<data.size(); i++) {
                    TodayRemindBean.ListBean listBean = data.get(i);
                    if(listBean.isChecked()){
                        selectNum++;
                    }
                }

                if(isChecked) {
                    //判断是否全选,有选中的就按钮可点
                    if(selectNum == data.size()) {
                        selectAll = true;
                    }
                    sureTv.setEnabled(true);
                    sureTv.setBackground(getResources().getDrawable(R.drawable.selector_btn_orange));
                } else {
                    // Unchecking any row clears the all-selected flag. The button stays enabled
                    // while other rows remain checked.
                    selectAll = false;

                    if(selectNum > 0) {
                        sureTv.setEnabled(true);
                        sureTv.setBackground(getResources().getDrawable(R.drawable.selector_btn_orange));
                    } else {
                        sureTv.setEnabled(false);
                        sureTv.setBackgroundColor(getResources().getColor(R.color.button_gray_dark));
                    }
                }
            }
        });

        mSwipeRefreshLayout = this.getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullToRefresh = true;
                loadData("1", mBean);
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendNotice();
            }
        });

        // The first page is requested here, after all listeners are installed. No scroll listener
        // is set, so only page "1" is ever loaded.
        loadData("1",mBean);
    }

    /**
     * Checks every row when selectAll is false and unchecks every row otherwise, then flips the
     * flag. On an empty list the flag becomes true, but the size check keeps the button disabled.
     */
    private void selectAll(){
        if(!selectAll){
            for(TodayRemindBean.ListBean iteBean:mBean.getList()){
                if(!iteBean.isChecked()){
                    iteBean.setChecked(true);
                }
            }
        } else {
            for(TodayRemindBean.ListBean iteBean:mBean.getList()){
                if(iteBean.isChecked()){
                    iteBean.setChecked(false);
                }
            }
        }
        selectAll = !selectAll;
        if(selectAll && mBean.getList().size() > 0) {
            sureTv.setEnabled(true);
            sureTv.setBackground(getResources().getDrawable(R.drawable.selector_btn_orange));
        } else {
            sureTv.setEnabled(false);
            sureTv.setBackgroundColor(getResources().getColor(R.color.button_gray_dark));
        }
        // Pushes the same list back to the adapter so the changed checkbox states are redrawn.
        mAdapter.setData(mBean.getList());
        mAdapter.notifyDataSetChanged();
    }

    private void sendNotice(){
        MobStat.onEvent("MCGJ_TASK_REMIND");
        // The whole bean, with every row's checked flag, goes to the presenter.
        mPresenter.sendRemind(mBean);
    }

    /**
     * A null bean is replaced by a fresh one, and calls made while a request is in flight are
     * dropped.
     */
    private void loadData(String nextPage, TodayRemindBean pBean){
        if(pBean==null){
            pBean = new TodayRemindBean();
        }
        if (!loading) {
            mPresenter.getRemindList (nextPage,pBean);
        }
    }

    @Override
    public void showRemindList(){
        List<TodayRemindBean.ListBean> list = mBean.getList();
        // The empty view is shown for a null or empty list, but the adapter is still rebound
        // below.
        if (list == null || list.size() <= 0) {
            showEmptyView();
        }
        mAdapter.setData(mBean.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSendRemindResult(Object obj){
        // The result is cast to Integer. Code 0 shows a success toast and closes the screen, and
        // any other code shows an error and keeps the screen open.
        if ((Integer) (obj) == 0) {
            this.showToast("提醒成功");
            this.finish();
        } else {
            this.showError("操作失败");
        }
    }

}
