/*
 * Shows a list of return-visit types loaded through a presenter, returns the tapped type to the
 * caller and lets the user delete a custom type or open a screen to add one. onCreate shows a
 * loading indicator and creates the presenter. initView then wires the adapter and requests the
 * list, and the presenter answers through showRevisitTypeList and end. A delete reports back
 * through showRevisitDelResult, which reloads the list, as does a successful return from a child
 * screen. The shared field mFlag decides whether leaving the screen hands result code 1000 back to
 * the caller.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerRevisitTypeAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.RevisitBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerRevisitTypePresenterImpl;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;

import java.util.ArrayList;

/**
 * 回访类型选择
 */
public class CustomerRevisitTypeListActivity extends ObvaVo168BaseActivity implements ClientFollowContact.ICustomerRevisitTypeListView {
    /**
     * Request code for the add screen; onActivityResult reloads the list when that screen returns
     * RESULT_OK.
     */
    private static final int ADD_CUSTOM_REVISIT = 1001;
    private RecyclerView mListView;
    private TextView tvAdd;

    private CustomerRevisitTypeAdapter mAdapter;
    private ClientFollowContact.ICustomerRevisitTypePresenter mPresenter;

    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_revisittype);

        mListView = findViewById(R.id.recyclerView);
        tvAdd = findViewById(R.id.tvAdd);

        tvAdd.setOnClickListener(v -> {
            Intent intent = new Intent(this, CustomerRevisitTypeAddActivity.class);
            startActivityForResult(intent, ADD_CUSTOM_REVISIT);
        });

        isEdit = getIntent().getBooleanExtra("isEdit", false);

        // end() hides this indicator once the presenter calls back.
        showLoading("加载中....");

        // The presenter must exist before initView, because initView ends with loadData, which
        // calls mPresenter.
        mPresenter = new CustomerRevisitTypePresenterImpl(this);
        initView();

        initOnFinishListener();
    }

    /**
     * Read from the launching intent, defaulting to -1 when absent, and handed to the adapter with
     * every list that arrives.
     */
    private int revisitId;
    private int revisitCustom;
    private String revisitType;

    private void initView() {
        showTitle("回访类型");
        showBackButton();

        revisitId = getIntent().getIntExtra("id", -1);
        revisitCustom = getIntent().getIntExtra("revisitCustom", -1);
        revisitType = getIntent().getStringExtra("revisit");

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CustomerRevisitTypeAdapter();
        mListView.setAdapter(mAdapter);

        mAdapter.setItemLinstener(new CustomerRevisitTypeAdapter.ItemLinstener() {
            @Override
            public void onItemClick(int position, RevisitBean bean) {
                try {
                    // The chosen bean goes back under "revisit"; the screen finishes even if
                    // building the result throws.
                    setResult(RESULT_OK, new Intent().putExtra("revisit", bean));
                } catch (Exception e) {

                }
                CustomerRevisitTypeListActivity.this.finish();
            }

            @Override
            public void onDeleteClick(int position, RevisitBean bean) {
                new McgjCommonDialog(CustomerRevisitTypeListActivity.this, R.style.dialog, "确认删除自定义回访类型", new McgjCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();

                            // Deletion runs only on confirm; the presenter's answer arrives in
                            // showRevisitDelResult, which reloads the list.
                            mPresenter.delRevisitType(bean.getId());
                        }
                    }
                })
                        .setTitle("提示")
                        .setStyleType(1)
                        .setNegativeButton("取消")
                        .setPositiveButton("删除")
                        .show();
            }
        });
        mListView.setAdapter(mAdapter);

        loadData();
    }

    private void loadData() {
        mPresenter.getRevisitTypeList();
    }

    @Override
    public void showRevisitTypeList(ArrayList<RevisitBean> staffBeans) {
        // A null list leaves the adapter unchanged; setDatas comes before setNewData so the
        // adapter has both ids when the new rows arrive.
        if (staffBeans != null) {
            mAdapter.setDatas(revisitId, revisitCustom);
            mAdapter.setNewData(staffBeans);
        }
    }

    @Override
    public void end() {
        // Besides the base handling, this hides the loading indicator shown in onCreate.
        super.end();

        hideLoading();
    }

    @Override
    public void showRevisitDelResult(Object object) {
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        // RESULT_OK from request code 1 or from the add screen both just refresh the list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                loadData();
            } else if (requestCode == ADD_CUSTOM_REVISIT) {
                loadData();
            }
        }

        // Result 1000 on request 1 also reloads, and sets mFlag so that leaving this screen passes
        // 1000 on to its own caller.
        if (resultCode == 1000 && requestCode == 1) {
            loadData();
            mFlag = 1;
        }
    }

    private void initOnFinishListener() {
        // interceptFinish and the back button listener below share one rule: set result 1000 when
        // mFlag is 1, otherwise finish without setting a result.
        setOnCanFinishListener(new OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void beforeFinish(View v) {

            }

            @Override
            public void interceptFinish(View v) {
                if (mFlag == 1) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlag == 1) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }
        };
    }

    /**
     * Starts at 0 and becomes 1 only in onActivityResult.
     */
    private int mFlag;
}
