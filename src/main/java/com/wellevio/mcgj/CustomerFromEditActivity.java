/*
 * Lets the user view and edit customer sources. The presenter's getCustomerFrom fills two lists:
 * built-in sources, marked own 0, and user-defined ones, marked own 1. Only the custom list reacts
 * to taps, and a tap offers deletion through a confirm dialog. A successful return from
 * CustomerFromAddActivity sets mFlag to 1 and reloads, and a confirmed delete goes to the
 * presenter and, once showCustomerSourceDelResult arrives, drops the row locally and sets mFlag to
 * 2. On leaving, mFlag picks the result handed back: RESULT_OK after an add, 1000 after a delete,
 * none otherwise.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.CustomerSourceRecyclerViewAdapter;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerFromPresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.view.dialog.CommonDialog;

import java.util.ArrayList;

public class CustomerFromEditActivity extends ObvaVo168BaseActivity implements CustomerContact.ICustomerFromView {
    /**
     * Request code for the add screen, checked in onActivityResult so other results are ignored.
     */
    private static final int ADD_CUSTOMER_SOURCE = 1001;
    private RecyclerView mDefaultSourceListView;
    private RecyclerView mCustomSourceListView;
    private CustomerSourceRecyclerViewAdapter mDefaultSourceAdapter;
    private CustomerSourceRecyclerViewAdapter mCustomSourceAdapter;
    private RelativeLayout mCustomTitle;
    private NestedScrollView mScrollView;
    private CustomerContact.ICustomerFromPresenter mPresenter;
    /**
     * Custom sources as last delivered by showCustomerFromList; dialog positions index into it, so
     * it must stay in step with what mCustomSourceAdapter shows.
     */
    private ArrayList<CustomerSourceBean.SourceBean> mCustomData = new ArrayList<>();
    /**
     * Row position of the deletion awaiting the presenter's answer, read by
     * showCustomerSourceDelResult.
     */
    private int mDeletePosition;
    /**
     * Last change made here: 0 none, 1 a source was added, 2 one was deleted; a later change
     * overwrites an earlier one, so an add followed by a delete returns 1000.
     */
    private int mFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_from_edit);
        // The presenter must exist before initView, because initView ends with loadData, which
        // calls it.
        mPresenter = new CustomerFromPresenterImpl(this);
        initView();
        initOnFinishListener();
    }

    private void initOnFinishListener() {
        setOnCanFinishListener(new OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void beforeFinish(View v) {

            }

            @Override
            public void interceptFinish(View view) {
                // Same result mapping as the left button, so leaving by either path reports the
                // same change.
                if (mFlag == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else if(mFlag == 2) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }

            }
        });
    }
    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.title);
        Button mLeftBtn = (Button) findViewById(R.id.leftButton);
        mTitle.setText("客户来源");
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller learns from the result code whether to reload; for example, after a
                // delete mFlag is 2 and the caller receives 1000.
                if (mFlag == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else if(mFlag == 2) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }
        });
        TextView mAddCustomerSource = (TextView) findViewById(R.id.id_add_customer_source);
        mAddCustomerSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(CustomerFromEditActivity.this,CustomerFromAddActivity.class),ADD_CUSTOMER_SOURCE);
            }
        });

        mDefaultSourceListView = (RecyclerView) findViewById(R.id.id_listview1);
        mCustomSourceListView = (RecyclerView) findViewById(R.id.id_listview2);
        mCustomTitle = (RelativeLayout) findViewById(R.id.custom_title);
        mScrollView = (NestedScrollView) findViewById(R.id.nest_scroll_view);
        mProgressBar = findViewById(R.id.progressBar);
        initRecyclerView(mDefaultSourceListView);
        initRecyclerView(mCustomSourceListView);

        // Both lists use the same adapter class, but only the custom adapter gets a click
        // listener, so built-in sources cannot be deleted here.
        mDefaultSourceAdapter = new CustomerSourceRecyclerViewAdapter(this);
        mCustomSourceAdapter = new CustomerSourceRecyclerViewAdapter(this);
        mCustomSourceAdapter.setOnItemClickListener(new CustomerSourceRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // total is the count the bean reports for this source; when positive the dialog
                // title shows it, for example 3 yields a title naming 3 users, otherwise the
                // generic title stays.
                int total = mCustomData.get(position).getTotal();
                String dialogTitle = "提示";
                if (total > 0) {
                    dialogTitle = "该客户来源已关联到" + total + "位用户";
                }
                new CommonDialog(CustomerFromEditActivity.this, R.style.dialog, "确认删除自定义客户来源", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // Only the id goes to the presenter; the row is removed later, in
                            // showCustomerSourceDelResult.
                            mPresenter.delCustomerSource(mCustomData.get(position).getId());
                            mDeletePosition = position;
                        }
                    }
                }).setTitle(dialogTitle).setNegativeButton("取消").setPositiveButton("删除").show();
            }
        });


        loadData();
    }

    private void initRecyclerView(RecyclerView pRecyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pRecyclerView.setLayoutManager(linearLayoutManager);
        // Each list gets a 0.5 dp divider converted to pixels for the screen density.
        pRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, SysUtils.Dp2Px(this, 0.5f), ContextCompat.getColor(this, R.color.base_sepline_bg)));
    }

    private void loadData(){
        mPresenter.getCustomerFrom();
    }

    @Override
    public void showCustomerFromList(CustomerSourceBean pData) {
        // A null result leaves both lists and the custom title as they were.
        if (pData != null) {
            if (pData.getDefaultX() != null) {
                for (CustomerSourceBean.SourceBean sourceBean : pData.getDefaultX()) {
                    // Own 0 marks built-in sources and own 1 custom ones, the flag the picker
                    // screen compares when restoring a selection.
                    sourceBean.setSourceOwn(0);
                }
                mDefaultSourceAdapter.setList(pData.getDefaultX());
                mDefaultSourceListView.setAdapter(mDefaultSourceAdapter);
            }
            mCustomTitle.setVisibility(View.VISIBLE);
            if (pData.getCustom() != null) {
                for (CustomerSourceBean.SourceBean sourceBean : pData.getCustom()) {
                    sourceBean.setSourceOwn(1);
                }
                // mCustomData is replaced by the delivered list so later positions and deletions
                // refer to the same objects the adapter shows.
                mCustomData = (ArrayList<CustomerSourceBean.SourceBean>) pData.getCustom();
                mCustomSourceAdapter.setList(pData.getCustom());
                mCustomSourceListView.setAdapter(mCustomSourceAdapter);
            }
        }
        // After an add, the scroll is posted so it runs once the reloaded rows are laid out;
        // scrolling at once could stop short of the new content.
        if (mFlag == 1) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void showCustomerSourceDelResult() {
        // Removes the row recorded when the dialog was confirmed and refreshes the adapter with
        // the shortened list.
        mCustomData.remove(mDeletePosition);
        mCustomSourceAdapter.setList(mCustomData);
        mFlag = 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen reloads; a cancel leaves the lists and
        // mFlag unchanged.
        if (resultCode == RESULT_OK && requestCode == ADD_CUSTOMER_SOURCE) {
            mFlag = 1;
            loadData();
        }
    }

}
