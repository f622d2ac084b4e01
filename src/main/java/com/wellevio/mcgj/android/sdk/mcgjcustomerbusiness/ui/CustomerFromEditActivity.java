/*
 * Edits the customer source lists: default sources shown read-only, custom sources deletable, both
 * loaded through the presenter's getEditCustomerFrom and delivered to showCustomerFromList. Adding
 * opens CustomerFromAddActivity for a result; on RESULT_OK the lists reload and scroll to the
 * bottom. Deleting asks for confirmation, sends the id to delCustomerSource, and on
 * showCustomerSourceDelResult removes the row locally. mFlag records the last change, and on
 * leaving, the back button and interceptFinish both map it to RESULT_OK, 1000 or no result, which
 * CustomerFromListActivity uses to decide whether to reload.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerSourceRecyclerViewAdapter;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerFromPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;

import java.util.ArrayList;

/**
 * class describe： 客户来源编辑页面
 */

public class CustomerFromEditActivity extends ObvaVo168BaseActivity implements CustomerContact.ICustomerFromView {

    /**
     * Request code for the add screen, matched in onActivityResult.
     */
    private static final int ADD_CUSTOMER_SOURCE = 1001;
    private NestedScrollView mScrollView;
    private RecyclerView mDefaultSourceListView, mCustomSourceListView;
    private RelativeLayout mCustomTitle;
    private CustomerContact.ICustomerFromPresenter mPresenter;
    private CustomerSourceRecyclerViewAdapter mDefaultSourceAdapter,mCustomSourceAdapter;
    /**
     * Backs the custom list and is replaced on each load; item clicks and deletions index into it,
     * so its order must match the adapter's rows.
     */
    private ArrayList<CustomerSourceBean.SourceBean> mCustomData = new ArrayList<>();
    /**
     * Index saved when a deletion is confirmed and read by showCustomerSourceDelResult; a later
     * confirmed deletion overwrites it.
     */
    private int mDeletePosition;

    /**
     * 0 means no change, 1 a source was added, 2 a source was deleted; the last change wins, so
     * adding then deleting leaves 2 and the screen returns 1000.
     */
    private int mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_from_edit);
        mPresenter = new CustomerFromPresenterImpl(this);
        initView();
        initOnFinishListener();
    }

    /**
     * canFinish returns false and interceptFinish repeats the back button's choice of result from
     * mFlag.
     */
    private void initOnFinishListener() {
        setOnCanFinishListener(new OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void interceptFinish(View view) {
                if (mFlag == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else if (mFlag == 2) {
                    // 1000 is a custom result code; CustomerFromListActivity reloads on it and
                    // passes it on to its own caller.
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void beforeFinish(View view) {

            }
        });
    }

    private void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.title);
        Button leftButton = (Button) findViewById(R.id.leftButton);
        titleTextView.setText("客户来源");
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mFlag mapping as interceptFinish: 1 gives RESULT_OK, 2 gives 1000, anything
                // else finishes without setting a result.
                if (mFlag == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else if (mFlag == 2) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }
        });
        TextView addCustomerSource = (TextView)findViewById(R.id.id_add_customer_source);
        addCustomerSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen returns RESULT_OK only after a successful save, which
                // onActivityResult turns into a reload.
                startActivityForResult(new Intent(CustomerFromEditActivity.this,CustomerFromAddActivity.class),ADD_CUSTOMER_SOURCE);
            }
        });
        mDefaultSourceListView = (RecyclerView)findViewById(R.id.id_listview1);
        mCustomSourceListView = (RecyclerView)findViewById(R.id.id_listview2);
        mCustomTitle = (RelativeLayout)findViewById(R.id.custom_title);
        mScrollView = (NestedScrollView)findViewById(R.id.nest_scroll_view);
        // Assigns the inherited progress bar field from this layout.
        mProgressBar = findViewById(R.id.progressBar);
        // Both lists get a vertical layout manager and a 0.5dp divider in the separator color.
        initRecyclerView(mDefaultSourceListView);
        initRecyclerView(mCustomSourceListView);

        mDefaultSourceAdapter = new CustomerSourceRecyclerViewAdapter(this);
        mCustomSourceAdapter = new CustomerSourceRecyclerViewAdapter(this);
        // Only the custom adapter gets a click listener, so default sources cannot be deleted from
        // this screen.
        mCustomSourceAdapter.setOnItemClickListener(new CustomerSourceRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                String message;
                // total is shown as the dialog title: a total of 3 gives a title saying the source
                // is linked to 3 users, while 0 gives a plain prompt title.
                int total = mCustomData.get(position).getTotal();
                if (total > 0) {
                    message = "该客户来源已关联到"+ total + "位用户";
                } else {
                    message = "提示";
                }
                McgjCommonDialog delCustomerSourceDialog = new McgjCommonDialog(CustomerFromEditActivity.this, R.style.dialog, "确认删除自定义客户来源", new McgjCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            // The id goes to the presenter and the position is stored for the
                            // success callback; dismissing without confirming does neither.
                            mPresenter.delCustomerSource(mCustomData.get(position).getId());
                            mDeletePosition = position;
                        }

                    }
                });
                // Style type 1 with cancel and delete buttons; the positive button passes confirm
                // as true.
                delCustomerSourceDialog.setTitle(message).setStyleType(1).setNegativeButton("取消").setPositiveButton("删除").show();
            }
        });
        loadData();
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                this, LinearLayoutManager.VERTICAL, SysUtils.Dp2Px(this, 0.5f), ContextCompat.getColor(this, R.color.base_sepline_bg)));
    }

    private void loadData() {
        // The response comes back through showCustomerFromList.
        mPresenter.getEditCustomerFrom();
    }

    @Override
    public void showCustomerFromList(CustomerSourceBean data) {
        // With null data both lists keep their contents, but the scroll step below still runs.
        if (data != null) {
            if (data.getDefaultX() != null) {
                for (CustomerSourceBean.SourceBean bean : data.getDefaultX()) {
                    // Every bean is stamped with its group before binding, 0 for default and 1 for
                    // custom.
                    bean.setCustom(0);
                }
                mDefaultSourceAdapter.setList(data.getDefaultX());
                mDefaultSourceListView.setAdapter(mDefaultSourceAdapter);
            }
            // The custom section header is shown even when the custom list is null.
            mCustomTitle.setVisibility(View.VISIBLE);
            if (data.getCustom() != null) {
                for (CustomerSourceBean.SourceBean bean : data.getCustom()) {
                    bean.setCustom(1);
                }
                // The cast requires the bean's custom list to be an ArrayList at runtime; the same
                // list then backs both mCustomData and the adapter.
                mCustomData = (ArrayList<CustomerSourceBean.SourceBean>) data.getCustom();
                mCustomSourceAdapter.setList(data.getCustom());
                mCustomSourceListView.setAdapter(mCustomSourceAdapter);
            }
        }
        // After an add, the scroll is posted so it runs once the rebuilt rows are queued for
        // layout, bringing the bottom of the page into view.
        if (mFlag == 1) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void showCustomerSourceDelResult() {
        // Removes by the stored index and rebinds the same list, then sets mFlag to 2 so leaving
        // reports 1000.
        mCustomData.remove(mDeletePosition);
        mCustomSourceAdapter.setList(mCustomData);
        mFlag = 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled add changes neither the flag
        // nor the lists.
        if (resultCode == RESULT_OK && requestCode == ADD_CUSTOMER_SOURCE) {
            mFlag = 1;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter if onCreate got far enough to create it.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }
}
